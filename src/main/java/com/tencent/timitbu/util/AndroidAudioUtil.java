/*
 * Builds a flat text description of the audio outputs by asking the system AudioManager, reached
 * through the main activity, for each output device and joining its product name and numeric type
 * with "&" separators, while any exception is logged and yields an empty string.
 */
package com.tencent.timitbu.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.Log;

public class AndroidAudioUtil
{
    private final static String TAG = "AndroidAudioUtil";

    // Lists the output devices as "productName&type&" pairs, or "" on failure.
    public static String GetAudioOutputDevicesInfoStr()
    {
        try
        {
            AudioManager audioManager = (AudioManager)AndroidUtil.GetMainActivity().getSystemService(Context.AUDIO_SERVICE);
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);

            StringBuilder stringBuilder = new StringBuilder();
            // Each field, including the last, is followed by "&", so two outputs give e.g.
            // "A&2&B&8&"; splitting on "&" gives name and type in turn, and no outputs also gives
            // "".
            for( AudioDeviceInfo audioDevice : audioDevices)
            {
                stringBuilder.append(audioDevice.getProductName());
                stringBuilder.append("&");
                stringBuilder.append(audioDevice.getType());
                stringBuilder.append("&");
            }

            return stringBuilder.toString();
        }
        catch(Exception exception)
        {
            Log.e(TAG,"GetAudioOutputDevicesInfoStr failed, exception: "+ exception.toString());
            exception.printStackTrace();
            return "";
        }

    }
}
