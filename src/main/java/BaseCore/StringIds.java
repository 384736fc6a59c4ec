package BaseCore;

/**
 * Holds named int constants and nothing else: every member is a public static final int set from a
 * literal, and the class declares no methods. Because each field is a compile-time constant, the
 * Java compiler copies its value into any class that reads it, so changing a number here has no
 * effect on callers until they are recompiled. For the same reason each field can serve as a case
 * label in a switch over an int.
 */
public final class StringIds {

    /**
     * Declaration order follows neither value nor name order. This field is 2131623953, yet the
     * next one is 4 smaller at 2131623949, and "activity" sorts before "agesync". Find a constant
     * by its name; neither position nor neighbouring values will locate it.
     */
    public static final int agesync_tips = 2131623953;

    /**
     * This is the smallest value in the class. The largest, 2131625230, is the last field, so
     * every value lies in 2131623949..2131625230. That is a span of 1281, and each value is
     * positive and well inside int range.
     */
    public static final int activity_qrcode_tip = 2131623949;

    /**
     * The run from this field through baby_info_protocol_route_in_child_channel is contiguous. It
     * holds 19 fields valued 2131623965 to 2131623983, each one more than the field before, in the
     * same order as their names.
     */
    public static final int baby_age_month = 2131623965;

    public static final int baby_age_year = 2131623966;

    public static final int baby_age_year_month = 2131623967;

    public static final int baby_birthday_day = 2131623968;

    public static final int baby_birthday_edit_title = 2131623969;

    public static final int baby_birthday_invalid = 2131623970;

    public static final int baby_birthday_month = 2131623971;

    public static final int baby_birthday_year = 2131623972;

    public static final int baby_gender_boy = 2131623973;

    public static final int baby_gender_edit_title = 2131623974;

    public static final int baby_gender_girl = 2131623975;

    public static final int baby_info_edit_confirm = 2131623976;

    public static final int baby_info_protect_agree = 2131623977;

    public static final int baby_info_protect_confirm_text = 2131623978;

    public static final int baby_info_protect_desc = 2131623979;

    public static final int baby_info_protect_disagree = 2131623980;

    public static final int baby_info_protect_page_title = 2131623981;

    public static final int baby_info_protocol_info_in_child_mode = 2131623982;

    public static final int baby_info_protocol_route_in_child_channel = 2131623983;

    /**
     * The value drops back here. app_name is 2131623962, below the 2131623965 that opened the
     * previous run, even though it is declared after that run. Ascending declaration order only
     * holds inside individual runs.
     */
    public static final int app_name = 2131623962;

    public static final int app_not_installed = 2131623963;

    /**
     * After app_not_installed (2131623963) the values jump to 2131623988. That is 5 past the end
     * of the baby run, so values between runs are not filled in.
     */
    public static final int btn_retry = 2131623988;

    public static final int btn_return = 2131623989;

    public static final int btn_setting = 2131623990;

    /**
     * cancel is 2131623999 and the next field is 2131624003, a gap of 4. Adding 1 to one constant
     * does not in general produce another declared constant.
     */
    public static final int cancel = 2131623999;

    public static final int child_black_remove_icon_tip_text = 2131624003;

    public static final int child_black_tip_back = 2131624004;

    public static final int child_black_tip_menu = 2131624005;

    public static final int child_black_tip_ok = 2131624006;

    public static final int child_blacklist_add_confirm = 2131624007;

    public static final int child_blacklist_add_confirm_program_name_default = 2131624008;

    public static final int child_blacklist_add_fail = 2131624009;

    public static final int child_blacklist_add_message = 2131624010;

    public static final int child_blacklist_add_success = 2131624011;

    public static final int child_blacklist_already_in = 2131624012;

    public static final int child_blacklist_already_in_blacklist = 2131624013;

    public static final int child_blacklist_button_add = 2131624014;

    public static final int child_blacklist_need_login = 2131624015;

    public static final int child_blacklist_not_program = 2131624016;

    public static final int child_blacklist_program_tip = 2131624017;

    public static final int child_blacklist_recent_title = 2131624018;

    public static final int child_blacklist_remove_fail = 2131624019;

    public static final int child_blacklist_remove_success = 2131624020;

    public static final int child_blacklist_star_add_success = 2131624021;

    public static final int child_blacklist_star_remove_success = 2131624022;

    public static final int child_blacklist_star_tip = 2131624023;

    public static final int child_blacklist_tab_cartoon_star = 2131624024;

    public static final int child_blacklist_tab_program = 2131624025;

    public static final int child_cancel_removing_lock = 2131624026;

