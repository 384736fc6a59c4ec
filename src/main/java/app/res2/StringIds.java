/*
 * Declares a flat table of int identifiers as public static final fields, with no methods and no
 * instance state, grouped loosely by name prefix. Nearly every field is a compile-time constant,
 * so javac copies its value into each class that reads it, and such reads never start
 * initialization of StringIds. Three fields, create_order_fail, order_fail and tip_get_token_fail,
 * are blank finals set by the static block at the end, so the first read of any of them runs that
 * block and compiles to a field load rather than a copied literal. Values rise in declaration
 * order from 0x7f0e0000 to 0x7f0e0514, with gaps between groups.
 */
package app.res2;

/**
 * Being final, the class cannot be subclassed, and every field is static, so callers name entries
 * as StringIds.account_code_error and need no instance. Each field is a plain int, so the compiler
 * will accept one of these values in any int parameter and will not tell them apart from other
 * numbers; a mix-up shows only at run time.
 */
public final class StringIds {
    /**
     * This is the lowest value in the class, and the account_ entries that follow step by one up
     * to 0x7f0e0009. Because the initializer is a constant expression, a class compiled against
     * this field keeps 0x7f0e0000 in its own bytecode; editing the number here changes such
     * callers only when they are recompiled.
     */
    public static final int TV_vip_activate_edithint = 0x7f0e0000;
    public static final int TV_vip_activate_submit = 0x7f0e0001;
    public static final int TV_vip_exchange_edit_empy = 0x7f0e0002;
    public static final int account_code_error = 0x7f0e0003;
    public static final int account_qrcode_invalid = 0x7f0e0004;
    public static final int account_vip_login_fail = 0x7f0e0005;
    public static final int account_vip_login_other = 0x7f0e0006;
    public static final int account_vip_login_succ = 0x7f0e0007;
    public static final int account_vip_title = 0x7f0e0008;
    public static final int account_vip_title_last = 0x7f0e0009;
    /**
     * The values jump from 0x7f0e0009 on account_vip_title_last to 0x7f0e000e here, so 0x7f0e000a
     * through 0x7f0e000d belong to no field of this class. The three ad_param_vit_ entries take
     * consecutive values 0x7f0e000e, 0x7f0e000f and 0x7f0e0010.
     */
    public static final int ad_param_vit_huaxu = 0x7f0e000e;
    public static final int ad_param_vit_yugao = 0x7f0e000f;
    public static final int ad_param_vit_zhengpian = 0x7f0e0010;
    /**
     * A second gap sits before app_name: 0x7f0e0011 through 0x7f0e0019 are unused here, and the
     * app_ entries then run 0x7f0e001a to 0x7f0e001c.
     */
    public static final int app_name = 0x7f0e001a;
    public static final int app_not_installed = 0x7f0e001b;
    public static final int app_null = 0x7f0e001c;
    public static final int become_vip = 0x7f0e0030;
    public static final int become_vip_free = 0x7f0e0031;
    public static final int buy_type_cancel_dialog_title1 = 0x7f0e0037;
    public static final int buy_type_cancel_dialog_title2 = 0x7f0e0038;
    public static final int buy_type_cancel_faile = 0x7f0e0039;
    public static final int buy_type_cancel_faile_pp = 0x7f0e003a;
    public static final int buy_type_cancel_success = 0x7f0e003b;
    public static final int buy_type_cancel_success_pp = 0x7f0e003c;
    public static final int buy_type_ok_months = 0x7f0e003d;
    public static final int buy_type_sure_cancel_months = 0x7f0e003e;
    /**
     * cancel at 0x7f0e003f closes the run that starts with buy_type_cancel_dialog_title1 at
     * 0x7f0e0037; the next field, click2full20M, jumps to 0x7f0e00f9.
     */
    public static final int cancel = 0x7f0e003f;
    public static final int click2full20M = 0x7f0e00f9;
    public static final int click_to_fullscreen = 0x7f0e00fa;
    public static final int colon = 0x7f0e00fb;
    public static final int connect_falied = 0x7f0e0101;
    public static final int connect_server_falied = 0x7f0e0102;
    public static final int count_down = 0x7f0e0105;
    public static final int count_down_5 = 0x7f0e0106;
    /**
     * Declared with no initializer, so this is a blank final and not a constant variable; it
     * receives 0x7f0e0107 in the static block, which sits between count_down_5 at 0x7f0e0106 and
     * dialog_tbo_order_btn at 0x7f0e010c and keeps the rising order. Since the value is not a
     * constant expression, this field cannot be used as a case label in a switch or as an
     * annotation element, and each read goes through the field.
     */
    public static final int create_order_fail;
    /**
     * The dialog_tbo_ entries run without a break from 0x7f0e010c to 0x7f0e0119, fourteen values,
     * leaving 0x7f0e0108 through 0x7f0e010b unused between them and the value given to
     * create_order_fail.
     */
    public static final int dialog_tbo_order_btn = 0x7f0e010c;
    public static final int dialog_tbo_order_btn_buy = 0x7f0e010d;
    public static final int dialog_tbo_order_btn_make = 0x7f0e010e;
    public static final int dialog_tbo_order_coupon = 0x7f0e010f;
    public static final int dialog_tbo_order_coupon_title = 0x7f0e0110;
    public static final int dialog_tbo_order_make_coupon = 0x7f0e0111;
    public static final int dialog_tbo_order_name = 0x7f0e0112;
    public static final int dialog_tbo_order_price = 0x7f0e0113;
    public static final int dialog_tbo_order_time = 0x7f0e0114;
    public static final int dialog_tbo_order_title = 0x7f0e0115;
    public static final int dialog_tbo_trial_btn_buy = 0x7f0e0116;
    public static final int dialog_tbo_trial_btn_vip = 0x7f0e0117;
    public static final int dialog_tbo_trial_btn_vip_self = 0x7f0e0118;
    public static final int dialog_tbo_trial_btn_vip_upgrade = 0x7f0e0119;

