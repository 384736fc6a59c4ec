/*
 * Lists int constants that name layout entries, and nothing else; each is read by name with no
 * shared state or calls between them. Each field is static final with a constant initializer, so
 * javac inlines it into callers, and a changed value takes effect only in classes recompiled
 * against it. Values strictly increase down the file, from 2131427328 to 2131427792, so each field
 * is unique. Between runs the values leave gaps. Fields fall into prefix groups such as activity_,
 * dialog_, item_, media_, msg_ and passport_.
 */
package app.res.drawable2;

/**
 * Final with no instance members, so an instance carries nothing and all access is static.
 */
public final class LayoutRes2 {
    /**
     * The lowest value here. The next field, activity_container, is 2131427341, 13 higher, so
     * neighbouring fields differ by varying amounts.
     */
    public static final int activity_button = 2131427328;
    public static final int activity_container = 2131427341;
    public static final int activity_corner = 2131427342;
    public static final int activity_demo = 2131427344;
    public static final int activity_mask = 2131427354;
    public static final int activity_msgcenter = 2131427356;
    public static final int activity_tag = 2131427365;
    /**
     * cubic_layout (2131427454) is 89 above activity_tag (2131427365), the largest jump at the
     * start of the file.
     */
    public static final int cubic_layout = 2131427454;
    public static final int dialog_app_exit_ad = 2131427456;
    public static final int dialog_app_exit_server = 2131427457;
    public static final int dialog_common = 2131427459;
    public static final int dialog_message_layout = 2131427462;
    public static final int dialog_more = 2131427463;
    public static final int dialog_msg_passport_login = 2131427464;
    public static final int dialog_passport = 2131427466;
    public static final int dialog_video_window_live_layout_new = 2131427470;
    /**
     * The a and b cashier message layouts are adjacent (2131427471, 2131427472) and the normal one
     * follows at 2131427473. A caller choosing among them should name each field, not add to one.
     */
    public static final int dialog_vip_cashier_message_a = 2131427471;
    public static final int dialog_vip_cashier_message_b = 2131427472;
    public static final int dialog_vip_cashier_normal = 2131427473;
    public static final int form_sub_list_item = 2131427490;
    public static final int form_tab_list_item = 2131427491;
    public static final int form_tab_list_vertical_item = 2131427492;
    /**
     * The four full_screen animation layouts are consecutive, 2131427501 to 2131427504.
     */
    public static final int full_screen_dolby_play_animation_layout = 2131427501;
    public static final int full_screen_zreal_log_ch_animation_layout = 2131427502;
    public static final int full_screen_zreal_log_cm_animation_layout = 2131427503;
    public static final int full_screen_zreal_play_animation_layout = 2131427504;
    public static final int include_unires_nodata_layout = 2131427517;
    public static final int item_auto_roll_layout = 2131427519;
    public static final int item_bottom = 2131427521;
    public static final int item_category_list = 2131427529;
    public static final int item_cycle_scroll_head_list = 2131427531;
    public static final int item_cycle_scroll_list = 2131427532;
    public static final int item_desc_text_detail = 2131427533;
    public static final int item_empty = 2131427534;
    /**
     * item_flexible_list (2131427536) follows item_empty (2131427534), so even within the item_
     * group the values are not always contiguous.
     */
    public static final int item_flexible_list = 2131427536;
    /**
     * The eight item_head_ fields run contiguously from 2131427537 to 2131427544.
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
    public static final int item_msgcenter_list = 2131427548;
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
    /**
     * item_to_play_ad_view (2131427566) comes three after item_tag_list (2131427563).
     */
    public static final int item_to_play_ad_view = 2131427566;
    public static final int item_to_play_pivture_view = 2131427567;
    public static final int item_type_special_topic = 2131427568;
    public static final int item_user_info = 2131427569;
    /**
     * The item_video_ fields form one contiguous run of 17 values, 2131427586 to 2131427602 (602 -
     * 586 + 1 = 17).
     */
    public static final int item_video_auto_scroll_list = 2131427586;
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
    public static final int item_video_scg_flex = 2131427601;
    public static final int item_video_window_holder = 2131427602;
    /**
     * item_vs_match (2131427605) and item_not_vs_match (2131427551) are far apart, so no offset
     * links a layout to its negated name.
     */
    public static final int item_vs_match = 2131427605;
    public static final int item_weather_card_day_info = 2131427606;
    public static final int layout_corner = 2131427609;
    public static final int layout_detail_dmode_guide = 2131427610;
    public static final int layout_toast = 2131427613;
    public static final int loading_base = 2131427614;
    public static final int logos = 2131427615;
    /**
     * media_center and media_center_mirror are adjacent, at 2131427616 and 2131427617.
     */
    public static final int media_center = 2131427616;
    public static final int media_center_mirror = 2131427617;
    public static final int media_controller = 2131427618;
    public static final int media_pause_action_plugin = 2131427619;
    public static final int media_pause_ad_plugin = 2131427620;
    /**
     * The five msg_ views take 2131427621 to 2131427625.
     */
    public static final int msg_cloud_view = 2131427621;
    public static final int msg_double_btn_view = 2131427622;
    public static final int msg_float_view = 2131427623;
    public static final int msg_user_list_view = 2131427624;
    public static final int msg_user_sign_view = 2131427625;
    public static final int normal_right_countdown_layout = 2131427629;
    /**
     * passport_history_account_layout to passport_taobao_bind_layout are 33 consecutive values,
     * 2131427637 to 2131427669. passport_title_bar then sits at 2131427671.
     */
    public static final int passport_history_account_layout = 2131427637;
    public static final int passport_item_num_layout = 2131427638;
    public static final int passport_item_partner_layout = 2131427639;
    public static final int passport_item_scan_login = 2131427640;
    public static final int passport_item_sms_login = 2131427641;
    public static final int passport_layout_main = 2131427642;
    public static final int passport_layout_main_login = 2131427643;
    public static final int passport_layout_misc = 2131427644;
    public static final int passport_login_tips_dialog = 2131427645;
    public static final int passport_logout_layout = 2131427646;
    public static final int passport_mobile_havana_layout = 2131427647;
    public static final int passport_mobile_part = 2131427648;
    public static final int passport_modification_layout = 2131427649;
    public static final int passport_ott_avatar_layout = 2131427650;
    public static final int passport_ott_common_popup_view = 2131427651;
    public static final int passport_ott_dialog = 2131427652;
    public static final int passport_ott_history_item_layout = 2131427653;
    public static final int passport_ott_history_qr_code_layout = 2131427654;
    public static final int passport_ott_icon_text_layout = 2131427655;
    public static final int passport_ott_loading_view = 2131427656;
    public static final int passport_ott_new_qr_code_layout = 2131427657;
    public static final int passport_ott_new_qr_code_part = 2131427658;
    public static final int passport_ott_qr_code_view = 2131427659;
    /**
     * The bind and part qr code view variants are separate fields at 2131427660 and 2131427661.
     */
    public static final int passport_ott_qr_code_view_bind = 2131427660;
    public static final int passport_ott_qr_code_view_part = 2131427661;
    public static final int passport_ott_rtc_item_num_layout = 2131427662;
    public static final int passport_ott_rtc_login_layout = 2131427663;
    public static final int passport_ott_scan_icon = 2131427664;
    public static final int passport_ott_select_item_layout = 2131427665;
    public static final int passport_qr_login_layout = 2131427666;
    public static final int passport_qr_login_part = 2131427667;
    public static final int passport_select_account_layout = 2131427668;
    public static final int passport_taobao_bind_layout = 2131427669;
    public static final int passport_title_bar = 2131427671;
    /**
     * The two qrcode_ layouts are adjacent, 2131427683 and 2131427684.
     */
    public static final int qrcode_common_layout = 2131427683;
    public static final int qrcode_single_layout = 2131427684;
    public static final int right_back_tip_layout = 2131427685;
    public static final int right_countdown_layout = 2131427686;
    public static final int status_bar_standard = 2131427691;
    public static final int swipe_back_guide_dialog_layout = 2131427692;
    public static final int uikit_dialog_alert_default = 2131427697;
    public static final int user_dialog_reserve = 2131427699;
    public static final int video_buy_hint_new = 2131427700;
    public static final int video_holder_frame = 2131427701;
    public static final int video_menu_container = 2131427703;
    /**
     * vip_cashier_common_layout (2131427713) and vip_tips_fullscreen (2131427763) are 50 apart.
     */
    public static final int vip_cashier_common_layout = 2131427713;
    public static final int vip_tips_fullscreen = 2131427763;
    public static final int visitor_dialog_account = 2131427772;
    public static final int visitor_dialog_progressbar = 2131427773;
    public static final int weather_day_info = 2131427775;
    public static final int weather_label = 2131427776;
    /**
     * The highest value in the class, 2131427792.
     */
    public static final int yk_empty_view_content = 2131427792;
}
