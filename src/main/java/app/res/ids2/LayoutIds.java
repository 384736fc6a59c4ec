/*
 * Holds integer ids for layout resources, one public static final int per layout, each tagged in
 * its doc comment with the matching R.layout name so other code can refer to a layout by field.
 * The class has no methods and no state beyond these values, and callers simply read a field
 * wherever a layout id is expected. Most fields are given literal initializers, which makes them
 * compile-time constants that javac copies into every class that reads them. Four are set in the
 * static initializer instead and are fetched from this class at run time. Every value lies between
 * 2131427328 and 2131427792, a spread of 464, so all of them share the same upper 16 bits, 0x7F0B.
 */
package app.res.ids2;

/**
 * Declared final so it cannot be subclassed; it declares no constructor, so the compiler supplies
 * a public no-argument one, though every member is static and an instance would carry nothing.
 * Field order follows no numeric sequence: the list climbs from activity_button at 2131427328 to
 * yk_empty_view_content at 2131427792, then continues with activity_tag at 2131427365 and lower
 * values such as activity_corner at 2131427342, so position in the file says nothing about a
 * value.
 */
public final class LayoutIds {
       /** R.layout.activity_button */
      public static final int activity_button = 2131427328;

      /** R.layout.cubic_layout */
      public static final int cubic_layout = 2131427454;

      /** R.layout.dialog_common */
      public static final int dialog_common = 2131427459;

      /** R.layout.dialog_more */
      public static final int dialog_more = 2131427463;

      /** R.layout.form_sub_list_item */
      public static final int form_sub_list_item = 2131427490;

      /** R.layout.form_tab_list_item */
      public static final int form_tab_list_item = 2131427491;

      /** R.layout.form_tab_list_vertical_item */
      public static final int form_tab_list_vertical_item = 2131427492;

      /** R.layout.fragment_blank */
      public static final int fragment_blank = 2131427495;

      /** R.layout.fragment_item */
      public static final int fragment_item = 2131427496;

      /** R.layout.fragment_item_list */
      public static final int fragment_item_list = 2131427497;

      /** R.layout.full_screen_dolby_play_animation_layout */
      public static final int full_screen_dolby_play_animation_layout = 2131427501;

      /** R.layout.full_screen_zreal_log_ch_animation_layout */
      public static final int full_screen_zreal_log_ch_animation_layout = 2131427502;

      /** R.layout.full_screen_zreal_log_cm_animation_layout */
      public static final int full_screen_zreal_log_cm_animation_layout = 2131427503;

      /** R.layout.full_screen_zreal_play_animation_layout */
      public static final int full_screen_zreal_play_animation_layout = 2131427504;

      /** R.layout.global_menu_dialog_layout */
      public static final int global_menu_dialog_layout = 2131427505;

      /** R.layout.include_unires_nodata_layout */
      public static final int include_unires_nodata_layout = 2131427517;

      /** R.layout.item_auto_roll_layout */
      public static final int item_auto_roll_layout = 2131427519;

      /** R.layout.item_bottom */
      public static final int item_bottom = 2131427521;

      /** R.layout.item_category_list */
      public static final int item_category_list = 2131427529;

      /** R.layout.item_cycle_scroll_head_list */
      public static final int item_cycle_scroll_head_list = 2131427531;

      /** R.layout.item_cycle_scroll_list */
      public static final int item_cycle_scroll_list = 2131427532;

      /** R.layout.item_desc_text_detail */
      public static final int item_desc_text_detail = 2131427533;

      /** R.layout.item_empty */
      public static final int item_empty = 2131427534;

      /** R.layout.item_flexible_list */
      public static final int item_flexible_list = 2131427536;

      /** R.layout.item_head_4k */
      public static final int item_head_4k = 2131427537;

      /** R.layout.item_head_movie */
      public static final int item_head_movie = 2131427538;

      /** R.layout.item_head_movie_list */
      public static final int item_head_movie_list = 2131427539;

      /** R.layout.item_head_task */
      public static final int item_head_task = 2131427540;

      /** R.layout.item_head_vip_account */
      public static final int item_head_vip_account = 2131427541;

      /** R.layout.item_head_vip_function */
      public static final int item_head_vip_function = 2131427542;

