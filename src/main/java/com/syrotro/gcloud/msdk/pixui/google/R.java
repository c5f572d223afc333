package com.syrotro.gcloud.msdk.pixui.google;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_id = 2131689507;
        public static int app_name = 2131689508;

        private string() {
        }
    }
}
