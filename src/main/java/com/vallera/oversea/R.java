package com.vallera.oversea;

/**
 * 支付项目R
 */
public final class R {

    private R() {
    }

    public static final class color {
        public static int unipay_abort_channel_bg_color            = 0x7f0600A9;
        public static int unipay_abort_link_color                  = 0x7f0600AA;
        public static int unipay_abroad_container_bg               = 0x7f0600AB;
        public static int unipay_abroad_dark_bg                    = 0x7f0600AC;
        public static int unipay_abroad_em1                        = 0x7f0600AD;
        public static int unipay_abroad_em2                        = 0x7f0600AE;
        public static int unipay_abroad_thin1                      = 0x7f0600AF;
        public static int unipay_abroad_thin2                      = 0x7f0600B0;
        public static int unipay_abroad_trans                      = 0x7f0600B1;
        public static int unipay_abroad_transparent                = 0x7f0600B2;
        public static int unipay_btn_color                         = 0x7f0600B3;
        public static int unipay_btn_high1_color                   = 0x7f0600B4;
        public static int unipay_country_list_color                = 0x7f0600B5;

        private color() {
        }
    }

    public static final class dimen {
        public static int unipay_abroad_hori_simplegrid_space      = 0x7f0700E7;
        public static int unipay_abroad_horizontal_padding         = 0x7f0700E8;
        public static int unipay_abroad_item_space                 = 0x7f0700E9;
        public static int unipay_abroad_size1                      = 0x7f0700EA;
        public static int unipay_activity_horizontal_margin        = 0x7f0700EB;
        public static int unipay_activity_vertical_margin          = 0x7f0700EC;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int unipay_abroad_drawable_btn               = 0x7f0800C6;
        public static int unipay_abroad_drawable_embtn             = 0x7f0800C7;
        public static int unipay_abroad_drawable_embtn1            = 0x7f0800C8;
        public static int unipay_abroad_drawable_embtn2            = 0x7f0800C9;
        public static int unipay_abroad_drawable_loading           = 0x7f0800CA;
        public static int unipay_abroad_drawable_net_refresh_50dp  = 0x7f0800CB;
        public static int unipay_abroad_drawable_thinbtn           = 0x7f0800CC;
        public static int unipay_abroad_drawable_topbg             = 0x7f0800CD;
        public static int unipay_abroad_embtn                      = 0x7f0800CE;
        public static int unipay_abroad_embtn_h                    = 0x7f0800CF;
        public static int unipay_abroad_iconback                   = 0x7f0800D0;
        public static int unipay_abroad_iconclose                  = 0x7f0800D1;
        public static int unipay_abroad_iconloading                = 0x7f0800D2;
        public static int unipay_abroad_iconsuc                    = 0x7f0800D3;
        public static int unipay_abroad_iconwarn                   = 0x7f0800D4;
        public static int unipay_abroad_pic_embtnbg                = 0x7f0800D5;
        public static int unipay_abroad_pic_embtnbg_high           = 0x7f0800D6;
        public static int unipay_abroad_pic_thinbtnbg              = 0x7f0800D7;
        public static int unipay_abroad_pic_thinbtnbg_high         = 0x7f0800D8;
        public static int unipay_abroad_tipsbg                     = 0x7f0800D9;
        public static int unipay_abroad_toastbg                    = 0x7f0800DA;

        private drawable() {
        }
    }