    public static final int child_cartoon_star_filter = 2131624027;

    public static final int child_cartoon_star_filter_disabled = 2131624028;

    public static final int child_cartoon_star_filter_enabled = 2131624029;

    public static final int child_confirm_removing_lock = 2131624030;

    public static final int child_detail_esc_back = 2131624031;

    public static final int child_detail_esc_watch = 2131624032;

    public static final int child_detail_esc_watch_notick = 2131624033;

    public static final int child_detail_recommend_title = 2131624034;

    public static final int child_empty_list = 2131624035;

    public static final int child_error_mtop_http_error = 2131624036;

    public static final int child_error_mtop_other_error = 2131624037;

    /**
     * Field names are case-sensitive and must be written exactly as declared, including the
     * capital T in this name and in the next one.
     */
    public static final int child_fill_Time_manager_tips_1 = 2131624038;

    public static final int child_fill_Time_manager_tips_2 = 2131624039;

    public static final int child_fill_baby_info_tips = 2131624040;

    public static final int child_frib_5min_tip = 2131624041;

    public static final int child_go_to_login = 2131624042;

    /**
     * child_go_to_login is 2131624042 and this field is 2131624048, a gap of 6.
     * child_hot_recommend follows at 2131624050, a gap of 2. Values are increasing through this
     * stretch but not contiguous.
     */
    public static final int child_home_search = 2131624048;

    public static final int child_hot_recommend = 2131624050;

    public static final int child_img_url_gender_card_bg_focused = 2131624051;

    public static final int child_img_url_protect_policy_atmo = 2131624052;

    /**
     * For these ten fields the value equals child_key_0 plus the digit in the name. For example,
     * child_key_7 = 2131624056 + 7 = 2131624063, and the same check holds for child_key_0 through
     * child_key_9. The rule stops there: child_key_9 + 1 = 2131624066 is
     * child_limit_dsk_force_rest_tip, not another key. Any arithmetic on a digit must stay within
     * 0..9.
     */
    public static final int child_key_0 = 2131624056;

    public static final int child_key_1 = 2131624057;

    public static final int child_key_2 = 2131624058;

    public static final int child_key_3 = 2131624059;

    public static final int child_key_4 = 2131624060;

    public static final int child_key_5 = 2131624061;

    public static final int child_key_6 = 2131624062;

    public static final int child_key_7 = 2131624063;

    public static final int child_key_8 = 2131624064;

    public static final int child_key_9 = 2131624065;

    public static final int child_limit_dsk_force_rest_tip = 2131624066;

    public static final int child_limit_dsk_parent_center = 2131624067;

    public static final int child_limit_dsk_temp_unlock = 2131624068;

    public static final int child_lock_modify = 2131624069;

    public static final int child_lock_open = 2131624070;

    public static final int child_lock_remove = 2131624071;

    public static final int child_lock_tip = 2131624072;

    public static final int child_lock_title = 2131624073;

    public static final int child_manager = 2131624074;

    public static final int child_manager_category_about = 2131624075;

    public static final int child_manager_category_content_safety = 2131624076;

    public static final int child_manager_category_eye_protect = 2131624077;

    public static final int child_mc_menu_aspect_ratio = 2131624078;

    public static final int child_mc_menu_language = 2131624079;

    public static final int child_mc_menu_playlist = 2131624080;

    public static final int child_mc_menu_recommend = 2131624081;

    public static final int child_mc_menu_resolution = 2131624082;

    public static final int child_mc_menu_series = 2131624083;

    public static final int child_mc_menu_text_audio_mode = 2131624084;

    public static final int child_mc_menu_text_bug_vip = 2131624085;

    public static final int child_mc_menu_text_buy_pkg = 2131624086;

    public static final int child_mc_menu_text_collect = 2131624087;

    public static final int child_mc_menu_text_collected = 2131624088;

    public static final int child_mc_menu_text_fullscreen = 2131624089;

    public static final int child_mc_menu_text_miss = 2131624090;

    public static final int child_mc_menu_text_original_ratio = 2131624091;

    public static final int child_mc_menu_text_single = 2131624092;

    /**
     * These eight fields form a contiguous run from 2131624093 to 2131624100. The mixed upper-case
     * suffixes are part of the names and must match exactly.
     */
    public static final int child_media_custom_error_NETWORK_OTHER = 2131624093;

    public static final int child_media_custom_error_NO_AUTHORITY = 2131624094;

    public static final int child_media_custom_error_SEVER_CALLBACK_ERROR = 2131624095;

    public static final int child_media_custom_error_SEVER_ERROR = 2131624096;

    public static final int child_media_custom_error_bad_authentication = 2131624097;

