/*
 * Maps each layout name to a fixed int identifier through public static final fields, so callers
 * read LayoutRes2.name instead of writing the number. Most fields are initialized where they are
 * declared, which makes them compile-time constants that javac copies into calling classes. Twenty
 * fields are blank finals that get their values only in the static block at the end. Values
 * strictly increase in declaration order, so no two fields share a value. The class has no methods
 * and no other state, and reading one of the blank-final fields is what forces it to initialize.
 */
package app.childmode.res;

/**
 * Final, so it cannot be subclassed, and every member is static, so callers use the class by name
 * and never need an instance of it.
 */
public final class LayoutRes2 {
    /**
     * Lowest value in the class. The next field jumps from 2131427328 to 2131427333, so the
     * sequence skips numbers, and a new entry cannot assume that consecutive values are free or
     * taken.
     */
    public static final int activity_button = 2131427328;
    public static final int activity_child_blacklist = 2131427333;
    public static final int activity_child_limit_setting = 2131427334;
    public static final int activity_child_lock_manager = 2131427335;
    public static final int activity_child_manager = 2131427336;
    public static final int activity_child_nick_setting = 2131427337;
    public static final int activity_corner = 2131427342;
    public static final int activity_demo = 2131427344;
    public static final int activity_forbid_time_select = 2131427351;
    public static final int activity_limit_desk = 2131427353;
    public static final int activity_mask = 2131427354;
    public static final int activity_personal_page = 2131427362;
    public static final int activity_tag = 2131427365;
    public static final int baby_nodata_lay_by_key = 2131427379;
    public static final int brand_cartoon_tab_item = 2131427380;
    public static final int child_activity_age_list = 2131427381;
    public static final int child_activity_cartoon_star = 2131427382;
    /**
     * Blank final with no initializer, so it is not a constant expression and cannot be used as a
     * switch case label. Its value, 2131427383, comes from the static block and falls between
     * child_activity_cartoon_star (2131427382) and child_activity_dialog (2131427384).
     */
    public static final int child_activity_catalog_list;
    public static final int child_activity_dialog = 2131427384;
    public static final int child_activity_search = 2131427385;
    public static final int child_activity_validatelock = 2131427386;
    public static final int child_base_card = 2131427387;
    public static final int child_birthday_edit = 2131427388;
    /**
     * Assigned 2131427389 in the static block, which fills the gap between child_birthday_edit
     * (2131427388) and child_card_with_title_outer (2131427390).
     */
    public static final int child_capsule_item;
    public static final int child_card_with_title_outer = 2131427390;
    public static final int child_cartoon_star_card = 2131427391;
    public static final int child_cartoon_star_grid_view = 2131427392;
    public static final int child_cartoon_star_item = 2131427393;
    public static final int child_cartoon_star_list_view = 2131427394;
    public static final int child_cartoon_star_tag = 2131427395;
    public static final int child_cartoon_star_tag_list = 2131427396;
    public static final int child_charge_layout = 2131427397;
    public static final int child_check_network_tip = 2131427398;
    public static final int child_collect_fragment = 2131427399;
    public static final int child_dialog_layout = 2131427400;
    /**
     * Its static-block value 2131427401 completes the unbroken run from child_dialog_layout at
     * 2131427400 to child_gender_and_avatar_layout at 2131427402.
     */
    public static final int child_fullscreen_viewpager;
    public static final int child_gender_and_avatar_layout = 2131427402;
    public static final int child_gender_edit = 2131427403;
    public static final int child_guess_like_card = 2131427404;
    public static final int child_history_layout = 2131427405;
    /**
     * Receives 2131427406 in the static block, just below child_home_top_container at 2131427407.
     */
    public static final int child_home_activity_layout;
    public static final int child_home_top_container = 2131427407;
    public static final int child_ime_board_layout = 2131427408;
    public static final int child_ime_expand_view = 2131427409;
    public static final int child_info_protect = 2131427410;
    /**
     * From here through child_item_vip, only child_item_pay_package_detail_head and
     * child_item_scroll_select carry inline values. The other entries are blank finals filled in
     * by the static block, from 2131427411 up to 2131427421, in the same ascending order.
     */
    public static final int child_item_bottom;
    public static final int child_item_cartoon_star;
    public static final int child_item_nav_btn;
    public static final int child_item_pay_package_detail_head = 2131427414;
    public static final int child_item_pb_banner;
    public static final int child_item_recent;
    public static final int child_item_scroll_select = 2131427417;
    public static final int child_item_star_detail_head;
    public static final int child_item_video_background;
    public static final int child_item_video_win;
    public static final int child_item_vip;
    /**
     * Inline again at 2131427422, one above the static-block value 2131427421 given to
     * child_item_vip.
     */
    public static final int child_kvideo_view = 2131427422;
    public static final int child_lock_keyboard = 2131427423;
    public static final int child_mark_detele = 2131427424;
    public static final int child_mc_menu_item = 2131427425;
    public static final int child_mc_menu_item_group = 2131427426;
    public static final int child_mc_menu_panel = 2131427427;
    public static final int child_mc_menu_playlist_item = 2131427428;
    public static final int child_mc_program_list = 2131427429;
    public static final int child_mc_recommend = 2131427430;
    public static final int child_next_program_layout = 2131427431;
    public static final int child_parent_scan_page = 2131427432;
    /**
     * The child_rensaro_* entries (2131427433 to 2131427435) come before child_program_black
     * (2131427436). Declaration order therefore follows the values rather than plain alphabetical
     * order of names.
     */
    public static final int child_rensaro_info_layout = 2131427433;
    public static final int child_rensaro_menu_panel = 2131427434;
    public static final int child_rensaro_title_layout = 2131427435;
    public static final int child_program_black = 2131427436;
    public static final int child_program_select_item_left = 2131427437;
    public static final int child_program_select_item_right = 2131427438;
    public static final int child_progress_controller_layout = 2131427439;
    public static final int child_progressbar_layout = 2131427440;
    /**
     * Blank final set to 2131427441 in the static block, between child_progressbar_layout
     * (2131427440) and child_qrcode_activity (2131427442).
     */
    public static final int child_prompt_view;
    public static final int child_qrcode_activity = 2131427442;
    public static final int child_quit_retain_dialog = 2131427443;
    public static final int child_search_layout = 2131427444;
    public static final int child_series_card = 2131427445;
    public static final int child_setting_title_bar = 2131427446;
    public static final int child_snapshot_item_view = 2131427447;
    public static final int child_sound_mode_layout = 2131427448;
    /**
     * This pair takes 2131427449 and 2131427450 from the static block. They sit between
     * child_sound_mode_layout (2131427448) and child_tips_dialog (2131427451).
     */
    public static final int child_tab_page_title;
    public static final int child_tab_top_container;
    public static final int child_tips_dialog = 2131427451;
    public static final int child_welcome_ad = 2131427452;
    /**
     * Gets 2131427458 in the static block, well above child_welcome_ad at 2131427452, so the
     * values in between are not used by this class.
     */
    public static final int dialog_child_lock_tip;
    public static final int dialog_common = 2131427459;
    /**
     * Static-block value 2131427460, one above dialog_common at 2131427459.
     */
    public static final int dialog_exit_childmode_tip_layout;
    public static final int dialog_more = 2131427463;
    public static final int dialog_paypackage_desc_layout = 2131427467;
    /**
     * Assigned 2131427476 in the static block, directly below edu_busi_alice_progressbar at
     * 2131427477.
     */
    public static final int edu_busi_alice_include_progressbar;
    public static final int edu_busi_alice_progressbar = 2131427477;
    public static final int edu_ui_layout_alice_dialog = 2131427478;
    public static final int form_sub_list_item = 2131427490;
    public static final int form_tab_list_item = 2131427491;
    public static final int form_tab_list_vertical_item = 2131427492;
    public static final int fragementcontainer = 2131427493;
    /**
     * The last blank final in declaration order gets 2131427506 from the static block. That value
     * lies in the gap between fragementcontainer (2131427493) and item_auto_roll_layout
     * (2131427519).
     */
    public static final int guide_pager_3;
    public static final int item_auto_roll_layout = 2131427519;
    public static final int item_baby_age = 2131427520;
    public static final int item_bottom = 2131427521;
    public static final int item_category_list = 2131427529;
    public static final int item_child_benefit_info = 2131427530;
    public static final int item_cycle_scroll_head_list = 2131427531;
    public static final int item_cycle_scroll_list = 2131427532;
    public static final int item_desc_text_detail = 2131427533;
    public static final int item_empty = 2131427534;
    public static final int item_flexible_list = 2131427536;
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
    public static final int item_type_special_topic = 2131427568;
    public static final int item_user_info = 2131427569;
    /**
     * Jumps from item_user_info at 2131427569 to 2131427586, another span of values this class
     * does not name.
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
    public static final int item_vs_match = 2131427605;
    public static final int item_weather_card_day_info = 2131427606;
    public static final int kids_setting_item = 2131427607;
    public static final int layout_corner = 2131427609;
    public static final int layout_toast = 2131427613;
    public static final int page_no_layout = 2131427631;
    public static final int page_tip_info = 2131427632;
    public static final int page_title_part_button = 2131427633;
    public static final int page_top_title = 2131427634;
    public static final int parent_tips_layout = 2131427635;
    public static final int password_editext = 2131427677;
    public static final int pb_thumbnails_item_layout = 2131427678;
    public static final int person_tab_textview_layout = 2131427679;
    public static final int search_result_tab_text = 2131427690;
    public static final int status_bar_standard = 2131427691;
    public static final int tab_textview_layout = 2131427693;
    public static final int thumbnails_item_layout = 2131427695;
    public static final int thumbs_layout = 2131427696;
    public static final int uikit_dialog_alert_default = 2131427697;
    public static final int unzip_progress_layout = 2131427698;
    public static final int user_dialog_reserve = 2131427699;
    public static final int video_info_layout = 2131427702;
    /**
     * Another large gap: from video_info_layout at 2131427702 straight to 2131427774.
     */
    public static final int warm_tip_layout = 2131427774;
    public static final int weather_day_info = 2131427775;
    public static final int weather_label = 2131427776;
    /**
     * Highest value in the class. An entry added after it needs a larger value to keep the
     * ascending order that the fields follow.
     */
    public static final int yk_empty_view_content = 2131427792;

    static {
        // Runs once, when the class is first initialized, and is the only place the twenty blank
        // finals above receive values. Java requires each blank final to be assigned exactly once
        // here, so adding a declaration without its line here, or assigning one twice, fails
        // compilation.
        child_activity_catalog_list = 2131427383;
        child_capsule_item = 2131427389;
        child_fullscreen_viewpager = 2131427401;
        child_home_activity_layout = 2131427406;
        child_item_bottom = 2131427411;
        child_item_cartoon_star = 2131427412;
        child_item_nav_btn = 2131427413;
        child_item_pb_banner = 2131427415;
        child_item_recent = 2131427416;
        child_item_star_detail_head = 2131427418;
        child_item_video_background = 2131427419;
        child_item_video_win = 2131427420;
        child_item_vip = 2131427421;
        child_prompt_view = 2131427441;
        child_tab_page_title = 2131427449;
        child_tab_top_container = 2131427450;
        dialog_child_lock_tip = 2131427458;
        dialog_exit_childmode_tip_layout = 2131427460;
        edu_busi_alice_include_progressbar = 2131427476;
        // Last assignment. guide_pager_3 receives 2131427506, the largest of the values set in
        // this block.
        guide_pager_3 = 2131427506;
    }
}
