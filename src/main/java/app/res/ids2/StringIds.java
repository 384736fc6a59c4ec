/*
 * Holds named int constants, one per field, whose values rise in declaration order from 2131623950
 * to 2131625236 and never repeat. Every field except app_null is a compile-time constant, so a
 * class that reads one gets the number copied in when it is compiled, and later edits here do not
 * reach it until it is recompiled too. app_null is assigned in the static initializer instead, so
 * reading it is a real field access at run time and triggers class initialization. There are no
 * methods, and nothing changes after initialization.
 */
package app.res.ids2;

/**
 * Being final, the class cannot be subclassed. With no constructor written, Java still supplies a
 * public no-argument one, but an instance carries no state because every field is static.
 */
public final class StringIds {

		/**
		 * Where no gap appears, consecutive fields differ by exactly one, as in 2131623950,
		 * 2131623951, 2131623952 here. Any edited or added value must keep the set free of
		 * duplicates and keep the rising order, because the rest of this class holds to both.
		 */
		public static final int ad_param_vit_huaxu = 2131623950;
		public static final int ad_param_vit_yugao = 2131623951;
		public static final int ad_param_vit_zhengpian = 2131623952;
		/**
		 * The value jumps by 10, from ad_param_vit_zhengpian's 2131623952 to 2131623962. No field
		 * here holds any number from 2131623953 to 2131623961, so a reflective scan of this
		 * class's fields for one of those values finds nothing.
		 */
		public static final int app_name = 2131623962;
		public static final int app_not_installed = 2131623963;
		/**
		 * Blank final: it has no initializer here and must be assigned exactly once, in the static
		 * block below, before class initialization completes. Because its declaration holds no
		 * constant expression, its value is not inlined into callers. It cannot serve as a switch
		 * case label or an annotation element, and reading it forces this class to initialize.
		 */
		public static final int app_null;
		/**
		 * The sequence jumps from app_not_installed's 2131623963 to 2131624185, a gap of 222. The
		 * only number inside that gap that belongs to this class is app_null's 2131623964, which
		 * is set in the static block rather than here.
		 */
		public static final int click2full20M = 2131624185;
		public static final int click_to_fullscreen = 2131624186;
		public static final int colon = 2131624187;
		public static final int connect_falied = 2131624193;
		public static final int connect_server_falied = 2131624194;
		public static final int dialog_tbo_order_btn = 2131624204;
		public static final int dialog_tbo_order_btn_buy = 2131624205;
		public static final int dialog_tbo_order_btn_make = 2131624206;
		public static final int dialog_tbo_order_coupon = 2131624207;
		public static final int dialog_tbo_order_coupon_title = 2131624208;
		public static final int dialog_tbo_order_make_coupon = 2131624209;
		public static final int dialog_tbo_order_name = 2131624210;
		public static final int dialog_tbo_order_price = 2131624211;
		public static final int dialog_tbo_order_time = 2131624212;
		public static final int dialog_tbo_order_title = 2131624213;
		public static final int dialog_tbo_trial_btn_buy = 2131624214;
		public static final int dialog_tbo_trial_btn_vip = 2131624215;
		public static final int dialog_tbo_trial_btn_vip_self = 2131624216;
		public static final int dialog_tbo_trial_btn_vip_upgrade = 2131624217;
		/**
		 * The digits in these names belong to the identifier only and are not the field's value.
		 * For example, dna_api_err_220001000 holds 2131624229. A number matching the name's digits
		 * will never equal the field, so code that converts between the two needs its own explicit
		 * mapping.
		 */
		public static final int dna_api_err_220001000 = 2131624229;
		public static final int dna_api_err_220001001 = 2131624230;
		public static final int dna_api_err_220001100 = 2131624231;
		public static final int dna_api_err_220001200 = 2131624232;
		public static final int dna_api_err_220001300 = 2131624233;
		public static final int dna_api_err_220001400 = 2131624234;
		/**
		 * dna_config_err_* values run without gaps from 2131624235 to 2131624241, seven fields.
		 * The digits in the names are not spaced the same way as the values.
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
		 * The dna_ups_err_* fields continue the run without a break from 2131624244 through
		 * 2131624290, one more per field. Inserting a field in the middle would mean shifting
		 * every later value, or else breaking the rule that the order rises by one here.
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
		 * The names are in text order, so dna_ups_err_90000100 comes after dna_ups_err_201010002
		 * even though its digits form a smaller number. The values ignore that and still rise by
		 * one, from 2131624286 to 2131624287.
		 */
		public static final int dna_ups_err_90000100 = 2131624287;
		public static final int dna_ups_err_90000101 = 2131624288;
		public static final int dna_ups_err_90000103 = 2131624289;
		public static final int dna_ups_err_91000100 = 2131624290;
		public static final int dns_error_action_tip = 2131624291;
		/**
		 * From dns_error_action_tip's 2131624291 to 2131624546 is the widest gap in this class,
		 * 255 numbers with no field. Within it, no number matches any constant here.
		 */
		public static final int error_btn_feedback = 2131624546;
		public static final int error_btn_feedback_clicked = 2131624547;
		public static final int error_btn_retry = 2131624548;
		public static final int error_click_tips = 2131624549;
		public static final int error_feedback_fail = 2131624550;
		public static final int error_feedback_has_submit = 2131624551;
		public static final int error_feedback_success = 2131624552;
		public static final int error_info_TrackInfo = 2131624553;
		public static final int error_info_TsDownCdnIp = 2131624554;
		public static final int error_info_error_code = 2131624555;
		public static final int error_info_error_msg = 2131624556;
		public static final int error_info_program_id = 2131624557;
		public static final int error_info_time = 2131624558;
		public static final int error_info_title = 2131624559;
		public static final int error_info_utid = 2131624560;
		public static final int error_info_uuid = 2131624561;
		public static final int error_info_video_id = 2131624562;
		public static final int error_info_vision_name = 2131624563;
		public static final int error_mtop_data_error = 2131624564;
		public static final int error_mtop_http_error = 2131624565;
		public static final int error_mtop_other_error = 2131624566;
		public static final int error_mtop_other_exception = 2131624567;
		public static final int error_mtop_play_exception = 2131624568;
		/**
		 * 2131624569 is skipped, since the previous field holds 2131624568. The next line skips
		 * 2131624571 and 2131624572 as well, so values here are not a dense range.
		 */
		public static final int error_network_invaild = 2131624570;
		public static final int error_res_not_exist = 2131624573;
		public static final int error_server_advert_end_yet = 2131624574;
		public static final int error_server_advert_get_error = 2131624575;
		public static final int error_server_advert_get_failed = 2131624576;
		public static final int error_server_advert_id_illegal = 2131624577;
		public static final int error_server_advert_not_exists = 2131624578;
		public static final int error_server_advert_not_start = 2131624579;
		public static final int error_server_cache_over_expire = 2131624580;
		public static final int error_server_data_from_illegal = 2131624581;
		public static final int error_server_data_style = 2131624582;
		/**
		 * error_server_* values run without a gap from 2131624574 to 2131624618, one field each.
		 * Code that picks one of them by offset from a base would rely on this dense run.
		 */
		public static final int error_server_default = 2131624583;
		public static final int error_server_device_not_found = 2131624584;
		public static final int error_server_error = 2131624585;
		public static final int error_server_fail = 2131624586;
		public static final int error_server_frobidden = 2131624587;
		public static final int error_server_invalid_params = 2131624588;
		public static final int error_server_no_api = 2131624589;
		public static final int error_server_no_errorcode = 2131624590;
		public static final int error_server_program = 2131624591;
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
		public static final int error_tips_account = 2131624619;
		public static final int error_tips_audit = 2131624620;
		public static final int error_tips_copyright = 2131624621;
		public static final int error_tips_crowded = 2131624622;
		public static final int error_tips_normal = 2131624623;
		public static final int error_tips_normal_retry = 2131624624;
		public static final int error_tips_offline = 2131624625;
		public static final int error_tips_other = 2131624626;
		public static final int error_tips_reboot = 2131624627;
		public static final int error_tips_system_player = 2131624628;
		public static final int error_tips_system_player_path = 2131624629;
		public static final int error_tips_transcoding = 2131624630;
		/**
		 * 2131624631 has no field, because the previous value is 2131624630. The run then
		 * continues by one through error_youku_ups_exception_stream_fail at 2131624638.
		 */
		public static final int error_vip_share_limited = 2131624632;
		public static final int error_vip_share_limited_ad = 2131624633;
		public static final int error_vip_share_limited_desc = 2131624634;
		public static final int error_vip_share_limited_short = 2131624635;
		public static final int error_vip_share_limited_title = 2131624636;
		public static final int error_youku_ups_exception_stream_empty = 2131624637;
		public static final int error_youku_ups_exception_stream_fail = 2131624638;
		/**
		 * The value jumps from 2131624638 to 2131624645, and then to 2131624661 on the next line.
		 * So the run of consecutive values restarts several times in this part of the class.
		 */
		public static final int fail_get_server_data = 2131624645;
		public static final int golive_media_forbidden_seek = 2131624661;
		public static final int gradient_theme_end_color = 2131624662;
		public static final int gradient_theme_start_color = 2131624663;
		public static final int hello_blank_fragment = 2131624664;
		public static final int hint_soon_to_play = 2131624665;
		public static final int hint_soon_to_play_end = 2131624666;
		public static final int hint_soon_to_play_fail = 2131624667;
		public static final int home_loading_text_desktop = 2131624673;
		public static final int home_statusbar_multi_mode_tip = 2131624677;
		/**
		 * These three fields come between home_* and invalid_* names out of text order. Their
		 * values 2131624681 to 2131624683 still carry on the rising sequence. That shows
		 * declaration order follows the value, not the spelling of the name, so a new field should
		 * be placed by its number.
		 */
		public static final int pelmevio_switch_tip_4k = 2131624681;
		public static final int pelmevio_switch_tip_dolby = 2131624682;
		public static final int pelmevio_switch_tip_hdr = 2131624683;
		public static final int invalid_system_time_tip = 2131624684;
		public static final int invalid_system_time_title = 2131624685;
		public static final int item_switch_group = 2131624686;
		public static final int item_video_mute_countdown = 2131624687;
		/**
		 * loading jumps 33 past item_video_mute_countdown's 2131624687. The next two fields also
		 * skip numbers: loading_new is 2131624726 and loading_speed is 2131624728.
		 */
		public static final int loading = 2131624720;
		public static final int loading_new = 2131624726;
		public static final int loading_speed = 2131624728;
		public static final int make_coupon = 2131624732;
		public static final int match_state_after_text = 2131624733;
		public static final int match_state_before_already_reserved_text = 2131624734;
		public static final int match_state_before_no_reserve_text = 2131624735;
		public static final int match_state_before_reserve_error_text = 2131624736;
		public static final int match_state_before_reserve_ok_text = 2131624737;
		public static final int match_state_before_reserve_text = 2131624738;
		public static final int match_state_ongoing_text = 2131624739;
		/**
		 * From here through menu_enhance_video_type_origin, 52 fields hold the 52 consecutive
		 * values 2131624744 to 2131624795, with no gap and no repeat.
		 */
		public static final int media_ad_remain_txt_with_minute = 2131624744;
		public static final int media_ad_remain_txt_with_seconds = 2131624745;
		public static final int media_ad_soon_to_play = 2131624746;
		public static final int media_ad_text_key_vip_no_ad = 2131624747;
		public static final int media_ad_text_vip_no_ad = 2131624748;
		public static final int media_custom_error_NETWORK_OTHER = 2131624749;
		public static final int media_custom_error_NO_AUTHORITY = 2131624750;
		public static final int media_custom_error_SEVER_CALLBACK_ERROR = 2131624751;
		public static final int media_custom_error_SEVER_ERROR = 2131624752;
		public static final int media_custom_error_bad_authentication = 2131624753;
		public static final int media_custom_error_get_video_fail = 2131624754;
		public static final int media_custom_error_no_video = 2131624755;
		public static final int media_error_account = 2131624756;
		public static final int media_error_auth = 2131624757;
		public static final int media_error_data = 2131624758;
		public static final int media_error_drm_auth = 2131624759;
		public static final int media_error_drm_init = 2131624760;
		public static final int media_error_drm_other = 2131624761;
		public static final int media_error_drm_server = 2131624762;
		public static final int media_error_filed = 2131624763;
		public static final int media_error_filesystem_error = 2131624764;
		public static final int media_error_from = 2131624765;
		public static final int media_error_internal_error = 2131624766;
		public static final int media_error_io = 2131624767;
		public static final int media_error_malformed = 2131624768;
		public static final int media_error_mtop_NoData = 2131624769;
		public static final int media_error_mtop_NoOnlineResource = 2131624770;
		public static final int media_error_mtop_NoSupportedNormalResource = 2131624771;
		public static final int media_error_mtop_NoSupportedResource = 2131624772;
		public static final int media_error_mtop_NoSupportedTrialResource = 2131624773;
		public static final int media_error_mtop_VideoNotExist = 2131624774;
		public static final int media_error_mtop_VideoOffline = 2131624775;
		public static final int media_error_mtop_dianshiju_no_buy = 2131624776;
		public static final int media_error_native_player = 2131624777;
		public static final int media_error_server_died = 2131624778;
		public static final int media_error_source = 2131624779;
		/**
		 * The number-like suffixes 401, 403, 404, 408, 4xx and 5XX are part of the names only.
		 * Their values are the consecutive 2131624780 to 2131624785, and none of them equals the
		 * suffix.
		 */
		public static final int media_error_source_401 = 2131624780;
		public static final int media_error_source_403 = 2131624781;
		public static final int media_error_source_404 = 2131624782;
		public static final int media_error_source_408 = 2131624783;
		public static final int media_error_source_4xx = 2131624784;
		public static final int media_error_source_5XX = 2131624785;
		public static final int media_error_system_player = 2131624786;
		public static final int media_error_time_out = 2131624787;
		public static final int media_error_unkonwn = 2131624788;
		public static final int media_error_unsupported = 2131624789;
		public static final int media_loading_soon_to_play = 2131624790;
		public static final int menu_enhance_video_type_3d = 2131624791;
		public static final int menu_enhance_video_type_60fps = 2131624792;
		public static final int menu_enhance_video_type_dolby = 2131624793;
		public static final int menu_enhance_video_type_dts = 2131624794;
		public static final int menu_enhance_video_type_origin = 2131624795;
		/**
		 * From here through mtop_server_internel, 41 fields hold the consecutive values 2131624799
		 * to 2131624839. The three numbers 2131624796 to 2131624798 just before this run have no
		 * field.
		 */
		public static final int mtop_err_coupon_fail = 2131624799;
		public static final int mtop_err_creat_order_fail = 2131624800;
		public static final int mtop_err_data_error = 2131624801;
		public static final int mtop_err_fileid_invalid = 2131624802;
		public static final int mtop_err_from_invalid = 2131624803;
		public static final int mtop_err_get_deviceid_fail = 2131624804;
		public static final int mtop_err_get_url_fail = 2131624805;
		public static final int mtop_err_http_error = 2131624806;
		public static final int mtop_err_msg_no_authority = 2131624807;
		public static final int mtop_err_network_error = 2131624808;
		public static final int mtop_err_no_data = 2131624809;
		public static final int mtop_err_no_online_resource = 2131624810;
		public static final int mtop_err_no_supported_normal_resource = 2131624811;
		public static final int mtop_err_no_supported_resource = 2131624812;
		public static final int mtop_err_no_supported_trial_resource = 2131624813;
		public static final int mtop_err_other = 2131624814;
		public static final int mtop_err_server_fail = 2131624815;
		public static final int mtop_err_video_not_exist = 2131624816;
		public static final int mtop_err_video_offline = 2131624817;
		public static final int mtop_hunan_BO = 2131624818;
		public static final int mtop_hunan_ali_server_error = 2131624819;
		public static final int mtop_hunan_need_buy = 2131624820;
		public static final int mtop_hunan_need_login = 2131624821;
		public static final int mtop_hunan_network_timeout = 2131624822;
		public static final int mtop_hunan_not_login = 2131624823;
		public static final int mtop_hunan_other = 2131624824;
		public static final int mtop_hunan_other_login = 2131624825;
		public static final int mtop_hunan_server_not_available = 2131624826;
		public static final int mtop_prefix_golive = 2131624827;
		public static final int mtop_prefix_huashu = 2131624828;
		public static final int mtop_prefix_mango = 2131624829;
		public static final int mtop_prefix_qiyi = 2131624830;
		public static final int mtop_prefix_sohu = 2131624831;
		public static final int mtop_prefix_youku = 2131624832;
		public static final int mtop_prefix_youku_sdk = 2131624833;
		public static final int mtop_qiyi_auth_fail = 2131624834;
		public static final int mtop_qiyi_param_license = 2131624835;
		public static final int mtop_qiyi_param_program = 2131624836;
		public static final int mtop_qiyi_server_failed = 2131624837;
		public static final int mtop_server_404 = 2131624838;
		public static final int mtop_server_internel = 2131624839;
		/**
		 * The value jumps from 2131624839 to 2131624845. After this line the sequence breaks again
		 * at ok_btn (2131624858) and again at page_loading_failed_tips (2131624880).
		 */
		public static final int netdialog_msg = 2131624845;
		public static final int netdialog_setting = 2131624846;
		public static final int netdialog_title = 2131624847;
		public static final int network_error_action_tip = 2131624848;
		public static final int ok_btn = 2131624858;
		public static final int page_loading_failed_tips = 2131624880;
		public static final int page_loading_failed_tips_iot = 2131624881;
		public static final int page_loading_tips = 2131624882;
		public static final int panoramic_video_key_recovery_visual_angle = 2131624883;
		public static final int panoramic_video_key_switch_mode = 2131624884;
		/**
		 * play_end is 2131625000, which is 116 past panoramic_video_key_switch_mode's 2131624884.
		 * That is the second-widest gap here after the 255 following dns_error_action_tip.
		 */
		public static final int play_end = 2131625000;
		/**
		 * The f-number suffixes skip some numbers, with no f103 and nothing from f108 to f111, but
		 * the values do not skip. The 15 player_error_f* fields hold the consecutive 2131625001 to
		 * 2131625015, so the suffix cannot be worked out from the value by arithmetic.
		 */
		public static final int player_error_f100 = 2131625001;
		public static final int player_error_f101 = 2131625002;
		public static final int player_error_f102 = 2131625003;
		public static final int player_error_f104 = 2131625004;
		public static final int player_error_f105 = 2131625005;
		public static final int player_error_f106 = 2131625006;
		public static final int player_error_f107 = 2131625007;
		public static final int player_error_f112 = 2131625008;
		public static final int player_error_f201 = 2131625009;
		public static final int player_error_f202 = 2131625010;
		public static final int player_error_f203 = 2131625011;
		public static final int player_error_f204 = 2131625012;
		public static final int player_error_f206 = 2131625013;
		public static final int player_error_f207 = 2131625014;
		public static final int player_error_f208 = 2131625015;
		public static final int player_init_error = 2131625016;
		public static final int player_server_connect_error = 2131625017;
		public static final int player_server_connect_ok = 2131625018;
		public static final int player_server_error_action_tip = 2131625019;
		public static final int player_tbo_coupon_info_buy = 2131625020;
		public static final int pro_order_text1 = 2131625023;
		public static final int pro_order_text2 = 2131625024;
		public static final int pro_order_text3 = 2131625025;
		/**
		 * register_num is 2131625029, which leaves 2131625026 to 2131625028 without a field after
		 * pro_order_text3's 2131625025.
		 */
		public static final int register_num = 2131625029;
		public static final int reserve_btn_text1 = 2131625030;
		public static final int reserve_btn_text2 = 2131625031;
		public static final int reserve_btn_text3 = 2131625032;
		public static final int sv_desc_like_person1 = 2131625052;
		public static final int sv_desc_like_person2 = 2131625053;
		public static final int touch_fullscreen_more = 2131625085;
		public static final int trial_btn_coupon = 2131625086;
		public static final int trial_btn_vip = 2131625087;
		public static final int trial_buy = 2131625088;
		public static final int trial_buy_youku_package = 2131625089;
		public static final int trial_coupon = 2131625090;
		public static final int trial_free = 2131625093;
		public static final int trial_no_vip = 2131625094;
		public static final int trial_no_vip_buy = 2131625095;
		public static final int trial_no_vip_coupon = 2131625096;
		public static final int trial_no_vip_upgrade = 2131625097;
		public static final int trial_vip_buy = 2131625098;
		public static final int try_4k_tip_str = 2131625099;
		public static final int uni_nodata_text = 2131625103;
		public static final int ups_definition_control_tip = 2131625105;
		public static final int ups_ptoken_no_valid = 2131625106;
		public static final int ups_vip_device_limited = 2131625107;
		/**
		 * The gaps widen near the end: 2131625107 to 2131625124, then 2131625157, 2131625161 and
		 * 2131625188. Only one field sits at each of those values.
		 */
		public static final int vip_account_limited_tips = 2131625124;
		public static final int vip_limited_switch_account = 2131625157;
		public static final int vip_price = 2131625161;
		public static final int weex2minp_warning = 2131625188;
		public static final int yingshi_buy_type_price_text_after = 2131625201;
		public static final int yingshi_his_juji_zhi = 2131625206;
		public static final int yingshi_juji = 2131625207;
		public static final int yingshi_juji_di = 2131625208;
		public static final int yingshi_juji_info = 2131625209;
		/**
		 * 2131625210 is skipped between yingshi_juji_info's 2131625209 and this value, 2131625211.
		 * Later lines skip 2131625215, 2131625218 and 2131625219 in the same way.
		 */
		public static final int yingshi_juji_info_di = 2131625211;
		public static final int yingshi_juji_info_fen = 2131625212;
		public static final int yingshi_juji_info_from = 2131625213;
		public static final int yingshi_juji_info_ji = 2131625214;
		public static final int yingshi_juji_info_qi = 2131625216;
		public static final int yingshi_juji_info_quan = 2131625217;
		public static final int yingshi_juji_info_subscribe = 2131625220;
		public static final int yingshi_juji_info_tip = 2131625221;
		public static final int yingshi_v5_load_error = 2131625225;
		public static final int yingshi_video_full_playlist_tip = 2131625226;
		public static final int yingshi_video_full_tip = 2131625227;
		public static final int yk_empty_err_btn = 2131625228;
		public static final int yk_empty_err_subtitle = 2131625229;
		public static final int yk_empty_err_title = 2131625230;
		public static final int z_real_log_changing = 2131625233;
		public static final int z_real_log_completed = 2131625234;
		/**
		 * This is the largest value in the class, 2131625236, still below Integer.MAX_VALUE
		 * (2147483647). A field added after it should hold a larger number so the rising order
		 * keeps holding.
		 */
		public static final int zongyi_juji_info = 2131625236;

		static {
			// This is the only assignment to app_null. It runs once, when the class is
			// initialized. Reading the inlined constants above does not trigger that
			// initialization, but reading app_null does. 2131623964 is one more than
			// app_not_installed's 2131623963.
			app_null = 2131623964;
		}
}
