/*
 * Maps string names to int identifiers in the 0x7f0e range, with values rising along the field
 * order. The class has no methods. Fields given literals in their declarations are compile-time
 * constants copied into reading classes when those are compiled, while the groups named dna_,
 * error_network, error_res, error_server, fail_get_server_data and menu_enhance are blank finals
 * set once by the static initializer. The two kinds interleave in both name and value, so code
 * that needs constant expressions must check which kind a field is.
 */
package app.resources2;

public final class StringRes2 {
    /**
     * app_name is 0x7f0e001a, far below the next value 0x7f0e0125, so the identifiers here do not
     * form a dense block.
     */
    public static final int app_name = 0x7f0e001a;
    /**
     * Blank final; the static block at the end supplies 0x7f0e0125. Because it is not a constant
     * expression, a switch on a string id cannot use it as a case label, and each read from
     * another class fetches the field and forces this class to initialize.
     */
    public static final int dna_api_err_220001000;
    public static final int dna_api_err_220001001;
    public static final int dna_api_err_220001100;
    public static final int dna_api_err_220001200;
    public static final int dna_api_err_220001300;
    public static final int dna_api_err_220001400;
    public static final int dna_config_err_120000001;
    public static final int dna_config_err_120000002;
    public static final int dna_config_err_120000004;
    public static final int dna_config_err_120000008;
    public static final int dna_config_err_120000256;
    public static final int dna_config_err_120000512;
    public static final int dna_config_err_120001024;
    /**
     * The digits in these names are only part of the identifier; the int value comes from the
     * static block and has no arithmetic link to them.
     */
    public static final int dna_p2p_err_92000100;
    public static final int dna_ups_err_200000100;
    public static final int dna_ups_err_200000200;
    public static final int dna_ups_err_200000300;
    public static final int dna_ups_err_200000400;
    public static final int dna_ups_err_200000401;
    public static final int dna_ups_err_200000403;
    public static final int dna_ups_err_200000404;
    public static final int dna_ups_err_200000408;
    public static final int dna_ups_err_200000500;
    public static final int dna_ups_err_200100000;
    public static final int dna_ups_err_200100001;
    public static final int dna_ups_err_201001000;
    public static final int dna_ups_err_201001001;
    /**
     * No field with the suffix 201001002 is declared and its value slot is skipped:
     * dna_ups_err_201001001 maps to 0x7f0e0140 and dna_ups_err_201001003 to 0x7f0e0142.
     */
    public static final int dna_ups_err_201001003;
    public static final int dna_ups_err_201001004;
    public static final int dna_ups_err_201002001;
    public static final int dna_ups_err_201002002;
    public static final int dna_ups_err_201002003;
    public static final int dna_ups_err_201002004;
    public static final int dna_ups_err_201002005;
    public static final int dna_ups_err_201003001;
    public static final int dna_ups_err_201003002;
    public static final int dna_ups_err_201003003;
    public static final int dna_ups_err_201003004;
    public static final int dna_ups_err_201003005;
    public static final int dna_ups_err_201003006;
    public static final int dna_ups_err_201003007;
    public static final int dna_ups_err_201003008;
    public static final int dna_ups_err_201003009;
    public static final int dna_ups_err_201004001;
    public static final int dna_ups_err_201004002;
    public static final int dna_ups_err_201004003;
    public static final int dna_ups_err_201004004;
    public static final int dna_ups_err_201004005;
    public static final int dna_ups_err_201004006;
    public static final int dna_ups_err_201004007;
    public static final int dna_ups_err_201005001;
    public static final int dna_ups_err_201006001;
    public static final int dna_ups_err_201006003;
    public static final int dna_ups_err_201010000;
    public static final int dna_ups_err_201010001;
    public static final int dna_ups_err_201010002;
    /**
     * These sort after the 201010002 entry because names compare as text and '9' follows '2', so
     * dna_ups_err_90000100 gets 0x7f0e015f, one above dna_ups_err_201010002 at 0x7f0e015e.
     */
    public static final int dna_ups_err_90000100;
    public static final int dna_ups_err_90000101;
    public static final int dna_ups_err_90000103;
    public static final int dna_ups_err_91000100;
    /**
     * Compile-time constants: their values are copied into reading classes at compile time, so
     * changing 0x7f0e0274 here does not reach a class compiled earlier until it is rebuilt.
     */
    public static final int error_mtop_data_error = 0x7f0e0274;
    public static final int error_mtop_http_error = 0x7f0e0275;
    public static final int error_mtop_other_error = 0x7f0e0276;
    /**
     * Blank finals resume here at 0x7f0e027a, just past error_mtop_other_error at 0x7f0e0276, so
     * constants and blank finals share one value range.
     */
    public static final int error_network_invaild;
    public static final int error_res_not_exist;
    public static final int error_server_advert_end_yet;
    public static final int error_server_advert_get_error;
    public static final int error_server_advert_get_failed;
    public static final int error_server_advert_id_illegal;
    public static final int error_server_advert_not_exists;
    public static final int error_server_advert_not_start;
    public static final int error_server_cache_over_expire;
    public static final int error_server_data_from_illegal;
    public static final int error_server_device_not_found;
    public static final int error_server_error;
    public static final int error_server_fail;
    public static final int error_server_frobidden;
    public static final int error_server_invalid_params;
    public static final int error_server_no_api;
    public static final int error_server_no_errorcode;
    public static final int error_server_request_frequenly;
    public static final int error_server_site_device_black_limit;
    public static final int error_server_site_get_error;
    public static final int error_server_site_get_failed;
    public static final int error_server_site_id_illegal;
    public static final int error_server_site_not_exists;
    public static final int error_server_site_not_match;
    public static final int error_server_site_query_illegal;
    public static final int error_server_site_type_illegal;
    public static final int error_server_site_uuid_black_limit;
    public static final int error_server_sys;
    public static final int error_server_system_info_illegal;
    public static final int error_server_timestamp;
    public static final int error_server_timestamp_over_time;
    public static final int error_server_unknown;
    public static final int error_server_unsupportrequestmethod;
    public static final int error_server_url_format;
    public static final int error_server_uuid_black_limit;
    public static final int error_server_uuid_empty;
    public static final int error_server_uuid_verify_failed;
    public static final int error_server_uuid_white_limit;
    public static final int error_server_version_fail;
    public static final int error_server_youku_http_exception;
    public static final int error_server_youku_net_exception;
    public static final int error_server_youku_other_exception;
    public static final int error_server_youku_rsp_empty;
    public static final int error_server_youku_url_invalid;
    public static final int fail_get_server_data;
    /**
     * Literal-initialized again; media_ad_soon_to_play at 0x7f0e032a is greater than
     * fail_get_server_data at 0x7f0e02c5, keeping the ascending order across the change between
     * the two kinds.
     */
    public static final int media_ad_soon_to_play = 0x7f0e032a;
    public static final int media_error_filed = 0x7f0e033b;
    public static final int media_error_from = 0x7f0e033d;
    public static final int media_error_mtop_NoData = 0x7f0e0341;
    public static final int media_error_mtop_NoOnlineResource = 0x7f0e0342;
    public static final int media_error_mtop_NoSupportedNormalResource = 0x7f0e0343;
    public static final int media_error_mtop_NoSupportedResource = 0x7f0e0344;
    public static final int media_error_mtop_NoSupportedTrialResource = 0x7f0e0345;
    public static final int media_error_mtop_VideoNotExist = 0x7f0e0346;
    public static final int media_error_mtop_VideoOffline = 0x7f0e0347;
    /**
     * media_loading_soon_to_play is 0x7f0e0356 and the blank final menu_enhance_video_type_3d is
     * 0x7f0e0357, adjacent values of different kinds: the first can be a switch case label and the
     * second cannot.
     */
    public static final int media_loading_soon_to_play = 0x7f0e0356;
    public static final int menu_enhance_video_type_3d;
    public static final int menu_enhance_video_type_60fps;
    public static final int menu_enhance_video_type_dolby;
    public static final int menu_enhance_video_type_dts;
    public static final int menu_enhance_video_type_origin;
    public static final int mtop_server_404 = 0x7f0e0386;
    public static final int mtop_server_internel = 0x7f0e0387;
    /**
     * pro_order_text1 to pro_order_text3 take consecutive values 0x7f0e043f to 0x7f0e0441, so
     * pro_order_text1 + 2 equals pro_order_text3.
     */
    public static final int pro_order_text1 = 0x7f0e043f;
    public static final int pro_order_text2 = 0x7f0e0440;
    public static final int pro_order_text3 = 0x7f0e0441;
    /**
     * The yk_empty_err entries sort as err_btn, err_subtitle, err_title and take 0x7f0e050c to
     * 0x7f0e050e in that order, the highest values in the class.
     */
    public static final int yk_empty_err_btn = 0x7f0e050c;
    public static final int yk_empty_err_subtitle = 0x7f0e050d;
    public static final int yk_empty_err_title = 0x7f0e050e;

