// Stand-in for GCloud's PermissionManager: keeps the activity it is initialized with and the
// last permission result it was handed.
package com.tencent.gcloud.permissionmanager;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class PermissionManager {
    public static final PermissionManager Instance = new PermissionManager();

    public Activity activity;
    public int lastRequestCode = -1;
    public String[] lastPermissions;

    public void Init(Activity activity) {
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lastRequestCode = requestCode;
        lastPermissions = permissions;
        Log.d("PermissionManager", requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