    public static final int child_media_custom_error_no_valid_video = 2131624098;

    public static final int child_media_custom_error_playlist_empty = 2131624099;

    public static final int child_media_custom_error_request_detail_fail = 2131624100;

    /**
     * These carry a child_ prefix and have different values from the similarly named media_error_
     * fields further down. For example, child_media_error_mtop_NoData is 2131624109 while
     * media_error_mtop_NoData is 2131624769, so dropping or adding the prefix picks a different
     * constant.
     */
    public static final int child_media_error_drm_auth = 2131624101;

    public static final int child_media_error_drm_init = 2131624102;

    public static final int child_media_error_drm_other = 2131624103;

    public static final int child_media_error_drm_server = 2131624104;

    public static final int child_media_error_filed = 2131624105;

    public static final int child_media_error_from = 2131624106;

    public static final int child_media_error_io = 2131624107;

    public static final int child_media_error_malformed = 2131624108;

    public static final int child_media_error_mtop_NoData = 2131624109;

    public static final int child_media_error_mtop_NoOnlineResource = 2131624110;

    public static final int child_media_error_mtop_NoSupportedNormalResource = 2131624111;

    public static final int child_media_error_mtop_NoSupportedResource = 2131624112;

    public static final int child_media_error_mtop_NoSupportedTrialResource = 2131624113;

    public static final int child_media_error_mtop_NoSupportedTrialResource_vip = 2131624114;

    public static final int child_media_error_mtop_VideoNotExist = 2131624115;

    public static final int child_media_error_mtop_VideoOffline = 2131624116;

    public static final int child_media_error_server_died = 2131624117;

    public static final int child_media_error_source = 2131624118;

    public static final int child_media_error_time_out = 2131624119;

    public static final int child_media_error_unkonwn = 2131624120;

    public static final int child_media_error_unsupported = 2131624121;

    /**
     * The four child_mtop_prefix_ fields are contiguous, 2131624122 to 2131624125. The two
     * child_mtop_server_ fields continue the run at 2131624126 and 2131624127.
     */
    public static final int child_mtop_prefix_golive = 2131624122;

    public static final int child_mtop_prefix_huashu = 2131624123;

    public static final int child_mtop_prefix_mango = 2131624124;

    public static final int child_mtop_prefix_youku_sdk = 2131624125;

    /**
     * Distinct from mtop_server_404 further down: this one is 2131624126 and that one is
     * 2131624838.
     */
    public static final int child_mtop_server_404 = 2131624126;

    public static final int child_mtop_server_internel = 2131624127;

    public static final int child_network_dialog_msg = 2131624128;

    public static final int child_network_dialog_title = 2131624129;

    public static final int child_next_program_tips = 2131624130;

    public static final int child_next_program_tips_in_touch_mode = 2131624131;

    public static final int child_nickname = 2131624132;

    public static final int child_nickname_default = 2131624133;

    public static final int child_nickname_tips = 2131624134;

    public static final int child_no_collect = 2131624135;

    public static final int child_no_history = 2131624136;

    public static final int child_no_program_blacklist_title = 2131624137;

    /**
     * The next value after this field's 2131624138 is 2131624140, so 2131624139 is not used here.
     * The rensaro run that follows occupies 2131624140..2131624152, and child_player_menu_tips
     * continues at 2131624153.
     */
    public static final int child_no_star_blacklist_title = 2131624138;

    public static final int child_rensaro_continue_read = 2131624140;

    public static final int child_rensaro_goto_dist_page = 2131624141;

    public static final int child_rensaro_leave = 2131624142;

    public static final int child_rensaro_menu_auto_read = 2131624143;

    public static final int child_rensaro_menu_auto_turn = 2131624144;

    public static final int child_rensaro_menu_guide = 2131624145;

    public static final int child_rensaro_menu_preview = 2131624146;

    public static final int child_rensaro_menu_setting = 2131624147;

    public static final int child_rensaro_menu_tips = 2131624148;

    public static final int child_rensaro_network_err = 2131624149;

    public static final int child_rensaro_page_load_err = 2131624150;

    public static final int child_rensaro_readlog_tips = 2131624151;

    public static final int child_rensaro_repeat_read = 2131624152;

    /**
     * This is declared after the rensaro fields although its name sorts before them
     * alphabetically. Its value, 2131624153, is one more than child_rensaro_repeat_read, so in
     * this stretch declaration order follows value order rather than name order.
     */
    public static final int child_player_menu_tips = 2131624153;

    public static final int child_player_type_has_been_set = 2131624154;

    public static final int child_player_type_setting = 2131624155;

