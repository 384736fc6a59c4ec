/*
 * Holds named int constants in one final class, so other code can refer to each value by name.
 * Most fields carry their value in the declaration, and eighteen are blank finals filled in by the
 * static block at the end. Values climb strictly as the names go up in ASCII order, so the two
 * kinds of field interleave and no two fields share a value.
 */
package app.res2;

/**
 * All members are static fields. Final rules out subclasses, but with no constructor declared Java
 * still supplies a public no-argument one.
 */
public final class LayoutIds {
    /**
     * A final field with a constant initializer is a constant variable. Its value 2131427328 is
     * inlined into each class that reads it when that class is compiled, so editing the number
     * here reaches those classes only after they are recompiled. Reading it also does not run this
     * class's static block.
     */
    public static final int activity_button = 2131427328;
    public static final int activity_buy_center = 2131427329;
    public static final int activity_buy_center_item = 2131427330;
    /**
     * Values skip numbers that no field here holds: activity_buy_center_item is 2131427330 and
     * this one is 2131427332, so 2131427331 has no name in this class.
     */
    public static final int activity_chare_vip = 2131427332;

    /**
     * Blank final with no initializer. It is not a constant variable, so it cannot serve as a
     * switch case label or an annotation element value. It must be assigned exactly once in the
     * static block, or compilation fails. Its value, 2131427338, falls between 2131427332 above
     * and 2131427341 below.
     */
    public static final int activity_common_cashier;
    public static final int activity_container = 2131427341;
    public static final int activity_corner = 2131427342;

    /**
     * Same blank-final form. The static block gives it 2131427343, one more than activity_corner's
     * 2131427342 and one less than activity_demo's 2131427344, which keeps the sequence ordered.
     */
    public static final int activity_coupon_cashier;
    public static final int activity_demo = 2131427344;
    public static final int activity_favor_bought_content = 2131427348;

    /**
     * This field and activity_floating_half_cashier receive the consecutive values 2131427349 and
     * 2131427350. They sit between activity_favor_bought_content at 2131427348 and
     * activity_get_welfare at 2131427352.
     */
    public static final int activity_floating_cashier;

    public static final int activity_floating_half_cashier;
    public static final int activity_get_welfare = 2131427352;
    public static final int activity_mask = 2131427354;

    /**
     * Assigned 2131427357 in the static block, with activity_notice_cashier at 2131427358.
     * Together they fill the run between activity_mask at 2131427354 and activity_order_code at
     * 2131427359.
     */
    public static final int activity_new_category_cashier;

    public static final int activity_notice_cashier;
    public static final int activity_order_code = 2131427359;
    public static final int activity_order_code_common = 2131427360;
    public static final int activity_tag = 2131427365;
    public static final int activity_test = 2131427366;
    public static final int activity_use_coupon = 2131427367;
    public static final int activity_vip_exchange = 2131427368;
    public static final int activity_vip_exchange_inputlayout = 2131427369;
    public static final int activity_vip_tab_auto_kqb = 2131427370;
    public static final int activity_vip_tab_auto_vip = 2131427371;
    /**
     * The sequence jumps here from 2131427371 to 2131427454, a gap of 83 numbers that no field of
     * this class uses.
     */
    public static final int cubic_layout = 2131427454;
    public static final int dialog_account_vip = 2131427455;
    public static final int dialog_common = 2131427459;
    public static final int dialog_fast_pay_sure = 2131427461;
    public static final int dialog_more = 2131427463;
    public static final int dialog_tbo_continue_select_new = 2131427468;

    /**
     * Both dlg_unlock fields are blank finals, set to 2131427474 and 2131427475. They come after
     * dialog_tbo_continue_select_new at 2131427468 and before form_sub_list_item at 2131427490.
     */
    public static final int dlg_unlock_more;

