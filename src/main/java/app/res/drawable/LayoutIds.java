/*
 * Holds one int ID per layout name as public static final fields, read by other code as
 * LayoutIds.name. Most fields get their value in the declaration and are compile-time constants,
 * while a smaller set is declared blank and assigned in the static block at the bottom, so those
 * are read from the field at run time after class initialization. In the order listed, the values
 * rise strictly and no two fields share a value, so an ID maps back to exactly one name in this
 * class.
 */
package app.res.drawable;

/**
 * Layout resource IDs.
 */
public final class LayoutIds
{
  /**
   * A constant initializer like this makes the field a constant variable: the Java compiler copies
   * 2131427328 into each class that reads it, so changing the number here only reaches callers
   * that are recompiled, and the field can serve as a switch case label or annotation value.
   */
  public static final int activity_button = 2131427328;
  public static final int activity_container = 2131427341;
  public static final int activity_corner = 2131427342;
  public static final int activity_demo = 2131427344;
  public static final int activity_mask = 2131427354;
  public static final int activity_tag = 2131427365;
  public static final int cubic_layout = 2131427454;
  public static final int dialog_common = 2131427459;
  public static final int dialog_more = 2131427463;
  /**
   * Declared without a value and set in the static block, so it is not a compile-time constant:
   * callers load it at run time, which triggers initialization of this class, and it cannot appear
   * as a switch case label. Its value 2131427469 falls between dialog_more (2131427463) and
   * form_sub_list_item (2131427490), keeping the listed sequence rising.
   */
  public static final int dialog_usersys_award;
  public static final int form_sub_list_item = 2131427490;
  public static final int form_tab_list_item = 2131427491;
  public static final int form_tab_list_vertical_item = 2131427492;
  public static final int full_screen_dolby_play_animation_layout = 2131427501;
  public static final int full_screen_zreal_log_ch_animation_layout = 2131427502;
  public static final int full_screen_zreal_log_cm_animation_layout = 2131427503;
  public static final int full_screen_zreal_play_animation_layout = 2131427504;
  public static final int global_menu_dialog_layout = 2131427505;
  public static final int include_unires_nodata_layout = 2131427517;
  public static final int item_auto_roll_layout = 2131427519;
  public static final int item_bottom = 2131427521;
  public static final int item_category_list = 2131427529;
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
  public static final int item_to_play_ad_view = 2131427566;
  public static final int item_to_play_pivture_view = 2131427567;
  public static final int item_type_special_topic = 2131427568;
  public static final int item_user_info = 2131427569;
  /**
   * From item_usersys_card to item_usersys_ubeans the values run without a gap, 2131427570 through
   * 2131427585, but only item_usersys_head_count and item_usersys_levelcard_container are set in
   * their declarations; the other fourteen names in that run are blank finals assigned in the
   * static block.
   */
  public static final int item_usersys_card;
  public static final int item_usersys_classic;
  public static final int item_usersys_head;
  /**
   * Assigned in its declaration, so unlike its neighbours item_usersys_head (2131427572) and
   * item_usersys_head_new (2131427574), this one is inlined into callers at compile time.
   */
  public static final int item_usersys_head_count = 2131427573;
  public static final int item_usersys_head_new;
  public static final int item_usersys_head_vip;
  public static final int item_usersys_level_card;
  public static final int item_usersys_level_line;
  public static final int item_usersys_level_rights;
  public static final int item_usersys_levelcard_container = 2131427579;
  public static final int item_usersys_levelrights_container;
  public static final int item_usersys_my_level;
  public static final int item_usersys_task;
  public static final int item_usersys_task_container;
  public static final int item_usersys_ubean;
  public static final int item_usersys_ubeans;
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
  public static final int layout_corner = 2131427609;
  public static final int layout_detail_dmode_guide = 2131427610;
  public static final int layout_toast = 2131427613;
  public static final int loading_base = 2131427614;
  public static final int logos = 2131427615;
  public static final int media_center = 2131427616;
  public static final int media_center_mirror = 2131427617;
  public static final int media_controller = 2131427618;
  public static final int media_pause_action_plugin = 2131427619;
  public static final int media_pause_ad_plugin = 2131427620;
  /**
   * The numbering jumps from media_pause_ad_plugin at 2131427620 to 2131427691 here; no field in
   * this class uses the values between.
   */
  public static final int status_bar_standard = 2131427691;
  public static final int swipe_back_guide_dialog_layout = 2131427692;
  public static final int uikit_dialog_alert_default = 2131427697;
  public static final int user_dialog_reserve = 2131427699;
  public static final int video_buy_hint_new = 2131427700;
  public static final int video_holder_frame = 2131427701;
  public static final int video_menu_container = 2131427703;
  public static final int visitor_dialog_account = 2131427772;
  public static final int visitor_dialog_progressbar = 2131427773;
  public static final int weather_day_info = 2131427775;
  public static final int weather_label = 2131427776;
  /**
   * The highest layout value is 2131427792 and the lowest is activity_button at 2131427328, and
   * this whole range sits above every ID in ColorIds, so a layout ID never equals a color ID.
   */
  public static final int yk_empty_view_content = 2131427792;

  /**
   * Runs once, when the JVM initializes this class on first active use, such as a read of one of
   * the fields assigned here; a read of an inlined constant does not trigger it. Each blank final
   * above must be assigned exactly once on this path, or the class fails to compile.
   */
  static
  {
    // For example, code reading LayoutIds.dialog_usersys_award gets 2131427469 because class
    // initialization finishes this assignment before the read completes.
    dialog_usersys_award = 2131427469;
    item_usersys_card = 2131427570;
    item_usersys_classic = 2131427571;
    item_usersys_head = 2131427572;
    item_usersys_head_new = 2131427574;
    item_usersys_head_vip = 2131427575;
    item_usersys_level_card = 2131427576;
    item_usersys_level_line = 2131427577;
    item_usersys_level_rights = 2131427578;
    item_usersys_levelrights_container = 2131427580;
    item_usersys_my_level = 2131427581;
    item_usersys_task = 2131427582;
    item_usersys_task_container = 2131427583;
    item_usersys_ubean = 2131427584;
    item_usersys_ubeans = 2131427585;
  }
}