    public static final int child_program_invalid_marker = 2131624156;

    public static final int child_program_invalid_msg = 2131624157;

    public static final int child_program_invalid_title = 2131624158;

    public static final int child_record = 2131624160;

    public static final int child_remove_invalid_button = 2131624161;

    public static final int child_removing_lock_confirmation = 2131624162;

    public static final int child_return_to_home = 2131624163;

    public static final int child_show_password = 2131624164;

    public static final int child_skin_img_cartoon_focus_fg = 2131624165;

    public static final int child_skin_img_play_icon = 2131624166;

    public static final int child_sys_setting_tip_menu = 2131624169;

    public static final int child_top_button_filter = 2131624170;

    public static final int child_top_button_search = 2131624171;

    public static final int child_welcome_ad_close = 2131624174;

    public static final int child_welcome_ad_head = 2131624175;

    /**
     * The childlock_ fields (no underscore after child) run from 2131624176 to 2131624182. They
     * are separate from the child_lock_ fields at 2131624069..2131624073 above.
     */
    public static final int childlock_network_error = 2131624176;

    public static final int childlock_parent_scan_title = 2131624177;

    public static final int childlock_parent_scan_type = 2131624178;

    public static final int childlock_qrcode_error = 2131624179;

    public static final int childlock_qrcode_loading = 2131624180;

    public static final int childlock_service = 2131624181;

    public static final int childlock_toast_close = 2131624182;

    public static final int click_to_fullscreen = 2131624186;

    public static final int colon = 2131624187;

    public static final int confirm = 2131624188;

    public static final int confirm_to_reset = 2131624192;

    public static final int continue_play = 2131624196;

    public static final int detail_charge_jump_tip = 2131624200;

    public static final int detail_charge_jump_tip_vip = 2131624201;

    public static final int detail_orderstatus_srever_trial = 2131624202;

    /**
     * The number inside a name is not the field's value and cannot be converted into it by
     * arithmetic. dna_api_err_220001000 is 2131624229, while dna_ups_err_201003001 is 2131624265
     * and dna_ups_err_201003002 is 2131624266. A numeric code therefore has to be matched to a
     * field by its name.
     */
    public static final int dna_api_err_220001000 = 2131624229;

    public static final int dna_api_err_220001001 = 2131624230;

    public static final int dna_api_err_220001100 = 2131624231;

    public static final int dna_api_err_220001200 = 2131624232;

    public static final int dna_api_err_220001300 = 2131624233;

    public static final int dna_api_err_220001400 = 2131624234;

    /**
     * The dna_ fields from dna_api_err_220001000 through dna_ups_err_91000100 form one contiguous
     * run of 62 values, 2131624229 to 2131624290. This config group sits inside it at
     * 2131624235..2131624241.
     */
    public static final int dna_config_err_120000001 = 2131624235;

    public static final int dna_config_err_120000002 = 2131624236;

    public static final int dna_config_err_120000004 = 2131624237;

    public static final int dna_config_err_120000008 = 2131624238;

    public static final int dna_config_err_120000256 = 2131624239;

    public static final int dna_config_err_120000512 = 2131624240;

    public static final int dna_config_err_120001024 = 2131624241;

    public static final int dna_loading_err_92000101 = 2131624242;

    public static final int dna_p2p_err_92000100 = 2131624243;

    /**
     * Inside the dna_ups_err_ group, values rise with the character order of the digits, not their
     * numeric size. The nine-digit codes starting with 2 come first, ending with 201010002 at
     * 2131624286. The eight-digit codes starting with 9 follow at 2131624287..2131624290.
     */
    public static final int dna_ups_err_200000100 = 2131624244;

    public static final int dna_ups_err_200000200 = 2131624245;

    public static final int dna_ups_err_200000300 = 2131624246;

    public static final int dna_ups_err_200000400 = 2131624247;

    public static final int dna_ups_err_200000401 = 2131624248;

    public static final int dna_ups_err_200000403 = 2131624249;

    public static final int dna_ups_err_200000404 = 2131624250;

    public static final int dna_ups_err_200000408 = 2131624251;

    public static final int dna_ups_err_200000500 = 2131624252;

    public static final int dna_ups_err_200100000 = 2131624253;

    public static final int dna_ups_err_200100001 = 2131624254;

    public static final int dna_ups_err_201001000 = 2131624255;

    public static final int dna_ups_err_201001001 = 2131624256;

    public static final int dna_ups_err_201001002 = 2131624257;

    public static final int dna_ups_err_201001003 = 2131624258;

    public static final int dna_ups_err_201001004 = 2131624259;

    public static final int dna_ups_err_201002001 = 2131624260;

