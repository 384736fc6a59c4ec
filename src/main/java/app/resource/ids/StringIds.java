/*
 * Maps names to int identifiers through public static final fields, with no methods and no
 * run-time logic beyond one static initializer. Most fields carry constant initializers that javac
 * inlines into each class reading them; fourteen are blank finals that the static block assigns
 * when the class is first initialized. Every value shares the upper half 0x7f0e, and in the
 * character order of their names the values climb strictly, so none repeats and none collides with
 * the 0x7f0b values of LayoutIds or the 0x7f0f values of StyleIds.
 */
package app.resource.ids;

/**
 * Final, so it cannot be subclassed; with no declared constructor it has only the implicit public
 * one, and an instance adds nothing since every member is static.
 */
public final class StringIds {
	/**
	 * Fields with an initializer here are constant variables: each reading class stores the number
	 * itself at compile time, so a changed value reaches only classes compiled afterwards, and the
	 * field can serve as a switch case label or an annotation element.
	 */
	public final static int app_name = 0x7f0e001a;
	public final static int app_not_installed = 0x7f0e001b;

	/**
	 * Left without an initializer, this field and the other blank finals are read through the
	 * class at run time, so a reader needs no recompilation after the value changes, but the first
	 * read runs the static block; the compiler rejects the class if that block skips or repeats an
	 * assignment.
	 */
	public final static int baby_age_month;
	public final static int baby_age_year;
	public final static int baby_age_year_month;
	public final static int baby_birthday_day = 0x7f0e0020;
	public final static int baby_birthday_edit_title = 0x7f0e0021;
	/**
	 * Its value 0x7f0e0022, set in the static block, falls between baby_birthday_edit_title
	 * 0x7f0e0021 and baby_birthday_month 0x7f0e0023, so the blank finals keep the same name order
	 * as their initialized neighbours.
	 */
	public final static int baby_birthday_invalid;
	public final static int baby_birthday_month = 0x7f0e0023;
	public final static int baby_birthday_year = 0x7f0e0024;
	public final static int baby_gender_boy;

