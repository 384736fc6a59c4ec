/*
 * Holds a flat table of named int values, one public static final field per name, with no methods
 * and no instance state. Most fields are set where they are declared, which makes them constant
 * variables that the compiler copies into any class reading them. The other 74 are blank finals,
 * assigned once each in the static block at the end, so they are read from this class at run time,
 * and the first such read runs that block. No field is computed from another, so the order of
 * assignments in the block does not change any value.
 */
package app.resources;

/**
 * An instance would carry no data, because every member is static; the implicit public constructor
 * still allows one. Each value is larger than the one declared before it, from 2131623950 here to
 * 2131625236 on the last field. So no two names share a value, and a reverse lookup from a value
 * finds at most one field.
 */
public final class StringIds2 {
    /**
     * Because this field has an initializer, the compiler copies 2131623950 into each class that
     * reads it. A changed value therefore reaches those readers only after they are recompiled,
     * and reading this field does not run the static block.
     */
    public static final int ad_param_vit_huaxu = 2131623950;
    public static final int ad_param_vit_yugao = 2131623951;
    public static final int ad_param_vit_zhengpian = 2131623952;
    public static final int app_name = 2131623962;
    /**
     * Values between neighbours are not all used: app_name holds 2131623962 and click2full20M
     * holds 2131624185, so a number in between matches no field here.
     */
    public static final int click2full20M = 2131624185;
    /**
     * This field has no initializer, so it is a blank final that only the static block sets, to
     * 2131624193, one below connect_server_falied's 2131624194. It is not a constant variable, so
     * it cannot be a switch case label.
     */
    public static final int connect_falied;
    public static final int connect_server_falied = 2131624194;
    public static final int dialog_tbo_order_btn = 2131624204;
    public static final int dialog_tbo_order_btn_buy = 2131624205;
    public static final int dialog_tbo_trial_btn_buy = 2131624214;
    public static final int dialog_tbo_trial_btn_vip = 2131624215;
    public static final int dialog_tbo_trial_btn_vip_self = 2131624216;
    public static final int dialog_tbo_trial_btn_vip_upgrade = 2131624217;
    /**
     * The digits in these names are part of the identifier, not the stored value:
     * dna_api_err_220001000 holds 2131624229, so a field's value can't be worked out from the
     * number in its name.
     */
    public static final int dna_api_err_220001000 = 2131624229;
    public static final int dna_api_err_220001001 = 2131624230;
    public static final int dna_api_err_220001100 = 2131624231;
    public static final int dna_api_err_220001200 = 2131624232;
    public static final int dna_api_err_220001300 = 2131624233;
    public static final int dna_api_err_220001400 = 2131624234;
    /**
     * The name suffixes here jump (120000001, 2, 4, 8, 256, 512, 1024), while the stored values
     * rise by one, 2131624235 to 2131624241. The values keep declaration order and carry nothing
     * of the suffixes.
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
     * The dna_ups_err_ names run from here through 91000100 on consecutive values 2131624244 to
     * 2131624290. Within this run the names are in text order, not numeric order, so 90000100
     * follows 201010002.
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
    public static final int dna_ups_err_90000100 = 2131624287;
    public static final int dna_ups_err_90000101 = 2131624288;
    public static final int dna_ups_err_90000103 = 2131624289;
    public static final int dna_ups_err_91000100 = 2131624290;
    public static final int dns_error_action_tip = 2131624291;
    /**
     * Three blank finals start here and are set in the static block to 2131624546, 2131624547 and
     * 2131624548. The initialized error_click_tips below continues at 2131624549, so the two
     * styles of initialization interleave within one run of values.
     */
    public static final int error_btn_feedback;
    public static final int error_btn_feedback_clicked;
    public static final int error_btn_retry;
    public static final int error_click_tips = 2131624549;
    public static final int error_feedback_fail;
    public static final int error_feedback_has_submit = 2131624551;
    public static final int error_feedback_success = 2131624552;
    /**
     * The error_info_ names keep their mixed casing, as in TrackInfo and TsDownCdnIp. Java names
     * are case-sensitive, so a reference must match that casing exactly.
     */
    public static final int error_info_TrackInfo = 2131624553;
    public static final int error_info_TsDownCdnIp = 2131624554;
    public static final int error_info_error_code;
    public static final int error_info_error_msg = 2131624556;
    public static final int error_info_program_id = 2131624557;
    public static final int error_info_time = 2131624558;
    public static final int error_info_title = 2131624559;
    public static final int error_info_utid = 2131624560;
    public static final int error_info_uuid = 2131624561;
    public static final int error_info_video_id = 2131624562;
    public static final int error_info_vision_name = 2131624563;
    /**
     * These three blank finals take 2131624564 to 2131624566. error_network_invaild follows at
     * 2131624570, leaving 2131624567 to 2131624569 without a name in this class.
     */
    public static final int error_mtop_data_error;
    public static final int error_mtop_http_error;
    public static final int error_mtop_other_error;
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
    /**
     * error_tips_account and error_tips_normal are blank finals among initialized neighbours.
     * Giving one an initializer would make it a compile-time constant, and its assignment in the
     * static block would then have to be removed, since a final field can be assigned only once.
     */
    public static final int error_tips_account;
    public static final int error_tips_audit = 2131624620;
    public static final int error_tips_copyright = 2131624621;
    public static final int error_tips_crowded = 2131624622;
    public static final int error_tips_normal;
    public static final int error_tips_normal_retry = 2131624624;
    public static final int error_tips_offline = 2131624625;
    public static final int error_tips_other = 2131624626;
    public static final int error_tips_reboot = 2131624627;
    public static final int error_tips_system_player = 2131624628;
    public static final int error_tips_system_player_path = 2131624629;
    public static final int error_tips_transcoding = 2131624630;
    /**
     * These two blank finals hold 2131624632 and 2131624633, beside three initialized
     * error_vip_share_limited_ fields that continue at 2131624634. 2131624631 belongs to no field
     * here.
     */
    public static final int error_vip_share_limited;
    public static final int error_vip_share_limited_ad;
    public static final int error_vip_share_limited_desc = 2131624634;
    public static final int error_vip_share_limited_short = 2131624635;
    public static final int error_vip_share_limited_title = 2131624636;
    public static final int error_youku_ups_exception_stream_empty = 2131624637;
    public static final int error_youku_ups_exception_stream_fail = 2131624638;
    public static final int fail_get_server_data = 2131624645;
    /**
     * From golive_media_forbidden_seek through media_loading_soon_to_play, most fields are blank
     * finals. Code that branches on them must use if-else tests rather than switch case labels,
     * which need constant expressions.
     */
    public static final int golive_media_forbidden_seek;
    public static final int hint_soon_to_play;
    public static final int hint_soon_to_play_end;
    public static final int hint_soon_to_play_fail;
    public static final int homepage_ad_click_close_ad = 2131624678;
    /**
     * The pelmevio_ names are placed by value, between homepage_ad_click_close_ad at 2131624678
     * and loading_speed at 2131624728, not by alphabet. The list as a whole follows value order,
     * not name order.
     */
    public static final int pelmevio_switch_tip_4k;
    public static final int pelmevio_switch_tip_dolby;
    public static final int pelmevio_switch_tip_hdr;
    public static final int loading_speed;
    public static final int media_ad_remain_txt_with_minute;
    public static final int media_ad_remain_txt_with_seconds;
    public static final int media_ad_soon_to_play = 2131624746;
    public static final int media_ad_text_key_vip_no_ad = 2131624747;
    public static final int media_ad_text_vip_no_ad = 2131624748;
    /**
     * Upper-case and lower-case suffixes share this media_custom_error_ prefix as separate fields,
     * valued 2131624749 to 2131624755. Of the seven, only media_custom_error_get_video_fail, at
     * 2131624754, is set at its declaration.
     */
    public static final int media_custom_error_NETWORK_OTHER;
    public static final int media_custom_error_NO_AUTHORITY;
    public static final int media_custom_error_SEVER_CALLBACK_ERROR;
    public static final int media_custom_error_SEVER_ERROR;
    public static final int media_custom_error_bad_authentication;
    public static final int media_custom_error_get_video_fail = 2131624754;
    public static final int media_custom_error_no_video;
    public static final int media_error_account;
    public static final int media_error_auth;
    public static final int media_error_data;
    public static final int media_error_drm_auth;
    public static final int media_error_drm_init;
    public static final int media_error_drm_other;
    public static final int media_error_drm_server;
    public static final int media_error_filed;
    public static final int media_error_filesystem_error;
    public static final int media_error_from;
    public static final int media_error_internal_error;
    public static final int media_error_io;
    public static final int media_error_malformed;
    public static final int media_error_mtop_NoData;
    public static final int media_error_mtop_NoOnlineResource;
    public static final int media_error_mtop_NoSupportedNormalResource;
    public static final int media_error_mtop_NoSupportedResource;
    public static final int media_error_mtop_NoSupportedTrialResource;
    public static final int media_error_mtop_VideoNotExist;
    public static final int media_error_mtop_VideoOffline;
    /**
     * media_error_mtop_dianshiju_no_buy is the one initialized field in this run. It takes
     * 2131624776, between the blank finals media_error_mtop_VideoOffline at 2131624775 and
     * media_error_native_player at 2131624777.
     */
    public static final int media_error_mtop_dianshiju_no_buy = 2131624776;
    public static final int media_error_native_player;
    public static final int media_error_server_died;
    public static final int media_error_source;
    /**
     * The source error names end in 401, 403, 404, 408, 4xx and 5XX and take values 2131624780 to
     * 2131624785. The suffix is text in the name, with no arithmetic link to the value.
     */
    public static final int media_error_source_401;
    public static final int media_error_source_403;
    public static final int media_error_source_404;
    public static final int media_error_source_408;
    public static final int media_error_source_4xx;
    public static final int media_error_source_5XX;
    public static final int media_error_system_player;
    public static final int media_error_time_out;
    public static final int media_error_unkonwn;
    public static final int media_error_unsupported;
    public static final int media_loading_soon_to_play;
    public static final int menu_enhance_video_type_3d = 2131624791;
    public static final int menu_enhance_video_type_60fps = 2131624792;
    public static final int menu_enhance_video_type_dolby = 2131624793;
    public static final int menu_enhance_video_type_dts = 2131624794;
    public static final int menu_enhance_video_type_origin = 2131624795;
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
    /**
     * In the mtop_prefix_ group, golive, huashu, mango and youku_sdk are blank finals, while qiyi,
     * sohu and youku are initialized. The values still run consecutively from 2131624827 to
     * 2131624833, so no value in that range is free.
     */
    public static final int mtop_prefix_golive;
    public static final int mtop_prefix_huashu;
    public static final int mtop_prefix_mango;
    public static final int mtop_prefix_qiyi = 2131624830;
    public static final int mtop_prefix_sohu = 2131624831;
    public static final int mtop_prefix_youku = 2131624832;
    public static final int mtop_prefix_youku_sdk;
    public static final int mtop_qiyi_auth_fail = 2131624834;
    public static final int mtop_qiyi_param_license = 2131624835;
    public static final int mtop_qiyi_param_program = 2131624836;
    public static final int mtop_qiyi_server_failed = 2131624837;
    public static final int mtop_server_404;
    public static final int mtop_server_internel;
    public static final int netdialog_msg = 2131624845;
    public static final int netdialog_setting = 2131624846;
    public static final int netdialog_title = 2131624847;
    public static final int network_error_action_tip = 2131624848;
    public static final int panoramic_video_key_recovery_visual_angle = 2131624883;
    public static final int panoramic_video_key_switch_mode = 2131624884;
    public static final int pause_ad_click_close_ad = 2131624995;
    public static final int pause_ad_click_see_detail = 2131624996;
    public static final int player_error_f100 = 2131625001;
    public static final int player_error_f101 = 2131625002;
    public static final int player_error_f102 = 2131625003;
    /**
     * This blank final is set in the static block to 2131625004, between f102 at 2131625003 and
     * f105 at 2131625005. The names skip f103 and f108 to f111, but the values stay consecutive,
     * so a name's digits don't give its value.
     */
    public static final int player_error_f104;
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
    public static final int playersdk_mid_ad_tips = 2131625021;
    public static final int pro_order_text1 = 2131625023;
    public static final int pro_order_text2 = 2131625024;
    public static final int pro_order_text3 = 2131625025;
    public static final int register_num = 2131625029;
    /**
     * Large gaps, such as 2131625029 to 2131625085 here or 2131624884 to 2131624995 above, leave
     * values with no name in this class. A reverse lookup of a value inside a gap finds no field.
     */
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
    public static final int ups_definition_control_tip = 2131625105;
    public static final int ups_ptoken_no_valid = 2131625106;
    public static final int ups_vip_device_limited = 2131625107;
    public static final int video_ad_click_after_close_ad = 2131625118;
    public static final int video_ad_click_buy_vip = 2131625119;
    public static final int video_ad_click_close_ad = 2131625120;
    public static final int video_ad_click_see_detail = 2131625121;
    public static final int video_ad_full_screen_to_skip_ad = 2131625122;
    public static final int video_ad_remain_txt_with_seconds = 2131625123;
    /**
     * These two blank finals are set to 2131625124 and 2131625157. The first follows straight on
     * from video_ad_remain_txt_with_seconds at 2131625123, while the second leaves a gap below
     * vip_price at 2131625161.
     */
    public static final int vip_account_limited_tips;
    public static final int vip_limited_switch_account;
    public static final int vip_price = 2131625161;
    public static final int welcome_ad_countdown_tip = 2131625189;
    public static final int xad_ad_tip_str = 2131625190;
    public static final int xadsdk_ad_auth_failed = 2131625191;
    public static final int xadsdk_ad_trade_failed = 2131625192;
    public static final int xadsdk_ad_trade_success = 2131625193;
    public static final int xadsdk_ad_trading = 2131625194;
    public static final int xadsdk_click_key_str = 2131625195;
    /**
     * The yingshi_juji_info_ values rise by uneven steps: 2131625209, 2131625211, 2131625214,
     * 2131625216, 2131625217. Values stay strictly increasing only if any field added between two
     * of them gets a value lying between theirs.
     */
    public static final int yingshi_juji_info = 2131625209;
    public static final int yingshi_juji_info_di = 2131625211;
    public static final int yingshi_juji_info_ji = 2131625214;
    public static final int yingshi_juji_info_qi = 2131625216;
    public static final int yingshi_juji_info_quan = 2131625217;
    public static final int yingshi_video_full_playlist_tip = 2131625226;
    /**
     * This blank final is set to 2131625227, between the initialized
     * yingshi_video_full_playlist_tip at 2131625226 and yk_empty_err_btn at 2131625228.
     */
    public static final int yingshi_video_full_tip;
    public static final int yk_empty_err_btn = 2131625228;
    public static final int yk_empty_err_subtitle = 2131625229;
    public static final int yk_empty_err_title = 2131625230;
    public static final int z_real_log_changing = 2131625233;
    public static final int z_real_log_completed = 2131625234;
    /**
     * z_real_play_def is the last blank final, set to 2131625235, one below zongyi_juji_info's
     * 2131625236, the largest value in the class.
     */
    public static final int z_real_play_def;
    public static final int zongyi_juji_info = 2131625236;

