package com.syrotro.gcloud.msdk.pixui.lbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;
import com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog;

import java.util.ArrayList;

/**
 * Requests one runtime permission named in the intent extras and forwards the result to
 * MSDKPlatform. The activity finishes on every path, including errors.
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String INTENT_KEY_PERMISSION = "permission";
    public static final String INTENT_KEY_REQ_CODE = "requestCode";
    public static final String INTENT_KEY_SEQ_ID = "seqID";
    private final int DEFAULT_REQUEST_CODE = 1000000;
    private int requestCode = 1000000;
    private String seqID = "";

    public static Class<?> getClazz() {
        return PermissionActivity.class;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handlerIntent(getIntent());
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlerIntent(intent);
    }

    /**
     * seqID and requestCode keep their previous values when a later intent leaves those extras
     * out.
     */
    private void handlerIntent(Intent intent) {
        try {
            if (intent == null || !intent.hasExtra("permission")) {
                finish();
                return;
            }
            if (intent.hasExtra("seqID")) {
                this.seqID = intent.getStringExtra("seqID");
            }
            String stringExtra = intent.getStringExtra("permission");
            MSDKLog.d(this.seqID, "request permission is ：" + stringExtra);
            if (TextUtils.isEmpty(stringExtra)) {
                MSDKLog.e(this.seqID, "request permission is empty !");
                finish();
                return;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(stringExtra);
            // Fine location is requested together with coarse location. The result arrays can
            // therefore hold two entries.
            if (stringExtra.equals("android.permission.ACCESS_FINE_LOCATION")) {
                MSDKLog.d(this.seqID, "add fine coarse permission while request fine location !");
                arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
            }
            if (intent.hasExtra(INTENT_KEY_REQ_CODE)) {
                this.requestCode = intent.getIntExtra(INTENT_KEY_REQ_CODE, 1000000);
            }
            ActivityCompat.requestPermissions(this, (String[]) arrayList.toArray(new String[arrayList.size()]), this.requestCode);
        } catch (Exception e) {
            MSDKLog.e(this.seqID, "request permission error : " + e.getMessage());
            finish();
        }
    }

    @Override // androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        MSDKLog.d(this.seqID, "onRequestPermissionsResult, requestCode : " + code);
        // Results for any other request code are not forwarded, but the activity still finishes.
        if (this.requestCode == code) {
            // Empty arrays mean the request was interrupted. This case finishes without notifying
            // MSDKPlatform.
            if (permissions != null && permissions.length != 0 && grantResults != null && grantResults.length != 0) {
                // The loop is bounded by both array lengths in case they differ.
                for (int index = 0; index < permissions.length && index < grantResults.length; index++) {
                    MSDKLog.d(this.seqID, "grant permission : " + permissions[index] + " grantResults : " + grantResults[index]);
                }
                MSDKPlatform.onRequestPermissionsResult(code, permissions, grantResults);
            } else {
                MSDKLog.d(this.seqID, "permission is null");
                finish();
                return;
            }
        }
        finish();
    }
}