    /**
     * The digits in these dna_ names are part of the identifier only and do not match the field
     * values; dna_api_err_220001000, for example, holds 0x7f0e0125. The six dna_api_err_ entries
     * are consecutive, 0x7f0e0125 to 0x7f0e012a.
     */
    public static final int dna_api_err_220001000 = 0x7f0e0125;
    public static final int dna_api_err_220001001 = 0x7f0e0126;
    public static final int dna_api_err_220001100 = 0x7f0e0127;
    public static final int dna_api_err_220001200 = 0x7f0e0128;
    public static final int dna_api_err_220001300 = 0x7f0e0129;
    public static final int dna_api_err_220001400 = 0x7f0e012a;
    /**
     * The seven dna_config_err_ entries continue the same run at 0x7f0e012b to 0x7f0e0131, again
     * unrelated to the digits in their names.
     */
    public static final int dna_config_err_120000001 = 0x7f0e012b;
    public static final int dna_config_err_120000002 = 0x7f0e012c;
    public static final int dna_config_err_120000004 = 0x7f0e012d;
    public static final int dna_config_err_120000008 = 0x7f0e012e;
    public static final int dna_config_err_120000256 = 0x7f0e012f;
    public static final int dna_config_err_120000512 = 0x7f0e0130;
    public static final int dna_config_err_120001024 = 0x7f0e0131;
    /**
     * dna_loading_err_92000101 at 0x7f0e0132 and dna_p2p_err_92000100 at 0x7f0e0133 sit in
     * declaration order by value, not by the digits in their names, since the one named with the
     * larger digits comes first here.
     */
    public static final int dna_loading_err_92000101 = 0x7f0e0132;
    public static final int dna_p2p_err_92000100 = 0x7f0e0133;
    /**
     * The dna_ups_err_ run fills 0x7f0e0134 through 0x7f0e0162 with no gap, forty-seven entries.
     * Names ending in eight digits, such as dna_ups_err_90000100, come after the nine-digit ones
     * because the order follows the values, not the digits in the names.
     */
    public static final int dna_ups_err_200000100 = 0x7f0e0134;
    public static final int dna_ups_err_200000200 = 0x7f0e0135;
    public static final int dna_ups_err_200000300 = 0x7f0e0136;
    public static final int dna_ups_err_200000400 = 0x7f0e0137;
    public static final int dna_ups_err_200000401 = 0x7f0e0138;
    public static final int dna_ups_err_200000403 = 0x7f0e0139;
    public static final int dna_ups_err_200000404 = 0x7f0e013a;
    public static final int dna_ups_err_200000408 = 0x7f0e013b;
    public static final int dna_ups_err_200000500 = 0x7f0e013c;
    public static final int dna_ups_err_200100000 = 0x7f0e013d;
    public static final int dna_ups_err_200100001 = 0x7f0e013e;
    public static final int dna_ups_err_201001000 = 0x7f0e013f;
    public static final int dna_ups_err_201001001 = 0x7f0e0140;
    public static final int dna_ups_err_201001002 = 0x7f0e0141;
    public static final int dna_ups_err_201001003 = 0x7f0e0142;
    public static final int dna_ups_err_201001004 = 0x7f0e0143;
    public static final int dna_ups_err_201002001 = 0x7f0e0144;
    public static final int dna_ups_err_201002002 = 0x7f0e0145;
    public static final int dna_ups_err_201002003 = 0x7f0e0146;
    public static final int dna_ups_err_201002004 = 0x7f0e0147;
    public static final int dna_ups_err_201002005 = 0x7f0e0148;
    public static final int dna_ups_err_201003001 = 0x7f0e0149;
    public static final int dna_ups_err_201003002 = 0x7f0e014a;
    public static final int dna_ups_err_201003003 = 0x7f0e014b;
    public static final int dna_ups_err_201003004 = 0x7f0e014c;
    public static final int dna_ups_err_201003005 = 0x7f0e014d;
    public static final int dna_ups_err_201003006 = 0x7f0e014e;
    public static final int dna_ups_err_201003007 = 0x7f0e014f;
    public static final int dna_ups_err_201003008 = 0x7f0e0150;
    public static final int dna_ups_err_201003009 = 0x7f0e0151;
    public static final int dna_ups_err_201004001 = 0x7f0e0152;
    public static final int dna_ups_err_201004002 = 0x7f0e0153;
    public static final int dna_ups_err_201004003 = 0x7f0e0154;
    public static final int dna_ups_err_201004004 = 0x7f0e0155;
    public static final int dna_ups_err_201004005 = 0x7f0e0156;
    public static final int dna_ups_err_201004006 = 0x7f0e0157;
    public static final int dna_ups_err_201004007 = 0x7f0e0158;
    public static final int dna_ups_err_201005001 = 0x7f0e0159;
    public static final int dna_ups_err_201006001 = 0x7f0e015a;
    public static final int dna_ups_err_201006003 = 0x7f0e015b;
    public static final int dna_ups_err_201010000 = 0x7f0e015c;
    public static final int dna_ups_err_201010001 = 0x7f0e015d;
    public static final int dna_ups_err_201010002 = 0x7f0e015e;
    public static final int dna_ups_err_90000100 = 0x7f0e015f;
    public static final int dna_ups_err_90000101 = 0x7f0e0160;
    public static final int dna_ups_err_90000103 = 0x7f0e0161;
    public static final int dna_ups_err_91000100 = 0x7f0e0162;

