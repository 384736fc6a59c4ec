/*
 * Holds a second table of named int values in the same form as IdResources: one public static
 * final int per name, each a compile-time constant. The exception is global_menu_dialog_layout,
 * which is declared blank and assigned in the static block at the end of the class. As with the
 * other tables, readers of the constant fields get the values inlined when they compile, and
 * readers of the blank field read it at run time.
 */
package app.resources3;

public final class LayoutResources {
    /**
     * Values here begin at 2131427328 and rise with name order to 2131427792 for
     * yk_empty_view_content. Neighbours are not always adjacent (2131427328 is followed by
     * 2131427342), so no value can be worked out from a field's position in the list.
     */
    public static final int activity_button= 2131427328;
    public static final int activity_corner= 2131427342;
    public static final int activity_demo= 2131427344;
    public static final int activity_mask= 2131427354;
    public static final int activity_tag= 2131427365;
    public static final int dialog_common= 2131427459;
    public static final int dialog_more= 2131427463;
    public static final int form_sub_list_item= 2131427490;
    public static final int form_tab_list_item= 2131427491;
    public static final int form_tab_list_vertical_item= 2131427492;
    /**
     * Blank final like the menu fields in IdResources: not a constant variable, read at run time,
     * and not usable as a switch case label. Java requires the static block below to assign it
     * exactly once.
     */
    public static final int global_menu_dialog_layout;
    public static final int item_auto_roll_layout= 2131427519;
    public static final int item_bottom= 2131427521;
    public static final int item_category_list= 2131427529;
    public static final int item_cycle_scroll_head_list= 2131427531;
    public static final int item_cycle_scroll_list= 2131427532;
    public static final int item_desc_text_detail= 2131427533;
    public static final int item_empty= 2131427534;
    public static final int item_flexible_list= 2131427536;
    public static final int item_head_4k= 2131427537;
    public static final int item_head_movie= 2131427538;
    public static final int item_head_movie_list= 2131427539;
    public static final int item_head_task= 2131427540;
    public static final int item_head_vip_account= 2131427541;
    public static final int item_head_vip_function= 2131427542;
    public static final int item_head_vip_gain= 2131427543;
    public static final int item_head_vip_multi_account= 2131427544;
    public static final int item_layout_medal= 2131427545;
    public static final int item_loading= 2131427546;
    public static final int item_medal_charts_scroll= 2131427547;
    public static final int item_new_head_task= 2131427549;
    public static final int item_news= 2131427550;
    public static final int item_not_vs_match= 2131427551;
    public static final int item_preview_video_background= 2131427552;
    public static final int item_rank_list= 2131427553;
    public static final int item_rank_list_tab= 2131427554;
    public static final int item_rec_tab_head= 2131427555;
    public static final int item_rec_tab_head_welcome= 2131427556;
    public static final int item_reserve_list= 2131427557;
    public static final int item_reserve_list_content= 2131427558;
    public static final int item_scroll_list= 2131427559;
    public static final int item_scroll_mutil_rows_list= 2131427560;
    public static final int item_smarthome_app= 2131427561;
    public static final int item_smarthome_card= 2131427562;
    public static final int item_tag_list= 2131427563;
    public static final int item_type_special_topic= 2131427568;
    public static final int item_user_info= 2131427569;
    public static final int item_video_auto_scroll_list= 2131427586;
    public static final int item_video_background= 2131427587;
    public static final int item_video_classic= 2131427588;
    public static final int item_video_dynamic= 2131427589;
    public static final int item_video_info_holder_common= 2131427590;
    public static final int item_video_info_holder_recommend= 2131427591;
    public static final int item_video_info_holder_scg= 2131427592;
    public static final int item_video_mute_count_down= 2131427593;
    public static final int item_video_preview= 2131427594;
    public static final int item_video_rec_feed= 2131427595;
    public static final int item_video_recommend= 2131427596;
    public static final int item_video_recommend_feedback= 2131427597;
    public static final int item_video_reserve= 2131427598;
    public static final int item_video_scg= 2131427599;
    public static final int item_video_scg_feed= 2131427600;
    public static final int item_video_scg_flex= 2131427601;
    public static final int item_video_window_holder= 2131427602;
    public static final int item_vs_match= 2131427605;
    public static final int item_weather_card_day_info= 2131427606;
    public static final int layout_corner= 2131427609;
    public static final int layout_toast= 2131427613;
    public static final int status_bar_standard= 2131427691;
    public static final int uikit_dialog_alert_default= 2131427697;
    public static final int user_dialog_reserve= 2131427699;
    public static final int weather_day_info= 2131427775;
    public static final int weather_label= 2131427776;
    public static final int yk_empty_view_content= 2131427792;

    static {
        // 2131427505 lies between form_tab_list_vertical_item (2131427492) and
        // item_auto_roll_layout (2131427519), keeping the same name order as the fields set in
        // their declarations.
        global_menu_dialog_layout = 2131427505;
    }
}
