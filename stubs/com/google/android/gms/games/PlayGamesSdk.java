// Stand-in for Play Games Services v2 (not served from Maven Central): records that the SDK was initialized.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
