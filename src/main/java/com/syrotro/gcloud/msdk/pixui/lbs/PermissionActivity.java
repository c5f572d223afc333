/*
 * A short-lived activity that asks for a single runtime permission named in its launch intent and
 * then closes. handleIntent reads the permission, an optional request code and an optional
 * sequence id, then calls ActivityCompat.requestPermissions. onRequestPermissionsResult logs each
 * result, passes matching non-empty results to MSDKPlatform, and finishes. requestCode and seqID
 * are fields, so a later intent without those extras reuses the values from an earlier one.
 */
package com.syrotro.gcloud.msdk.pixui.lbs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;
import com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog;

import java.util.ArrayList;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String INTENT_KEY_PERMISSION = "permission";
    public static final String INTENT_KEY_REQ_CODE = "requestCode";
    public static final String INTENT_KEY_SEQ_ID = "seqID";
    /**
     * Used when the intent carries no request code extra.
     */
    private final int DEFAULT_REQUEST_CODE = 1000000;
    private int requestCode = DEFAULT_REQUEST_CODE;
    /**
     * Tags every log line for one request. It stays empty unless the intent supplies a sequence
     * id.
     */
    private String seqID = "";

    public static Class<?> getClazz() {
        return PermissionActivity.class;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new request delivered to an instance that already exists, through the same
        // path as a fresh launch.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            // With no permission extra there is nothing to ask for, so the activity closes at
            // once.
            if (intent == null || !intent.hasExtra(INTENT_KEY_PERMISSION)) {
                finish();
                return;
            }
            if (intent.hasExtra(INTENT_KEY_SEQ_ID)) {
                this.seqID = intent.getStringExtra(INTENT_KEY_SEQ_ID);
            }
            String permission = intent.getStringExtra(INTENT_KEY_PERMISSION);
            MSDKLog.d(this.seqID, "request permission is ：" + permission);
            if (TextUtils.isEmpty(permission)) {
                MSDKLog.e(this.seqID, "request permission is empty !");
                finish();
                return;
            }
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(permission);
            // Fine location is requested together with coarse. An ACCESS_FINE_LOCATION extra
            // therefore produces a two-element request array.
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                MSDKLog.d(this.seqID, "add fine coarse permission while request fine location !");
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (intent.hasExtra(INTENT_KEY_REQ_CODE)) {
                // The request code must match the one checked in onRequestPermissionsResult, or
                // the results will not be forwarded.
                this.requestCode = intent.getIntExtra(INTENT_KEY_REQ_CODE, DEFAULT_REQUEST_CODE);
            }
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), this.requestCode);
        } catch (Exception e) {
            MSDKLog.e(this.seqID, "request permission error : " + e.getMessage());
            // Any failure during setup closes the activity, so it never stays open without a
            // pending request.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        MSDKLog.d(this.seqID, "onRequestPermissionsResult, requestCode : " + code);
        // Results carrying a different request code are only logged, and the activity still
        // finishes below.
        if (this.requestCode == code) {
            if (permissions != null && permissions.length != 0 && grantResults != null && grantResults.length != 0) {
                // The loop is bounded by both array lengths, so arrays of different sizes cannot
                // index out of range.
                for (int index = 0; index < permissions.length && index < grantResults.length; index++) {
                    MSDKLog.d(this.seqID, "grant permission : " + permissions[index] + " grantResults : " + grantResults[index]);
                }
                MSDKPlatform.onRequestPermissionsResult(code, permissions, grantResults);
            } else {
                // Null or empty result arrays are not forwarded to MSDKPlatform.
                MSDKLog.d(this.seqID, "permission is null");
                finish();
                return;
            }
        }
        finish();
    }
}