    public static final int dna_ups_err_201002002 = 2131624261;

    public static final int dna_ups_err_201002003 = 2131624262;

    public static final int dna_ups_err_201002004 = 2131624263;

    public static final int dna_ups_err_201002005 = 2131624264;

    public static final int dna_ups_err_201003001 = 2131624265;

    public static final int dna_ups_err_201003002 = 2131624266;

    public static final int dna_ups_err_201003003 = 2131624267;

    public static final int dna_ups_err_201003004 = 2131624268;

    public static final int dna_ups_err_201003005 = 2131624269;

    public static final int dna_ups_err_201003006 = 2131624270;

    public static final int dna_ups_err_201003007 = 2131624271;

    public static final int dna_ups_err_201003008 = 2131624272;

    public static final int dna_ups_err_201003009 = 2131624273;

    public static final int dna_ups_err_201004001 = 2131624274;

    public static final int dna_ups_err_201004002 = 2131624275;

    public static final int dna_ups_err_201004003 = 2131624276;

    public static final int dna_ups_err_201004004 = 2131624277;

    public static final int dna_ups_err_201004005 = 2131624278;

    public static final int dna_ups_err_201004006 = 2131624279;

    public static final int dna_ups_err_201004007 = 2131624280;

    public static final int dna_ups_err_201005001 = 2131624281;

    public static final int dna_ups_err_201006001 = 2131624282;

    public static final int dna_ups_err_201006003 = 2131624283;

    public static final int dna_ups_err_201010000 = 2131624284;

    public static final int dna_ups_err_201010001 = 2131624285;

    public static final int dna_ups_err_201010002 = 2131624286;

    /**
     * Although 90000100 is numerically smaller than 201010002, this field is 2131624287, one above
     * dna_ups_err_201010002. Sorting these codes as numbers would not reproduce the value order.
     */
    public static final int dna_ups_err_90000100 = 2131624287;

    public static final int dna_ups_err_90000101 = 2131624288;

    public static final int dna_ups_err_90000103 = 2131624289;

    public static final int dna_ups_err_91000100 = 2131624290;

    /**
     * Values jump from 2131624290 to 2131624485 here, a gap of 195. The edu_ run that starts here
     * is contiguous: 58 fields from 2131624485 to 2131624542.
     */
    public static final int edu_base_child_acci_female = 2131624485;

    public static final int edu_base_child_acci_male = 2131624486;

    public static final int edu_base_error_mtop_data_error = 2131624487;

    public static final int edu_base_kids_dialog_lock_parents_channel_tips = 2131624488;

    public static final int edu_base_nodata_text = 2131624489;

    public static final int edu_base_start_activity_params_error = 2131624490;

    public static final int edu_cartoon_brand_detail_title_all_series = 2131624491;

    public static final int edu_cartoon_brand_detail_title_else = 2131624492;

    public static final int edu_cartoon_brand_detail_title_serie = 2131624493;

    public static final int edu_cartoon_brand_detail_title_starlist = 2131624494;

    public static final int edu_cartoon_star_title = 2131624495;

    public static final int edu_parent_child_blacklist_account = 2131624496;

    public static final int edu_parent_kids_dialog_button_know = 2131624497;

    public static final int edu_parent_kids_dialog_button_lock_no = 2131624498;

    public static final int edu_parent_kids_dialog_button_lock_setting = 2131624499;

    public static final int edu_parent_kids_dialog_eye_model = 2131624500;

    public static final int edu_parent_kids_dialog_limit_time = 2131624501;

    public static final int edu_parent_kids_dialog_lock = 2131624502;

    public static final int edu_parent_kids_enmode_close = 2131624503;

    public static final int edu_parent_kids_enmode_open = 2131624504;

    public static final int edu_parent_kids_eye_model_close = 2131624505;

    public static final int edu_parent_kidsinfo_account_notlogin = 2131624506;

    public static final int edu_parent_kidsinfo_birthinfo = 2131624507;

    public static final int edu_parent_kidsinfo_birthinfo_desc = 2131624508;

    public static final int edu_parent_kidsinfo_blacklist = 2131624509;

    public static final int edu_parent_kidsinfo_blacklist_desc = 2131624510;

    public static final int edu_parent_kidsinfo_blacklist_size = 2131624511;

    public static final int edu_parent_kidsinfo_check_update = 2131624512;

    public static final int edu_parent_kidsinfo_child_security = 2131624513;

    public static final int edu_parent_kidsinfo_child_security_desc = 2131624514;

    public static final int edu_parent_kidsinfo_child_security_desc_simplemode = 2131624515;