      /** R.layout.item_head_vip_gain */
      public static final int item_head_vip_gain = 2131427543;

      /** R.layout.item_head_vip_multi_account */
      public static final int item_head_vip_multi_account = 2131427544;

      /** R.layout.item_layout_medal */
      public static final int item_layout_medal = 2131427545;

      /** R.layout.item_loading */
      public static final int item_loading = 2131427546;

      /** R.layout.item_medal_charts_scroll */
      public static final int item_medal_charts_scroll = 2131427547;

      /** R.layout.item_new_head_task */
      public static final int item_new_head_task = 2131427549;

      /** R.layout.item_news */
      public static final int item_news = 2131427550;

      /** R.layout.item_not_vs_match */
      public static final int item_not_vs_match = 2131427551;

      /** R.layout.item_preview_video_background */
      public static final int item_preview_video_background = 2131427552;

      /** R.layout.item_rank_list */
      public static final int item_rank_list = 2131427553;

      /** R.layout.item_rank_list_tab */
      public static final int item_rank_list_tab = 2131427554;

      /** R.layout.item_rec_tab_head */
      public static final int item_rec_tab_head = 2131427555;

      /** R.layout.item_rec_tab_head_welcome */
      public static final int item_rec_tab_head_welcome = 2131427556;

      /** R.layout.item_reserve_list */
      public static final int item_reserve_list = 2131427557;

      /** R.layout.item_reserve_list_content */
      public static final int item_reserve_list_content = 2131427558;

      /** R.layout.item_scroll_list */
      public static final int item_scroll_list = 2131427559;

      /** R.layout.item_scroll_mutil_rows_list */
      public static final int item_scroll_mutil_rows_list = 2131427560;

      /** R.layout.item_smarthome_app */
      public static final int item_smarthome_app = 2131427561;

      /** R.layout.item_smarthome_card */
      public static final int item_smarthome_card = 2131427562;

      /** R.layout.item_tag_list */
      public static final int item_tag_list = 2131427563;

      /** R.layout.item_to_play_ad_view */
      public static final int item_to_play_ad_view = 2131427566;

      /** R.layout.item_to_play_pivture_view */
      public static final int item_to_play_pivture_view = 2131427567;

      /** R.layout.item_type_special_topic */
      public static final int item_type_special_topic = 2131427568;

      /** R.layout.item_user_info */
      public static final int item_user_info = 2131427569;

      /** R.layout.item_video_auto_scroll_list */
      public static final int item_video_auto_scroll_list = 2131427586;

      /** R.layout.item_video_background */
      public static final int item_video_background = 2131427587;

      /** R.layout.item_video_classic */
      public static final int item_video_classic = 2131427588;

      /** R.layout.item_video_dynamic */
      public static final int item_video_dynamic = 2131427589;

      /** R.layout.item_video_info_holder_common */
      public static final int item_video_info_holder_common = 2131427590;

      /** R.layout.item_video_info_holder_recommend */
      public static final int item_video_info_holder_recommend = 2131427591;

      /** R.layout.item_video_info_holder_scg */
      public static final int item_video_info_holder_scg = 2131427592;

      /** R.layout.item_video_mute_count_down */
      public static final int item_video_mute_count_down = 2131427593;

      /** R.layout.item_video_preview */
      public static final int item_video_preview = 2131427594;

      /** R.layout.item_video_rec_feed */
      public static final int item_video_rec_feed = 2131427595;

      /** R.layout.item_video_recommend */
      public static final int item_video_recommend = 2131427596;

      /** R.layout.item_video_recommend_feedback */
      public static final int item_video_recommend_feedback = 2131427597;

      /** R.layout.item_video_reserve */
      public static final int item_video_reserve = 2131427598;

      /** R.layout.item_video_scg */
      public static final int item_video_scg = 2131427599;

      /** R.layout.item_video_scg_feed */
      public static final int item_video_scg_feed = 2131427600;

      /** R.layout.item_video_scg_flex */
      public static final int item_video_scg_flex = 2131427601;

      /** R.layout.item_video_window_holder */
      public static final int item_video_window_holder = 2131427602;

      /** R.layout.item_vs_match */
      public static final int item_vs_match = 2131427605;