    public static final int dlg_unlock_video;
    public static final int form_sub_list_item = 2131427490;
    public static final int form_tab_list_item = 2131427491;
    public static final int form_tab_list_vertical_item = 2131427492;
    public static final int fragment_b_cashier_desk_vip_new = 2131427494;
    public static final int fragment_blank = 2131427495;
    public static final int fragment_item = 2131427496;
    public static final int fragment_item_list = 2131427497;
    public static final int fragment_qrcode = 2131427498;
    public static final int fragment_qrcode_buy_single_new = 2131427499;
    public static final int fragment_qrcode_v2 = 2131427500;
    public static final int full_screen_dolby_play_animation_layout = 2131427501;
    public static final int full_screen_zreal_log_ch_animation_layout = 2131427502;
    public static final int full_screen_zreal_log_cm_animation_layout = 2131427503;
    public static final int full_screen_zreal_play_animation_layout = 2131427504;
    public static final int global_menu_dialog_layout = 2131427505;
    public static final int include_back_tip = 2131427507;
    public static final int include_cashier_bottom = 2131427508;
    public static final int include_cashier_product_countdown = 2131427509;
    public static final int include_cashier_product_list = 2131427510;
    public static final int include_cashier_prom = 2131427511;
    public static final int include_cashier_user = 2131427512;
    public static final int include_cashier_vid_detail = 2131427513;
    public static final int include_countdown = 2131427514;
    public static final int include_unires_nodata_layout = 2131427517;
    public static final int item_account_vip = 2131427518;
    public static final int item_auto_roll_layout = 2131427519;
    public static final int item_bottom = 2131427521;

    /**
     * Seven blank finals, from here to item_cashier_video_introduction, take 2131427522 through
     * 2131427528 in the static block, one each in declaration order. They exactly fill the run
     * between item_bottom at 2131427521 and item_category_list at 2131427529.
     */
    public static final int item_cashier_product;

    public static final int item_cashier_product_half;

    public static final int item_cashier_product_new_category_big;

    public static final int item_cashier_product_new_category_mid;

    public static final int item_cashier_product_new_category_small;

    public static final int item_cashier_tab;

    public static final int item_cashier_video_introduction;
    public static final int item_category_list = 2131427529;
    public static final int item_cycle_scroll_head_list = 2131427531;
    public static final int item_cycle_scroll_list = 2131427532;
    public static final int item_desc_text_detail = 2131427533;
    public static final int item_empty = 2131427534;
    /**
     * item_empty is 2131427534 and this field is 2131427537, so the two values in between are
     * unnamed here.
     */
    public static final int item_head_4k = 2131427537;
    public static final int item_head_movie = 2131427538;
    public static final int item_head_movie_list = 2131427539;
    public static final int item_head_task = 2131427540;
    public static final int item_head_vip_account = 2131427541;
    public static final int item_head_vip_function = 2131427542;
    public static final int item_head_vip_gain = 2131427543;
    public static final int item_head_vip_multi_account = 2131427544;
    public static final int item_layout_medal = 2131427545;
    public static final int item_loading = 2131427546;
    public static final int item_medal_charts_scroll = 2131427547;
    public static final int item_new_head_task = 2131427549;
    public static final int item_news = 2131427550;
    public static final int item_not_vs_match = 2131427551;
    public static final int item_preview_video_background = 2131427552;
    public static final int item_rank_list = 2131427553;
    public static final int item_rank_list_tab = 2131427554;
    public static final int item_rec_tab_head = 2131427555;
    public static final int item_rec_tab_head_welcome = 2131427556;
    public static final int item_reserve_list = 2131427557;
    public static final int item_reserve_list_content = 2131427558;
    public static final int item_scroll_list = 2131427559;
    public static final int item_scroll_mutil_rows_list = 2131427560;
    public static final int item_smarthome_app = 2131427561;
    public static final int item_smarthome_card = 2131427562;
    public static final int item_tag_list = 2131427563;
    public static final int item_tbo_continue = 2131427565;
    public static final int item_to_play_ad_view = 2131427566;
    public static final int item_to_play_pivture_view = 2131427567;
    public static final int item_type_special_topic = 2131427568;
    public static final int item_user_info = 2131427569;
    /**
     * Another gap: item_user_info is 2131427569 and this field is 2131427587, which leaves
     * seventeen numbers without a name here.
     */
    public static final int item_video_background = 2131427587;
    public static final int item_video_classic = 2131427588;
    public static final int item_video_dynamic = 2131427589;
    public static final int item_video_info_holder_common = 2131427590;
    public static final int item_video_info_holder_recommend = 2131427591;
    public static final int item_video_info_holder_scg = 2131427592;
    public static final int item_video_mute_count_down = 2131427593;
    public static final int item_video_preview = 2131427594;
    public static final int item_video_rec_feed = 2131427595;
    public static final int item_video_recommend = 2131427596;
    public static final int item_video_recommend_feedback = 2131427597;
    public static final int item_video_reserve = 2131427598;
    public static final int item_video_scg = 2131427599;
    public static final int item_video_scg_feed = 2131427600;
    /**
     * 2131427601 is skipped between item_video_scg_feed and this field.
     */
    public static final int item_video_window_holder = 2131427602;
    public static final int item_vs_match = 2131427605;
    public static final int item_weather_card_day_info = 2131427606;
    public static final int layout_buy_success = 2131427608;
    public static final int layout_corner = 2131427609;
    public static final int layout_detail_dmode_guide = 2131427610;
    public static final int layout_net_work_error = 2131427611;
    public static final int layout_single_buy_success = 2131427612;
    public static final int layout_toast = 2131427613;
    public static final int loading_base = 2131427614;
    public static final int logos = 2131427615;
    public static final int media_center = 2131427616;
    public static final int media_center_mirror = 2131427617;
    public static final int media_controller = 2131427618;
    public static final int media_pause_action_plugin = 2131427619;
    public static final int media_pause_ad_plugin = 2131427620;
    public static final int nodata_lay = 2131427628;
    /**
     * Another jump: nodata_lay is 2131427628 and this field is 2131427681, a difference of 53.
     */
    public static final int progressbar_layout = 2131427681;
    public static final int right_top_tip = 2131427687;
    public static final int status_bar_standard = 2131427691;
    public static final int swipe_back_guide_dialog_layout = 2131427692;
    public static final int test_vip_welfare_item_layout = 2131427694;
    public static final int uikit_dialog_alert_default = 2131427697;
    public static final int user_dialog_reserve = 2131427699;
    public static final int video_buy_hint_new = 2131427700;
    public static final int video_holder_frame = 2131427701;
    public static final int video_menu_container = 2131427703;
    public static final int vip_activity_vip_get = 2131427704;
    public static final int vip_adv_dialog = 2131427705;
    public static final int vip_bacl_stay_layout = 2131427706;
    public static final int vip_bought_info_card = 2131427707;
    public static final int vip_bplan_cashier_desk_item_qinqingfu = 2131427708;
    public static final int vip_bplan_cashier_single_layout = 2131427709;
    public static final int vip_cashier_bottom_layout = 2131427710;
    public static final int vip_cashier_cilck_back_button_tip = 2131427711;
    public static final int vip_cashier_cilck_show_more = 2131427712;