    /**
     * dns_error_action_tip at 0x7f0e0163 is the last of the unbroken run that began at 0x7f0e0125;
     * the next field, error_btn_feedback, jumps to 0x7f0e0262, so the 254 values 0x7f0e0164
     * through 0x7f0e0261 belong to no field here.
     */
    public static final int dns_error_action_tip = 0x7f0e0163;
    public static final int error_btn_feedback = 0x7f0e0262;
    public static final int error_btn_feedback_clicked = 0x7f0e0263;
    public static final int error_btn_retry = 0x7f0e0264;
    public static final int error_click_tips = 0x7f0e0265;
    public static final int error_feedback_fail = 0x7f0e0266;
    public static final int error_feedback_has_submit = 0x7f0e0267;
    public static final int error_feedback_success = 0x7f0e0268;
    /**
     * The error_info_ entries step by one from 0x7f0e0269 to 0x7f0e0273; names keep their mixed
     * case as declared, so a lookup by name must match error_info_TrackInfo and
     * error_info_TsDownCdnIp exactly.
     */
    public static final int error_info_TrackInfo = 0x7f0e0269;
    public static final int error_info_TsDownCdnIp = 0x7f0e026a;
    public static final int error_info_error_code = 0x7f0e026b;
    public static final int error_info_error_msg = 0x7f0e026c;
    public static final int error_info_program_id = 0x7f0e026d;
    public static final int error_info_time = 0x7f0e026e;
    public static final int error_info_title = 0x7f0e026f;
    public static final int error_info_utid = 0x7f0e0270;
    public static final int error_info_uuid = 0x7f0e0271;
    public static final int error_info_video_id = 0x7f0e0272;
    public static final int error_info_vision_name = 0x7f0e0273;
    public static final int error_mtop_data_error = 0x7f0e0274;
    public static final int error_mtop_http_error = 0x7f0e0275;
    public static final int error_mtop_other_error = 0x7f0e0276;
    public static final int error_mtop_other_exception = 0x7f0e0277;
    public static final int error_mtop_play_exception = 0x7f0e0278;
    public static final int error_netword = 0x7f0e0279;
    public static final int error_network_invaild = 0x7f0e027a;
    public static final int error_network_other = 0x7f0e027b;
    /**
     * The value 0x7f0e027c is skipped: error_network_other holds 0x7f0e027b and
     * error_res_not_exist holds 0x7f0e027d.
     */
    public static final int error_res_not_exist = 0x7f0e027d;
    /**
     * The error_server_ entries run without a break from 0x7f0e027e to 0x7f0e02aa, forty-five
     * values, including the five error_server_youku_ names at the end of that run.
     */
    public static final int error_server_advert_end_yet = 0x7f0e027e;
    public static final int error_server_advert_get_error = 0x7f0e027f;
    public static final int error_server_advert_get_failed = 0x7f0e0280;
    public static final int error_server_advert_id_illegal = 0x7f0e0281;
    public static final int error_server_advert_not_exists = 0x7f0e0282;
    public static final int error_server_advert_not_start = 0x7f0e0283;
    public static final int error_server_cache_over_expire = 0x7f0e0284;
    public static final int error_server_data_from_illegal = 0x7f0e0285;
    public static final int error_server_data_style = 0x7f0e0286;
    public static final int error_server_default = 0x7f0e0287;
    public static final int error_server_device_not_found = 0x7f0e0288;
    public static final int error_server_error = 0x7f0e0289;
    public static final int error_server_fail = 0x7f0e028a;
    public static final int error_server_frobidden = 0x7f0e028b;
    public static final int error_server_invalid_params = 0x7f0e028c;
    public static final int error_server_no_api = 0x7f0e028d;
    public static final int error_server_no_errorcode = 0x7f0e028e;
    public static final int error_server_program = 0x7f0e028f;
    public static final int error_server_request_frequenly = 0x7f0e0290;
    public static final int error_server_site_device_black_limit = 0x7f0e0291;
    public static final int error_server_site_get_error = 0x7f0e0292;
    public static final int error_server_site_get_failed = 0x7f0e0293;
    public static final int error_server_site_id_illegal = 0x7f0e0294;
    public static final int error_server_site_not_exists = 0x7f0e0295;
    public static final int error_server_site_not_match = 0x7f0e0296;
    public static final int error_server_site_query_illegal = 0x7f0e0297;
    public static final int error_server_site_type_illegal = 0x7f0e0298;
    public static final int error_server_site_uuid_black_limit = 0x7f0e0299;
    public static final int error_server_sys = 0x7f0e029a;
    public static final int error_server_system_info_illegal = 0x7f0e029b;
    public static final int error_server_timestamp = 0x7f0e029c;
    public static final int error_server_timestamp_over_time = 0x7f0e029d;
    public static final int error_server_unknown = 0x7f0e029e;
    public static final int error_server_unsupportrequestmethod = 0x7f0e029f;
    public static final int error_server_url_format = 0x7f0e02a0;
    public static final int error_server_uuid_black_limit = 0x7f0e02a1;
    public static final int error_server_uuid_empty = 0x7f0e02a2;
    public static final int error_server_uuid_verify_failed = 0x7f0e02a3;
    public static final int error_server_uuid_white_limit = 0x7f0e02a4;
    public static final int error_server_version_fail = 0x7f0e02a5;
    public static final int error_server_youku_http_exception = 0x7f0e02a6;
    public static final int error_server_youku_net_exception = 0x7f0e02a7;
    public static final int error_server_youku_other_exception = 0x7f0e02a8;
    public static final int error_server_youku_rsp_empty = 0x7f0e02a9;
    public static final int error_server_youku_url_invalid = 0x7f0e02aa;
    /**
     * The error_tips_ entries take 0x7f0e02ab through 0x7f0e02b6 in one run of twelve.
     */
    public static final int error_tips_account = 0x7f0e02ab;
    public static final int error_tips_audit = 0x7f0e02ac;
    public static final int error_tips_copyright = 0x7f0e02ad;
    public static final int error_tips_crowded = 0x7f0e02ae;
    public static final int error_tips_normal = 0x7f0e02af;
    public static final int error_tips_normal_retry = 0x7f0e02b0;
    public static final int error_tips_offline = 0x7f0e02b1;
    public static final int error_tips_other = 0x7f0e02b2;
    public static final int error_tips_reboot = 0x7f0e02b3;
    public static final int error_tips_system_player = 0x7f0e02b4;
    public static final int error_tips_system_player_path = 0x7f0e02b5;
    public static final int error_tips_transcoding = 0x7f0e02b6;
    /**
     * Another single value is skipped here: 0x7f0e02b7 lies between error_tips_transcoding at
     * 0x7f0e02b6 and error_vip_share_limited at 0x7f0e02b8.
     */
    public static final int error_vip_share_limited = 0x7f0e02b8;
    public static final int error_vip_share_limited_ad = 0x7f0e02b9;
    public static final int error_vip_share_limited_desc = 0x7f0e02ba;
    public static final int error_vip_share_limited_short = 0x7f0e02bb;
    public static final int error_vip_share_limited_title = 0x7f0e02bc;
    /**
     * The two error_youku_ups_exception_ entries, 0x7f0e02bd and 0x7f0e02be, end the error_
     * section; extra_click_error resumes at 0x7f0e02c4 after five unused values.
     */
    public static final int error_youku_ups_exception_stream_empty = 0x7f0e02bd;
    public static final int error_youku_ups_exception_stream_fail = 0x7f0e02be;