      /** R.layout.item_weather_card_day_info */
      public static final int item_weather_card_day_info = 2131427606;

      /** R.layout.layout_corner */
      public static final int layout_corner = 2131427609;

      /** R.layout.layout_detail_dmode_guide */
      public static final int layout_detail_dmode_guide = 2131427610;

      /** R.layout.layout_toast */
      public static final int layout_toast = 2131427613;

      /** R.layout.media_center */
      public static final int media_center = 2131427616;

      /** R.layout.media_center_mirror */
      public static final int media_center_mirror = 2131427617;

      /** R.layout.media_controller */
      public static final int media_controller = 2131427618;

      /** R.layout.media_pause_action_plugin */
      public static final int media_pause_action_plugin = 2131427619;

      /** R.layout.media_pause_ad_plugin */
      public static final int media_pause_ad_plugin = 2131427620;

      /** R.layout.status_bar_standard */
      public static final int status_bar_standard = 2131427691;

      /** R.layout.uikit_dialog_alert_default */
      public static final int uikit_dialog_alert_default = 2131427697;

      /** R.layout.user_dialog_reserve */
      public static final int user_dialog_reserve = 2131427699;

      /** R.layout.video_buy_hint_new */
      public static final int video_buy_hint_new = 2131427700;

      /** R.layout.video_holder_frame */
      public static final int video_holder_frame = 2131427701;

      /** R.layout.video_menu_container */
      public static final int video_menu_container = 2131427703;

      /** R.layout.vip_test_small_cashier */
      public static final int vip_test_small_cashier = 2131427762;

      /** R.layout.visitor_dialog_account */
      public static final int visitor_dialog_account = 2131427772;

      /** R.layout.visitor_dialog_progressbar */
      public static final int visitor_dialog_progressbar = 2131427773;

      /** R.layout.weather_day_info */
      public static final int weather_day_info = 2131427775;

      /** R.layout.weather_label */
      public static final int weather_label = 2131427776;

      /** R.layout.yk_empty_view_content */
      public static final int yk_empty_view_content = 2131427792;

      /** R.layout.activity_tag */
      public static final int activity_tag = 2131427365;

      /** R.layout.activity_test */
      public static final int activity_test = 2131427366;

      /** R.layout.activity_mask */
      public static final int activity_mask = 2131427354;

      /** R.layout.activity_corner */
      public static final int activity_corner = 2131427342;

      /** R.layout.activity_demo */
      public static final int activity_demo = 2131427344;

      /** R.layout.activity_container */
      public static final int activity_container;

      /** R.layout.loading_base */
      public static final int loading_base;

      /** R.layout.logos */
      public static final int logos;

      /** R.layout.swipe_back_guide_dialog_layout */
      public static final int swipe_back_guide_dialog_layout;

      // Assigned at class initialization, so these are not compile-time constants.
      static {
          // Because these four fields receive their values here rather than in their declarations,
          // they are not constant expressions, and javac does not inline them; a read such as
          // LayoutIds.activity_container goes to this class at run time, which first triggers its
          // initialization. For the same reason they cannot serve as case labels in a switch or as
          // annotation element values, unlike the literal-initialized fields above. Each blank
          // final must be assigned exactly once, so dropping a line here fails to compile.
          // 2131427341 is 0x7F0B000D, just below activity_corner at 2131427342.
          activity_container = 2131427341;
          // loading_base and logos take consecutive values, 2131427614 and 2131427615, which sit
          // between layout_toast at 2131427613 and media_center at 2131427616, so together those
          // four fields form an unbroken run of adjacent ids across the two groups of
          // declarations.
          loading_base = 2131427614;
          // Changing this literal only needs this class recompiled, since readers fetch the field
          // when they run. Changing one of the literal-initialized fields above would leave the
          // old number inlined in any caller that is not rebuilt as well.
          logos = 2131427615;
          // 2131427692 lands right after status_bar_standard at 2131427691 and before
          // uikit_dialog_alert_default at 2131427697. As with the other three, this assignment
          // runs once, when the class is first initialized, and the final field keeps that value
          // from then on.
          swipe_back_guide_dialog_layout = 2131427692;
      }
}