    public static final int edu_parent_kidsinfo_child_switch_off = 2131624516;

    public static final int edu_parent_kidsinfo_child_switch_on = 2131624517;

    public static final int edu_parent_kidsinfo_childmode_vip = 2131624518;

    public static final int edu_parent_kidsinfo_en_mode = 2131624519;

    public static final int edu_parent_kidsinfo_en_mode_desc = 2131624520;

    public static final int edu_parent_kidsinfo_eye_model = 2131624521;

    public static final int edu_parent_kidsinfo_eye_model_desc = 2131624522;

    public static final int edu_parent_kidsinfo_forbind_use_time = 2131624523;

    public static final int edu_parent_kidsinfo_forbind_use_time_introduction = 2131624524;

    public static final int edu_parent_kidsinfo_forbind_use_time_midweek = 2131624525;

    public static final int edu_parent_kidsinfo_forbind_use_time_weekend = 2131624526;

    public static final int edu_parent_kidsinfo_hour = 2131624527;

    public static final int edu_parent_kidsinfo_hour_min = 2131624528;

    public static final int edu_parent_kidsinfo_limit_day_desc1 = 2131624529;

    public static final int edu_parent_kidsinfo_limit_day_time = 2131624530;

    public static final int edu_parent_kidsinfo_limit_freq = 2131624531;

    public static final int edu_parent_kidsinfo_limit_interval = 2131624532;

    public static final int edu_parent_kidsinfo_limit_one_time_desc = 2131624533;

    public static final int edu_parent_kidsinfo_limit_total_time = 2131624534;

    public static final int edu_parent_kidsinfo_min = 2131624535;

    public static final int edu_parent_kidsinfo_nickname = 2131624536;

    public static final int edu_parent_kidsinfo_player_type_setting = 2131624537;

    public static final int edu_parent_kidsinfo_player_type_setting_desc = 2131624538;

    public static final int edu_parent_kidsinfo_setting_success = 2131624539;

    public static final int edu_parent_kidsinfo_viewtime_no_limit = 2131624540;

    public static final int edu_parent_toast_nickname_invalidate = 2131624541;

    public static final int edu_parent_toast_nickname_long_length = 2131624542;

    /**
     * The error_mtop_ fields have no child_ prefix and are separate from the child_error_mtop_
     * fields above. For example, error_mtop_http_error is 2131624565 while
     * child_error_mtop_http_error is 2131624036.
     */
    public static final int error_mtop_data_error = 2131624564;

    public static final int error_mtop_http_error = 2131624565;

    public static final int error_mtop_other_error = 2131624566;

    public static final int error_network_invaild = 2131624570;

    public static final int error_pwd_tip = 2131624572;

    public static final int error_res_not_exist = 2131624573;

    public static final int error_server_advert_end_yet = 2131624574;

    public static final int error_server_advert_get_error = 2131624575;

    public static final int error_server_advert_get_failed = 2131624576;

    public static final int error_server_advert_id_illegal = 2131624577;

    public static final int error_server_advert_not_exists = 2131624578;

    public static final int error_server_advert_not_start = 2131624579;

    public static final int error_server_cache_over_expire = 2131624580;

    public static final int error_server_data_from_illegal = 2131624581;

    /**
     * There is a gap of 3 before this field: error_server_data_from_illegal is 2131624581 and this
     * one is 2131624584. Another gap of 2 occurs between error_server_no_errorcode (2131624590)
     * and error_server_request_frequenly (2131624592).
     */
    public static final int error_server_device_not_found = 2131624584;

    public static final int error_server_error = 2131624585;

    public static final int error_server_fail = 2131624586;

    public static final int error_server_frobidden = 2131624587;

    public static final int error_server_invalid_params = 2131624588;

    public static final int error_server_no_api = 2131624589;

    public static final int error_server_no_errorcode = 2131624590;

    public static final int error_server_request_frequenly = 2131624592;

    public static final int error_server_site_device_black_limit = 2131624593;

    public static final int error_server_site_get_error = 2131624594;

    public static final int error_server_site_get_failed = 2131624595;

    public static final int error_server_site_id_illegal = 2131624596;

    public static final int error_server_site_not_exists = 2131624597;

    public static final int error_server_site_not_match = 2131624598;

    public static final int error_server_site_query_illegal = 2131624599;

    public static final int error_server_site_type_illegal = 2131624600;

    public static final int error_server_site_uuid_black_limit = 2131624601;

    public static final int error_server_sys = 2131624602;

    public static final int error_server_system_info_illegal = 2131624603;

    public static final int error_server_timestamp = 2131624604;