	public final static int baby_gender_edit_title = 0x7f0e0026;
	public final static int baby_gender_girl;
	public final static int baby_info_edit_confirm = 0x7f0e0028;
	public final static int baby_info_protect_agree = 0x7f0e0029;
	public final static int baby_info_protect_confirm_text;
	public final static int baby_info_protect_desc = 0x7f0e002b;
	public final static int baby_info_protect_disagree = 0x7f0e002c;
	public final static int baby_info_protect_page_title = 0x7f0e002d;
	public final static int baby_info_protocol_info_in_child_mode;
	public final static int baby_info_protocol_route_in_child_channel;
	/**
	 * Three blank finals in a row receive 0x7f0e0073, 0x7f0e0074 and 0x7f0e00e5, then
	 * child_skin_img_play_icon resumes with a constant at 0x7f0e00e6.
	 */
	public final static int child_img_url_gender_card_bg_focused;
	public final static int child_img_url_protect_policy_atmo;
	public final static int child_skin_img_cartoon_focus_fg;
	public final static int child_skin_img_play_icon = 0x7f0e00e6;
	public final static int click_to_fullscreen = 0x7f0e00fa;
	public final static int colon = 0x7f0e00fb;
	/**
	 * From here through dna_ups_err_91000100 the values run from 0x7f0e0125 to 0x7f0e0162 without
	 * a gap, 62 fields for 62 numbers, so any value added inside this range would duplicate an
	 * existing one. The digits in each name play no part in its value.
	 */
	public final static int dna_api_err_220001000 = 0x7f0e0125;
	public final static int dna_api_err_220001001 = 0x7f0e0126;
	public final static int dna_api_err_220001100 = 0x7f0e0127;
	public final static int dna_api_err_220001200 = 0x7f0e0128;
	public final static int dna_api_err_220001300 = 0x7f0e0129;
	public final static int dna_api_err_220001400 = 0x7f0e012a;
	public final static int dna_config_err_120000001 = 0x7f0e012b;
	public final static int dna_config_err_120000002 = 0x7f0e012c;
	public final static int dna_config_err_120000004 = 0x7f0e012d;
	public final static int dna_config_err_120000008 = 0x7f0e012e;
	public final static int dna_config_err_120000256 = 0x7f0e012f;
	public final static int dna_config_err_120000512 = 0x7f0e0130;
	public final static int dna_config_err_120001024 = 0x7f0e0131;
	public final static int dna_loading_err_92000101 = 0x7f0e0132;
	public final static int dna_p2p_err_92000100 = 0x7f0e0133;
	/**
	 * The dna_ups_err fields alone take 0x7f0e0134 through 0x7f0e0162, 47 consecutive values.
	 */
	public final static int dna_ups_err_200000100 = 0x7f0e0134;
	public final static int dna_ups_err_200000200 = 0x7f0e0135;
	public final static int dna_ups_err_200000300 = 0x7f0e0136;
	public final static int dna_ups_err_200000400 = 0x7f0e0137;
	public final static int dna_ups_err_200000401 = 0x7f0e0138;
	public final static int dna_ups_err_200000403 = 0x7f0e0139;
	public final static int dna_ups_err_200000404 = 0x7f0e013a;
	public final static int dna_ups_err_200000408 = 0x7f0e013b;
	public final static int dna_ups_err_200000500 = 0x7f0e013c;
	public final static int dna_ups_err_200100000 = 0x7f0e013d;
	public final static int dna_ups_err_200100001 = 0x7f0e013e;
	public final static int dna_ups_err_201001000 = 0x7f0e013f;
	public final static int dna_ups_err_201001001 = 0x7f0e0140;
	public final static int dna_ups_err_201001002 = 0x7f0e0141;
	public final static int dna_ups_err_201001003 = 0x7f0e0142;
	public final static int dna_ups_err_201001004 = 0x7f0e0143;
	public final static int dna_ups_err_201002001 = 0x7f0e0144;
	public final static int dna_ups_err_201002002 = 0x7f0e0145;
	public final static int dna_ups_err_201002003 = 0x7f0e0146;
	public final static int dna_ups_err_201002004 = 0x7f0e0147;
	public final static int dna_ups_err_201002005 = 0x7f0e0148;
	public final static int dna_ups_err_201003001 = 0x7f0e0149;
	public final static int dna_ups_err_201003002 = 0x7f0e014a;
	public final static int dna_ups_err_201003003 = 0x7f0e014b;
	public final static int dna_ups_err_201003004 = 0x7f0e014c;
	public final static int dna_ups_err_201003005 = 0x7f0e014d;
	public final static int dna_ups_err_201003006 = 0x7f0e014e;
	public final static int dna_ups_err_201003007 = 0x7f0e014f;
	public final static int dna_ups_err_201003008 = 0x7f0e0150;
	public final static int dna_ups_err_201003009 = 0x7f0e0151;
	public final static int dna_ups_err_201004001 = 0x7f0e0152;
	public final static int dna_ups_err_201004002 = 0x7f0e0153;
	public final static int dna_ups_err_201004003 = 0x7f0e0154;
	public final static int dna_ups_err_201004004 = 0x7f0e0155;
	public final static int dna_ups_err_201004005 = 0x7f0e0156;
	public final static int dna_ups_err_201004006 = 0x7f0e0157;
	public final static int dna_ups_err_201004007 = 0x7f0e0158;
	public final static int dna_ups_err_201005001 = 0x7f0e0159;
	public final static int dna_ups_err_201006001 = 0x7f0e015a;
	public final static int dna_ups_err_201006003 = 0x7f0e015b;
	public final static int dna_ups_err_201010000 = 0x7f0e015c;
	public final static int dna_ups_err_201010001 = 0x7f0e015d;
	public final static int dna_ups_err_201010002 = 0x7f0e015e;
	/**
	 * Names compare character by character, not as numbers, so this suffix starting with 9 follows
	 * 201010002, and its value 0x7f0e015f is one past 0x7f0e015e.
	 */
	public final static int dna_ups_err_90000100 = 0x7f0e015f;
	public final static int dna_ups_err_90000101 = 0x7f0e0160;
	public final static int dna_ups_err_90000103 = 0x7f0e0161;
	public final static int dna_ups_err_91000100 = 0x7f0e0162;
	/**
	 * A new range starts at 0x7f0e0274 after the dna_ values end at 0x7f0e0162; no field here
	 * holds any number in between.
	 */
	public final static int error_mtop_data_error = 0x7f0e0274;
	public final static int error_mtop_http_error = 0x7f0e0275;
	public final static int error_mtop_other_error = 0x7f0e0276;
	public final static int error_network_invaild = 0x7f0e027a;
	public final static int error_res_not_exist = 0x7f0e027d;
	public final static int error_server_advert_end_yet = 0x7f0e027e;
	public final static int error_server_advert_get_error = 0x7f0e027f;
	public final static int error_server_advert_get_failed = 0x7f0e0280;
	public final static int error_server_advert_id_illegal = 0x7f0e0281;
	public final static int error_server_advert_not_exists = 0x7f0e0282;
	public final static int error_server_advert_not_start = 0x7f0e0283;
	public final static int error_server_cache_over_expire = 0x7f0e0284;
	public final static int error_server_data_from_illegal = 0x7f0e0285;
	/**
	 * Follows error_server_data_from_illegal 0x7f0e0285, leaving 0x7f0e0286 and 0x7f0e0287 held by
	 * no field in this class; 0x7f0e028f further down is another such gap.
	 */
	public final static int error_server_device_not_found = 0x7f0e0288;
	public final static int error_server_error = 0x7f0e0289;
	public final static int error_server_fail = 0x7f0e028a;
	public final static int error_server_frobidden = 0x7f0e028b;
	public final static int error_server_invalid_params = 0x7f0e028c;
	public final static int error_server_no_api = 0x7f0e028d;
	public final static int error_server_no_errorcode = 0x7f0e028e;
	public final static int error_server_request_frequenly = 0x7f0e0290;
	public final static int error_server_site_device_black_limit = 0x7f0e0291;
	public final static int error_server_site_get_error = 0x7f0e0292;
	public final static int error_server_site_get_failed = 0x7f0e0293;
	public final static int error_server_site_id_illegal = 0x7f0e0294;
	public final static int error_server_site_not_exists = 0x7f0e0295;
	public final static int error_server_site_not_match = 0x7f0e0296;
	public final static int error_server_site_query_illegal = 0x7f0e0297;
	public final static int error_server_site_type_illegal = 0x7f0e0298;
	public final static int error_server_site_uuid_black_limit = 0x7f0e0299;
	public final static int error_server_sys = 0x7f0e029a;
	public final static int error_server_system_info_illegal = 0x7f0e029b;
	public final static int error_server_timestamp = 0x7f0e029c;
	public final static int error_server_timestamp_over_time = 0x7f0e029d;
	public final static int error_server_unknown = 0x7f0e029e;
	public final static int error_server_unsupportrequestmethod = 0x7f0e029f;
	public final static int error_server_url_format = 0x7f0e02a0;
	public final static int error_server_uuid_black_limit = 0x7f0e02a1;
	public final static int error_server_uuid_empty = 0x7f0e02a2;
	public final static int error_server_uuid_verify_failed = 0x7f0e02a3;
	public final static int error_server_uuid_white_limit = 0x7f0e02a4;
	public final static int error_server_version_fail = 0x7f0e02a5;
	public final static int error_server_youku_http_exception = 0x7f0e02a6;
	public final static int error_server_youku_net_exception = 0x7f0e02a7;
	public final static int error_server_youku_other_exception = 0x7f0e02a8;
	public final static int error_server_youku_rsp_empty = 0x7f0e02a9;
	public final static int error_server_youku_url_invalid = 0x7f0e02aa;
	/**
	 * The error_youku_ups fields jump to 0x7f0e02bd from 0x7f0e02aa above.
	 */
	public final static int error_youku_ups_exception_stream_empty = 0x7f0e02bd;
	public final static int error_youku_ups_exception_stream_fail = 0x7f0e02be;
	public final static int fail_get_server_data = 0x7f0e02c5;
	/**
	 * The word end sorts before start, so the end field takes 0x7f0e02d6 and the start field
	 * 0x7f0e02d7; the pair is ordered by name, not by role.
	 */
	public final static int gradient_theme_end_color = 0x7f0e02d6;
	public final static int gradient_theme_start_color = 0x7f0e02d7;
	public final static int home_statusbar_multi_mode_tip = 0x7f0e02e5;

