/*
 * Holds one public static final int identifier per named layout, each value sharing the 0x7f0b
 * upper half and differing only in the low 16 bits. Most fields are compile-time constants fixed
 * by their own initializers. Twelve are blank finals whose values come from the two static blocks,
 * which the JVM runs top to bottom when the class is first initialized. Callers only read the
 * fields; no method, state change or call order is involved. Sorted by name, the fields also
 * ascend by value, with gaps in the sequence.
 */
package app.drawable;

/**
 * Final with no declared members beyond fields, so it works purely as a namespace; the implicit
 * constructor builds an object that carries no data.
 */
public final class LayoutRes2 {

    static {
        // Assigning a field by simple name before its declaration is allowed because Java's
        // forward-reference rule only forbids reading it there. Each blank final must be assigned
        // exactly once across all static initializers, or the class does not compile.
        activity_page_home = 0x7f0b0021;
        activity_profile = 0x7f0b0023;
        activity_renewal_manager = 0x7f0b0024;
        // 0x7f0b01c2 places widget_qr_code after weather_label (0x7f0b01c0) and before
        // yk_empty_view_content (0x7f0b01d0), matching where its declaration sits.
        widget_qr_code = 0x7f0b01c2;
        // 0x7f0b00ec falls between item_tag_list (0x7f0b00eb) and item_tbo_continue (0x7f0b00ed).
        // It is assigned here rather than beside its declaration further down.
        item_tao_order_card = 0x7f0b00ec;
        item_family_card = 0x7f0b00cf;

        // The two vip item layouts take adjacent values, 0x7f0b0113 and 0x7f0b0114, between
        // item_video_window_holder (0x7f0b0112) and item_vs_match (0x7f0b0115).
        item_vip_card = 0x7f0b0113;
        item_vip_profile = 0x7f0b0114;

        // The three family activity layouts fill 0x7f0b0011 to 0x7f0b0013, directly after
        // activity_demo (0x7f0b0010) and before activity_favor_bought_content (0x7f0b0014).
        activity_family = 0x7f0b0011;
        activity_family_add = 0x7f0b0012;
        activity_family_shared = 0x7f0b0013;


    }

    /**
     * Fields with a constant initializer are constant variables. The compiler copies their values
     * into every class that references them, so changing a value here reaches callers only when
     * those callers are recompiled too.
     */
    public static final int activity_button = 0x7f0b0000;
    public static final int activity_buy_center = 0x7f0b0001;
    public static final int activity_buy_center_item = 0x7f0b0002;
    /**
     * Values skip numbers: activity_buy_center_item is 0x7f0b0002 and this one is 0x7f0b0004, so
     * nothing here holds 0x7f0b0003. Gaps are normal throughout the table and must not be filled
     * by guessing.
     */
    public static final int activity_chare_vip = 0x7f0b0004;
    public static final int activity_container = 0x7f0b000d;
    public static final int activity_corner = 0x7f0b000e;
    public static final int activity_demo = 0x7f0b0010;

    /**
     * Blank final assigned in the first static block. It is not a constant variable, so callers
     * read the field at run time, get 0x7f0b0011 once the class is initialized, and cannot use it
     * as a switch case label.
     */
    public static final int activity_family;


    /**
     * Assigned 0x7f0b0012 in the first static block. Like the other blank finals, it is excluded
     * from compile-time inlining.
     */
    public static final int activity_family_add;

    /**
     * Assigned 0x7f0b0013 in the first static block.
     */
    public static final int activity_family_shared;

    public static final int activity_favor_bought_content = 0x7f0b0014;
    public static final int activity_get_welfare = 0x7f0b0018;
    public static final int activity_mask = 0x7f0b001a;
    public static final int activity_order_code = 0x7f0b001f;
    public static final int activity_order_code_common = 0x7f0b0020;

    /**
     * Set to 0x7f0b0021 by the first static block, one above activity_order_code_common
     * (0x7f0b0020). Nothing here uses 0x7f0b0022.
     */
    public static final int activity_page_home;

    /**
     * Set to 0x7f0b0023 by the first static block.
     */
    public static final int activity_profile;

    /**
     * Set to 0x7f0b0024 by the first static block, one below activity_tag (0x7f0b0025).
     */
    public static final int activity_renewal_manager;

    public static final int activity_tag = 0x7f0b0025;
    public static final int activity_test = 0x7f0b0026;
    public static final int activity_use_coupon = 0x7f0b0027;
    public static final int activity_vip_exchange = 0x7f0b0028;
    public static final int activity_vip_exchange_inputlayout = 0x7f0b0029;
    public static final int activity_vip_tab_auto_kqb = 0x7f0b002a;
    public static final int activity_vip_tab_auto_vip = 0x7f0b002b;
    public static final int cubic_layout = 0x7f0b007e;
    public static final int dialog_account_vip = 0x7f0b007f;
    public static final int dialog_common = 0x7f0b0083;
    public static final int dialog_fast_pay_sure = 0x7f0b0085;
    public static final int dialog_more = 0x7f0b0087;

