package com.tencent.timitbu.util;

// Used for get Android Runtime Permissions
public class AndroidPermissionUtil {

    /**
     * The result arrives in the activity's permission callback, tagged with requestCode.
     */
    public static void RequestPermission(String permission, int requestCode) {
        AndroidUtil.GetMainActivity().requestPermissions(new String[]{permission}, requestCode);
    }
}