	public final static int host_goto_tab = 0x7f0e02e7;
	public final static int invalid_system_time_tip = 0x7f0e02ec;
	public final static int invalid_system_time_title = 0x7f0e02ed;
	public final static int item_switch_group = 0x7f0e02ee;
	/**
	 * Named almost like LayoutIds.item_video_mute_count_down yet holding a different number,
	 * 0x7f0e02ef against 0x7f0b0109, and because the upper halves differ it never equals any value
	 * in that class.
	 */
	public final static int item_video_mute_countdown = 0x7f0e02ef;
	public final static int match_state_after_text = 0x7f0e031d;
	public final static int match_state_before_already_reserved_text = 0x7f0e031e;
	public final static int match_state_before_no_reserve_text = 0x7f0e031f;
	public final static int match_state_before_reserve_error_text = 0x7f0e0320;
	public final static int match_state_before_reserve_ok_text = 0x7f0e0321;
	public final static int match_state_before_reserve_text = 0x7f0e0322;
	public final static int match_state_ongoing_text = 0x7f0e0323;
	public final static int media_ad_soon_to_play = 0x7f0e032a;
	public final static int media_error_filed = 0x7f0e033b;
	public final static int media_error_from = 0x7f0e033d;
	/**
	 * Uppercase letters sort before lowercase in the name comparison, so the capitalised
	 * media_error_mtop fields, 0x7f0e0341 to 0x7f0e0347, come before
	 * media_error_mtop_dianshiju_no_buy at 0x7f0e0348.
	 */
	public final static int media_error_mtop_NoData = 0x7f0e0341;
	public final static int media_error_mtop_NoOnlineResource = 0x7f0e0342;
	public final static int media_error_mtop_NoSupportedNormalResource = 0x7f0e0343;
	public final static int media_error_mtop_NoSupportedResource = 0x7f0e0344;
	public final static int media_error_mtop_NoSupportedTrialResource = 0x7f0e0345;
	public final static int media_error_mtop_VideoNotExist = 0x7f0e0346;
	public final static int media_error_mtop_VideoOffline = 0x7f0e0347;
	public final static int media_error_mtop_dianshiju_no_buy = 0x7f0e0348;
	public final static int media_loading_soon_to_play = 0x7f0e0356;
	/**
	 * Five consecutive values, 0x7f0e0357 to 0x7f0e035b, ordered by the final word of each name.
	 */
	public final static int menu_enhance_video_type_3d = 0x7f0e0357;
	public final static int menu_enhance_video_type_60fps = 0x7f0e0358;
	public final static int menu_enhance_video_type_dolby = 0x7f0e0359;
	public final static int menu_enhance_video_type_dts = 0x7f0e035a;
	public final static int menu_enhance_video_type_origin = 0x7f0e035b;
	public final static int mtop_qiyi_auth_fail = 0x7f0e0382;
	public final static int mtop_qiyi_param_license = 0x7f0e0383;
	public final static int mtop_qiyi_param_program = 0x7f0e0384;
	public final static int mtop_qiyi_server_failed = 0x7f0e0385;
	public final static int mtop_server_404 = 0x7f0e0386;
	public final static int mtop_server_internel = 0x7f0e0387;
	public final static int netdialog_msg = 0x7f0e038d;
	public final static int netdialog_setting = 0x7f0e038e;