    public static final class id {
        public static int progressBar                              = 0x7f0900C4;
        public static int unipay_dialog_clear                      = 0x7f09011A;
        public static int unipay_dialog_content                    = 0x7f09011B;
        public static int unipay_dialog_message_content            = 0x7f09011C;
        public static int unipay_dialog_sure                       = 0x7f09011D;
        public static int unipay_head_release                      = 0x7f09011E;
        public static int unipay_head_release_image                = 0x7f09011F;
        public static int unipay_head_release_title                = 0x7f090120;
        public static int unipay_head_test                         = 0x7f090121;
        public static int unipay_head_test_subTitle                = 0x7f090122;
        public static int unipay_head_test_title                   = 0x7f090123;
        public static int unipay_id_DialogCancel                   = 0x7f090124;
        public static int unipay_id_DialogEnsure                   = 0x7f090125;
        public static int unipay_id_DialogLayout                   = 0x7f090126;
        public static int unipay_id_DialogMessage                  = 0x7f090127;
        public static int unipay_id_DialogNeutral                  = 0x7f090128;
        public static int unipay_id_DialogTittle                   = 0x7f090129;
        public static int unipay_id_LoadingTxt                     = 0x7f09012A;
        public static int unipay_id_apToastImg                     = 0x7f09012B;
        public static int unipay_id_apToastText                    = 0x7f09012C;
        public static int unipay_id_changeq                        = 0x7f09012D;
        public static int unipay_id_close                          = 0x7f09012E;
        public static int unipay_id_h5_bottom_bar                  = 0x7f09012F;
        public static int unipay_id_h5_close                       = 0x7f090130;
        public static int unipay_id_h5_err_content                 = 0x7f090131;
        public static int unipay_id_h5_err_refresh                 = 0x7f090132;
        public static int unipay_id_h5_refresh_layout              = 0x7f090133;
        public static int unipay_id_h5_title                       = 0x7f090134;
        public static int unipay_id_h5_webview_container           = 0x7f090135;
        public static int unipay_id_name                           = 0x7f090136;
        public static int unipay_id_succnum                        = 0x7f090137;
        public static int unipay_progress                          = 0x7f090138;
        public static int unipay_webview_container                 = 0x7f090139;

        private id() {
        }
    }

    public static final class layout {
        public static int unipay_abroad_layout_custom_dialog       = 0x7f0c0047;
        public static int unipay_abroad_layout_h5                  = 0x7f0c0048;
        public static int unipay_abroad_layout_mdialog             = 0x7f0c0049;
        public static int unipay_abroad_layout_web                 = 0x7f0c004A;
        public static int unipay_abroad_loadding                   = 0x7f0c004B;
        public static int unipay_abroad_tips_fail                  = 0x7f0c004C;
        public static int unipay_abroad_tips_suc                   = 0x7f0c004D;
        public static int unipay_abroad_toast_custom               = 0x7f0c004E;

        private layout() {
        }
    }

