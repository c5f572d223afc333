package com.tencent.timitbu.util;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class AndroidUtil {
    // The game's running activity, as Unity keeps it.
    public static Activity GetMainActivity() {
        return UnityPlayer.currentActivity;
    }
}