    public static final int error_server_timestamp_over_time = 2131624605;

    public static final int error_server_unknown = 2131624606;

    public static final int error_server_unsupportrequestmethod = 2131624607;

    public static final int error_server_url_format = 2131624608;

    public static final int error_server_uuid_black_limit = 2131624609;

    public static final int error_server_uuid_empty = 2131624610;

    public static final int error_server_uuid_verify_failed = 2131624611;

    public static final int error_server_uuid_white_limit = 2131624612;

    public static final int error_server_version_fail = 2131624613;

    public static final int error_server_youku_http_exception = 2131624614;

    public static final int error_server_youku_net_exception = 2131624615;

    public static final int error_server_youku_other_exception = 2131624616;

    public static final int error_server_youku_rsp_empty = 2131624617;

    public static final int error_server_youku_url_invalid = 2131624618;

    public static final int error_to_reset = 2131624631;

    public static final int error_youku_ups_exception_stream_empty = 2131624637;

    public static final int error_youku_ups_exception_stream_fail = 2131624638;

    public static final int fail_get_server_data = 2131624645;

    /**
     * The end field is declared first and has the lower value, 2131624662, with start at
     * 2131624663. Code that needs both colours must name each field rather than assume start comes
     * before end.
     */
    public static final int gradient_theme_end_color = 2131624662;

    public static final int gradient_theme_start_color = 2131624663;

    public static final int hint_soon_to_play = 2131624665;

    public static final int hint_soon_to_play_end = 2131624666;

    public static final int hint_soon_to_play_fail = 2131624667;

    public static final int home_quit_btn_no = 2131624674;

    public static final int home_quit_btn_yes = 2131624675;

    public static final int home_quit_watch = 2131624676;

    public static final int home_statusbar_multi_mode_tip = 2131624677;

    public static final int host_goto_tab = 2131624679;

    public static final int hour = 2131624680;

    public static final int invalid_system_time_tip = 2131624684;

    public static final int invalid_system_time_title = 2131624685;

    public static final int item_switch_group = 2131624686;

    public static final int item_video_mute_countdown = 2131624687;

    public static final int kidsinfo_bottom_text = 2131624703;

    public static final int kidsinfo_comment_suggest = 2131624704;

    public static final int kidsinfo_growth_report = 2131624705;

    public static final int kidsinfo_growth_report_desc = 2131624706;

    public static final int kidsinfo_privacy_policy = 2131624707;

    public static final int kidsinfo_protect = 2131624708;

    public static final int kidsinfo_user_protocol = 2131624709;

    public static final int limit_again_look = 2131624710;

    public static final int limit_carry_on_look = 2131624711;

    public static final int limit_continue = 2131624712;

    public static final int limit_time_block_daytime = 2131624713;

    public static final int limit_time_block_night = 2131624714;

    public static final int limit_time_block_tip_daytime = 2131624715;

    public static final int limit_time_block_tip_night = 2131624716;

    public static final int limit_time_tip_day = 2131624717;

    public static final int limit_time_tip_force_rest = 2131624718;

    public static final int limit_time_tip_single = 2131624719;

    public static final int loading_age = 2131624721;

    public static final int loading_bcp = 2131624722;

    public static final int loading_from = 2131624723;

    public static final int loading_from_youku = 2131624724;

    public static final int loading_name = 2131624725;

    /**
     * loading_name is 2131624725 and this field is 2131624727, so the loading_ fields are not
     * contiguous.
     */
    public static final int loading_premiere = 2131624727;

    public static final int loading_speed = 2131624728;

    public static final int loading_time = 2131624729;

    public static final int login = 2131624730;

    public static final int match_state_after_text = 2131624733;

    public static final int match_state_before_already_reserved_text = 2131624734;

    public static final int match_state_before_no_reserve_text = 2131624735;

    public static final int match_state_before_reserve_error_text = 2131624736;

    public static final int match_state_before_reserve_ok_text = 2131624737;

    public static final int match_state_before_reserve_text = 2131624738;

    public static final int match_state_ongoing_text = 2131624739;

    public static final int media_ad_soon_to_play = 2131624746;

    /**
     * The media_error_ fields skip values: this one is 2131624763 and media_error_from is
     * 2131624765. Only media_error_mtop_NoData through media_error_mtop_dianshiju_no_buy form a
     * contiguous run, 2131624769..2131624776.
     */
    public static final int media_error_filed = 2131624763;

    public static final int media_error_from = 2131624765;

    public static final int media_error_mtop_NoData = 2131624769;

    public static final int media_error_mtop_NoOnlineResource = 2131624770;

    public static final int media_error_mtop_NoSupportedNormalResource = 2131624771;