	public final static int netdialog_title = 0x7f0e038f;
	public final static int ok_btn = 0x7f0e039a;
	public final static int page_loading_failed_tips = 0x7f0e03b0;
	public final static int page_loading_failed_tips_iot = 0x7f0e03b1;
	public final static int page_loading_tips = 0x7f0e03b2;
	/**
	 * Two more blank finals, assigned 0x7f0e0425 and 0x7f0e0426 below; play_end at 0x7f0e0428
	 * leaves 0x7f0e0427 held by no field here.
	 */
	public final static int pay_package_head_not_paid_tip;
	public final static int pay_package_head_paid_tip;
	public final static int play_end = 0x7f0e0428;
	/**
	 * The trailing digit orders these three, and each step adds one: 0x7f0e043f, 0x7f0e0440,
	 * 0x7f0e0441. The fields reserve_btn_text1 to 3 follow the same pattern from 0x7f0e0446.
	 */
	public final static int pro_order_text1 = 0x7f0e043f;
	public final static int pro_order_text2 = 0x7f0e0440;
	public final static int pro_order_text3 = 0x7f0e0441;
	public final static int reserve_btn_text1 = 0x7f0e0446;
	public final static int reserve_btn_text2 = 0x7f0e0447;
	public final static int reserve_btn_text3 = 0x7f0e0448;