    /**
     * The only field assigned by the final static block, which gives it 0x7f0b0089, between
     * dialog_more (0x7f0b0087) and dialog_tbo_continue_select_new (0x7f0b008c). Moving that
     * assignment into the first block would change nothing, because only the single definite
     * assignment matters.
     */
    public static final int dialog_number_keyboard;
    public static final int dialog_tbo_continue_select_new = 0x7f0b008c;
    public static final int form_sub_list_item = 0x7f0b00a2;
    public static final int form_tab_list_item = 0x7f0b00a3;
    public static final int form_tab_list_vertical_item = 0x7f0b00a4;
    public static final int fragment_b_cashier_desk_vip_new = 0x7f0b00a6;
    public static final int fragment_blank = 0x7f0b00a7;
    public static final int fragment_item = 0x7f0b00a8;
    public static final int fragment_item_list = 0x7f0b00a9;
    public static final int fragment_qrcode = 0x7f0b00aa;
    public static final int fragment_qrcode_buy_single_new = 0x7f0b00ab;
    public static final int fragment_qrcode_v2 = 0x7f0b00ac;
    /**
     * The full-screen animation layouts run from 0x7f0b00ad to 0x7f0b00b0 with no gaps.
     */
    public static final int full_screen_dolby_play_animation_layout = 0x7f0b00ad;
    public static final int full_screen_zreal_log_ch_animation_layout = 0x7f0b00ae;
    public static final int full_screen_zreal_log_cm_animation_layout = 0x7f0b00af;
    public static final int full_screen_zreal_play_animation_layout = 0x7f0b00b0;
    public static final int include_family_add = 0x7f0b00bb;
    public static final int include_family_add_success = 0x7f0b00bc;
    public static final int include_unires_nodata_layout = 0x7f0b00bd;
    public static final int item_account_vip = 0x7f0b00be;
    public static final int item_auto_roll_layout = 0x7f0b00bf;
    public static final int item_bottom = 0x7f0b00c1;
    public static final int item_category_list = 0x7f0b00c9;
    public static final int item_cycle_scroll_head_list = 0x7f0b00cb;
    public static final int item_cycle_scroll_list = 0x7f0b00cc;
    public static final int item_desc_text_detail = 0x7f0b00cd;
    public static final int item_empty = 0x7f0b00ce;

    /**
     * Set to 0x7f0b00cf in the first static block, filling the slot between item_empty
     * (0x7f0b00ce) and item_flexible_list (0x7f0b00d0).
     */
    public static final int item_family_card;
    public static final int item_flexible_list = 0x7f0b00d0;
    public static final int item_head_4k = 0x7f0b00d1;
    public static final int item_head_movie = 0x7f0b00d2;
    public static final int item_head_movie_list = 0x7f0b00d3;
    public static final int item_head_task = 0x7f0b00d4;
    public static final int item_head_vip_account = 0x7f0b00d5;
    public static final int item_head_vip_function = 0x7f0b00d6;
    public static final int item_head_vip_gain = 0x7f0b00d7;
    public static final int item_head_vip_multi_account = 0x7f0b00d8;
    public static final int item_layout_medal = 0x7f0b00d9;
    public static final int item_loading = 0x7f0b00da;
    public static final int item_medal_charts_scroll = 0x7f0b00db;
    public static final int item_new_head_task = 0x7f0b00dd;
    public static final int item_news = 0x7f0b00de;
    public static final int item_not_vs_match = 0x7f0b00df;
    public static final int item_preview_video_background = 0x7f0b00e0;
    public static final int item_rank_list = 0x7f0b00e1;
    public static final int item_rank_list_tab = 0x7f0b00e2;
    public static final int item_rec_tab_head = 0x7f0b00e3;
    public static final int item_rec_tab_head_welcome = 0x7f0b00e4;
    public static final int item_reserve_list = 0x7f0b00e5;
    public static final int item_reserve_list_content = 0x7f0b00e6;
    public static final int item_scroll_list = 0x7f0b00e7;
    public static final int item_scroll_mutil_rows_list = 0x7f0b00e8;
    public static final int item_smarthome_app = 0x7f0b00e9;
    public static final int item_smarthome_card = 0x7f0b00ea;

