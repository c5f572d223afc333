package com.syrotro.gcloud.msdk.pixui.qq;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int file_paths = 2131886084;

        private xml() {
        }
    }
}