    public static final class string {
        public static int unipay_abroad_iconsuc                    = 0x7f0f00A6;
        public static int unipay_abroad_iconwarn                   = 0x7f0f00A7;
        public static int unipay_abroad_warnpic                    = 0x7f0f00A8;
        public static int unipay_buy                               = 0x7f0f00A9;
        public static int unipay_cancel                            = 0x7f0f00AA;
        public static int unipay_clear                             = 0x7f0f00AB;
        public static int unipay_clear_hind                        = 0x7f0f00AC;
        public static int unipay_country_AC                        = 0x7f0f00AD;
        public static int unipay_country_AD                        = 0x7f0f00AE;
        public static int unipay_country_AE                        = 0x7f0f00AF;
        public static int unipay_country_AF                        = 0x7f0f00B0;
        public static int unipay_country_AG                        = 0x7f0f00B1;
        public static int unipay_country_AI                        = 0x7f0f00B2;
        public static int unipay_country_AL                        = 0x7f0f00B3;
        public static int unipay_country_AM                        = 0x7f0f00B4;
        public static int unipay_country_AN                        = 0x7f0f00B5;
        public static int unipay_country_AO                        = 0x7f0f00B6;
        public static int unipay_country_AR                        = 0x7f0f00B7;
        public static int unipay_country_AT                        = 0x7f0f00B8;
        public static int unipay_country_AU                        = 0x7f0f00B9;
        public static int unipay_country_AZ                        = 0x7f0f00BA;
        public static int unipay_country_BA                        = 0x7f0f00BB;
        public static int unipay_country_BB                        = 0x7f0f00BC;
        public static int unipay_country_BD                        = 0x7f0f00BD;
        public static int unipay_country_BE                        = 0x7f0f00BE;
        public static int unipay_country_BF                        = 0x7f0f00BF;
        public static int unipay_country_BG                        = 0x7f0f00C0;
        public static int unipay_country_BH                        = 0x7f0f00C1;
        public static int unipay_country_BI                        = 0x7f0f00C2;
        public static int unipay_country_BJ                        = 0x7f0f00C3;
        public static int unipay_country_BM                        = 0x7f0f00C4;
        public static int unipay_country_BN                        = 0x7f0f00C5;
        public static int unipay_country_BO                        = 0x7f0f00C6;
        public static int unipay_country_BR                        = 0x7f0f00C7;
        public static int unipay_country_BS                        = 0x7f0f00C8;
        public static int unipay_country_BT                        = 0x7f0f00C9;
        public static int unipay_country_BW                        = 0x7f0f00CA;
        public static int unipay_country_BY                        = 0x7f0f00CB;
        public static int unipay_country_BZ                        = 0x7f0f00CC;
        public static int unipay_country_CA                        = 0x7f0f00CD;
        public static int unipay_country_CF                        = 0x7f0f00CE;
        public static int unipay_country_CG                        = 0x7f0f00CF;
        public static int unipay_country_CH                        = 0x7f0f00D0;
        public static int unipay_country_CI                        = 0x7f0f00D1;
        public static int unipay_country_CK                        = 0x7f0f00D2;
        public static int unipay_country_CL                        = 0x7f0f00D3;
        public static int unipay_country_CM                        = 0x7f0f00D4;
        public static int unipay_country_CN                        = 0x7f0f00D5;
        public static int unipay_country_CO                        = 0x7f0f00D6;
        public static int unipay_country_CR                        = 0x7f0f00D7;
        public static int unipay_country_CU                        = 0x7f0f00D8;
        public static int unipay_country_CV                        = 0x7f0f00D9;
        public static int unipay_country_CY                        = 0x7f0f00DA;
        public static int unipay_country_CZ                        = 0x7f0f00DB;
        public static int unipay_country_DE                        = 0x7f0f00DC;
        public static int unipay_country_DJ                        = 0x7f0f00DD;
        public static int unipay_country_DK                        = 0x7f0f00DE;
        public static int unipay_country_DM                        = 0x7f0f00DF;
        public static int unipay_country_DO                        = 0x7f0f00E0;
        public static int unipay_country_DZ                        = 0x7f0f00E1;
        public static int unipay_country_EC                        = 0x7f0f00E2;
        public static int unipay_country_EE                        = 0x7f0f00E3;
        public static int unipay_country_EG                        = 0x7f0f00E4;
        public static int unipay_country_ER                        = 0x7f0f00E5;
        public static int unipay_country_ES                        = 0x7f0f00E6;
        public static int unipay_country_ET                        = 0x7f0f00E7;
        public static int unipay_country_FI                        = 0x7f0f00E8;
        public static int unipay_country_FJ                        = 0x7f0f00E9;
        public static int unipay_country_FM                        = 0x7f0f00EA;
        public static int unipay_country_FR                        = 0x7f0f00EB;
        public static int unipay_country_GA                        = 0x7f0f00EC;
        public static int unipay_country_GB                        = 0x7f0f00ED;
        public static int unipay_country_GD                        = 0x7f0f00EE;
        public static int unipay_country_GE                        = 0x7f0f00EF;
        public static int unipay_country_GF                        = 0x7f0f00F0;
        public static int unipay_country_GH                        = 0x7f0f00F1;
        public static int unipay_country_GI                        = 0x7f0f00F2;
        public static int unipay_country_GM                        = 0x7f0f00F3;
        public static int unipay_country_GN                        = 0x7f0f00F4;
        public static int unipay_country_GQ                        = 0x7f0f00F5;
        public static int unipay_country_GR                        = 0x7f0f00F6;
        public static int unipay_country_GT                        = 0x7f0f00F7;
        public static int unipay_country_GU                        = 0x7f0f00F8;
        public static int unipay_country_GW                        = 0x7f0f00F9;
        public static int unipay_country_GY                        = 0x7f0f00FA;
        public static int unipay_country_HN                        = 0x7f0f00FB;
        public static int unipay_country_HR                        = 0x7f0f00FC;
        public static int unipay_country_HT                        = 0x7f0f00FD;
        public static int unipay_country_HU                        = 0x7f0f00FE;
        public static int unipay_country_ID                        = 0x7f0f00FF;
        public static int unipay_country_IE                        = 0x7f0f0100;
        public static int unipay_country_IL                        = 0x7f0f0101;
        public static int unipay_country_IN                        = 0x7f0f0102;
        public static int unipay_country_IQ                        = 0x7f0f0103;
        public static int unipay_country_IR                        = 0x7f0f0104;
        public static int unipay_country_IS                        = 0x7f0f0105;
        public static int unipay_country_IT                        = 0x7f0f0106;
        public static int unipay_country_JM                        = 0x7f0f0107;
        public static int unipay_country_JO                        = 0x7f0f0108;
        public static int unipay_country_JP                        = 0x7f0f0109;
        public static int unipay_country_KE                        = 0x7f0f010A;
        public static int unipay_country_KG                        = 0x7f0f010B;
        public static int unipay_country_KH                        = 0x7f0f010C;
        public static int unipay_country_KI                        = 0x7f0f010D;
        public static int unipay_country_KM                        = 0x7f0f010E;
        public static int unipay_country_KP                        = 0x7f0f010F;
        public static int unipay_country_KR                        = 0x7f0f0110;
        public static int unipay_country_KT                        = 0x7f0f0111;
        public static int unipay_country_KW                        = 0x7f0f0112;
        public static int unipay_country_KY                        = 0x7f0f0113;
        public static int unipay_country_KZ                        = 0x7f0f0114;
        public static int unipay_country_LA                        = 0x7f0f0115;
        public static int unipay_country_LB                        = 0x7f0f0116;
        public static int unipay_country_LC                        = 0x7f0f0117;
        public static int unipay_country_LI                        = 0x7f0f0118;
        public static int unipay_country_LK                        = 0x7f0f0119;
        public static int unipay_country_LR                        = 0x7f0f011A;
        public static int unipay_country_LS                        = 0x7f0f011B;
        public static int unipay_country_LT                        = 0x7f0f011C;
        public static int unipay_country_LU                        = 0x7f0f011D;
        public static int unipay_country_LV                        = 0x7f0f011E;
        public static int unipay_country_LY                        = 0x7f0f011F;
        public static int unipay_country_MA                        = 0x7f0f0120;
        public static int unipay_country_MC                        = 0x7f0f0121;
        public static int unipay_country_MD                        = 0x7f0f0122;
        public static int unipay_country_MG                        = 0x7f0f0123;
        public static int unipay_country_MH                        = 0x7f0f0124;
        public static int unipay_country_MK                        = 0x7f0f0125;
        public static int unipay_country_ML                        = 0x7f0f0126;
        public static int unipay_country_MM                        = 0x7f0f0127;
        public static int unipay_country_MN                        = 0x7f0f0128;
        public static int unipay_country_MP                        = 0x7f0f0129;
        public static int unipay_country_MQ                        = 0x7f0f012A;
        public static int unipay_country_MR                        = 0x7f0f012B;
        public static int unipay_country_MS                        = 0x7f0f012C;
        public static int unipay_country_MT                        = 0x7f0f012D;
        public static int unipay_country_MU                        = 0x7f0f012E;
        public static int unipay_country_MV                        = 0x7f0f012F;
        public static int unipay_country_MW                        = 0x7f0f0130;
        public static int unipay_country_MX                        = 0x7f0f0131;
        public static int unipay_country_MY                        = 0x7f0f0132;
        public static int unipay_country_MZ                        = 0x7f0f0133;
        public static int unipay_country_NA                        = 0x7f0f0134;
        public static int unipay_country_NE                        = 0x7f0f0135;
        public static int unipay_country_NG                        = 0x7f0f0136;
        public static int unipay_country_NI                        = 0x7f0f0137;
        public static int unipay_country_NL                        = 0x7f0f0138;
        public static int unipay_country_NO                        = 0x7f0f0139;
        public static int unipay_country_NP                        = 0x7f0f013A;
        public static int unipay_country_NR                        = 0x7f0f013B;
        public static int unipay_country_NZ                        = 0x7f0f013C;
        public static int unipay_country_OM                        = 0x7f0f013D;
        public static int unipay_country_PA                        = 0x7f0f013E;
        public static int unipay_country_PE                        = 0x7f0f013F;
        public static int unipay_country_PF                        = 0x7f0f0140;
        public static int unipay_country_PG                        = 0x7f0f0141;
        public static int unipay_country_PH                        = 0x7f0f0142;
        public static int unipay_country_PK                        = 0x7f0f0143;
        public static int unipay_country_PL                        = 0x7f0f0144;
        public static int unipay_country_PR                        = 0x7f0f0145;
        public static int unipay_country_PS                        = 0x7f0f0146;
        public static int unipay_country_PT                        = 0x7f0f0147;
        public static int unipay_country_PW                        = 0x7f0f0148;
        public static int unipay_country_PY                        = 0x7f0f0149;
        public static int unipay_country_QA                        = 0x7f0f014A;
        public static int unipay_country_RE                        = 0x7f0f014B;
        public static int unipay_country_RO                        = 0x7f0f014C;
        public static int unipay_country_RU                        = 0x7f0f014D;
        public static int unipay_country_RW                        = 0x7f0f014E;
        public static int unipay_country_SA                        = 0x7f0f014F;
        public static int unipay_country_SB                        = 0x7f0f0150;
        public static int unipay_country_SC                        = 0x7f0f0151;
        public static int unipay_country_SD                        = 0x7f0f0152;
        public static int unipay_country_SE                        = 0x7f0f0153;
        public static int unipay_country_SG                        = 0x7f0f0154;
        public static int unipay_country_SI                        = 0x7f0f0155;
        public static int unipay_country_SK                        = 0x7f0f0156;
        public static int unipay_country_SL                        = 0x7f0f0157;
        public static int unipay_country_SM                        = 0x7f0f0158;
        public static int unipay_country_SN                        = 0x7f0f0159;
        public static int unipay_country_SO                        = 0x7f0f015A;
        public static int unipay_country_SR                        = 0x7f0f015B;
        public static int unipay_country_ST                        = 0x7f0f015C;
        public static int unipay_country_SV                        = 0x7f0f015D;
        public static int unipay_country_SY                        = 0x7f0f015E;
        public static int unipay_country_SZ                        = 0x7f0f015F;
        public static int unipay_country_TD                        = 0x7f0f0160;
        public static int unipay_country_TG                        = 0x7f0f0161;
        public static int unipay_country_TH                        = 0x7f0f0162;
        public static int unipay_country_TJ                        = 0x7f0f0163;
        public static int unipay_country_TM                        = 0x7f0f0164;
        public static int unipay_country_TN                        = 0x7f0f0165;
        public static int unipay_country_TO                        = 0x7f0f0166;
        public static int unipay_country_TR                        = 0x7f0f0167;
        public static int unipay_country_TT                        = 0x7f0f0168;
        public static int unipay_country_TV                        = 0x7f0f0169;
        public static int unipay_country_TZ                        = 0x7f0f016A;
        public static int unipay_country_UA                        = 0x7f0f016B;
        public static int unipay_country_UG                        = 0x7f0f016C;
        public static int unipay_country_US                        = 0x7f0f016D;
        public static int unipay_country_UY                        = 0x7f0f016E;
        public static int unipay_country_UZ                        = 0x7f0f016F;
        public static int unipay_country_VA                        = 0x7f0f0170;
        public static int unipay_country_VC                        = 0x7f0f0171;
        public static int unipay_country_VE                        = 0x7f0f0172;
        public static int unipay_country_VN                        = 0x7f0f0173;
        public static int unipay_country_VU                        = 0x7f0f0174;
        public static int unipay_country_WS                        = 0x7f0f0175;
        public static int unipay_country_YE                        = 0x7f0f0176;
        public static int unipay_country_YU                        = 0x7f0f0177;
        public static int unipay_country_ZA                        = 0x7f0f0178;
        public static int unipay_country_ZM                        = 0x7f0f0179;
        public static int unipay_country_ZR                        = 0x7f0f017A;
        public static int unipay_country_ZW                        = 0x7f0f017B;
        public static int unipay_dlg_tip                           = 0x7f0f017C;
        public static int unipay_error                             = 0x7f0f017D;
        public static int unipay_error_network_not_connected       = 0x7f0f017E;
        public static int unipay_error_not_installed               = 0x7f0f017F;
        public static int unipay_error_sub_owned_diffuser          = 0x7f0f0180;
        public static int unipay_error_sub_owned_sameuser          = 0x7f0f0181;
        public static int unipay_error_sub_upgrade_purchase_null   = 0x7f0f0182;
        public static int unipay_gw_pay_error_account              = 0x7f0f0183;
        public static int unipay_gw_pay_error_device               = 0x7f0f0184;
        public static int unipay_gw_pay_error_item_owned           = 0x7f0f0185;
        public static int unipay_gw_pay_error_null_data            = 0x7f0f0186;
        public static int unipay_hints                             = 0x7f0f0187;
        public static int unipay_jlz_query_productinfo_error        = 0x7f0f0188;
        public static int unipay_key_time_error                    = 0x7f0f0189;
        public static int unipay_network_error_1                   = 0x7f0f018A;
        public static int unipay_network_error_2                   = 0x7f0f018B;
        public static int unipay_network_error_3                   = 0x7f0f018C;
        public static int unipay_network_error_4                   = 0x7f0f018D;
        public static int unipay_network_error_5                   = 0x7f0f018E;
        public static int unipay_no_charge_hints                   = 0x7f0f018F;
        public static int unipay_no_sim                            = 0x7f0f0190;
        public static int unipay_order_release_tip                 = 0x7f0f0191;
        public static int unipay_order_sanbox_tip                  = 0x7f0f0192;
        public static int unipay_pay_busy                          = 0x7f0f0193;
        public static int unipay_pay_buy                           = 0x7f0f0194;
        public static int unipay_pay_error_tip                     = 0x7f0f0195;
        public static int unipay_pay_fortumo_tip                   = 0x7f0f0196;
        public static int unipay_pay_no_goods                      = 0x7f0f0197;
        public static int unipay_pay_send_explain                  = 0x7f0f0198;
        public static int unipay_pay_send_once                     = 0x7f0f0199;
        public static int unipay_pay_unkwon                        = 0x7f0f019A;
        public static int unipay_payment_successful                = 0x7f0f019B;
        public static int unipay_sure                              = 0x7f0f019C;
        public static int unipay_tip_setting                       = 0x7f0f019D;
        public static int unipay_try_again                         = 0x7f0f019E;
        public static int unipay_waiting                           = 0x7f0f019F;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme                             = 0x7f100006;
        public static int unipay_CustomProgressDialog              = 0x7f100191;
        public static int unipay_abroad_btn                        = 0x7f100192;
        public static int unipay_abroad_btn_cancel_style           = 0x7f100193;
        public static int unipay_abroad_btn_ok_style               = 0x7f100194;
        public static int unipay_abroad_btn_wrap                   = 0x7f100195;
        public static int unipay_abroad_embtn                      = 0x7f100196;
        public static int unipay_abroad_fill                       = 0x7f100197;
        public static int unipay_abroad_fill_bg                    = 0x7f100198;
        public static int unipay_abroad_h1                         = 0x7f100199;
        public static int unipay_abroad_head                       = 0x7f10019A;
        public static int unipay_abroad_linear                     = 0x7f10019B;
        public static int unipay_abroad_linear_ver                 = 0x7f10019C;
        public static int unipay_abroad_result_txt                 = 0x7f10019D;
        public static int unipay_abroad_result_txt_sub             = 0x7f10019E;
        public static int unipay_abroad_result_txt_sub_em          = 0x7f10019F;
        public static int unipay_abroad_text                       = 0x7f1001A0;
        public static int unipay_abroad_text_em                    = 0x7f1001A1;
        public static int unipay_abroad_text_em2                   = 0x7f1001A2;
        public static int unipay_abroad_text_middle                = 0x7f1001A3;
        public static int unipay_abroad_topiccn                    = 0x7f1001A4;
        public static int unipay_abroad_wrap                       = 0x7f1001A5;
        public static int unipay_abroad_wrap_iconfail              = 0x7f1001A6;
        public static int unipay_abroad_wrap_iconsuc               = 0x7f1001A7;
        public static int unipay_btn                               = 0x7f1001A8;
        public static int unipay_btn_thinbtn                       = 0x7f1001A9;
        public static int unipay_customDialog                      = 0x7f1001AA;
        public static int unipay_dialog                            = 0x7f1001AB;
        public static int unipay_dialog_land                       = 0x7f1001AC;
        public static int unipay_dialog_linearLayout               = 0x7f1001AD;
        public static int unipay_iconwarn                          = 0x7f1001AE;
        public static int unipay_tiptitle                          = 0x7f1001AF;
        public static int unipay_tiptitle_sub                      = 0x7f1001B0;
        public static int unipay_toast                             = 0x7f1001B1;

        private style() {
        }
    }
}