    /**
     * Names that differ only in the suffix lay versus layout hold different values, 2131427714
     * here and 2131427715 next. Picking the wrong name still compiles and gives the neighbouring
     * value.
     */
    public static final int vip_cashier_desk_discount_back_stay_lay = 2131427714;

    public static final int vip_cashier_desk_discount_back_stay_layout = 2131427715;
    public static final int vip_cashier_desk_discount_order_lay = 2131427716;

    /**
     * The f and f_v2 fields hold adjacent values, 2131427717 and 2131427718, and the v2 suffix
     * alone tells them apart.
     */
    public static final int vip_cashier_desk_pay_success_lay_f = 2131427717;

    public static final int vip_cashier_desk_pay_success_lay_f_v2 = 2131427718;
    public static final int vip_cashier_familipay_big = 2131427719;
    public static final int vip_cashier_familipay_small = 2131427720;
    public static final int vip_cashier_item_containter_familyay = 2131427721;
    public static final int vip_cashier_item_containter_product = 2131427722;

    /**
     * This field and vip_cashier_product_small_v2, two lines below, hold the consecutive values
     * 2131427723 and 2131427724.
     */
    public static final int vip_cashier_product_big_v2 = 2131427723;

    public static final int vip_cashier_product_small_v2 = 2131427724;

    public static final int vip_cashier_tab_item = 2131427725;

    public static final int vip_cashier_tab_item_little = 2131427726;

    public static final int vip_cashier_upgrade_product_big_v2 = 2131427727;
    public static final int vip_dialog = 2131427728;
    public static final int vip_dialog_tbo_order_buy = 2131427729;
    public static final int vip_empty_img = 2131427730;

    public static final int vip_fast_pay_error_layout = 2131427731;

    public static final int vip_fragment_cashier_open_vip_lay = 2131427732;

    public static final int vip_get_vip_layout = 2131427733;
    public static final int vip_getwelfare_footview = 2131427734;
    public static final int vip_item_auto_month_cancel_recommend = 2131427735;
    public static final int vip_kqb_item_layout_alvenia = 2131427736;

    public static final int vip_layout_hardware = 2131427737;

