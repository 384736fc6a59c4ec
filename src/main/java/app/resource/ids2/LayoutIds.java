/*
 * Holds integer ids for layouts as public static final int fields, one per layout name, with no
 * methods and no mutable state, so each value is fixed once the class has initialized. Most fields
 * get their number on the declaration line, while five are blank finals filled in by the static
 * block at the end. In this table the values rise strictly with the names in character order, so
 * every id here is distinct.
 */
package app.resource.ids2;

/**
 * Every layout id here is larger than every view id in ViewIds, whose largest is 2131298182 while
 * this table starts at 2131427328, so the two tables never share a number.
 */
public final class LayoutIds {
    public static final int activity_button = 2131427328;
    public static final int activity_container = 2131427341;
    public static final int activity_corner = 2131427342;
    public static final int activity_demo = 2131427344;
    public static final int activity_mask = 2131427354;
    public static final int activity_tag = 2131427365;
    /**
     * Left blank here and given its value in the static block; the compiler rejects the class if
     * that block stops assigning it, or assigns it twice.
     */
    public static final int activity_test;
    public static final int cubic_layout = 2131427454;
    public static final int form_sub_list_item = 2131427490;
    public static final int form_tab_list_item = 2131427491;
    public static final int form_tab_list_vertical_item = 2131427492;
    public static final int fragment_blank;
    public static final int fragment_item;
    public static final int fragment_item_list;
    /**
     * The four full_screen_* layouts take the consecutive values 2131427501 to 2131427504, but the
     * table has gaps elsewhere: no field holds 2131427329 to 2131427340, between activity_button
     * and activity_container. An id therefore cannot be worked out by counting fields.
     */
    public static final int full_screen_dolby_play_animation_layout = 2131427501;
    public static final int full_screen_zreal_log_ch_animation_layout = 2131427502;
    public static final int full_screen_zreal_log_cm_animation_layout = 2131427503;
    public static final int full_screen_zreal_play_animation_layout = 2131427504;
    public static final int global_menu_dialog_layout = 2131427505;
    public static final int item_bottom = 2131427521;
    public static final int item_category_list = 2131427529;
    public static final int item_desc_text_detail = 2131427533;
    public static final int item_empty = 2131427534;
    public static final int item_head_4k = 2131427537;
    public static final int item_head_movie = 2131427538;
    public static final int item_head_task = 2131427540;
    public static final int item_head_vip_account = 2131427541;
    public static final int item_head_vip_function = 2131427542;
    public static final int item_head_vip_gain = 2131427543;
    public static final int item_head_vip_multi_account = 2131427544;
    public static final int item_loading = 2131427546;
    public static final int item_news = 2131427550;
    public static final int item_not_vs_match = 2131427551;
    public static final int item_preview_video_background = 2131427552;
    public static final int item_rank_list = 2131427553;
    public static final int item_rank_list_tab = 2131427554;
    public static final int item_reserve_list = 2131427557;
    public static final int item_reserve_list_content = 2131427558;
    public static final int item_scroll_list = 2131427559;
    public static final int item_tag_list = 2131427563;
    public static final int item_to_play_ad_view = 2131427566;
    public static final int item_to_play_pivture_view = 2131427567;
    public static final int item_user_info = 2131427569;
    public static final int item_video_background = 2131427587;
    public static final int item_video_classic = 2131427588;
    public static final int item_video_dynamic = 2131427589;
    public static final int item_video_info_holder_common = 2131427590;
    public static final int item_video_mute_count_down = 2131427593;
    public static final int item_video_preview = 2131427594;
    public static final int item_video_reserve = 2131427598;
    public static final int item_video_window_holder = 2131427602;
    public static final int item_vs_match = 2131427605;
    public static final int item_weather_card_day_info = 2131427606;
    public static final int layout_corner = 2131427609;
    public static final int layout_toast = 2131427613;
    public static final int loading_base = 2131427614;
    /**
     * ViewIds also declares logos, media_center and media_center_mirror, with different numbers
     * (its logos is 2131296975). The bare name is ambiguous, so name the class wherever both
     * tables are in scope, for example with static imports of both.
     */
    public static final int logos = 2131427615;
    public static final int media_center = 2131427616;
    public static final int media_center_mirror = 2131427617;
    public static final int media_controller = 2131427618;
    public static final int media_pause_action_plugin = 2131427619;
    public static final int media_pause_ad_plugin = 2131427620;
    public static final int status_bar_standard = 2131427691;
    public static final int swipe_back_guide_dialog_layout = 2131427692;
    public static final int uikit_dialog_alert_default = 2131427697;
    public static final int user_dialog_reserve = 2131427699;
    public static final int video_buy_hint_new = 2131427700;
    public static final int video_holder_frame = 2131427701;
    public static final int video_menu_container = 2131427703;
    public static final int vip_test_small_cashier;
    public static final int visitor_dialog_account = 2131427772;
    public static final int visitor_dialog_progressbar = 2131427773;
    public static final int weather_day_info = 2131427775;
    public static final int weather_label = 2131427776;
    public static final int yk_empty_view_content = 2131427792;

    // Assigned at class initialization, so these ids are not compile-time constants.
    static {
        // These values are read when code runs rather than copied into callers at compile time.
        // Changing one here reaches callers without recompiling them, unlike the fields set on
        // their declaration lines, and none of these five can be a switch case label.
        activity_test = 2131427366;
        fragment_blank = 2131427495;
        fragment_item = 2131427496;
        fragment_item_list = 2131427497;
        vip_test_small_cashier = 2131427762;
    }
}