    /**
     * Blank final given 0x7f0b00ec in the first static block.
     */
    public static final int item_tao_order_card ;
    public static final int item_tag_list = 0x7f0b00eb;
    public static final int item_tbo_continue = 0x7f0b00ed;
    public static final int item_to_play_ad_view = 0x7f0b00ee;
    public static final int item_to_play_pivture_view = 0x7f0b00ef;
    public static final int item_type_special_topic = 0x7f0b00f0;

    public static final int item_user_info = 0x7f0b00f1;

    /**
     * The run jumps from item_user_info at 0x7f0b00f1 to 0x7f0b0102 here, so values 0x7f0b00f2 to
     * 0x7f0b0101 have no field in this table.
     */
    public static final int item_video_auto_scroll_list = 0x7f0b0102;
    public static final int item_video_background = 0x7f0b0103;
    public static final int item_video_classic = 0x7f0b0104;
    public static final int item_video_dynamic = 0x7f0b0105;

    public static final int item_video_info_holder_common = 0x7f0b0106;

    public static final int item_video_info_holder_recommend = 0x7f0b0107;
    public static final int item_video_info_holder_scg = 0x7f0b0108;
    public static final int item_video_mute_count_down = 0x7f0b0109;

    public static final int item_video_preview = 0x7f0b010a;
    public static final int item_video_rec_feed = 0x7f0b010b;


    public static final int item_video_recommend = 0x7f0b010c;
    public static final int item_video_recommend_feedback = 0x7f0b010d;
    public static final int item_video_reserve = 0x7f0b010e;
    public static final int item_video_scg = 0x7f0b010f;
    public static final int item_video_scg_feed = 0x7f0b0110;
    public static final int item_video_scg_flex = 0x7f0b0111;
    public static final int item_video_window_holder = 0x7f0b0112;

    /**
     * Gets 0x7f0b0113 from the first static block.
     */
    public static final int item_vip_card;
    /**
     * Gets 0x7f0b0114 from the first static block.
     */
    public static final int item_vip_profile;
    public static final int item_vs_match = 0x7f0b0115;
    public static final int item_weather_card_day_info = 0x7f0b0116;
    public static final int layout_buy_success = 0x7f0b0118;
    public static final int layout_corner = 0x7f0b0119;
    public static final int layout_detail_dmode_guide = 0x7f0b011a;

    public static final int layout_net_work_error = 0x7f0b011b;

    public static final int layout_single_buy_success = 0x7f0b011c;
    public static final int layout_toast = 0x7f0b011d;
    public static final int loading_base = 0x7f0b011e;
    public static final int logos = 0x7f0b011f;
    public static final int media_center = 0x7f0b0120;
    public static final int media_center_mirror = 0x7f0b0121;
    public static final int media_controller = 0x7f0b0122;

    public static final int media_pause_action_plugin = 0x7f0b0123;

    public static final int media_pause_ad_plugin = 0x7f0b0124;

    /**
     * Another gap: media_pause_ad_plugin is 0x7f0b0124 and this is 0x7f0b012c. Add new fields only
     * with values known from their source, not by counting.
     */
    public static final int nodata_lay = 0x7f0b012c;
    public static final int order_list_top_view = 0x7f0b012e;
    public static final int progressbar_layout = 0x7f0b0161;
    public static final int right_top_tip = 0x7f0b0167;
    public static final int status_bar_standard = 0x7f0b016b;
    public static final int swipe_back_guide_dialog_layout = 0x7f0b016c;
    public static final int test_vip_welfare_item_layout = 0x7f0b016e;
    public static final int uikit_dialog_alert_default = 0x7f0b0171;
    public static final int user_dialog_reserve = 0x7f0b0173;

    public static final int video_buy_hint_new = 0x7f0b0174;

    public static final int video_holder_frame = 0x7f0b0175;
    public static final int video_menu_container = 0x7f0b0177;
    public static final int vip_activity_vip_get = 0x7f0b0178;
    public static final int vip_adv_dialog = 0x7f0b0179;
    public static final int vip_bacl_stay_layout = 0x7f0b017a;
    public static final int vip_bought_info_card = 0x7f0b017b;
    public static final int vip_bplan_cashier_desk_item_qinqingfu = 0x7f0b017c;
    public static final int vip_bplan_cashier_single_layout = 0x7f0b017d;
    public static final int vip_cashier_bottom_layout = 0x7f0b017e;
    public static final int vip_cashier_cilck_back_button_tip = 0x7f0b017f;
    public static final int vip_cashier_cilck_show_more = 0x7f0b0180;

    /**
     * vip_cashier_cilck_show_more is 0x7f0b0180 and this is 0x7f0b0184, so a new field's value
     * cannot be taken from its neighbours.
     */
    public static final int vip_cashier_desk_discount_order_lay = 0x7f0b0184;
    public static final int vip_cashier_desk_pay_success_lay_f = 0x7f0b0185;

