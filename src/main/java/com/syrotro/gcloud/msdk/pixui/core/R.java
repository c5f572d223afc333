package com.syrotro.gcloud.msdk.pixui.core;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int msdkpopup_dialog_enter_anim = 2130771999;
        public static int msdkpopup_dialog_exit_anim = 2130772000;

        private anim() {
        }
    }

    public static final class color {

        public static int msdk_policy_confirm_button_color_end = 2131099765;
        public static int msdk_policy_confirm_button_color_start = 2131099766;
        public static int msdk_policy_confirm_button_pressed_color_end = 2131099767;
        public static int msdk_policy_confirm_button_pressed_color_start = 2131099768;
        public static int msdk_policy_confirm_button_text_color = 2131099769;

        public static int msdk_policy_content_text_color = 2131099770;


        public static int msdk_policy_layout_inner_bg_color = 2131099771;
        public static int msdk_policy_layout_inner_bg_outline_color = 2131099772;

        public static int msdk_policy_other_button_color = 2131099773;
        public static int msdk_policy_other_button_pressed_color = 2131099774;
        public static int msdk_policy_other_button_text_color = 2131099775;
        public static int msdk_policy_title_text_color = 2131099776;

        private color() {
        }
    }

    public static final class dimen {
        public static int msdk_permission_layout_button_margin      = 2131165315;
        public static int msdk_permission_layout_second_button_group_height      = 2131165316;
        public static int msdk_permission_layout_second_content_height = 2131165317;
        public static int msdk_permission_layout_second_title_text_size           = 2131165318;
        public static int msdk_permission_layout_title_text_size           = 2131165319;
        public static int msdk_permisson_layout_button_group_height     = 2131165320;

        public static int msdk_policy_button_corner_radius        = 2131165321;
        public static int msdk_policy_button_text_size        = 2131165322;
        public static int msdk_policy_content_height        = 2131165323;
        public static int msdk_policy_content_text_size        = 2131165324;
        public static int msdk_policy_content_width        = 2131165325;
        public static int msdk_policy_dialog_button_height        = 2131165326;
        public static int msdk_policy_dialog_button_land_height        = 2131165327;
        public static int msdk_policy_dialog_button_land_margin        = 2131165328;
        public static int msdk_policy_dialog_button_land_width        = 2131165329;
        public static int msdk_policy_dialog_button_margin        = 2131165330;
        public static int msdk_policy_dialog_button_width        = 2131165331;
        public static int msdk_policy_dialog_content_height        = 2131165332;
        public static int msdk_policy_dialog_content_land_height        = 2131165333;
        public static int msdk_policy_dialog_content_land_margin        = 2131165334;
        public static int msdk_policy_dialog_content_land_padding        = 2131165335;
        public static int msdk_policy_dialog_content_margin        = 2131165336;
        public static int msdk_policy_dialog_content_padding        = 2131165337;
        public static int msdk_policy_dialog_title_land_margin        = 2131165338;
        public static int msdk_policy_dialog_title_land_textsize        = 2131165339;
        public static int msdk_policy_dialog_title_margin        = 2131165340;
        public static int msdk_policy_dialog_title_textsize        = 2131165341;
        public static int msdk_policy_dialog_window_grey_bg_height        = 2131165342;
        public static int msdk_policy_dialog_window_grey_bg_width        = 2131165343;
        public static int msdk_policy_dialog_window_height        = 2131165344;
        public static int msdk_policy_dialog_window_width        = 2131165345;
        public static int msdk_policy_large_button_height        = 2131165346;
        public static int msdk_policy_large_button_width        = 2131165347;
        public static int msdk_policy_layout_button_group_height     = 2131165348;
        public static int msdk_policy_layout_title_text_size        = 2131165349;
        public static int msdk_policy_popup_window_grey_bg_height     = 2131165350;
        public static int msdk_policy_popup_window_grey_bg_width        = 2131165351;
        public static int msdk_policy_popup_window_height        = 2131165352;
        public static int msdk_policy_popup_window_height_second        = 2131165353;
        public static int msdk_policy_popup_window_width        = 2131165354;
        public static int msdk_policy_popup_window_width_second        = 2131165355;
        public static int msdk_policy_positive_space_width_12dp        = 2131165356;
        public static int msdk_policy_positive_space_width_16dp        = 2131165357;
        public static int msdk_policy_positive_space_width_24dp        = 2131165358;
        public static int msdk_policy_positive_space_width_30dp        = 2131165359;
        public static int msdk_policy_small_button_height        = 2131165360;
        public static int msdk_policy_small_button_margin        = 2131165361;
        public static int msdk_policy_small_button_width        = 2131165362;

        public static int msdk_popup_dialog_common_bt_margin        = 2131165363;
        public static int msdk_popup_dialog_common_bt_size        = 2131165364;

        public static int msdk_popup_richtext_dialog_button_height        = 2131165365;
        public static int msdk_popup_richtext_dialog_button_width        = 2131165366;
        public static int msdk_popup_richtext_dialog_layout_height        = 2131165367;
        public static int msdk_popup_richtext_dialog_layout_width        = 2131165368;
        public static int msdk_popup_richtext_dialog_richtext_height        = 2131165369;
        public static int msdk_popup_richtext_dialog_richtext_padding        = 2131165370;

        public static int msdk_popup_webview_dialog_refresh_bt_size        = 2131165371;

        private dimen() {
        }

    }

    public static final class drawable {
        public static int msdk_policy_bg        = 2131230864;
        public static int msdk_policy_confirm_button_bg        = 2131230865;
        public static int msdk_policy_confirm_button_bg_pressed        = 2131230866;
        public static int msdk_policy_confirm_button_selector        = 2131230867;
        public static int msdk_policy_dialog_bg        = 2131230868;
        public static int msdk_policy_dialog_grey_bg        = 2131230869;
        public static int msdk_policy_grey_bg        = 2131230870;
        public static int msdk_policy_layout_button_group_bg        = 2131230871;
        public static int msdk_policy_layout_inner_window_bg        = 2131230872;
        public static int msdk_policy_other_button_bg        = 2131230873;
        public static int msdk_policy_other_button_bg_pressed        = 2131230874;
        public static int msdk_policy_other_button_selector        = 2131230875;
        public static int msdk_popup_back        = 2131230876;
        public static int msdk_popup_close        = 2131230877;
        public static int msdk_popup_refresh        = 2131230878;

        public static int msdkpopup_dialog_button_bg        = 2131230895;
        public static int msdkpopup_dialog_other_button_bg        = 2131230896;
        public static int msdkpopup_dialog_window_write_bg        = 2131230897;

        private drawable() {
        }
    }

    public static final class id {
        public static int msdk_perimission_layout        = 2131296406;
        public static int msdk_perimission_layout_second        = 2131296407;
        public static int msdk_permission_btn_layout        = 2131296408;
        public static int msdk_permission_confirm_btn        = 2131296409;
        public static int msdk_permission_content_tv        = 2131296410;
        public static int msdk_permission_second_btn_layout        = 2131296411;
        public static int msdk_permission_second_confirm_btn        = 2131296412;
        public static int msdk_permission_second_content_tv        = 2131296413;
        public static int msdk_permission_second_quit_btn        = 2131296414;
        public static int msdk_permission_second_setting_btn        = 2131296415;
        public static int msdk_permission_second_title_tv        = 2131296416;
        public static int msdk_permission_title_tv        = 2131296417;

        public static int msdk_policy_btn_layout        = 2131296418;
        public static int msdk_policy_confirm_btn        = 2131296419;
        public static int msdk_policy_content_tv        = 2131296420;
        public static int msdk_policy_layout        = 2131296421;
        public static int msdk_policy_reject_btn        = 2131296422;
        public static int msdk_policy_title_tv        = 2131296423;

        public static int msdkpopup_policy_dialog_cancel        = 2131296424;
        public static int msdkpopup_policy_dialog_confirm        = 2131296425;
        public static int msdkpopup_policy_dialog_content        = 2131296426;
        public static int msdkpopup_policy_dialog_html_view        = 2131296427;

        public static int msdkpopup_richtext_dialog_cancel        = 2131296428;
        public static int msdkpopup_richtext_dialog_close        = 2131296429;
        public static int msdkpopup_richtext_dialog_confirm        = 2131296430;
        public static int msdkpopup_richtext_dialog_content        = 2131296431;
        public static int msdkpopup_richtext_dialog_html_view        = 2131296432;

        public static int msdkpopup_webview_dialog_back        = 2131296433;
        public static int msdkpopup_webview_dialog_close        = 2131296434;
        public static int msdkpopup_webview_dialog_container        = 2131296435;
        public static int msdkpopup_webview_dialog_refresh        = 2131296436;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_msdk_policy        = 2131492892;
        public static int activity_msdk_policy_v2        = 2131492893;

        public static int msdk_permission_layout        = 2131492904;
        public static int msdk_permission_layout_second        = 2131492905;


        public static int msdk_policy_layout        = 2131492906;



        public static int msdkpopup_dialog_fragment_layout        = 2131492912;
        public static int msdkpopup_dialog_policy_layout         = 2131492913;
        public static int msdkpopup_dialog_richtext_layout        = 2131492914;
        public static int msdkpopup_dialog_webview_layout            = 2131492915;

        private layout() {
        }
    }

    public static final class string {
        public static int msdk_permission_layout_confirm_button_text = 2131689584;
        public static int msdk_permission_layout_second_confirm_button_text = 2131689585;
        public static int msdk_permission_layout_second_quit_button_text = 2131689586;
        public static int msdk_permission_layout_second_request_permission_msg = 2131689587;
        public static int msdk_permission_layout_second_setting_button_text = 2131689588;
        public static int msdk_permission_layout_second_title = 2131689589;
        public static int msdk_permission_layout_title = 2131689590;

        public static int msdk_policy_layout_confirm_button_text = 2131689591;
        public static int msdk_policy_layout_reject_button_text = 2131689592;
        public static int msdk_policy_layout_title = 2131689593;

        public static int msdkpopup_dialog_common_agree = 2131689605;
        public static int msdkpopup_dialog_common_cancel = 2131689606;
        public static int msdkpopup_dialog_common_confirm = 2131689607;
        public static int msdkpopup_dialog_common_reject = 2131689608;

        private string() {
        }
    }


    public static final class style {

        public static int MSDKPolicyTheme = 2131755187;
        public static int MSDKPopupDefaultDialog = 2131755188;
        public static int MSDKPopupDialogWindowAnim = 2131755189;

        public static int MSDK_Policy_Confirm_Button_Large = 2131755176;
        public static int MSDK_Policy_Confirm_Button_Large_Size = 2131755177;
        public static int MSDK_Policy_Confirm_Button_Small = 2131755178;
        public static int MSDK_Policy_Confirm_Button_Small_Size = 2131755179;
        public static int MSDK_Policy_Content_Window = 2131755180;
        public static int MSDK_Policy_Other_Button_Large = 2131755181;
        public static int MSDK_Policy_Other_Button_Small = 2131755182;
        public static int MSDK_Policy_Popup = 2131755183;
        public static int MSDK_Policy_Popup_Permission_Second = 2131755184;

        public static int MSDK_Policy_Title = 2131755185;
        public static int MSDK_Policy_Window_Inner = 2131755186;

        public static int msdk_dialog_button_default = 2131755398;
        public static int msdk_dialog_button_land = 2131755399;
        public static int msdk_dialog_button_land_other = 2131755400;
        public static int msdk_dialog_button_other = 2131755401;

        private style() {
        }
    }
}
