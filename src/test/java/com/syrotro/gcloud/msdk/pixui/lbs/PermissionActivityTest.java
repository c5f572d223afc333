/*
 * Starts PermissionActivity with permission, requestCode and seqID extras and checks the runtime
 * permission request it makes. It also checks what onRequestPermissionsResult forwards to the
 * "MSDK" log and that the activity finishes in each case tested. Forwarding is detected by a log
 * prefix, which the logged helper searches for.
 */
package com.syrotro.gcloud.msdk.pixui.lbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";

    private static PermissionActivity start(Intent intent) {
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    private static boolean logged(String prefix) {
        return ShadowLog.getLogsForTag("MSDK").stream().anyMatch(item -> item.msg.startsWith(prefix));
    }

    @Test
    public void asksFineWithCoarseAndForwardsItsResult() {
        PermissionActivity activity = start(new Intent().putExtra("permission", FINE)
                .putExtra("requestCode", 42).putExtra("seqID", "s9"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(42, request.requestCode);
        // Asking for FINE adds COARSE to the same request, with FINE first.
        assertArrayEquals(new String[] {FINE, COARSE}, request.requestedPermissions);

        activity.onRequestPermissionsResult(42, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The forwarded line lists the request code, the permissions and the raw grant results:
        // GRANTED is 0 and DENIED is -1.
        assertTrue(logged("[] onRequestPermissionsResult 42 [" + FINE + ", " + COARSE + "] [0, -1]"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionOrForAnotherCodeItFinishesWithoutForwarding() {
        // With no permission extra, the activity finishes at once.
        assertTrue(start(new Intent()).isFinishing());

        PermissionActivity activity = start(new Intent().putExtra("permission", "android.permission.CAMERA"));
        // Without a requestCode extra, the request uses 1000000.
        assertEquals(1000000, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A result for code 7 does not match 1000000, so it is not forwarded, yet the activity
        // still finishes.
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"}, new int[] {0});
        assertTrue(activity.isFinishing());
        assertFalse(logged("[] onRequestPermissionsResult 7 "));
    }
}