	public final static int weex2minp_warning = 0x7f0e04e4;
	public final static int yingshi_his_juji_zhi = 0x7f0e04f6;
	public final static int yingshi_juji_di = 0x7f0e04f8;
	public final static int yingshi_juji_info_fen = 0x7f0e04fc;
	public final static int yingshi_juji_info_from = 0x7f0e04fd;
	public final static int yingshi_juji_info_ji = 0x7f0e04fe;
	/**
	 * After yingshi_juji_info_ji at 0x7f0e04fe this skips 0x7f0e04ff, and subscribe at 0x7f0e0504
	 * skips three more, so values are not dense even within one name prefix.
	 */
	public final static int yingshi_juji_info_qi = 0x7f0e0500;
	public final static int yingshi_juji_info_quan = 0x7f0e0501;
	public final static int yingshi_juji_info_subscribe = 0x7f0e0504;
	public final static int yingshi_juji_info_tip = 0x7f0e0505;

	/**
	 * The last three values, 0x7f0e050c to 0x7f0e050e, are the highest in the class and follow
	 * yingshi_juji_info_tip at 0x7f0e0505.
	 */
	public final static int yk_empty_err_btn = 0x7f0e050c;
	public final static int yk_empty_err_subtitle = 0x7f0e050d;
	public final static int yk_empty_err_title = 0x7f0e050e;

	static {
		// Assigns each of the fourteen blank finals exactly once. None of these statements reads
		// another field, so their order is free, and the values slot into the same ascending
		// sequence as the initialized fields, as baby_age_month 0x7f0e001d does after
		// app_not_installed 0x7f0e001b.
		baby_age_month = 0x7f0e001d;
		baby_age_year = 0x7f0e001e;
		baby_age_year_month = 0x7f0e001f;
		baby_birthday_invalid = 0x7f0e0022;
		baby_gender_boy = 0x7f0e0025;
		baby_gender_girl = 0x7f0e0027;
		baby_info_protect_confirm_text = 0x7f0e002a;
		baby_info_protocol_info_in_child_mode = 0x7f0e002e;
		baby_info_protocol_route_in_child_channel = 0x7f0e002f;
		child_img_url_gender_card_bg_focused = 0x7f0e0073;
		child_img_url_protect_policy_atmo = 0x7f0e0074;
		child_skin_img_cartoon_focus_fg = 0x7f0e00e5;
		pay_package_head_not_paid_tip = 0x7f0e0425;
		pay_package_head_paid_tip = 0x7f0e0426;
	}
}