    static {
        // This block runs once, when the class is initialized, after the field initializers above
        // it in the text. Each blank final above must be assigned exactly once here, because the
        // compiler rejects a static blank final that is left unassigned or assigned twice. No
        // assignment reads another field, so reordering these lines gives the same values.
        connect_falied = 2131624193;
        error_btn_feedback = 2131624546;
        error_btn_feedback_clicked = 2131624547;
        error_btn_retry = 2131624548;
        error_feedback_fail = 2131624550;
        error_info_error_code = 2131624555;
        error_mtop_data_error = 2131624564;
        error_mtop_http_error = 2131624565;
        error_mtop_other_error = 2131624566;
        error_tips_account = 2131624619;
        error_tips_normal = 2131624623;
        error_vip_share_limited = 2131624632;
        error_vip_share_limited_ad = 2131624633;
        golive_media_forbidden_seek = 2131624661;
        hint_soon_to_play = 2131624665;
        hint_soon_to_play_end = 2131624666;
        hint_soon_to_play_fail = 2131624667;
        // The pelmevio_switch_tip_ values 2131624681 to 2131624683 are set here, matching their
        // declared place between homepage_ad_click_close_ad and loading_speed.
        pelmevio_switch_tip_4k = 2131624681;
        pelmevio_switch_tip_dolby = 2131624682;
        pelmevio_switch_tip_hdr = 2131624683;
        loading_speed = 2131624728;
        media_ad_remain_txt_with_minute = 2131624744;
        media_ad_remain_txt_with_seconds = 2131624745;
        // These media_custom_error_ assignments skip 2131624754, which
        // media_custom_error_get_video_fail takes at its declaration. Together they fill
        // 2131624749 to 2131624755.
        media_custom_error_NETWORK_OTHER = 2131624749;
        media_custom_error_NO_AUTHORITY = 2131624750;
        media_custom_error_SEVER_CALLBACK_ERROR = 2131624751;
        media_custom_error_SEVER_ERROR = 2131624752;
        media_custom_error_bad_authentication = 2131624753;
        media_custom_error_no_video = 2131624755;
        media_error_account = 2131624756;
        media_error_auth = 2131624757;
        media_error_data = 2131624758;
        media_error_drm_auth = 2131624759;
        media_error_drm_init = 2131624760;
        media_error_drm_other = 2131624761;
        media_error_drm_server = 2131624762;
        media_error_filed = 2131624763;
        media_error_filesystem_error = 2131624764;
        media_error_from = 2131624765;
        media_error_internal_error = 2131624766;
        media_error_io = 2131624767;
        media_error_malformed = 2131624768;
        media_error_mtop_NoData = 2131624769;
        media_error_mtop_NoOnlineResource = 2131624770;
        media_error_mtop_NoSupportedNormalResource = 2131624771;
        media_error_mtop_NoSupportedResource = 2131624772;
        media_error_mtop_NoSupportedTrialResource = 2131624773;
        media_error_mtop_VideoNotExist = 2131624774;
        // The next assignment after this one is 2131624777. 2131624776 is set at the declaration
        // of media_error_mtop_dianshiju_no_buy, not here.
        media_error_mtop_VideoOffline = 2131624775;
        media_error_native_player = 2131624777;
        media_error_server_died = 2131624778;
        media_error_source = 2131624779;
        media_error_source_401 = 2131624780;
        media_error_source_403 = 2131624781;
        media_error_source_404 = 2131624782;
        media_error_source_408 = 2131624783;
        media_error_source_4xx = 2131624784;
        media_error_source_5XX = 2131624785;
        media_error_system_player = 2131624786;
        media_error_time_out = 2131624787;
        media_error_unkonwn = 2131624788;
        media_error_unsupported = 2131624789;
        media_loading_soon_to_play = 2131624790;
        // Four of the seven mtop_prefix_ values are set here: 2131624827 to 2131624829 and
        // 2131624833. The other three, 2131624830 to 2131624832, come from their declarations.
        mtop_prefix_golive = 2131624827;
        mtop_prefix_huashu = 2131624828;
        mtop_prefix_mango = 2131624829;
        mtop_prefix_youku_sdk = 2131624833;
        mtop_server_404 = 2131624838;
        mtop_server_internel = 2131624839;
        // player_error_f104 is the only player_error_ field set in this block; its neighbours f102
        // and f105 are initialized where they are declared.
        player_error_f104 = 2131625004;
        vip_account_limited_tips = 2131625124;
        vip_limited_switch_account = 2131625157;
        yingshi_video_full_tip = 2131625227;
        // This is the last assignment. Once it completes, class initialization ends and every
        // blank final holds its value, so any thread that first touches one of them sees the value
        // set here.
        z_real_play_def = 2131625235;
    }
}
