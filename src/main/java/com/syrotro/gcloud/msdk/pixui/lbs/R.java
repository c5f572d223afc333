package com.syrotro.gcloud.msdk.pixui.lbs;

public final class R {
    private R() {
    }
}