    public static final int vip_cashier_familipay_big = 0x7f0b0187;
    public static final int vip_cashier_familipay_small = 0x7f0b0188;
    public static final int vip_cashier_item_containter_familyay = 0x7f0b0189;
    public static final int vip_cashier_item_containter_product = 0x7f0b018a;
    public static final int vip_cashier_product_big_v2 = 0x7f0b018b;
    public static final int vip_cashier_product_small_v2 = 0x7f0b018c;
    public static final int vip_cashier_tab_item = 0x7f0b018d;
    public static final int vip_cashier_tab_item_little = 0x7f0b018e;
    public static final int vip_cashier_upgrade_product_big_v2 = 0x7f0b018f;
    public static final int vip_dialog = 0x7f0b0190;
    public static final int vip_dialog_tbo_order_buy = 0x7f0b0191;
    public static final int vip_empty_img = 0x7f0b0192;
    public static final int vip_fast_pay_error_layout = 0x7f0b0193;
    public static final int vip_fragment_cashier_open_vip_lay = 0x7f0b0194;
    public static final int vip_get_vip_layout = 0x7f0b0195;
    public static final int vip_getwelfare_footview = 0x7f0b0196;
    public static final int vip_item_auto_month_cancel_recommend = 0x7f0b0197;
    public static final int vip_kqb_item_layout_alvenia = 0x7f0b0198;
    public static final int vip_layout_hardware = 0x7f0b0199;
    public static final int vip_layout_hardware_tied = 0x7f0b019a;
    public static final int vip_layout_pic_activity = 0x7f0b019b;
    public static final int vip_little_account_item = 0x7f0b019c;
    public static final int vip_little_receiver_item_info = 0x7f0b019d;
    public static final int vip_little_send_item = 0x7f0b019e;
    public static final int vip_little_send_item_info = 0x7f0b019f;
    public static final int vip_littlevip_manage = 0x7f0b01a0;
    public static final int vip_littlevip_mysend_layout = 0x7f0b01a1;
    public static final int vip_mask_layout = 0x7f0b01a2;
    public static final int vip_member_info_lay_new = 0x7f0b01a3;
    public static final int vip_member_info_lay_new_v2 = 0x7f0b01a4;
    public static final int vip_message_layout = 0x7f0b01a5;
    public static final int vip_more_content_footer = 0x7f0b01a6;
    public static final int vip_pay_layout = 0x7f0b01a7;
    public static final int vip_profile_card_layout = 0x7f0b01a8;
    public static final int vip_recycler_empty_layout = 0x7f0b01a9;
    public static final int vip_recycler_layout = 0x7f0b01aa;
    public static final int vip_recycler_layout_kqb = 0x7f0b01ab;
    public static final int vip_send_little_layout = 0x7f0b01ac;
    public static final int vip_send_phone_input_layout = 0x7f0b01ad;
    public static final int vip_send_phone_layout = 0x7f0b01ae;
    public static final int vip_send_success_layout = 0x7f0b01af;
    public static final int vip_single_cashier_desk_item_new_v2 = 0x7f0b01b0;
    public static final int vip_tab_title = 0x7f0b01b1;
    /**
     * vip_tv_taobao_guide_layout below is 0x7f0b01b4, one value past this field's successor, so
     * 0x7f0b01b3 has no field here.
     */
    public static final int vip_test_small_cashier = 0x7f0b01b2;

    public static final int vip_tv_taobao_guide_layout = 0x7f0b01b4;
    public static final int vip_unlock_video_item = 0x7f0b01b5;
    public static final int vip_unlock_video_select_layout = 0x7f0b01b6;
    public static final int vip_user_icon_h_list = 0x7f0b01b7;
    public static final int vip_video_bought = 0x7f0b01b8;
    public static final int vip_vip_single_bottom_layout = 0x7f0b01b9;

    public static final int vip_welfare_item_layout = 0x7f0b01ba;
    public static final int vip_welfare_result_layout = 0x7f0b01bb;
    public static final int visitor_dialog_account = 0x7f0b01bc;
    public static final int visitor_dialog_progressbar = 0x7f0b01bd;
    public static final int weather_day_info = 0x7f0b01bf;
    public static final int weather_label = 0x7f0b01c0;

    /**
     * Receives 0x7f0b01c2 in the first static block. It is read at run time like the other blank
     * finals.
     */
    public static final int widget_qr_code ;

    /**
     * The highest value in the table, 0x7f0b01d0.
     */
    public static final int yk_empty_view_content = 0x7f0b01d0;

    static {
        // Runs after the first block and after all field initializers above it. Nothing in the
        // class reads dialog_number_keyboard during initialization, so the order of the two blocks
        // has no effect on any value.
        dialog_number_keyboard = 0x7f0b0089;
    }
}
