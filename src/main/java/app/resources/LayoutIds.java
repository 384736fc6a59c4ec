/*
 * Holds a table of int identifiers as public static final fields: 22 with inline values and 11
 * blank finals assigned in the static block. Values rise strictly in declaration order, from
 * 2131427328 to 2131427792, so no two fields share a value. All of them lie above every ViewIds
 * value and below every StringIds value.
 */
package app.resources;

public final class LayoutIds {
    public static final int activity_button = 2131427328;
    public static final int activity_corner = 2131427342;
    public static final int activity_demo = 2131427344;
    public static final int activity_mask = 2131427354;
    public static final int activity_tag = 2131427365;
    public static final int cubic_layout = 2131427454;
    public static final int dialog_common = 2131427459;
    public static final int dialog_more = 2131427463;
    /**
     * Blank finals like this one are not constant variables. A switch cannot use them as case
     * labels, and callers read their value at run time, so a new value set in the static block
     * needs no recompiling of callers. That is unlike layout_toast, whose 2131427613 is fixed into
     * each caller when that caller is compiled.
     */
    public static final int full_screen_dolby_play_animation_layout;
    public static final int full_screen_zreal_log_ch_animation_layout;
    public static final int full_screen_zreal_log_cm_animation_layout;
    public static final int full_screen_zreal_play_animation_layout;
    public static final int item_to_play_ad_view;
    public static final int item_to_play_pivture_view;
    public static final int layout_corner = 2131427609;
    public static final int layout_toast = 2131427613;
    public static final int media_center;
    public static final int media_center_mirror = 2131427617;
    public static final int media_controller;
    public static final int media_pause_action_plugin;
    public static final int media_pause_ad_plugin;
    public static final int user_dialog_reserve = 2131427699;
    public static final int vip_tips_fullscreen;
    public static final int xadsdk_layout_plugin_bottom_floating = 2131427783;
    public static final int xadsdk_layout_plugin_custom = 2131427784;
    public static final int xadsdk_layout_plugin_pause = 2131427785;
    public static final int xadsdk_layout_plugin_scene = 2131427786;
    public static final int xadsdk_layout_plugin_video = 2131427787;
    public static final int xadsdk_layout_welcome = 2131427788;
    public static final int xadsdk_paster_fullscreen = 2131427789;
    public static final int xadsdk_paster_small_screen = 2131427790;
    public static final int xadsdk_pic_landing_page = 2131427791;
    public static final int yk_empty_view_content = 2131427792;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // Runs once, when LayoutIds is first initialized. Reading any of these eleven fields
        // starts that; reading an inline constant does not.
        full_screen_dolby_play_animation_layout = 2131427501;
        full_screen_zreal_log_ch_animation_layout = 2131427502;
        full_screen_zreal_log_cm_animation_layout = 2131427503;
        full_screen_zreal_play_animation_layout = 2131427504;
        item_to_play_ad_view = 2131427566;
        item_to_play_pivture_view = 2131427567;
        media_center = 2131427616;
        media_controller = 2131427618;
        media_pause_action_plugin = 2131427619;
        media_pause_ad_plugin = 2131427620;
        vip_tips_fullscreen = 2131427763;
    }
}
