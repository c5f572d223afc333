/*
 * Checks that the static helpers AndroidAudioUtil and AndroidPermissionUtil act on the
 * MainActivity that is running. The device string is read from that activity's AudioManager, and
 * the permission request is made on it. Once the activity is destroyed, the device string is
 * expected to be empty.
 */
package com.tencent.timitbu.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.norvevan.aoemobile.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityUtilTest {
    @Test
    public void audioDevicesAndPermissionRequestGoToTheRunningMainActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AudioDeviceInfo speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        AudioDeviceInfo usb = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_USB_HEADSET).build();
        shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setOutputDevices(Arrays.asList(speaker, usb));
        // Each device is written as its product name, "&", its type number and "&", in list order;
        // TYPE_BUILTIN_SPEAKER is 2 and TYPE_USB_HEADSET is 22, which gives name&2&name&22&.
        assertEquals(speaker.getProductName() + "&2&" + usb.getProductName() + "&22&",
                AndroidAudioUtil.GetAudioOutputDevicesInfoStr());

        AndroidPermissionUtil.RequestPermission("android.permission.RECORD_AUDIO", 7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.RECORD_AUDIO"}, request.requestedPermissions);

        // The full teardown checks that the helpers stop reading the services of a destroyed
        // activity.
        controller.pause().stop().destroy();
        assertEquals("", AndroidAudioUtil.GetAudioOutputDevicesInfoStr());
    }
}