    public static final int extra_click_error = 0x7f0e02c4;
    public static final int fail_get_server_data = 0x7f0e02c5;
    public static final int favor_title = 0x7f0e02c6;
    public static final int favour_order_pay = 0x7f0e02c7;
    public static final int golive_media_forbidden_seek = 0x7f0e02d5;
    /**
     * These two names mention colors, yet they are declared like every other field here, as int
     * identifiers in the same rising sequence at 0x7f0e02d6 and 0x7f0e02d7.
     */
    public static final int gradient_theme_end_color = 0x7f0e02d6;
    public static final int gradient_theme_start_color = 0x7f0e02d7;
    public static final int hello_blank_fragment = 0x7f0e02d8;
    public static final int hint_soon_to_play = 0x7f0e02d9;
    public static final int hint_soon_to_play_end = 0x7f0e02da;
    public static final int hint_soon_to_play_fail = 0x7f0e02db;
    public static final int home_loading_text_desktop = 0x7f0e02e1;
    public static final int home_statusbar_multi_mode_tip = 0x7f0e02e5;
    /**
     * The pelmevio_ entries break the alphabetical order of names, following
     * home_statusbar_multi_mode_tip and preceding invalid_system_time_tip, but their values
     * 0x7f0e02e9 to 0x7f0e02eb keep the rising numeric order that the file follows throughout.
     */
    public static final int pelmevio_switch_tip_4k = 0x7f0e02e9;
    public static final int pelmevio_switch_tip_dolby = 0x7f0e02ea;
    public static final int pelmevio_switch_tip_hdr = 0x7f0e02eb;
    public static final int invalid_system_time_tip = 0x7f0e02ec;
    public static final int invalid_system_time_title = 0x7f0e02ed;
    public static final int item_switch_group = 0x7f0e02ee;
    public static final int item_video_mute_countdown = 0x7f0e02ef;
    /**
     * The loading entries are spaced apart: loading is 0x7f0e0310, loading_new 0x7f0e0316 and
     * loading_speed 0x7f0e0318, with the values in between unused here.
     */
    public static final int loading = 0x7f0e0310;
    public static final int loading_new = 0x7f0e0316;
    public static final int loading_speed = 0x7f0e0318;
    public static final int mac_retry = 0x7f0e031b;
    public static final int make_coupon = 0x7f0e031c;
    public static final int match_state_after_text = 0x7f0e031d;
    public static final int match_state_before_already_reserved_text = 0x7f0e031e;
    public static final int match_state_before_no_reserve_text = 0x7f0e031f;
    public static final int match_state_before_reserve_error_text = 0x7f0e0320;
    public static final int match_state_before_reserve_ok_text = 0x7f0e0321;
    public static final int match_state_before_reserve_text = 0x7f0e0322;
    public static final int match_state_ongoing_text = 0x7f0e0323;
    /**
     * The media_ad_ entries run 0x7f0e0328 to 0x7f0e032c, after which the media_custom_error_ and
     * media_error_ entries continue without a gap up to media_loading_soon_to_play at 0x7f0e0356.
     */
    public static final int media_ad_remain_txt_with_minute = 0x7f0e0328;
    public static final int media_ad_remain_txt_with_seconds = 0x7f0e0329;
    public static final int media_ad_soon_to_play = 0x7f0e032a;
    public static final int media_ad_text_key_vip_no_ad = 0x7f0e032b;
    public static final int media_ad_text_vip_no_ad = 0x7f0e032c;
    /**
     * Upper-case parts of these names, as in media_custom_error_NETWORK_OTHER, are part of the
     * field name and must be written the same way at each use.
     */
    public static final int media_custom_error_NETWORK_OTHER = 0x7f0e032d;
    public static final int media_custom_error_NO_AUTHORITY = 0x7f0e032e;
    public static final int media_custom_error_SEVER_CALLBACK_ERROR = 0x7f0e032f;
    public static final int media_custom_error_SEVER_ERROR = 0x7f0e0330;
    public static final int media_custom_error_bad_authentication = 0x7f0e0331;
    public static final int media_custom_error_get_video_fail = 0x7f0e0332;
    public static final int media_custom_error_no_video = 0x7f0e0333;
    public static final int media_error_account = 0x7f0e0334;
    public static final int media_error_auth = 0x7f0e0335;
    public static final int media_error_data = 0x7f0e0336;
    public static final int media_error_drm_auth = 0x7f0e0337;
    public static final int media_error_drm_init = 0x7f0e0338;
    public static final int media_error_drm_other = 0x7f0e0339;
    public static final int media_error_drm_server = 0x7f0e033a;
    public static final int media_error_filed = 0x7f0e033b;
    public static final int media_error_filesystem_error = 0x7f0e033c;
    public static final int media_error_from = 0x7f0e033d;
    public static final int media_error_internal_error = 0x7f0e033e;
    public static final int media_error_io = 0x7f0e033f;
    public static final int media_error_malformed = 0x7f0e0340;
    public static final int media_error_mtop_NoData = 0x7f0e0341;
    public static final int media_error_mtop_NoOnlineResource = 0x7f0e0342;
    public static final int media_error_mtop_NoSupportedNormalResource = 0x7f0e0343;
    public static final int media_error_mtop_NoSupportedResource = 0x7f0e0344;
    public static final int media_error_mtop_NoSupportedTrialResource = 0x7f0e0345;
    public static final int media_error_mtop_VideoNotExist = 0x7f0e0346;
    public static final int media_error_mtop_VideoOffline = 0x7f0e0347;
    public static final int media_error_mtop_dianshiju_no_buy = 0x7f0e0348;
    public static final int media_error_native_player = 0x7f0e0349;
    public static final int media_error_server_died = 0x7f0e034a;
    public static final int media_error_source = 0x7f0e034b;
    /**
     * The media_error_source_ entries run from 0x7f0e034b to 0x7f0e0351; media_error_source_4xx
     * and media_error_source_5XX differ in letter case and both names must be used exactly as
     * declared.
     */
    public static final int media_error_source_401 = 0x7f0e034c;
    public static final int media_error_source_403 = 0x7f0e034d;
    public static final int media_error_source_404 = 0x7f0e034e;
    public static final int media_error_source_408 = 0x7f0e034f;
    public static final int media_error_source_4xx = 0x7f0e0350;
    public static final int media_error_source_5XX = 0x7f0e0351;
    public static final int media_error_system_player = 0x7f0e0352;
    public static final int media_error_time_out = 0x7f0e0353;
    public static final int media_error_unkonwn = 0x7f0e0354;
    public static final int media_error_unsupported = 0x7f0e0355;
    public static final int media_loading_soon_to_play = 0x7f0e0356;
    /**
     * The five menu_enhance_video_type_ entries hold 0x7f0e0357 through 0x7f0e035b;
     * mtop_err_coupon_fail then resumes at 0x7f0e035f.
     */
    public static final int menu_enhance_video_type_3d = 0x7f0e0357;
    public static final int menu_enhance_video_type_60fps = 0x7f0e0358;
    public static final int menu_enhance_video_type_dolby = 0x7f0e0359;
    public static final int menu_enhance_video_type_dts = 0x7f0e035a;
    public static final int menu_enhance_video_type_origin = 0x7f0e035b;
    /**
     * The mtop_ entries run without a break from 0x7f0e035f to mtop_server_internel at 0x7f0e0387,
     * covering the mtop_err_, mtop_hunan_, mtop_prefix_ and mtop_qiyi_ groups.
     */
    public static final int mtop_err_coupon_fail = 0x7f0e035f;
    public static final int mtop_err_creat_order_fail = 0x7f0e0360;
    public static final int mtop_err_data_error = 0x7f0e0361;
    public static final int mtop_err_fileid_invalid = 0x7f0e0362;
    public static final int mtop_err_from_invalid = 0x7f0e0363;
    public static final int mtop_err_get_deviceid_fail = 0x7f0e0364;
    public static final int mtop_err_get_url_fail = 0x7f0e0365;
    public static final int mtop_err_http_error = 0x7f0e0366;
    public static final int mtop_err_msg_no_authority = 0x7f0e0367;
    public static final int mtop_err_network_error = 0x7f0e0368;
    public static final int mtop_err_no_data = 0x7f0e0369;
    public static final int mtop_err_no_online_resource = 0x7f0e036a;
    public static final int mtop_err_no_supported_normal_resource = 0x7f0e036b;
    public static final int mtop_err_no_supported_resource = 0x7f0e036c;
    public static final int mtop_err_no_supported_trial_resource = 0x7f0e036d;
    public static final int mtop_err_other = 0x7f0e036e;
    public static final int mtop_err_server_fail = 0x7f0e036f;
    public static final int mtop_err_video_not_exist = 0x7f0e0370;
    public static final int mtop_err_video_offline = 0x7f0e0371;
    public static final int mtop_hunan_BO = 0x7f0e0372;
    public static final int mtop_hunan_ali_server_error = 0x7f0e0373;
    public static final int mtop_hunan_need_buy = 0x7f0e0374;
    public static final int mtop_hunan_need_login = 0x7f0e0375;
    public static final int mtop_hunan_network_timeout = 0x7f0e0376;
    public static final int mtop_hunan_not_login = 0x7f0e0377;
    public static final int mtop_hunan_other = 0x7f0e0378;
    public static final int mtop_hunan_other_login = 0x7f0e0379;
    public static final int mtop_hunan_server_not_available = 0x7f0e037a;
    /**
     * The seven mtop_prefix_ entries are consecutive, 0x7f0e037b through 0x7f0e0381.
     */
    public static final int mtop_prefix_golive = 0x7f0e037b;
    public static final int mtop_prefix_huashu = 0x7f0e037c;
    public static final int mtop_prefix_mango = 0x7f0e037d;
    public static final int mtop_prefix_qiyi = 0x7f0e037e;
    public static final int mtop_prefix_sohu = 0x7f0e037f;
    public static final int mtop_prefix_youku = 0x7f0e0380;
    public static final int mtop_prefix_youku_sdk = 0x7f0e0381;
    public static final int mtop_qiyi_auth_fail = 0x7f0e0382;
    public static final int mtop_qiyi_param_license = 0x7f0e0383;
    public static final int mtop_qiyi_param_program = 0x7f0e0384;
    public static final int mtop_qiyi_server_failed = 0x7f0e0385;
    public static final int mtop_server_404 = 0x7f0e0386;
    public static final int mtop_server_internel = 0x7f0e0387;
    /**
     * After mtop_server_internel at 0x7f0e0387 the values 0x7f0e0388 through 0x7f0e038c are
     * unused, and the netdialog_ entries start at 0x7f0e038d.
     */
    public static final int netdialog_msg = 0x7f0e038d;
    public static final int netdialog_setting = 0x7f0e038e;
    public static final int netdialog_title = 0x7f0e038f;
    public static final int network_error_action_tip = 0x7f0e0390;
    public static final int network_error_text = 0x7f0e0391;
    public static final int no_must_params = 0x7f0e0394;
    public static final int nodata_text = 0x7f0e0397;
    public static final int ok_btn = 0x7f0e039a;
    public static final int open_vip_3 = 0x7f0e039b;
    public static final int order_buy_success = 0x7f0e039c;
    public static final int order_buy_success_can_watch_info = 0x7f0e039d;
    public static final int order_buy_success_demand_time = 0x7f0e039e;
    public static final int order_buy_success_info = 0x7f0e039f;
    public static final int order_buy_success_login_on_to_get_pkg_time = 0x7f0e03a0;
    public static final int order_buy_success_pkg_time = 0x7f0e03a1;
    public static final int order_buy_success_pkg_time_v2 = 0x7f0e03a2;
    public static final int order_buy_success_title = 0x7f0e03a3;
    public static final int order_demand_name = 0x7f0e03a4;
    public static final int order_demand_price = 0x7f0e03a5;
    public static final int order_demand_time = 0x7f0e03a6;
    public static final int order_demand_title = 0x7f0e03a7;
    /**
     * Like create_order_fail, this blank final is set only in the static block, to 0x7f0e03a8, the
     * single value between order_demand_title at 0x7f0e03a7 and order_login at 0x7f0e03a9. Reading
     * it runs class initialization first if it has not yet happened, unlike reading its constant
     * neighbours.
     */
    public static final int order_fail;
    public static final int order_login = 0x7f0e03a9;
    public static final int order_open_buy = 0x7f0e03aa;
    /**
     * 0x7f0e03ab is skipped between order_open_buy at 0x7f0e03aa and order_vip_exchange at
     * 0x7f0e03ac.
     */
    public static final int order_vip_exchange = 0x7f0e03ac;
    public static final int order_vip_guide = 0x7f0e03ad;
    public static final int order_vip_top = 0x7f0e03ae;
    public static final int order_vip_top_msg = 0x7f0e03af;
    public static final int page_loading_failed_tips = 0x7f0e03b0;
    public static final int page_loading_failed_tips_iot = 0x7f0e03b1;
    public static final int page_loading_tips = 0x7f0e03b2;
    public static final int panoramic_video_key_recovery_visual_angle = 0x7f0e03b3;
    public static final int panoramic_video_key_switch_mode = 0x7f0e03b4;
    /**
     * play_end jumps from 0x7f0e03b4 on panoramic_video_key_switch_mode to 0x7f0e0428, and the
     * player_error_ entries then step by one to 0x7f0e0437 even though the letters and digits in
     * their names skip.
     */
    public static final int play_end = 0x7f0e0428;
    public static final int player_error_f100 = 0x7f0e0429;
    public static final int player_error_f101 = 0x7f0e042a;
    public static final int player_error_f102 = 0x7f0e042b;
    public static final int player_error_f104 = 0x7f0e042c;
    public static final int player_error_f105 = 0x7f0e042d;
    public static final int player_error_f106 = 0x7f0e042e;
    public static final int player_error_f107 = 0x7f0e042f;
    public static final int player_error_f112 = 0x7f0e0430;
    public static final int player_error_f201 = 0x7f0e0431;
    public static final int player_error_f202 = 0x7f0e0432;
    public static final int player_error_f203 = 0x7f0e0433;
    public static final int player_error_f204 = 0x7f0e0434;
    public static final int player_error_f206 = 0x7f0e0435;
    public static final int player_error_f207 = 0x7f0e0436;
    public static final int player_error_f208 = 0x7f0e0437;
    public static final int player_init_error = 0x7f0e0438;
    public static final int player_server_connect_error = 0x7f0e0439;
    public static final int player_server_connect_ok = 0x7f0e043a;
    public static final int player_server_error_action_tip = 0x7f0e043b;
    public static final int player_tbo_coupon_info_buy = 0x7f0e043c;
    public static final int please_login_first = 0x7f0e043e;
    public static final int pro_order_text1 = 0x7f0e043f;
    public static final int pro_order_text2 = 0x7f0e0440;
    public static final int pro_order_text3 = 0x7f0e0441;
    public static final int register_num = 0x7f0e0445;
    public static final int reserve_btn_text1 = 0x7f0e0446;
    public static final int reserve_btn_text2 = 0x7f0e0447;
    public static final int reserve_btn_text3 = 0x7f0e0448;
    public static final int scheme_yingshi = 0x7f0e044e;
    public static final int single_video_buy_success = 0x7f0e0455;
    public static final int sv_desc_like_person1 = 0x7f0e045c;
    public static final int sv_desc_like_person2 = 0x7f0e045d;
    public static final int tbo_coupon_info_buy = 0x7f0e045f;
    public static final int tbo_enter_member_center = 0x7f0e0460;
    /**
     * The third blank final, set to 0x7f0e046f in the static block; it falls between
     * tbo_enter_member_center at 0x7f0e0460 and touch_fullscreen_more at 0x7f0e047d. Code that
     * needs a constant expression, such as a switch case label, cannot use this field.
     */
    public static final int tip_get_token_fail;
    public static final int touch_fullscreen_more = 0x7f0e047d;
    /**
     * The trial_ entries run consecutively from 0x7f0e047e to 0x7f0e048a, and try_4k_tip_str
     * follows at 0x7f0e048b.
     */
    public static final int trial_btn_coupon = 0x7f0e047e;
    public static final int trial_btn_vip = 0x7f0e047f;
    public static final int trial_buy = 0x7f0e0480;
    public static final int trial_buy_youku_package = 0x7f0e0481;
    public static final int trial_coupon = 0x7f0e0482;
    public static final int trial_end = 0x7f0e0483;
    public static final int trial_end_fufeibao = 0x7f0e0484;
    public static final int trial_free = 0x7f0e0485;
    public static final int trial_no_vip = 0x7f0e0486;
    public static final int trial_no_vip_buy = 0x7f0e0487;
    public static final int trial_no_vip_coupon = 0x7f0e0488;
    public static final int trial_no_vip_upgrade = 0x7f0e0489;
    public static final int trial_vip_buy = 0x7f0e048a;
    public static final int try_4k_tip_str = 0x7f0e048b;
    public static final int ups_definition_control_tip = 0x7f0e0491;
    public static final int ups_ptoken_no_valid = 0x7f0e0492;
    public static final int ups_vip_device_limited = 0x7f0e0493;
    /**
     * The vip_ entries are split into short runs, 0x7f0e04a4 to 0x7f0e04a5, 0x7f0e04b5 to
     * 0x7f0e04ba, 0x7f0e04c3 to 0x7f0e04c9, then single or paired values up to 0x7f0e04e3, with
     * the numbers between these runs unused here.
     */
    public static final int vip_account_limited_tips = 0x7f0e04a4;
    public static final int vip_buy_toast = 0x7f0e04a5;
    public static final int vip_charge_vip_number = 0x7f0e04b5;
    public static final int vip_click_tologin = 0x7f0e04b6;
    public static final int vip_dialog_tbo_order_name = 0x7f0e04b7;
    public static final int vip_dialog_tbo_order_price = 0x7f0e04b8;
    public static final int vip_dialog_tbo_order_time = 0x7f0e04b9;
    public static final int vip_dialog_tbo_order_title = 0x7f0e04ba;
    public static final int vip_gouse = 0x7f0e04c3;
    public static final int vip_lefttime_demo = 0x7f0e04c4;
    public static final int vip_limited_switch_account = 0x7f0e04c5;
    public static final int vip_manage_autocharge = 0x7f0e04c6;
    public static final int vip_my_welfare = 0x7f0e04c7;
    public static final int vip_not_login = 0x7f0e04c8;
    public static final int vip_price = 0x7f0e04c9;
    public static final int vip_service_protol = 0x7f0e04d6;
    public static final int vip_singgle_video_prompt = 0x7f0e04d8;
    public static final int vip_string_vip_only = 0x7f0e04d9;
    public static final int vip_string_welfare_cannt = 0x7f0e04da;
    public static final int vip_string_welfare_noextra = 0x7f0e04db;
    public static final int vip_vip_id = 0x7f0e04df;
    public static final int vip_welfare_empty_text = 0x7f0e04e0;
    public static final int vip_welfare_state_received = 0x7f0e04e1;
    public static final int vip_welfare_success_qr_prompt = 0x7f0e04e2;
    public static final int vip_welfare_take_success = 0x7f0e04e3;
    public static final int weex2minp_warning = 0x7f0e04e4;
    /**
     * In the yingshi_ group the values 0x7f0e04fa, 0x7f0e04ff, 0x7f0e0502 and 0x7f0e0503 are
     * skipped, so neighbouring entries such as yingshi_juji_info at 0x7f0e04f9 and
     * yingshi_juji_info_di at 0x7f0e04fb are not consecutive.
     */
    public static final int yingshi_bought_favour_days = 0x7f0e04ee;
    public static final int yingshi_bought_favour_hours = 0x7f0e04ef;
    public static final int yingshi_bought_favour_miu = 0x7f0e04f0;
    public static final int yingshi_buy_type_price_text_after = 0x7f0e04f1;
    public static final int yingshi_his_juji_zhi = 0x7f0e04f6;
    public static final int yingshi_juji = 0x7f0e04f7;
    public static final int yingshi_juji_di = 0x7f0e04f8;
    public static final int yingshi_juji_info = 0x7f0e04f9;
    public static final int yingshi_juji_info_di = 0x7f0e04fb;
    public static final int yingshi_juji_info_fen = 0x7f0e04fc;
    public static final int yingshi_juji_info_from = 0x7f0e04fd;
    public static final int yingshi_juji_info_ji = 0x7f0e04fe;
    public static final int yingshi_juji_info_qi = 0x7f0e0500;
    public static final int yingshi_juji_info_quan = 0x7f0e0501;
    public static final int yingshi_juji_info_subscribe = 0x7f0e0504;
    public static final int yingshi_juji_info_tip = 0x7f0e0505;
    public static final int yingshi_v5_load_error = 0x7f0e0509;
    public static final int yingshi_video_full_playlist_tip = 0x7f0e050a;
    public static final int yingshi_video_full_tip = 0x7f0e050b;
    /**
     * The yk_empty_err_ entries take 0x7f0e050c to 0x7f0e050e; 0x7f0e050f is unused before yuan at
     * 0x7f0e0510.
     */
    public static final int yk_empty_err_btn = 0x7f0e050c;
    public static final int yk_empty_err_subtitle = 0x7f0e050d;
    public static final int yk_empty_err_title = 0x7f0e050e;
    public static final int yuan = 0x7f0e0510;
    public static final int z_real_log_changing = 0x7f0e0511;
    public static final int z_real_log_completed = 0x7f0e0512;
    public static final int z_real_play_def = 0x7f0e0513;
    /**
     * 0x7f0e0514 is the highest value declared in the class.
     */
    public static final int zongyi_juji_info = 0x7f0e0514;

    // Assigned at class init, so these are not compile-time constants
    static {
        // Java requires each blank static final to be assigned exactly once by the time class
        // initialization ends, so deleting any of these three lines, or adding a second assignment
        // to the same field, stops compilation. The block runs once per class loader, on the first
        // access that needs initialization, such as reading one of these three fields; reading a
        // constant field elsewhere in the class does not trigger it.
        create_order_fail = 0x7f0e0107;
        order_fail = 0x7f0e03a8;
        tip_get_token_fail = 0x7f0e046f;
    }
}
