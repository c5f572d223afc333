package com.syrotro.gcloud.msdk.pixui.steam;

public final class R {
   private R() {
   }

   public static final class color {
      public static int steam_bg_action_bar = 2131099796;
      public static int steam_bg_gray = 2131099797;
      public static int steam_bg_green = 2131099798;
      public static int steam_bg_line = 2131099799;
      public static int steam_text_color_gray = 2131099800;
      public static int steam_text_color_title = 2131099801;
      public static int steam_transparent = 2131099802;

      private color() {
      }
   }

   public static final class dimen {
      public static int steam_height_line = 2131165387;
      public static int steam_height_progress = 2131165388;
      public static int steam_height_title = 2131165389;
      public static int steam_height_zero = 2131165390;
      public static int steam_padding_small = 2131165391;
      public static int steam_text_size_large = 2131165392;
      public static int steam_text_size_normal = 2131165393;

      private dimen() {
      }
   }

   public static final class drawable {
      public static int bg_back = 2131230799;
      public static int bg_close = 2131230800;
      public static int icon_back_normal = 2131230860;
      public static int icon_back_pressed = 2131230861;
      public static int icon_close_normal = 2131230862;
      public static int icon_close_pressed = 2131230863;

      private drawable() {
      }
   }

   public static final class id {
      public static int steam_bar_progress = 2131296501;
      public static int steam_btn_back = 2131296502;
      public static int steam_btn_close = 2131296503;
      public static int steam_tv_title = 2131296504;
      public static int steam_web_view = 2131296505;

      private id() {
      }
   }

   public static final class layout {
      public static int activity_steam_web = 2131492894;

      private layout() {
      }
   }

   public static final class string {
      public static int steam_action_back = 2131689630;
      public static int steam_action_close = 2131689631;
      public static int steam_action_title = 2131689632;
      public static int steam_app_name = 2131689633;

      private string() {
      }
   }

   public static final class style {
      public static int MSDKSteamTheme = 2131755190;
      public static int steam_action_button = 2131755402;
      public static int steam_action_container = 2131755403;
      public static int steam_action_title = 2131755404;
      public static int steam_container = 2131755405;
      public static int steam_line = 2131755406;
      public static int steam_progress_bar = 2131755407;

      private style() {
      }
   }
}
