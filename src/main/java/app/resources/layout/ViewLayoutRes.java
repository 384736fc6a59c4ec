/*
 * Gives fixed int identifiers to layout names so other code can refer to each entry by field name;
 * the class has no methods and no changing state. Most fields are compile-time constants set in
 * their declarations, while two are blank finals filled by the static initializer, and that
 * changes how callers see them. All values share the high half 0x7f0b and rise in step with the
 * text order of the names, so no two fields hold the same number.
 */
package app.resources.layout;

public final class ViewLayoutRes {
    /**
     * Initialised with a literal in its declaration, so it is a compile-time constant: 0x7f0b0000
     * is copied into the code of every class that reads it when that class is compiled, and a
     * change here only reaches those classes after they are recompiled.
     */
    public static final int activity_button = 0x7f0b0000;
    /**
     * Blank final set in the static block below, so it is not a constant expression: it cannot
     * serve as a switch case label, and a read from another class fetches the field at run time
     * and triggers this class's initialization.
     */
    public static final int activity_compact_stop_service;
    public static final int activity_compact_welcome;
    public static final int activity_container = 0x7f0b000d;
    public static final int activity_corner = 0x7f0b000e;
    public static final int activity_demo = 0x7f0b0010;
    public static final int activity_mask = 0x7f0b001a;
    public static final int activity_tag = 0x7f0b0025;
    /**
     * Values are not contiguous: activity_tag is 0x7f0b0025 and this entry is 0x7f0b007e, so
     * adding one to an id does not give the next field.
     */
    public static final int cubic_layout = 0x7f0b007e;
    public static final int form_sub_list_item = 0x7f0b00a2;
    public static final int form_tab_list_item = 0x7f0b00a3;
    public static final int form_tab_list_vertical_item = 0x7f0b00a4;
    public static final int full_screen_dolby_play_animation_layout = 0x7f0b00ad;
    public static final int full_screen_zreal_log_ch_animation_layout = 0x7f0b00ae;
    public static final int full_screen_zreal_log_cm_animation_layout = 0x7f0b00af;
    public static final int full_screen_zreal_play_animation_layout = 0x7f0b00b0;
    public static final int global_menu_dialog_layout = 0x7f0b00b1;
    public static final int item_bottom = 0x7f0b00c1;
    public static final int item_category_list = 0x7f0b00c9;
    public static final int item_desc_text_detail = 0x7f0b00cd;
    public static final int item_empty = 0x7f0b00ce;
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
    public static final int item_tag_list = 0x7f0b00eb;
    public static final int item_to_play_ad_view = 0x7f0b00ee;
    public static final int item_to_play_pivture_view = 0x7f0b00ef;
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
    public static final int layout_corner = 0x7f0b0119;
    public static final int layout_toast = 0x7f0b011d;
    public static final int loading_base = 0x7f0b011e;
    public static final int logos = 0x7f0b011f;
    public static final int media_center = 0x7f0b0120;
    public static final int media_center_mirror = 0x7f0b0121;
    public static final int media_controller = 0x7f0b0122;
    public static final int media_pause_action_plugin = 0x7f0b0123;
    public static final int media_pause_ad_plugin = 0x7f0b0124;
    public static final int status_bar_standard = 0x7f0b016b;
    public static final int swipe_back_guide_dialog_layout = 0x7f0b016c;
    public static final int uikit_dialog_alert_default = 0x7f0b0171;
    public static final int user_dialog_reserve = 0x7f0b0173;
    public static final int video_buy_hint_new = 0x7f0b0174;
    public static final int video_holder_frame = 0x7f0b0175;
    public static final int video_menu_container = 0x7f0b0177;
    public static final int visitor_dialog_account = 0x7f0b01bc;
    public static final int visitor_dialog_progressbar = 0x7f0b01bd;
    public static final int weather_day_info = 0x7f0b01bf;
    public static final int weather_label = 0x7f0b01c0;
    public static final int yk_empty_view_content = 0x7f0b01d0;

    static {

        // Java requires each blank static final to be assigned exactly once before the initializer
        // ends; dropping either line stops compilation, and assigning one twice is rejected too.
        // The values 0x7f0b000b and 0x7f0b000c fall between activity_button and
        // activity_container, keeping the ascending order.
        activity_compact_stop_service = 0x7f0b000b;
        activity_compact_welcome = 0x7f0b000c;

    }
}