    public static final int vip_layout_hardware_tied = 2131427738;
    public static final int vip_layout_pic_activity = 2131427739;
    public static final int vip_little_account_item = 2131427740;
    public static final int vip_little_receiver_item_info = 2131427741;
    public static final int vip_little_send_item = 2131427742;
    public static final int vip_little_send_item_info = 2131427743;
    public static final int vip_littlevip_manage = 2131427744;
    public static final int vip_littlevip_mysend_layout = 2131427745;

    public static final int vip_mask_layout = 2131427746;
    public static final int vip_member_info_lay_new = 2131427747;
    public static final int vip_member_info_lay_new_v2 = 2131427748;

    public static final int vip_message_layout = 2131427749;

    public static final int vip_more_content_footer = 2131427750;

    public static final int vip_pay_layout = 2131427751;

    public static final int vip_profile_card_layout = 2131427752;
    public static final int vip_recycler_empty_layout = 2131427753;
    public static final int vip_recycler_layout = 2131427754;
    public static final int vip_recycler_layout_kqb = 2131427755;
    public static final int vip_send_little_layout = 2131427756;
    public static final int vip_send_phone_input_layout = 2131427757;
    public static final int vip_send_phone_layout = 2131427758;
    public static final int vip_send_success_layout = 2131427759;

    public static final int vip_single_cashier_desk_item_new_v2 = 2131427760;
    public static final int vip_tab_title = 2131427761;
    public static final int vip_test_small_cashier = 2131427762;
    /**
     * 2131427763 is skipped between vip_test_small_cashier at 2131427762 and this field at
     * 2131427764.
     */
    public static final int vip_tv_taobao_guide_layout = 2131427764;

    public static final int vip_unlock_video_item = 2131427765;

    public static final int vip_unlock_video_select_layout = 2131427766;

    public static final int vip_user_icon_h_list = 2131427767;

    public static final int vip_video_bought = 2131427768;
    public static final int vip_vip_single_bottom_layout = 2131427769;
    public static final int vip_welfare_item_layout = 2131427770;
    public static final int vip_welfare_result_layout = 2131427771;
    public static final int visitor_dialog_account = 2131427772;
    public static final int visitor_dialog_progressbar = 2131427773;
    /**
     * 2131427774 has no field here: visitor_dialog_progressbar is 2131427773 and this one is
     * 2131427775.
     */
    public static final int weather_day_info = 2131427775;
    public static final int weather_label = 2131427776;
    /**
     * This group mixes both kinds of field. widget_qr_view_fastpay has its value in the
     * declaration, while big, simple and small are blank finals set to 2131427779, 2131427781 and
     * 2131427782. Only fastpay can appear as a switch case label.
     */
    public static final int widget_qr_view_big;
    public static final int widget_qr_view_fastpay = 2131427780;
    public static final int widget_qr_view_simple;
    public static final int widget_qr_view_small;
    /**
     * Highest value in the class, 2131427792, which is ten above widget_qr_view_small at
     * 2131427782.
     */
    public static final int yk_empty_view_content = 2131427792;

    // Assigned at class init, so these are not inlined as compile-time constants
    static {
        // The first read of any blank-final field initializes the class and runs this block once.
        // The JVM's class initialization lock means concurrent readers all see the assigned
        // values. Reading a declared constant from source does not trigger it, because that value
        // is already inlined into the caller. Each blank final appears exactly once here, and
        // dropping or repeating a line is a compile error.
        activity_common_cashier = 2131427338;
        activity_coupon_cashier = 2131427343;
        activity_floating_cashier = 2131427349;
        activity_floating_half_cashier = 2131427350;
        activity_new_category_cashier = 2131427357;
        activity_notice_cashier = 2131427358;
        dlg_unlock_more = 2131427474;
        dlg_unlock_video = 2131427475;
        // These seven assignments follow declaration order and rise by one each time, from
        // 2131427522 to 2131427528.
        item_cashier_product = 2131427522;
        item_cashier_product_half = 2131427523;
        item_cashier_product_new_category_big = 2131427524;
        item_cashier_product_new_category_mid = 2131427525;
        item_cashier_product_new_category_small = 2131427526;
        item_cashier_tab = 2131427527;
        item_cashier_video_introduction = 2131427528;
        widget_qr_view_big = 2131427779;
        widget_qr_view_simple = 2131427781;
        // Last assignment. With the widget_qr_view trio, the values set in this block end at
        // 2131427782, below the class's highest constant, 2131427792.
        widget_qr_view_small = 2131427782;
    }
}