    public static final int media_error_mtop_NoSupportedResource = 2131624772;

    public static final int media_error_mtop_NoSupportedTrialResource = 2131624773;

    public static final int media_error_mtop_VideoNotExist = 2131624774;

    public static final int media_error_mtop_VideoOffline = 2131624775;

    public static final int media_error_mtop_dianshiju_no_buy = 2131624776;

    /**
     * The value jumps 14 here, from 2131624776 to 2131624790. The menu_enhance_video_type_ fields
     * after it then run contiguously from 2131624791 to 2131624795.
     */
    public static final int media_loading_soon_to_play = 2131624790;

    public static final int menu_enhance_video_type_3d = 2131624791;

    public static final int menu_enhance_video_type_60fps = 2131624792;

    public static final int menu_enhance_video_type_dolby = 2131624793;

    public static final int menu_enhance_video_type_dts = 2131624794;

    public static final int menu_enhance_video_type_origin = 2131624795;

    public static final int minute = 2131624796;

    /**
     * The four mtop_qiyi_ fields are contiguous, 2131624834..2131624837. The two mtop_server_
     * fields continue the run at 2131624838 and 2131624839.
     */
    public static final int mtop_qiyi_auth_fail = 2131624834;

    public static final int mtop_qiyi_param_license = 2131624835;

    public static final int mtop_qiyi_param_program = 2131624836;

    public static final int mtop_qiyi_server_failed = 2131624837;

    public static final int mtop_server_404 = 2131624838;

    public static final int mtop_server_internel = 2131624839;

    public static final int netdialog_msg = 2131624845;

    public static final int netdialog_setting = 2131624846;

    public static final int netdialog_title = 2131624847;

    public static final int next_playing_toast = 2131624851;

    public static final int no_network = 2131624853;

    public static final int now_playing = 2131624857;

    public static final int ok_btn = 2131624858;

    public static final int order_qr_tips_tts = 2131624875;

    public static final int page_loading_failed_tips = 2131624880;

    public static final int page_loading_failed_tips_iot = 2131624881;

    public static final int page_loading_tips = 2131624882;

    /**
     * The value jumps 115 here, from page_loading_tips at 2131624882 to 2131624997.
     */
    public static final int pay_package_head_not_paid_tip = 2131624997;

    public static final int pay_package_head_paid_tip = 2131624998;

    public static final int pic_book_unziping = 2131624999;

    public static final int play_end = 2131625000;

    public static final int pro_order_text1 = 2131625023;

    public static final int pro_order_text2 = 2131625024;

    public static final int pro_order_text3 = 2131625025;

    public static final int reserve_btn_text1 = 2131625030;

    public static final int reserve_btn_text2 = 2131625031;

    public static final int reserve_btn_text3 = 2131625032;

    public static final int scheme_child = 2131625035;

    public static final int search_no_result = 2131625039;

    public static final int search_text_hint = 2131625040;

    public static final int set_lock_title = 2131625044;

    public static final int skip_end_toast = 2131625046;

    public static final int skip_head_toast = 2131625047;

    public static final int time_to = 2131625063;

    public static final int toast_eye_protect_not_support = 2131625084;

    public static final int tts_longtime = 2131625101;

    public static final int tts_night = 2131625102;

    public static final int validate_title = 2131625117;

    public static final int weex2minp_warning = 2131625188;

    /**
     * The yingshi_ fields are not contiguous: 2131625201, then 2131625206, 2131625208, and
     * 2131625212 through 2131625221 with further gaps. Use them only by name.
     */
    public static final int yingshi_buy_type_price_text_after = 2131625201;

    public static final int yingshi_his_juji_zhi = 2131625206;

    public static final int yingshi_juji_di = 2131625208;

    public static final int yingshi_juji_info_fen = 2131625212;

    public static final int yingshi_juji_info_from = 2131625213;

    public static final int yingshi_juji_info_ji = 2131625214;

    public static final int yingshi_juji_info_qi = 2131625216;

    public static final int yingshi_juji_info_quan = 2131625217;

    public static final int yingshi_juji_info_subscribe = 2131625220;

    public static final int yingshi_juji_info_tip = 2131625221;

    public static final int yk_empty_err_btn = 2131625228;

    public static final int yk_empty_err_subtitle = 2131625229;

    /**
     * This is the last and largest value in the class, 2131625230. It is the second field of the
     * contiguous yk_empty_err_ run 2131625228..2131625230 rather than its end: the values follow
     * alphabetical order, and "subtitle" sorts before "title".
     */
    public static final int yk_empty_err_title = 2131625230;

}
