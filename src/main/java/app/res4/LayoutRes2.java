/*
 * Maps names to int constants that callers read directly; there are no methods and no state. The
 * values come in two runs, the first written in hex and the second in decimal, and all lie between
 * 0x7f0b0000 and 0x7f0b01d0. Taken together the two runs never repeat a value, and sorting every
 * name in ASCII order gives the values in rising order, so each decimal entry slots into a gap
 * left by the hex entries. As static final int fields with constant initializers, the values are
 * copied into calling classes at compile time, so a changed value reaches a caller only when that
 * caller is recompiled.
 */
package app.res4;

/**
 * Final class of static fields only, so each value is read as LayoutRes2.name without an instance.
 */
public final class LayoutRes2 {
    /**
     * 0x7f0b0000 equals 2131427328; subtracting that from any decimal entry below gives its offset
     * in the same numbering as these hex entries.
     */
    public static final int activity_button = 0x7f0b0000;
    /**
     * Offsets 0x0003 and 0x0005 through 0x000c belong to no field in either run, so the range has
     * holes; 0x0001, 0x0002 and 0x0004 are taken by decimal entries whose names sort between
     * activity_button and this one.
     */
    public static final int activity_container = 0x7f0b000d;
    public static final int activity_corner = 0x7f0b000e;
    public static final int activity_demo = 0x7f0b0010;
    public static final int activity_mask = 0x7f0b001a;
    public static final int activity_tag = 0x7f0b0025;
    public static final int activity_test = 0x7f0b0026;
    /**
     * activity_vip_exchange in the decimal run holds 0x28, one below this entry's 0x29, because a
     * name that extends another sorts right after it.
     */
    public static final int activity_vip_exchange_inputlayout = 0x7f0b0029;
    /**
     * 0x2a and 0x2b, between the previous entry and this one, hold the two activity_vip_tab_auto
     * entries; 0x2c is unused.
     */
    public static final int agileplugin_activity_proxy = 0x7f0b002d;
    public static final int application_activity_agent = 0x7f0b002e;
    public static final int application_activity_safepage = 0x7f0b002f;
    public static final int application_activity_taitansafepage = 0x7f0b0030;
    public static final int application_activity_taitansafepage_item = 0x7f0b0031;
    public static final int application_safepage_popup = 0x7f0b0032;
    public static final int child_gender_and_avatar_layout = 0x7f0b004a;
    public static final int child_item_scroll_select = 0x7f0b0059;
    public static final int child_item_vip = 0x7f0b005d;
    public static final int clock_reminder = 0x7f0b007d;
    public static final int cubic_layout = 0x7f0b007e;
    /**
     * dialog_account_vip (0x7f), dialog_fast_pay_sure (0x85) and dialog_tbo_continue_select_new
     * (0x8c) fall before, between and after this entry and dialog_more, in step with their names.
     */
    public static final int dialog_common = 0x7f0b0083;
    public static final int dialog_more = 0x7f0b0087;
    public static final int firebrick_activity_empty = 0x7f0b009e;
    public static final int firebrick_activity_safe = 0x7f0b009f;
    public static final int firebrick_view_closeable_hint = 0x7f0b00a0;
    public static final int firebrick_view_final_hint = 0x7f0b00a1;
    public static final int form_sub_list_item = 0x7f0b00a2;
    public static final int form_tab_list_item = 0x7f0b00a3;
    public static final int form_tab_list_vertical_item = 0x7f0b00a4;
    /**
     * fragment_b_cashier_desk_vip_new holds 0xa6, just below this entry, since the underscore
     * after b sorts ahead of the letter l.
     */
    public static final int fragment_blank = 0x7f0b00a7;
    public static final int fragment_item = 0x7f0b00a8;
    public static final int fragment_item_list = 0x7f0b00a9;
    public static final int fragment_qrcode = 0x7f0b00aa;
    /**
     * 0xab and 0xac, just below, hold fragment_qrcode_buy_single_new and fragment_qrcode_v2, both
     * sorting after fragment_qrcode at 0xaa.
     */
    public static final int full_screen_dolby_play_animation_layout = 0x7f0b00ad;
    public static final int full_screen_zreal_log_ch_animation_layout = 0x7f0b00ae;
    public static final int full_screen_zreal_log_cm_animation_layout = 0x7f0b00af;
    public static final int full_screen_zreal_play_animation_layout = 0x7f0b00b0;
    public static final int global_menu_dialog_layout = 0x7f0b00b1;
    /**
     * item_account_vip holds 0xbe just before this entry; 0xbf is unused.
     */
    public static final int item_baby_age = 0x7f0b00c0;
    public static final int item_bottom = 0x7f0b00c1;
    public static final int item_category_list = 0x7f0b00c9;
    public static final int item_cycle_scroll_list = 0x7f0b00cc;
    public static final int item_desc_text_detail = 0x7f0b00cd;
    public static final int item_empty = 0x7f0b00ce;
    /**
     * The digit in 4k sorts before every letter, so this name precedes item_head_movie and gets
     * the smaller value 0xd1; 0xcf and 0xd0 are unused.
     */
    public static final int item_head_4k = 0x7f0b00d1;
    public static final int item_head_movie = 0x7f0b00d2;
    public static final int item_head_task = 0x7f0b00d4;
    public static final int item_head_vip_account = 0x7f0b00d5;
    public static final int item_head_vip_function = 0x7f0b00d6;
    public static final int item_head_vip_gain = 0x7f0b00d7;
    public static final int item_head_vip_multi_account = 0x7f0b00d8;
    public static final int item_loading = 0x7f0b00da;
    public static final int item_news = 0x7f0b00de;
    public static final int item_not_vs_match = 0x7f0b00df;
    public static final int item_preview_video_background = 0x7f0b00e0;
    public static final int item_rank_list = 0x7f0b00e1;
    public static final int item_rank_list_tab = 0x7f0b00e2;
    public static final int item_reserve_list = 0x7f0b00e5;
    public static final int item_reserve_list_content = 0x7f0b00e6;
    public static final int item_scroll_list = 0x7f0b00e7;
    public static final int item_scroll_mutil_rows_list = 0x7f0b00e8;
    public static final int item_smarthome_app = 0x7f0b00e9;
    public static final int item_smarthome_card = 0x7f0b00ea;
    public static final int item_tag_list = 0x7f0b00eb;
    /**
     * item_tbo_continue takes 0xed between item_tag_list at 0xeb and this entry, as tbo sorts
     * after tag and before to_.
     */
    public static final int item_to_play_ad_view = 0x7f0b00ee;
    public static final int item_to_play_pivture_view = 0x7f0b00ef;
    public static final int item_type_special_topic = 0x7f0b00f0;
    public static final int item_user_info = 0x7f0b00f1;
    public static final int item_video_background = 0x7f0b0103;
    public static final int item_video_classic = 0x7f0b0104;
    public static final int item_video_dynamic = 0x7f0b0105;
    public static final int item_video_info_holder_common = 0x7f0b0106;
    public static final int item_video_mute_count_down = 0x7f0b0109;
    public static final int item_video_preview = 0x7f0b010a;
    public static final int item_video_reserve = 0x7f0b010e;
    public static final int item_video_window_holder = 0x7f0b0112;
    public static final int item_vs_match = 0x7f0b0115;
    public static final int item_weather_card_day_info = 0x7f0b0116;
    public static final int layout_buy_success = 0x7f0b0118;
    public static final int layout_corner = 0x7f0b0119;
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
     * The stretch from 0x125 to 0x134 holds only nodata_lay at 0x12c; the rest is unused.
     */
    public static final int passport_history_account_layout = 0x7f0b0135;
    public static final int passport_item_num_layout = 0x7f0b0136;
    public static final int passport_item_partner_layout = 0x7f0b0137;
    public static final int passport_item_scan_login = 0x7f0b0138;
    public static final int passport_item_sms_login = 0x7f0b0139;
    public static final int passport_layout_main = 0x7f0b013a;
    public static final int passport_layout_main_login = 0x7f0b013b;
    public static final int passport_logout_layout = 0x7f0b013e;
    public static final int passport_mobile_havana_layout = 0x7f0b013f;
    public static final int passport_mobile_part = 0x7f0b0140;
    public static final int passport_modification_layout = 0x7f0b0141;
    public static final int passport_ott_avatar_layout = 0x7f0b0142;
    public static final int passport_ott_common_popup_view = 0x7f0b0143;
    public static final int passport_ott_dialog = 0x7f0b0144;
    public static final int passport_ott_history_item_layout = 0x7f0b0145;
    public static final int passport_ott_history_qr_code_layout = 0x7f0b0146;
    public static final int passport_ott_icon_text_layout = 0x7f0b0147;
    public static final int passport_ott_loading_view = 0x7f0b0148;
    public static final int passport_ott_new_qr_code_layout = 0x7f0b0149;
    public static final int passport_ott_new_qr_code_part = 0x7f0b014a;
    public static final int passport_ott_qr_code_view = 0x7f0b014b;
    public static final int passport_ott_qr_code_view_bind = 0x7f0b014c;
    public static final int passport_ott_qr_code_view_part = 0x7f0b014d;
    public static final int passport_ott_rtc_item_num_layout = 0x7f0b014e;
    public static final int passport_ott_rtc_login_layout = 0x7f0b014f;
    public static final int passport_ott_scan_icon = 0x7f0b0150;
    public static final int passport_qr_login_layout = 0x7f0b0152;
    public static final int passport_qr_login_part = 0x7f0b0153;
    public static final int passport_taobao_bind_layout = 0x7f0b0155;
    public static final int passport_taobao_mobile_verify_layout = 0x7f0b0156;
    public static final int passport_title_bar = 0x7f0b0157;
    public static final int progressbar_layout = 0x7f0b0161;
    public static final int promote_definition_dialog = 0x7f0b0162;
    public static final int right_top_tip = 0x7f0b0167;
    public static final int status_bar_standard = 0x7f0b016b;
    public static final int swipe_back_guide_dialog_layout = 0x7f0b016c;
    public static final int uikit_dialog_alert_default = 0x7f0b0171;
    public static final int user_dialog_reserve = 0x7f0b0173;
    public static final int video_buy_hint_new = 0x7f0b0174;
    public static final int video_holder_frame = 0x7f0b0175;
    public static final int video_menu_container = 0x7f0b0177;
    /**
     * 0x178 and 0x179 just below hold vip_activity_vip_get and vip_adv_dialog, and 0x17b just
     * above holds vip_bought_info_card.
     */
    public static final int vip_bacl_stay_layout = 0x7f0b017a;
    public static final int vip_bplan_cashier_desk_item_qinqingfu = 0x7f0b017c;
    public static final int vip_cashier_bottom_layout = 0x7f0b017e;
    public static final int vip_cashier_cilck_back_button_tip = 0x7f0b017f;
    public static final int vip_cashier_cilck_show_more = 0x7f0b0180;
    /**
     * vip_cashier_desk_discount_back_stay_layout in the decimal run is a separate field at 0x183,
     * one above this one, since the shorter name sorts first.
     */
    public static final int vip_cashier_desk_discount_back_stay_lay = 0x7f0b0182;
    public static final int vip_cashier_desk_discount_order_lay = 0x7f0b0184;
    public static final int vip_cashier_familipay_big = 0x7f0b0187;
    public static final int vip_cashier_familipay_small = 0x7f0b0188;
    /**
     * 0x189 and 0x18a, held by the two vip_cashier_item_containter entries, lie between
     * vip_cashier_familipay_small at 0x188 and this entry.
     */
    public static final int vip_cashier_product_big_v2 = 0x7f0b018b;
    public static final int vip_cashier_product_small_v2 = 0x7f0b018c;
    public static final int vip_cashier_upgrade_product_big_v2 = 0x7f0b018f;
    /**
     * 0x197 is the only number from 0x190 to 0x1a7, that is vip_dialog through vip_pay_layout in
     * the decimal run, that the decimal run leaves out, and this entry fills it.
     */
    public static final int vip_item_auto_month_cancel_recommend = 0x7f0b0197;
    public static final int vip_profile_card_layout = 0x7f0b01a8;
    public static final int vip_send_phone_input_layout = 0x7f0b01ad;
    public static final int vip_send_phone_layout = 0x7f0b01ae;
    /**
     * Sits between vip_tab_title at 0x1b1 and vip_tv_taobao_guide_layout at 0x1b4; 0x1b3 belongs
     * to no field.
     */
    public static final int vip_test_small_cashier = 0x7f0b01b2;
    public static final int vip_user_icon_h_list = 0x7f0b01b7;
    public static final int vip_vip_single_bottom_layout = 0x7f0b01b9;
    public static final int vip_welfare_item_layout = 0x7f0b01ba;
    public static final int visitor_dialog_account = 0x7f0b01bc;
    public static final int visitor_dialog_progressbar = 0x7f0b01bd;
    /**
     * 0x1be, between visitor_dialog_progressbar and this entry, is unused.
     */
    public static final int weather_day_info = 0x7f0b01bf;
    public static final int weather_label = 0x7f0b01c0;
    public static final int welcome_loading = 0x7f0b01c1;
    /**
     * No field in either run uses 0x1c2 through 0x1c6, so the values jump from welcome_loading at
     * 0x1c1 to here.
     */
    public static final int xadsdk_layout_plugin_bottom_floating = 0x7f0b01c7;
    public static final int xadsdk_layout_plugin_custom = 0x7f0b01c8;
    public static final int xadsdk_layout_plugin_pause = 0x7f0b01c9;
    public static final int xadsdk_layout_plugin_scene = 0x7f0b01ca;
    public static final int xadsdk_layout_plugin_video = 0x7f0b01cb;
    public static final int xadsdk_layout_welcome = 0x7f0b01cc;
    public static final int xadsdk_paster_fullscreen = 0x7f0b01cd;
    public static final int xadsdk_paster_small_screen = 0x7f0b01ce;
    public static final int xadsdk_pic_landing_page = 0x7f0b01cf;
    /**
     * Highest value in the class, 0x7f0b01d0 or 2131427792; the decimal run stops lower, at 0x1bb.
     */
    public static final int yk_empty_view_content = 0x7f0b01d0;
    /**
     * Decimal run begins: 2131427329 - 2131427328 = 1, so this is 0x7f0b0001, right after
     * activity_button.
     */
    public static final int activity_buy_center = 2131427329;
    public static final int activity_buy_center_item = 2131427330;
    public static final int activity_chare_vip = 2131427332;
    /**
     * 2131427348 - 2131427328 = 20 = 0x14; with activity_get_welfare at 0x18 it lies between
     * activity_demo (0x10) and activity_mask (0x1a).
     */
    public static final int activity_favor_bought_content = 2131427348;
    public static final int activity_get_welfare = 2131427352;
    /**
     * Offsets 0x1f and 0x20 go to the two activity_order_code entries, between activity_mask at
     * 0x1a and activity_tag at 0x25.
     */
    public static final int activity_order_code = 2131427359;
    public static final int activity_order_code_common = 2131427360;
    /**
     * 0x27 here and 0x28 next continue right after activity_test at 0x26.
     */
    public static final int activity_use_coupon = 2131427367;
    public static final int activity_vip_exchange = 2131427368;
    public static final int activity_vip_tab_auto_kqb = 2131427370;
    public static final int activity_vip_tab_auto_vip = 2131427371;
    /**
     * 2131427455 - 2131427328 = 127 = 0x7f, between cubic_layout (0x7e) and dialog_common (0x83).
     */
    public static final int dialog_account_vip = 2131427455;
    public static final int dialog_fast_pay_sure = 2131427461;
    public static final int dialog_tbo_continue_select_new = 2131427468;
    public static final int fragment_b_cashier_desk_vip_new = 2131427494;
    public static final int fragment_qrcode_buy_single_new = 2131427499;
    public static final int fragment_qrcode_v2 = 2131427500;
    /**
     * Offset 190 = 0xbe; the entry after, 2131427565, is 237 = 0xed.
     */
    public static final int item_account_vip = 2131427518;
    public static final int item_tbo_continue = 2131427565;
    public static final int nodata_lay = 2131427628;
    /**
     * 2131427694 is offset 366 = 0x16e, between swipe_back_guide_dialog_layout (0x16c) and
     * uikit_dialog_alert_default (0x171).
     */
    public static final int test_vip_welfare_item_layout = 2131427694;
    /**
     * Offset 376 = 0x178; the entries from here to the end span 0x178 to 0x1bb and fill gaps among
     * the hex vip_ entries.
     */
    public static final int vip_activity_vip_get = 2131427704;
    public static final int vip_adv_dialog = 2131427705;
    public static final int vip_bought_info_card = 2131427707;
    public static final int vip_bplan_cashier_single_layout = 2131427709;
    public static final int vip_cashier_desk_discount_back_stay_layout = 2131427715;
    public static final int vip_cashier_desk_pay_success_lay_f = 2131427717;
    public static final int vip_cashier_desk_pay_success_lay_f_v2 = 2131427718;
    public static final int vip_cashier_item_containter_familyay = 2131427721;
    public static final int vip_cashier_item_containter_product = 2131427722;
    public static final int vip_cashier_tab_item = 2131427725;
    public static final int vip_cashier_tab_item_little = 2131427726;
    /**
     * 2131427728 is 400 = 0x190, one above vip_cashier_upgrade_product_big_v2 at 0x18f.
     */
    public static final int vip_dialog = 2131427728;
    public static final int vip_dialog_tbo_order_buy = 2131427729;
    /**
     * 2131427730 is 402 = 0x192, inside the unbroken 0x190 to 0x196 stretch that begins at
     * vip_dialog.
     */
    public static final int vip_empty_img = 2131427730;
    public static final int vip_fast_pay_error_layout = 2131427731;
    public static final int vip_fragment_cashier_open_vip_lay = 2131427732;
    public static final int vip_get_vip_layout = 2131427733;
    public static final int vip_getwelfare_footview = 2131427734;
    /**
     * Offset 408 = 0x198, one above vip_item_auto_month_cancel_recommend at 0x197 in the hex run.
     */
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
    /**
     * Offset 425 = 0x1a9, one above vip_profile_card_layout at 0x1a8.
     */
    public static final int vip_recycler_empty_layout = 2131427753;
    public static final int vip_recycler_layout = 2131427754;
    public static final int vip_recycler_layout_kqb = 2131427755;
    public static final int vip_send_little_layout = 2131427756;
    /**
     * Offset 431 = 0x1af, one above vip_send_phone_layout at 0x1ae.
     */
    public static final int vip_send_success_layout = 2131427759;
    public static final int vip_single_cashier_desk_item_new_v2 = 2131427760;
    public static final int vip_tab_title = 2131427761;
    public static final int vip_tv_taobao_guide_layout = 2131427764;
    public static final int vip_unlock_video_item = 2131427765;
    public static final int vip_unlock_video_select_layout = 2131427766;
    public static final int vip_video_bought = 2131427768;
    /**
     * Last and highest decimal entry: 2131427771 - 2131427328 = 443 = 0x1bb, between
     * vip_welfare_item_layout (0x1ba) and visitor_dialog_account (0x1bc).
     */
    public static final int vip_welfare_result_layout = 2131427771;
}
