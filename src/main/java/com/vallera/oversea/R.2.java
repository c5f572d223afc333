package com.vallera.oversea;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int unipay_abort_channel_bg_color = 2131099817;
        public static int unipay_abort_link_color = 2131099818;
        public static int unipay_abroad_container_bg = 2131099819;
        public static int unipay_abroad_dark_bg = 2131099820;
        public static int unipay_abroad_em1 = 2131099821;
        public static int unipay_abroad_em2 = 2131099822;
        public static int unipay_abroad_thin1 = 2131099823;
        public static int unipay_abroad_thin2 = 2131099824;
        public static int unipay_abroad_trans = 2131099825;
        public static int unipay_abroad_transparent = 2131099826;
        public static int unipay_btn_color = 2131099827;
        public static int unipay_btn_high1_color = 2131099828;
        public static int unipay_country_list_color = 2131099829;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int unipay_abroad_hori_simplegrid_space = 2131165415;
        public static int unipay_abroad_horizontal_padding = 2131165416;
        public static int unipay_abroad_item_space = 2131165417;
        public static int unipay_abroad_size1 = 2131165418;
        public static int unipay_activity_horizontal_margin = 2131165419;
        public static int unipay_activity_vertical_margin = 2131165420;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int unipay_abroad_drawable_btn = 2131230918;
        public static int unipay_abroad_drawable_embtn = 2131230919;
        public static int unipay_abroad_drawable_embtn1 = 2131230920;
        public static int unipay_abroad_drawable_embtn2 = 2131230921;
        public static int unipay_abroad_drawable_loading = 2131230922;
        public static int unipay_abroad_drawable_net_refresh_50dp = 2131230923;
        public static int unipay_abroad_drawable_thinbtn = 2131230924;
        public static int unipay_abroad_drawable_topbg = 2131230925;
        public static int unipay_abroad_embtn = 2131230926;
        public static int unipay_abroad_embtn_h = 2131230927;
        public static int unipay_abroad_iconback = 2131230928;
        public static int unipay_abroad_iconclose = 2131230929;
        public static int unipay_abroad_iconloading = 2131230930;
        public static int unipay_abroad_iconsuc = 2131230931;
        public static int unipay_abroad_iconwarn = 2131230932;
        public static int unipay_abroad_pic_embtnbg = 2131230933;
        public static int unipay_abroad_pic_embtnbg_high = 2131230934;
        public static int unipay_abroad_pic_thinbtnbg = 2131230935;
        public static int unipay_abroad_pic_thinbtnbg_high = 2131230936;
        public static int unipay_abroad_tipsbg = 2131230937;
        public static int unipay_abroad_toastbg = 2131230938;
    }

    public static final class id {
        private id() {
        }

        public static int progressBar = 2131296452;
        public static int unipay_dialog_clear = 2131296538;
        public static int unipay_dialog_content = 2131296539;
        public static int unipay_dialog_message_content = 2131296540;
        public static int unipay_dialog_sure = 2131296541;
        public static int unipay_head_release = 2131296542;
        public static int unipay_head_release_image = 2131296543;
        public static int unipay_head_release_title = 2131296544;
        public static int unipay_head_test = 2131296545;
        public static int unipay_head_test_subTitle = 2131296546;
        public static int unipay_head_test_title = 2131296547;
        public static int unipay_id_DialogCancel = 2131296548;
        public static int unipay_id_DialogEnsure = 2131296549;
        public static int unipay_id_DialogLayout = 2131296550;
        public static int unipay_id_DialogMessage = 2131296551;
        public static int unipay_id_DialogNeutral = 2131296552;
        public static int unipay_id_DialogTittle = 2131296553;
        public static int unipay_id_LoadingTxt = 2131296554;
        public static int unipay_id_apToastImg = 2131296555;
        public static int unipay_id_apToastText = 2131296556;
        public static int unipay_id_changeq = 2131296557;
        public static int unipay_id_close = 2131296558;
        public static int unipay_id_h5_bottom_bar = 2131296559;
        public static int unipay_id_h5_close = 2131296560;
        public static int unipay_id_h5_err_content = 2131296561;
        public static int unipay_id_h5_err_refresh = 2131296562;
        public static int unipay_id_h5_refresh_layout = 2131296563;
        public static int unipay_id_h5_title = 2131296564;
        public static int unipay_id_h5_webview_container = 2131296565;
        public static int unipay_id_name = 2131296566;
        public static int unipay_id_succnum = 2131296567;
        public static int unipay_progress = 2131296568;
        public static int unipay_webview_container = 2131296569;
    }

    public static final class layout {
        private layout() {
        }

        public static int unipay_abroad_layout_custom_dialog = 2131492935;
        public static int unipay_abroad_layout_h5 = 2131492936;
        public static int unipay_abroad_layout_mdialog = 2131492937;
        public static int unipay_abroad_layout_web = 2131492938;
        public static int unipay_abroad_loadding = 2131492939;
        public static int unipay_abroad_tips_fail = 2131492940;
        public static int unipay_abroad_tips_suc = 2131492941;
        public static int unipay_abroad_toast_custom = 2131492942;
    }

    public static final class string {
        private string() {
        }

        public static int unipay_abroad_iconsuc = 2131689637;
        public static int unipay_abroad_iconwarn = 2131689638;
        public static int unipay_abroad_warnpic = 2131689639;
        public static int unipay_buy = 2131689640;
        public static int unipay_cancel = 2131689641;
        public static int unipay_clear = 2131689642;
        public static int unipay_clear_hind = 2131689643;
        public static int unipay_country_AC = 2131689644;
        public static int unipay_country_AD = 2131689645;
        public static int unipay_country_AE = 2131689646;
        public static int unipay_country_AF = 2131689647;
        public static int unipay_country_AG = 2131689648;
        public static int unipay_country_AI = 2131689649;
        public static int unipay_country_AL = 2131689650;
        public static int unipay_country_AM = 2131689651;
        public static int unipay_country_AN = 2131689652;
        public static int unipay_country_AO = 2131689653;
        public static int unipay_country_AR = 2131689654;
        public static int unipay_country_AT = 2131689655;
        public static int unipay_country_AU = 2131689656;
        public static int unipay_country_AZ = 2131689657;
        public static int unipay_country_BA = 2131689658;
        public static int unipay_country_BB = 2131689659;
        public static int unipay_country_BD = 2131689660;
        public static int unipay_country_BE = 2131689661;
        public static int unipay_country_BF = 2131689662;
        public static int unipay_country_BG = 2131689663;
        public static int unipay_country_BH = 2131689664;
        public static int unipay_country_BI = 2131689665;
        public static int unipay_country_BJ = 2131689666;
        public static int unipay_country_BM = 2131689667;
        public static int unipay_country_BN = 2131689668;
        public static int unipay_country_BO = 2131689669;
        public static int unipay_country_BR = 2131689670;
        public static int unipay_country_BS = 2131689671;
        public static int unipay_country_BT = 2131689672;
        public static int unipay_country_BW = 2131689673;
        public static int unipay_country_BY = 2131689674;
        public static int unipay_country_BZ = 2131689675;
        public static int unipay_country_CA = 2131689676;
        public static int unipay_country_CF = 2131689677;
        public static int unipay_country_CG = 2131689678;
        public static int unipay_country_CH = 2131689679;
        public static int unipay_country_CI = 2131689680;
        public static int unipay_country_CK = 2131689681;
        public static int unipay_country_CL = 2131689682;
        public static int unipay_country_CM = 2131689683;
        public static int unipay_country_CN = 2131689684;
        public static int unipay_country_CO = 2131689685;
        public static int unipay_country_CR = 2131689686;
        public static int unipay_country_CU = 2131689687;
        public static int unipay_country_CV = 2131689688;
        public static int unipay_country_CY = 2131689689;
        public static int unipay_country_CZ = 2131689690;
        public static int unipay_country_DE = 2131689691;
        public static int unipay_country_DJ = 2131689692;
        public static int unipay_country_DK = 2131689693;
        public static int unipay_country_DM = 2131689694;
        public static int unipay_country_DO = 2131689695;
        public static int unipay_country_DZ = 2131689696;
        public static int unipay_country_EC = 2131689697;
        public static int unipay_country_EE = 2131689698;
        public static int unipay_country_EG = 2131689699;
        public static int unipay_country_ER = 2131689700;
        public static int unipay_country_ES = 2131689701;
        public static int unipay_country_ET = 2131689702;
        public static int unipay_country_FI = 2131689703;
        public static int unipay_country_FJ = 2131689704;
        public static int unipay_country_FM = 2131689705;
        public static int unipay_country_FR = 2131689706;
        public static int unipay_country_GA = 2131689707;
        public static int unipay_country_GB = 2131689708;
        public static int unipay_country_GD = 2131689709;
        public static int unipay_country_GE = 2131689710;
        public static int unipay_country_GF = 2131689711;
        public static int unipay_country_GH = 2131689712;
        public static int unipay_country_GI = 2131689713;
        public static int unipay_country_GM = 2131689714;
        public static int unipay_country_GN = 2131689715;
        public static int unipay_country_GQ = 2131689716;
        public static int unipay_country_GR = 2131689717;
        public static int unipay_country_GT = 2131689718;
        public static int unipay_country_GU = 2131689719;
        public static int unipay_country_GW = 2131689720;
        public static int unipay_country_GY = 2131689721;
        public static int unipay_country_HN = 2131689722;
        public static int unipay_country_HR = 2131689723;
        public static int unipay_country_HT = 2131689724;
        public static int unipay_country_HU = 2131689725;
        public static int unipay_country_ID = 2131689726;
        public static int unipay_country_IE = 2131689727;
        public static int unipay_country_IL = 2131689728;
        public static int unipay_country_IN = 2131689729;
        public static int unipay_country_IQ = 2131689730;
        public static int unipay_country_IR = 2131689731;
        public static int unipay_country_IS = 2131689732;
        public static int unipay_country_IT = 2131689733;
        public static int unipay_country_JM = 2131689734;
        public static int unipay_country_JO = 2131689735;
        public static int unipay_country_JP = 2131689736;
        public static int unipay_country_KE = 2131689737;
        public static int unipay_country_KG = 2131689738;
        public static int unipay_country_KH = 2131689739;
        public static int unipay_country_KI = 2131689740;
        public static int unipay_country_KM = 2131689741;
        public static int unipay_country_KP = 2131689742;
        public static int unipay_country_KR = 2131689743;
        public static int unipay_country_KT = 2131689744;
        public static int unipay_country_KW = 2131689745;
        public static int unipay_country_KY = 2131689746;
        public static int unipay_country_KZ = 2131689747;
        public static int unipay_country_LA = 2131689748;
        public static int unipay_country_LB = 2131689749;
        public static int unipay_country_LC = 2131689750;
        public static int unipay_country_LI = 2131689751;
        public static int unipay_country_LK = 2131689752;
        public static int unipay_country_LR = 2131689753;
        public static int unipay_country_LS = 2131689754;
        public static int unipay_country_LT = 2131689755;
        public static int unipay_country_LU = 2131689756;
        public static int unipay_country_LV = 2131689757;
        public static int unipay_country_LY = 2131689758;
        public static int unipay_country_MA = 2131689759;
        public static int unipay_country_MC = 2131689760;
        public static int unipay_country_MD = 2131689761;
        public static int unipay_country_MG = 2131689762;
        public static int unipay_country_MH = 2131689763;
        public static int unipay_country_MK = 2131689764;
        public static int unipay_country_ML = 2131689765;
        public static int unipay_country_MM = 2131689766;
        public static int unipay_country_MN = 2131689767;
        public static int unipay_country_MP = 2131689768;
        public static int unipay_country_MQ = 2131689769;
        public static int unipay_country_MR = 2131689770;
        public static int unipay_country_MS = 2131689771;
        public static int unipay_country_MT = 2131689772;
        public static int unipay_country_MU = 2131689773;
        public static int unipay_country_MV = 2131689774;
        public static int unipay_country_MW = 2131689775;
        public static int unipay_country_MX = 2131689776;
        public static int unipay_country_MY = 2131689777;
        public static int unipay_country_MZ = 2131689778;
        public static int unipay_country_NA = 2131689779;
        public static int unipay_country_NE = 2131689780;
        public static int unipay_country_NG = 2131689781;
        public static int unipay_country_NI = 2131689782;
        public static int unipay_country_NL = 2131689783;
        public static int unipay_country_NO = 2131689784;
        public static int unipay_country_NP = 2131689785;
        public static int unipay_country_NR = 2131689786;
        public static int unipay_country_NZ = 2131689787;
        public static int unipay_country_OM = 2131689788;
        public static int unipay_country_PA = 2131689789;
        public static int unipay_country_PE = 2131689790;
        public static int unipay_country_PF = 2131689791;
        public static int unipay_country_PG = 2131689792;
        public static int unipay_country_PH = 2131689793;
        public static int unipay_country_PK = 2131689794;
        public static int unipay_country_PL = 2131689795;
        public static int unipay_country_PR = 2131689796;
        public static int unipay_country_PS = 2131689797;
        public static int unipay_country_PT = 2131689798;
        public static int unipay_country_PW = 2131689799;
        public static int unipay_country_PY = 2131689800;
        public static int unipay_country_QA = 2131689801;
        public static int unipay_country_RE = 2131689802;
        public static int unipay_country_RO = 2131689803;
        public static int unipay_country_RU = 2131689804;
        public static int unipay_country_RW = 2131689805;
        public static int unipay_country_SA = 2131689806;
        public static int unipay_country_SB = 2131689807;
        public static int unipay_country_SC = 2131689808;
        public static int unipay_country_SD = 2131689809;
        public static int unipay_country_SE = 2131689810;
        public static int unipay_country_SG = 2131689811;
        public static int unipay_country_SI = 2131689812;
        public static int unipay_country_SK = 2131689813;
        public static int unipay_country_SL = 2131689814;
        public static int unipay_country_SM = 2131689815;
        public static int unipay_country_SN = 2131689816;
        public static int unipay_country_SO = 2131689817;
        public static int unipay_country_SR = 2131689818;
        public static int unipay_country_ST = 2131689819;
        public static int unipay_country_SV = 2131689820;
        public static int unipay_country_SY = 2131689821;
        public static int unipay_country_SZ = 2131689822;
        public static int unipay_country_TD = 2131689823;
        public static int unipay_country_TG = 2131689824;
        public static int unipay_country_TH = 2131689825;
        public static int unipay_country_TJ = 2131689826;
        public static int unipay_country_TM = 2131689827;
        public static int unipay_country_TN = 2131689828;
        public static int unipay_country_TO = 2131689829;
        public static int unipay_country_TR = 2131689830;
        public static int unipay_country_TT = 2131689831;
        public static int unipay_country_TV = 2131689832;
        public static int unipay_country_TZ = 2131689833;
        public static int unipay_country_UA = 2131689834;
        public static int unipay_country_UG = 2131689835;
        public static int unipay_country_US = 2131689836;
        public static int unipay_country_UY = 2131689837;
        public static int unipay_country_UZ = 2131689838;
        public static int unipay_country_VA = 2131689839;
        public static int unipay_country_VC = 2131689840;
        public static int unipay_country_VE = 2131689841;
        public static int unipay_country_VN = 2131689842;
        public static int unipay_country_VU = 2131689843;
        public static int unipay_country_WS = 2131689844;
        public static int unipay_country_YE = 2131689845;
        public static int unipay_country_YU = 2131689846;
        public static int unipay_country_ZA = 2131689847;
        public static int unipay_country_ZM = 2131689848;
        public static int unipay_country_ZR = 2131689849;
        public static int unipay_country_ZW = 2131689850;
        public static int unipay_dlg_tip = 2131689851;
        public static int unipay_error = 2131689852;
        public static int unipay_error_network_not_connected = 2131689853;
        public static int unipay_error_not_installed = 2131689854;
        public static int unipay_error_sub_owned_diffuser = 2131689855;
        public static int unipay_error_sub_owned_sameuser = 2131689856;
        public static int unipay_error_sub_upgrade_purchase_null = 2131689857;
        public static int unipay_gw_pay_error_account = 2131689858;
        public static int unipay_gw_pay_error_device = 2131689859;
        public static int unipay_gw_pay_error_item_owned = 2131689860;
        public static int unipay_gw_pay_error_null_data = 2131689861;
        public static int unipay_hints = 2131689862;
        public static int unipay_jlz_query_productinfo_error = 2131689863;
        public static int unipay_key_time_error = 2131689864;
        public static int unipay_network_error_1 = 2131689865;
        public static int unipay_network_error_2 = 2131689866;
        public static int unipay_network_error_3 = 2131689867;
        public static int unipay_network_error_4 = 2131689868;
        public static int unipay_network_error_5 = 2131689869;
        public static int unipay_no_charge_hints = 2131689870;
        public static int unipay_no_sim = 2131689871;
        public static int unipay_order_release_tip = 2131689872;
        public static int unipay_order_sanbox_tip = 2131689873;
        public static int unipay_pay_busy = 2131689874;
        public static int unipay_pay_buy = 2131689875;
        public static int unipay_pay_error_tip = 2131689876;
        public static int unipay_pay_fortumo_tip = 2131689877;
        public static int unipay_pay_no_goods = 2131689878;
        public static int unipay_pay_send_explain = 2131689879;
        public static int unipay_pay_send_once = 2131689880;
        public static int unipay_pay_unkwon = 2131689881;
        public static int unipay_payment_successful = 2131689882;
        public static int unipay_sure = 2131689883;
        public static int unipay_tip_setting = 2131689884;
        public static int unipay_try_again = 2131689885;
        public static int unipay_waiting = 2131689886;
    }

    public static final class style {
        private style() {
        }

        public static int AppBaseTheme = 2131755014;
        public static int unipay_CustomProgressDialog = 2131755409;
        public static int unipay_abroad_btn = 2131755410;
        public static int unipay_abroad_btn_cancel_style = 2131755411;
        public static int unipay_abroad_btn_ok_style = 2131755412;
        public static int unipay_abroad_btn_wrap = 2131755413;
        public static int unipay_abroad_embtn = 2131755414;
        public static int unipay_abroad_fill = 2131755415;
        public static int unipay_abroad_fill_bg = 2131755416;
        public static int unipay_abroad_h1 = 2131755417;
        public static int unipay_abroad_head = 2131755418;
        public static int unipay_abroad_linear = 2131755419;
        public static int unipay_abroad_linear_ver = 2131755420;
        public static int unipay_abroad_result_txt = 2131755421;
        public static int unipay_abroad_result_txt_sub = 2131755422;
        public static int unipay_abroad_result_txt_sub_em = 2131755423;
        public static int unipay_abroad_text = 2131755424;
        public static int unipay_abroad_text_em = 2131755425;
        public static int unipay_abroad_text_em2 = 2131755426;
        public static int unipay_abroad_text_middle = 2131755427;
        public static int unipay_abroad_topiccn = 2131755428;
        public static int unipay_abroad_wrap = 2131755429;
        public static int unipay_abroad_wrap_iconfail = 2131755430;
        public static int unipay_abroad_wrap_iconsuc = 2131755431;
        public static int unipay_btn = 2131755432;
        public static int unipay_btn_thinbtn = 2131755433;
        public static int unipay_customDialog = 2131755434;
        public static int unipay_dialog = 2131755435;
        public static int unipay_dialog_land = 2131755436;
        public static int unipay_dialog_linearLayout = 2131755437;
        public static int unipay_iconwarn = 2131755438;
        public static int unipay_tiptitle = 2131755439;
        public static int unipay_tiptitle_sub = 2131755440;
        public static int unipay_toast = 2131755441;
    }

}