    static {
        // Each blank final declared above must be assigned here exactly once, or the class does
        // not compile. The assignments follow declaration order and the values rise with it, from
        // 0x7f0e0125 for dna_api_err_220001000 to 0x7f0e0162 for dna_ups_err_91000100.
        dna_api_err_220001000 = 0x7f0e0125;
        dna_api_err_220001001 = 0x7f0e0126;
        dna_api_err_220001100 = 0x7f0e0127;
        dna_api_err_220001200 = 0x7f0e0128;
        dna_api_err_220001300 = 0x7f0e0129;
        dna_api_err_220001400 = 0x7f0e012a;
        dna_config_err_120000001 = 0x7f0e012b;
        dna_config_err_120000002 = 0x7f0e012c;
        dna_config_err_120000004 = 0x7f0e012d;
        dna_config_err_120000008 = 0x7f0e012e;
        dna_config_err_120000256 = 0x7f0e012f;
        dna_config_err_120000512 = 0x7f0e0130;
        dna_config_err_120001024 = 0x7f0e0131;
        dna_p2p_err_92000100 = 0x7f0e0133;
        dna_ups_err_200000100 = 0x7f0e0134;
        dna_ups_err_200000200 = 0x7f0e0135;
        dna_ups_err_200000300 = 0x7f0e0136;
        dna_ups_err_200000400 = 0x7f0e0137;
        dna_ups_err_200000401 = 0x7f0e0138;
        dna_ups_err_200000403 = 0x7f0e0139;
        dna_ups_err_200000404 = 0x7f0e013a;
        dna_ups_err_200000408 = 0x7f0e013b;
        dna_ups_err_200000500 = 0x7f0e013c;
        dna_ups_err_200100000 = 0x7f0e013d;
        dna_ups_err_200100001 = 0x7f0e013e;
        dna_ups_err_201001000 = 0x7f0e013f;
        dna_ups_err_201001001 = 0x7f0e0140;
        dna_ups_err_201001003 = 0x7f0e0142;
        dna_ups_err_201001004 = 0x7f0e0143;
        dna_ups_err_201002001 = 0x7f0e0144;
        dna_ups_err_201002002 = 0x7f0e0145;
        dna_ups_err_201002003 = 0x7f0e0146;
        dna_ups_err_201002004 = 0x7f0e0147;
        dna_ups_err_201002005 = 0x7f0e0148;
        dna_ups_err_201003001 = 0x7f0e0149;
        dna_ups_err_201003002 = 0x7f0e014a;
        dna_ups_err_201003003 = 0x7f0e014b;
        dna_ups_err_201003004 = 0x7f0e014c;
        dna_ups_err_201003005 = 0x7f0e014d;
        dna_ups_err_201003006 = 0x7f0e014e;
        dna_ups_err_201003007 = 0x7f0e014f;
        dna_ups_err_201003008 = 0x7f0e0150;
        dna_ups_err_201003009 = 0x7f0e0151;
        dna_ups_err_201004001 = 0x7f0e0152;
        dna_ups_err_201004002 = 0x7f0e0153;
        dna_ups_err_201004003 = 0x7f0e0154;
        dna_ups_err_201004004 = 0x7f0e0155;
        dna_ups_err_201004005 = 0x7f0e0156;
        dna_ups_err_201004006 = 0x7f0e0157;
        dna_ups_err_201004007 = 0x7f0e0158;
        dna_ups_err_201005001 = 0x7f0e0159;
        dna_ups_err_201006001 = 0x7f0e015a;
        dna_ups_err_201006003 = 0x7f0e015b;
        dna_ups_err_201010000 = 0x7f0e015c;
        dna_ups_err_201010001 = 0x7f0e015d;
        dna_ups_err_201010002 = 0x7f0e015e;
        dna_ups_err_90000100 = 0x7f0e015f;
        dna_ups_err_90000101 = 0x7f0e0160;
        dna_ups_err_90000103 = 0x7f0e0161;
        dna_ups_err_91000100 = 0x7f0e0162;
        // The dna_ entries end at 0x7f0e0162 and the blank error_ entries begin at 0x7f0e027a; the
        // gap holds constants such as error_mtop_data_error at 0x7f0e0274.
        error_network_invaild = 0x7f0e027a;
        error_res_not_exist = 0x7f0e027d;
        error_server_advert_end_yet = 0x7f0e027e;
        error_server_advert_get_error = 0x7f0e027f;
        error_server_advert_get_failed = 0x7f0e0280;
        error_server_advert_id_illegal = 0x7f0e0281;
        error_server_advert_not_exists = 0x7f0e0282;
        error_server_advert_not_start = 0x7f0e0283;
        error_server_cache_over_expire = 0x7f0e0284;
        error_server_data_from_illegal = 0x7f0e0285;
        // Values jump from 0x7f0e0285 to 0x7f0e0288 here, skipping two slots, and
        // error_server_request_frequenly later skips 0x7f0e028f, so these ids cannot be derived by
        // counting fields.
        error_server_device_not_found = 0x7f0e0288;
        error_server_error = 0x7f0e0289;
        error_server_fail = 0x7f0e028a;
        error_server_frobidden = 0x7f0e028b;
        error_server_invalid_params = 0x7f0e028c;
        error_server_no_api = 0x7f0e028d;
        error_server_no_errorcode = 0x7f0e028e;
        error_server_request_frequenly = 0x7f0e0290;
        error_server_site_device_black_limit = 0x7f0e0291;
        error_server_site_get_error = 0x7f0e0292;
        error_server_site_get_failed = 0x7f0e0293;
        error_server_site_id_illegal = 0x7f0e0294;
        error_server_site_not_exists = 0x7f0e0295;
        error_server_site_not_match = 0x7f0e0296;
        error_server_site_query_illegal = 0x7f0e0297;
        error_server_site_type_illegal = 0x7f0e0298;
        error_server_site_uuid_black_limit = 0x7f0e0299;
        error_server_sys = 0x7f0e029a;
        error_server_system_info_illegal = 0x7f0e029b;
        error_server_timestamp = 0x7f0e029c;
        error_server_timestamp_over_time = 0x7f0e029d;
        error_server_unknown = 0x7f0e029e;
        error_server_unsupportrequestmethod = 0x7f0e029f;
        error_server_url_format = 0x7f0e02a0;
        error_server_uuid_black_limit = 0x7f0e02a1;
        error_server_uuid_empty = 0x7f0e02a2;
        error_server_uuid_verify_failed = 0x7f0e02a3;
        error_server_uuid_white_limit = 0x7f0e02a4;
        error_server_version_fail = 0x7f0e02a5;
        error_server_youku_http_exception = 0x7f0e02a6;
        error_server_youku_net_exception = 0x7f0e02a7;
        error_server_youku_other_exception = 0x7f0e02a8;
        error_server_youku_rsp_empty = 0x7f0e02a9;
        error_server_youku_url_invalid = 0x7f0e02aa;
        fail_get_server_data = 0x7f0e02c5;
        // The menu_enhance values 0x7f0e0357 to 0x7f0e035b are contiguous and run in name order:
        // 3d, 60fps, dolby, dts, origin.
        menu_enhance_video_type_3d = 0x7f0e0357;
        menu_enhance_video_type_60fps = 0x7f0e0358;
        menu_enhance_video_type_dolby = 0x7f0e0359;
        menu_enhance_video_type_dts = 0x7f0e035a;
        menu_enhance_video_type_origin = 0x7f0e035b;
    }
}
