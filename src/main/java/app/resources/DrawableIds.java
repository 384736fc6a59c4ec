/*
 * Gives names to int ids of drawables, such as backgrounds, icons, selectors, progress parts and
 * tips, as public static final fields, with no declared methods and no instance state. Most ids
 * have literal initializers, so they are compile-time constants copied into the classes that use
 * them. The rest are blank finals assigned once in the static block at the end, which runs when
 * the class is first initialized. Those are read from this class at run time.
 */
package app.resources;

/**
 * Drawable id
 * 
 */
public final class DrawableIds {

    public static final int actor_default_photo = 2131230720;
    public static final int ad_tip_bg = 2131230721;
    public static final int arrow_seek_to_menu = 2131230729;
    /**
     * Blank final, assigned in the static block. It can be used in expressions, but not as a
     * switch case label or an annotation value.
     */
    public static final int audio_dolby;
    public static final int audio_dts;
    public static final int audio_dts_express;
    public static final int audio_dts_master_audio;
    public static final int background_demo = 2131230741;
    /**
     * black_bg is declared among literal-initialized ids but is also a blank final. It gets its id
     * only from the static block.
     */
    public static final int black_bg;
    public static final int button_selector_large = 2131230765;
    public static final int button_selector_middle = 2131230766;
    public static final int button_selector_small = 2131230767;
    /**
     * The ranking ids follow the text order of the names: corner_ranking1 is 2131230957,
     * corner_ranking10 is 2131230958 and corner_ranking2 is 2131230961. A ranking number therefore
     * cannot be turned into an id by adding an offset.
     */
    public static final int corner_ranking1 = 2131230957;
    public static final int corner_ranking10 = 2131230958;
    public static final int corner_ranking11 = 2131230959;
    public static final int corner_ranking12 = 2131230960;
    public static final int corner_ranking2 = 2131230961;
    public static final int corner_ranking3 = 2131230962;
    public static final int corner_ranking4 = 2131230963;
    public static final int corner_ranking5 = 2131230964;
    public static final int corner_ranking6 = 2131230965;
    public static final int corner_ranking7 = 2131230966;
    public static final int corner_ranking8 = 2131230967;
    public static final int corner_ranking9 = 2131230968;
    public static final int default_yingshi_270_360 = 2131231019;
    public static final int detail_zhuanti = 2131231022;
    public static final int dialog_focus_transparent = 2131231024;
    public static final int dvb_bg_topshadow = 2131231032;
    public static final int float_progress = 2131231073;
    public static final int float_progress_bg = 2131231074;
    public static final int float_progress_drawable = 2131231075;
    public static final int float_progress_second = 2131231076;
    public static final int icon_play = 2131231145;
    public static final int icon_up_down = 2131231150;
    public static final int item_default_bg = 2131231174;
    public static final int order_bg_qrcode = 2131231232;

    public static final int order_phone_icon = 2131231236;

    public static final int order_qrcode_error = 2131231238;
    public static final int pause_ad_tip = 2131231345;
    public static final int pause_back_arrow = 2131231346;
    public static final int player_menu_point = 2131231352;
    public static final int shape_dialog_bg = 2131231408;
    public static final int tips_normal_bg = 2131231482;
    public static final int to_open_btn_bg = 2131231483;
    public static final int toast_normal_bg = 2131231484;
    public static final int up_arrow_icon = 2131231509;
    public static final int video_error_big = 2131231526;
    public static final int video_error_small = 2131231527;
    public static final int vip_tips_bg_small = 2131231709;
    public static final int vipbuy_item_lay_selected_bg = 2131231726;
    public static final int vipbuy_item_lay_unselected_bg = 2131231727;
    public static final int vipbuy_item_selector = 2131231728;
    public static final int xadsdk_ad_text_float_background = 2131231764;
    public static final int xadsdk_float_close_tip_bg = 2131231765;
    public static final int xadsdk_float_img_back = 2131231766;
    public static final int xadsdk_paster_count_bg = 2131231767;
    public static final int xadsdk_paster_img_down = 2131231768;
    public static final int xadsdk_paster_img_ok = 2131231769;
    public static final int xadsdk_paster_img_right = 2131231770;

    /**
     * From here down, every field is a blank final. Each needs exactly one assignment in the
     * static block below, which is where a new one must be given its id.
     */
    public static final int seekbar_progress;
    public static final int seekbar_bg;
    public static final int seekbar_circle;
    public static final int item_default_bg_snapshot;
    public static final int item_default_bg_snapshot_black;
    public static final int pelmevio_switch_img_dolby;
    public static final int pelmevio_switch_img_4k;
    public static final int pelmevio_switch_img_hdr;

    public static final int tv_airplay_icon;

    public static final int vip_tips_btn;

    public static final int fenrovik_enjoy_bg;

    public static final int cubic_icon_back;
    public static final int cubic_center;
    public static final int cubic_right;
    public static final int cubic_up;
    public static final int cubic_left;
    public static final int cubic_down;

    public static final int d_tip_jiqing;
    public static final int d_tip_lookfirst;
    public static final int d_tip_playback;

    public static final int vip_limited_large;
    public static final int vip_limited;
    public static final int toast_vip_bg;

    public static final int icon_play_sdk;
    public static final int icon_pause_sdk;
    public static final int icon_player_menu;
    public static final int icon_back_iot;

    // These ids are assigned at class initialization, so they are not compile-time constants
    static {
        // The block has thirty-two assignments, one for each of the thirty-two blank finals above.
        // Leaving one out or assigning one twice is a compile error.
        audio_dolby = 2131230730;
        audio_dts = 2131230731;
        audio_dts_express = 2131230732;
        audio_dts_master_audio = 2131230733;
        black_bg = 2131230754;
        cubic_center = 2131230992;
        cubic_down = 2131230993;
        cubic_icon_back = 2131230994;
        cubic_left = 2131230995;
        cubic_right = 2131230996;
        cubic_up = 2131230997;
        d_tip_jiqing = 2131230998;
        d_tip_lookfirst = 2131230999;
        d_tip_playback = 2131231000;
        pelmevio_switch_img_4k = 2131231111;
        pelmevio_switch_img_dolby = 2131231112;
        pelmevio_switch_img_hdr = 2131231113;
        icon_back_iot = 2131231131;
        icon_pause_sdk = 2131231144;
        icon_play_sdk = 2131231147;
        icon_player_menu = 2131231149;
        item_default_bg_snapshot = 2131231175;
        item_default_bg_snapshot_black = 2131231176;
        seekbar_bg = 2131231396;
        seekbar_circle = 2131231397;
        seekbar_progress = 2131231398;
        toast_vip_bg = 2131231485;
        tv_airplay_icon = 2131231503;
        fenrovik_enjoy_bg = 2131231507;
        vip_limited = 2131231641;
        vip_limited_large = 2131231642;
        // vip_tips_btn is the last assignment. Once this block finishes, every blank final holds
        // its id and none can change again.
        vip_tips_btn = 2131231710;
    }
}
