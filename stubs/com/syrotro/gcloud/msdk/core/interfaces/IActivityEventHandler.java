// Stand-in for MSDK's activity-result handler type (MSDK is not here).
package com.syrotro.gcloud.msdk.core.interfaces;

import android.content.Intent;

public interface IActivityEventHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
