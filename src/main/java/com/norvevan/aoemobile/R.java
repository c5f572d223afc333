package com.norvevan.aoemobile;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int staticSplashScreenBackgroundColor = 0x7F060093;
    }

    public static final class id {
        private id() {
        }

        public static int unitySurfaceView = 0x7F09013A;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int app_icon = 0x7F0D0000;
        public static int app_icon_round = 0x7F0D0001;
    }

    public static final class string {
        private string() {
        }

        public static int FreeformWindowOrientation_landscape = 0x7F0F0000;
        public static int FreeformWindowOrientation_portrait = 0x7F0F0001;
        public static int FreeformWindowSize_maximize = 0x7F0F0002;
        public static int FreeformWindowSize_phone = 0x7F0F0003;
        public static int FreeformWindowSize_tablet = 0x7F0F0004;
        public static int app_name = 0x7F0F0024;
        public static int game_view_content_description = 0x7F0F0064;
    }

    public static final class style {
        private style() {
        }

        public static int BaseUnityTheme = 0x7F1000A4;
        public static int UnityThemeSelector = 0x7F100130;
        public static int UnityThemeSelector_Translucent = 0x7F100131;
    }

}
