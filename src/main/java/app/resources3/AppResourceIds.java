/*
 * Exposes drawable resource ids from the businessui R class under identical names, with each field
 * copying one R.drawable value so callers can reach them all through this one class. Fields are
 * listed in alphabetical order of name, not grouped by use, and as static finals none changes
 * after class initialisation. Adding a drawable means adding a line that names the R field
 * exactly; naming a field R lacks fails compilation.
 */
package app.resources3;

/**
 * Drawable resource ids.
 */
public final class AppResourceIds {

    /**
     * Each field carries the exact name of its R.drawable source, so a text search for a name
     * finds both this alias and its origin.
     */
    public static final int actor_default_photo = com.yunos.tv.ui.businessui.R.drawable.actor_default_photo;

    public static final int app_default = com.yunos.tv.ui.businessui.R.drawable.app_default;

    public static final int arrow = com.yunos.tv.ui.businessui.R.drawable.arrow;

    public static final int background_demo = com.yunos.tv.ui.businessui.R.drawable.background_demo;

    public static final int background_gradient = com.yunos.tv.ui.businessui.R.drawable.background_gradient;

    public static final int background_gradient_projector = com.yunos.tv.ui.businessui.R.drawable.background_gradient_projector;

    public static final int background_vip_head = com.yunos.tv.ui.businessui.R.drawable.background_vip_head;

    /**
     * Three button selector ids that differ only in their size suffix: large, middle and small.
     */
    public static final int button_selector_large = com.yunos.tv.ui.businessui.R.drawable.button_selector_large;

    public static final int button_selector_middle = com.yunos.tv.ui.businessui.R.drawable.button_selector_middle;

    public static final int button_selector_small = com.yunos.tv.ui.businessui.R.drawable.button_selector_small;

    public static final int carousel_bg = com.yunos.tv.ui.businessui.R.drawable.carousel_bg;

    /**
     * The carousel button icon comes as a focus and normal pair, next to a single carousel
     * background id.
     */
    public static final int carousel_btn_icon_focus = com.yunos.tv.ui.businessui.R.drawable.carousel_btn_icon_focus;

    public static final int carousel_btn_icon_normal = com.yunos.tv.ui.businessui.R.drawable.carousel_btn_icon_normal;

    public static final int component_time_line_bg = com.yunos.tv.ui.businessui.R.drawable.component_time_line_bg;

    /**
     * Twelve ranking corner ids, corner_ranking1 through corner_ranking12. Alphabetical order
     * places 10, 11 and 12 straight after 1, so a mapping from rank to id must follow the numeric
     * suffix in each name, not the order of the lines here.
     */
    public static final int corner_ranking1 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking1;

    public static final int corner_ranking10 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking10;

    public static final int corner_ranking11 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking11;

    public static final int corner_ranking12 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking12;

    public static final int corner_ranking2 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking2;

    public static final int corner_ranking3 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking3;

    public static final int corner_ranking4 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking4;

    public static final int corner_ranking5 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking5;

    public static final int corner_ranking6 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking6;

    public static final int corner_ranking7 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking7;

    public static final int corner_ranking8 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking8;

    public static final int corner_ranking9 = com.yunos.tv.ui.businessui.R.drawable.corner_ranking9;

    /**
     * Digits 0 to 9 each have a focus and an unfocus id, twenty in all. A caller picking the image
     * for digit d uses count_d_focus or count_d_unfocus, and the divider pair below completes the
     * set in the same two states.
     */
    public static final int count_0_focus = com.yunos.tv.ui.businessui.R.drawable.count_0_focus;

    public static final int count_0_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_0_unfocus;

    public static final int count_1_focus = com.yunos.tv.ui.businessui.R.drawable.count_1_focus;

    public static final int count_1_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_1_unfocus;

    public static final int count_2_focus = com.yunos.tv.ui.businessui.R.drawable.count_2_focus;

    public static final int count_2_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_2_unfocus;

    public static final int count_3_focus = com.yunos.tv.ui.businessui.R.drawable.count_3_focus;

    public static final int count_3_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_3_unfocus;

    public static final int count_4_focus = com.yunos.tv.ui.businessui.R.drawable.count_4_focus;

    public static final int count_4_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_4_unfocus;

    public static final int count_5_focus = com.yunos.tv.ui.businessui.R.drawable.count_5_focus;

    public static final int count_5_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_5_unfocus;

    public static final int count_6_focus = com.yunos.tv.ui.businessui.R.drawable.count_6_focus;

    public static final int count_6_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_6_unfocus;

    public static final int count_7_focus = com.yunos.tv.ui.businessui.R.drawable.count_7_focus;

    public static final int count_7_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_7_unfocus;

    public static final int count_8_focus = com.yunos.tv.ui.businessui.R.drawable.count_8_focus;

    public static final int count_8_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_8_unfocus;

    public static final int count_9_focus = com.yunos.tv.ui.businessui.R.drawable.count_9_focus;

    public static final int count_9_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_9_unfocus;

    public static final int count_divider_focus = com.yunos.tv.ui.businessui.R.drawable.count_divider_focus;

    public static final int count_divider_unfocus = com.yunos.tv.ui.businessui.R.drawable.count_divider_unfocus;

    /**
     * A single countdown background id, separate from the per-digit set above.
     */
    public static final int count_down_tv_bg = com.yunos.tv.ui.businessui.R.drawable.count_down_tv_bg;

    /**
     * The default_bg_ ids mostly come in plain and _round pairs: func, item, title_focus,
     * title_mask and vip each have both forms. func_button and func_playlist_sub have no _round
     * form.
     */
    public static final int default_bg_func = com.yunos.tv.ui.businessui.R.drawable.default_bg_func;

    public static final int default_bg_func_button = com.yunos.tv.ui.businessui.R.drawable.default_bg_func_button;

    public static final int default_bg_func_playlist_sub = com.yunos.tv.ui.businessui.R.drawable.default_bg_func_playlist_sub;

    public static final int default_bg_func_round = com.yunos.tv.ui.businessui.R.drawable.default_bg_func_round;

    public static final int default_bg_item = com.yunos.tv.ui.businessui.R.drawable.default_bg_item;

    public static final int default_bg_item_round = com.yunos.tv.ui.businessui.R.drawable.default_bg_item_round;

    public static final int default_bg_title_focus = com.yunos.tv.ui.businessui.R.drawable.default_bg_title_focus;

    public static final int default_bg_title_focus_round = com.yunos.tv.ui.businessui.R.drawable.default_bg_title_focus_round;

    public static final int default_bg_title_mask = com.yunos.tv.ui.businessui.R.drawable.default_bg_title_mask;

    public static final int default_bg_title_mask_round = com.yunos.tv.ui.businessui.R.drawable.default_bg_title_mask_round;

    public static final int default_bg_vip = com.yunos.tv.ui.businessui.R.drawable.default_bg_vip;

    public static final int default_bg_vip_round = com.yunos.tv.ui.businessui.R.drawable.default_bg_vip_round;

    /**
     * Default images for a match team icon and for play background and line, each a single id.
     */
    public static final int default_match_team_icon = com.yunos.tv.ui.businessui.R.drawable.default_match_team_icon;

    public static final int default_play_bg = com.yunos.tv.ui.businessui.R.drawable.default_play_bg;

    public static final int default_play_line = com.yunos.tv.ui.businessui.R.drawable.default_play_line;

    /**
     * The default top-button message icon comes in focus and normal forms.
     */
    public static final int default_top_btn_icon_message_focus = com.yunos.tv.ui.businessui.R.drawable.default_top_btn_icon_message_focus;

    public static final int default_top_btn_icon_message_normal = com.yunos.tv.ui.businessui.R.drawable.default_top_btn_icon_message_normal;

    /**
     * Two transparent drawables, one named for dialog focus and one general.
     */
    public static final int dialog_focus_transparent = com.yunos.tv.ui.businessui.R.drawable.dialog_focus_transparent;

    public static final int drawable_transparent = com.yunos.tv.ui.businessui.R.drawable.drawable_transparent;

    /**
     * Three feedback icons, dislike, fav and unfav, each in a plain and a _focus form, six ids in
     * all.
     */
    public static final int feedback_dislike = com.yunos.tv.ui.businessui.R.drawable.feedback_dislike;

    public static final int feedback_dislike_focus = com.yunos.tv.ui.businessui.R.drawable.feedback_dislike_focus;

    public static final int feedback_fav = com.yunos.tv.ui.businessui.R.drawable.feedback_fav;

    public static final int feedback_fav_focus = com.yunos.tv.ui.businessui.R.drawable.feedback_fav_focus;

    public static final int feedback_unfav = com.yunos.tv.ui.businessui.R.drawable.feedback_unfav;

    public static final int feedback_unfav_focus = com.yunos.tv.ui.businessui.R.drawable.feedback_unfav_focus;

    /**
     * Eleven focus_ ids, from focus_blue_round_rect to focus_transparent_rt, each a separate
     * drawable. The two tab variants and the three transparent variants are distinct R entries, so
     * swapping one name for another changes the drawable shown.
     */
    public static final int focus_blue_round_rect = com.yunos.tv.ui.businessui.R.drawable.focus_blue_round_rect;

    public static final int focus_button_r20 = com.yunos.tv.ui.businessui.R.drawable.focus_button_r20;

    public static final int focus_button_transparent_r20 = com.yunos.tv.ui.businessui.R.drawable.focus_button_transparent_r20;

    public static final int focus_card_trans = com.yunos.tv.ui.businessui.R.drawable.focus_card_trans;

    public static final int focus_oval_tran = com.yunos.tv.ui.businessui.R.drawable.focus_oval_tran;

    public static final int focus_rect = com.yunos.tv.ui.businessui.R.drawable.focus_rect;

    public static final int focus_round_rect = com.yunos.tv.ui.businessui.R.drawable.focus_round_rect;

    public static final int focus_tab_trans = com.yunos.tv.ui.businessui.R.drawable.focus_tab_trans;

    public static final int focus_tab_trans2 = com.yunos.tv.ui.businessui.R.drawable.focus_tab_trans2;

    public static final int focus_transparent = com.yunos.tv.ui.businessui.R.drawable.focus_transparent;

    public static final int focus_transparent_radius18 = com.yunos.tv.ui.businessui.R.drawable.focus_transparent_radius18;

    public static final int focus_transparent_rt = com.yunos.tv.ui.businessui.R.drawable.focus_transparent_rt;

    /**
     * Separate ids for a vip list item focus background and a full play background.
     */
    public static final int form_tab_list_item_bg_vip_focus = com.yunos.tv.ui.businessui.R.drawable.form_tab_list_item_bg_vip_focus;

    public static final int full_play_bg_export = com.yunos.tv.ui.businessui.R.drawable.full_play_bg_export;

    /**
     * The func view background comes in focus and unfocus forms, and its capsule variant below has
     * the same two states.
     */
    public static final int func_view_bg_focus = com.yunos.tv.ui.businessui.R.drawable.func_view_bg_focus;

    public static final int func_view_bg_unfocus = com.yunos.tv.ui.businessui.R.drawable.func_view_bg_unfocus;

    public static final int func_view_capsule_bg_focus = com.yunos.tv.ui.businessui.R.drawable.func_view_capsule_bg_focus;

    public static final int func_view_capsule_bg_unfocus = com.yunos.tv.ui.businessui.R.drawable.func_view_capsule_bg_unfocus;

    /**
     * The go-to-top button icon comes in focus and normal forms.
     */
    public static final int goto_top_btn_icon_focus = com.yunos.tv.ui.businessui.R.drawable.goto_top_btn_icon_focus;

    public static final int goto_top_btn_icon_normal = com.yunos.tv.ui.businessui.R.drawable.goto_top_btn_icon_normal;

    /**
     * Three head task ids: focused and normal text backgrounds and an ok image.
     */
    public static final int head_task_focus_txt_bg = com.yunos.tv.ui.businessui.R.drawable.head_task_focus_txt_bg;

    public static final int head_task_ok = com.yunos.tv.ui.businessui.R.drawable.head_task_ok;

    public static final int head_task_txt_bg = com.yunos.tv.ui.businessui.R.drawable.head_task_txt_bg;

    /**
     * The icon_act and icon_nor sets use the same seven suffixes, l1 to l3 and v4 to v7. Every act
     * id therefore has a nor counterpart with a matching suffix, and a suffix chosen for one set
     * can be reused to pick from the other.
     */
    public static final int icon_act_l1 = com.yunos.tv.ui.businessui.R.drawable.icon_act_l1;

    public static final int icon_act_l2 = com.yunos.tv.ui.businessui.R.drawable.icon_act_l2;

    public static final int icon_act_l3 = com.yunos.tv.ui.businessui.R.drawable.icon_act_l3;

    public static final int icon_act_v4 = com.yunos.tv.ui.businessui.R.drawable.icon_act_v4;

    public static final int icon_act_v5 = com.yunos.tv.ui.businessui.R.drawable.icon_act_v5;

    public static final int icon_act_v6 = com.yunos.tv.ui.businessui.R.drawable.icon_act_v6;

    public static final int icon_act_v7 = com.yunos.tv.ui.businessui.R.drawable.icon_act_v7;

    /**
     * A single id for the network error icon.
     */
    public static final int icon_network_error = com.yunos.tv.ui.businessui.R.drawable.icon_network_error;

    public static final int icon_nor_l1 = com.yunos.tv.ui.businessui.R.drawable.icon_nor_l1;

    public static final int icon_nor_l2 = com.yunos.tv.ui.businessui.R.drawable.icon_nor_l2;

    public static final int icon_nor_l3 = com.yunos.tv.ui.businessui.R.drawable.icon_nor_l3;

    public static final int icon_nor_v4 = com.yunos.tv.ui.businessui.R.drawable.icon_nor_v4;

    public static final int icon_nor_v5 = com.yunos.tv.ui.businessui.R.drawable.icon_nor_v5;

    public static final int icon_nor_v6 = com.yunos.tv.ui.businessui.R.drawable.icon_nor_v6;

    public static final int icon_nor_v7 = com.yunos.tv.ui.businessui.R.drawable.icon_nor_v7;

    /**
     * Two standalone icons, named vip and zx.
     */
    public static final int icon_vip = com.yunos.tv.ui.businessui.R.drawable.icon_vip;

    public static final int icon_zx = com.yunos.tv.ui.businessui.R.drawable.icon_zx;

    /**
     * Six numbered app item backgrounds, item_app_0_bg to item_app_5_bg, followed by separate more
     * and rec backgrounds that carry no number.
     */
    public static final int item_app_0_bg = com.yunos.tv.ui.businessui.R.drawable.item_app_0_bg;

    public static final int item_app_1_bg = com.yunos.tv.ui.businessui.R.drawable.item_app_1_bg;

    public static final int item_app_2_bg = com.yunos.tv.ui.businessui.R.drawable.item_app_2_bg;

    public static final int item_app_3_bg = com.yunos.tv.ui.businessui.R.drawable.item_app_3_bg;

    public static final int item_app_4_bg = com.yunos.tv.ui.businessui.R.drawable.item_app_4_bg;

    public static final int item_app_5_bg = com.yunos.tv.ui.businessui.R.drawable.item_app_5_bg;

    public static final int item_app_more_bg = com.yunos.tv.ui.businessui.R.drawable.item_app_more_bg;

    public static final int item_app_rec_bg = com.yunos.tv.ui.businessui.R.drawable.item_app_rec_bg;

    /**
     * A default colour drawable for items and a back icon used by item feedback.
     */
    public static final int item_default_color_drawable = com.yunos.tv.ui.businessui.R.drawable.item_default_color_drawable;

    public static final int item_feedback_back_icon = com.yunos.tv.ui.businessui.R.drawable.item_feedback_back_icon;

    /**
     * Three ids for the head vip item: a bubble decoration, and a multi_side image with its mask.
     */
    public static final int item_head_vip_bubble_decoration = com.yunos.tv.ui.businessui.R.drawable.item_head_vip_bubble_decoration;

    public static final int item_head_vip_multi_side = com.yunos.tv.ui.businessui.R.drawable.item_head_vip_multi_side;

    public static final int item_head_vip_multi_side_mask = com.yunos.tv.ui.businessui.R.drawable.item_head_vip_multi_side_mask;

    /**
     * A single id for the match red-pack item.
     */
    public static final int item_match_redpack = com.yunos.tv.ui.businessui.R.drawable.item_match_redpack;

    /**
     * Two more-video item ids, one for favorite and one for history.
     */
    public static final int item_more_video_favorite = com.yunos.tv.ui.businessui.R.drawable.item_more_video_favorite;

    public static final int item_more_video_history = com.yunos.tv.ui.businessui.R.drawable.item_more_video_history;

    /**
     * Separate ids for the multi playlist item and for the scg video item's shadow and background.
     */
    public static final int item_playlist_multi = com.yunos.tv.ui.businessui.R.drawable.item_playlist_multi;

    public static final int item_video_info_holder_scg_shadow = com.yunos.tv.ui.businessui.R.drawable.item_video_info_holder_scg_shadow;

    public static final int item_video_scg_bg = com.yunos.tv.ui.businessui.R.drawable.item_video_scg_bg;

    /**
     * License logo, loading icon and two logo variants, logo and logo2, each its own R entry.
     */
    public static final int license_logo = com.yunos.tv.ui.businessui.R.drawable.license_logo;

    public static final int loading_icon = com.yunos.tv.ui.businessui.R.drawable.loading_icon;

    public static final int logo = com.yunos.tv.ui.businessui.R.drawable.logo;

    public static final int logo2 = com.yunos.tv.ui.businessui.R.drawable.logo2;

    /**
     * Three numbered mark ids, mark_1_new to mark_3_new.
     */
    public static final int mark_1_new = com.yunos.tv.ui.businessui.R.drawable.mark_1_new;

    public static final int mark_2_new = com.yunos.tv.ui.businessui.R.drawable.mark_2_new;

    public static final int mark_3_new = com.yunos.tv.ui.businessui.R.drawable.mark_3_new;

    /**
     * Three match state ids, after, before and ongoing, plus an unreserve state in focus and
     * unfocus forms.
     */
    public static final int match_state_after = com.yunos.tv.ui.businessui.R.drawable.match_state_after;

    public static final int match_state_before = com.yunos.tv.ui.businessui.R.drawable.match_state_before;

    public static final int match_state_ongoing = com.yunos.tv.ui.businessui.R.drawable.match_state_ongoing;

    public static final int match_state_unreserve_focus = com.yunos.tv.ui.businessui.R.drawable.match_state_unreserve_focus;

    public static final int match_state_unreserve_unfocus = com.yunos.tv.ui.businessui.R.drawable.match_state_unreserve_unfocus;

    /**
     * The match view background and the match vs image each come as a focused and an unfocused
     * pair.
     */
    public static final int match_view_bg_focus = com.yunos.tv.ui.businessui.R.drawable.match_view_bg_focus;

    public static final int match_view_bg_unfoucs = com.yunos.tv.ui.businessui.R.drawable.match_view_bg_unfoucs;

    public static final int match_vs_focus = com.yunos.tv.ui.businessui.R.drawable.match_vs_focus;

    public static final int match_vs_unfocus = com.yunos.tv.ui.businessui.R.drawable.match_vs_unfocus;

    /**
     * Single ids for the 4k module head divider, the movie head video mask, the new head task
     * focus icon and the no-data image.
     */
    public static final int module_4k_head_divider = com.yunos.tv.ui.businessui.R.drawable.module_4k_head_divider;

    public static final int movie_head_video_mask = com.yunos.tv.ui.businessui.R.drawable.movie_head_video_mask;

    public static final int new_head_task_focus_icon = com.yunos.tv.ui.businessui.R.drawable.new_head_task_focus_icon;

    public static final int no_data_img = com.yunos.tv.ui.businessui.R.drawable.no_data_img;

    /**
     * Three order ids: a QR code background, a phone icon and a QR code error image.
     */
    public static final int order_bg_qrcode = com.yunos.tv.ui.businessui.R.drawable.order_bg_qrcode;

    public static final int order_phone_icon = com.yunos.tv.ui.businessui.R.drawable.order_phone_icon;

    public static final int order_qrcode_error = com.yunos.tv.ui.businessui.R.drawable.order_qrcode_error;

    /**
     * Three play icon layers: arrow, background and shadow.
     */
    public static final int play_icon_arrow = com.yunos.tv.ui.businessui.R.drawable.play_icon_arrow;

    public static final int play_icon_bg = com.yunos.tv.ui.businessui.R.drawable.play_icon_bg;

    public static final int play_icon_shadow = com.yunos.tv.ui.businessui.R.drawable.play_icon_shadow;

    /**
     * The red select icon here and the plain select icon further down are separate drawables.
     */
    public static final int red_select_icon = com.yunos.tv.ui.businessui.R.drawable.red_select_icon;

    /**
     * Three icon families, reserve_detail_icon, reserve_icon and reserved_icon, each in focus and
     * normal forms, six ids in all.
     */
    public static final int reserve_detail_icon_focus = com.yunos.tv.ui.businessui.R.drawable.reserve_detail_icon_focus;

    public static final int reserve_detail_icon_normal = com.yunos.tv.ui.businessui.R.drawable.reserve_detail_icon_normal;

    public static final int reserve_icon_focus = com.yunos.tv.ui.businessui.R.drawable.reserve_icon_focus;

    public static final int reserve_icon_normal = com.yunos.tv.ui.businessui.R.drawable.reserve_icon_normal;

    public static final int reserved_icon_focus = com.yunos.tv.ui.businessui.R.drawable.reserved_icon_focus;

    public static final int reserved_icon_normal = com.yunos.tv.ui.businessui.R.drawable.reserved_icon_normal;

    public static final int select_icon = com.yunos.tv.ui.businessui.R.drawable.select_icon;

    /**
     * Four shape ids, for the dialog background, the global menu background, the bottom of the
     * head vip item and a shopping stroke.
     */
    public static final int shape_dialog_bg = com.yunos.tv.ui.businessui.R.drawable.shape_dialog_bg;

    public static final int shape_global_menu_bg = com.yunos.tv.ui.businessui.R.drawable.shape_global_menu_bg;

    public static final int shape_item_head_vip_bottom_bg = com.yunos.tv.ui.businessui.R.drawable.shape_item_head_vip_bottom_bg;

    public static final int shape_shopping_stroke = com.yunos.tv.ui.businessui.R.drawable.shape_shopping_stroke;

    /**
     * Three star states, full, half and none, one id each.
     */
    public static final int star_full = com.yunos.tv.ui.businessui.R.drawable.star_full;

    public static final int star_half = com.yunos.tv.ui.businessui.R.drawable.star_half;

    public static final int star_none = com.yunos.tv.ui.businessui.R.drawable.star_none;

    /**
     * Status bar ids, kept alphabetical like the rest of the class.
     */
    public static final int statusbar_app_downloading = com.yunos.tv.ui.businessui.R.drawable.statusbar_app_downloading;

    public static final int statusbar_asr_client = com.yunos.tv.ui.businessui.R.drawable.statusbar_asr_client;

    /**
     * Eight numbered battery ids and one for charging. Ordering by string puts 100 between 10 and
     * 20, so code that selects one must go by the number in the name.
     */
    public static final int statusbar_battery_10 = com.yunos.tv.ui.businessui.R.drawable.statusbar_battery_10;

    public static final int statusbar_battery_100 = com.yunos.tv.ui.businessui.R.drawable.statusbar_battery_100;

    public static final int statusbar_battery_20 = com.yunos.tv.ui.businessui.R.drawable.statusbar_battery_20;

    public static final int statusbar_battery_40 = com.yunos.tv.ui.businessui.R.drawable.statusbar_battery_40;

    public static final int statusbar_battery_55 = com.yunos.tv.ui.businessui.R.drawable.statusbar_battery_55;

    public static final int statusbar_battery_70 = com.yunos.tv.ui.businessui.R.drawable.statusbar_battery_70;

    public static final int statusbar_battery_85 = com.yunos.tv.ui.businessui.R.drawable.statusbar_battery_85;

    public static final int statusbar_battery_95 = com.yunos.tv.ui.businessui.R.drawable.statusbar_battery_95;

    public static final int statusbar_battery_charging = com.yunos.tv.ui.businessui.R.drawable.statusbar_battery_charging;

    /**
     * One id each for bluetooth, camera, the two ethernet states, low memory and usb.
     */
    public static final int statusbar_bluetooth = com.yunos.tv.ui.businessui.R.drawable.statusbar_bluetooth;

    public static final int statusbar_camera = com.yunos.tv.ui.businessui.R.drawable.statusbar_camera;

    public static final int statusbar_ethernet_exception = com.yunos.tv.ui.businessui.R.drawable.statusbar_ethernet_exception;

    public static final int statusbar_ethernet_normal = com.yunos.tv.ui.businessui.R.drawable.statusbar_ethernet_normal;

    public static final int statusbar_low_memory = com.yunos.tv.ui.businessui.R.drawable.statusbar_low_memory;

    public static final int statusbar_usb = com.yunos.tv.ui.businessui.R.drawable.statusbar_usb;

    /**
     * Four wifi signal ids, numbered 1 to 4, followed by a single wlan exception id.
     */
    public static final int statusbar_wifi_signal_1 = com.yunos.tv.ui.businessui.R.drawable.statusbar_wifi_signal_1;

    public static final int statusbar_wifi_signal_2 = com.yunos.tv.ui.businessui.R.drawable.statusbar_wifi_signal_2;

    public static final int statusbar_wifi_signal_3 = com.yunos.tv.ui.businessui.R.drawable.statusbar_wifi_signal_3;

    public static final int statusbar_wifi_signal_4 = com.yunos.tv.ui.businessui.R.drawable.statusbar_wifi_signal_4;

    public static final int statusbar_wlan_exception = com.yunos.tv.ui.businessui.R.drawable.statusbar_wlan_exception;

    /**
     * A single tab focus id.
     */
    public static final int tab_focus = com.yunos.tv.ui.businessui.R.drawable.tab_focus;

    /**
     * time_line_dot and timeline_dot are two separate focus and normal pairs taken from distinct R
     * fields, so the two spellings are not interchangeable.
     */
    public static final int time_line_dot_focus = com.yunos.tv.ui.businessui.R.drawable.time_line_dot_focus;

    public static final int time_line_dot_normal = com.yunos.tv.ui.businessui.R.drawable.time_line_dot_normal;

    public static final int timeline_dot_focus = com.yunos.tv.ui.businessui.R.drawable.timeline_dot_focus;

    public static final int timeline_dot_normal = com.yunos.tv.ui.businessui.R.drawable.timeline_dot_normal;

    /**
     * Four background ids for tip text, normal tips, normal toasts and vip toasts.
     */
    public static final int tip_txt_bg = com.yunos.tv.ui.businessui.R.drawable.tip_txt_bg;

    public static final int tips_normal_bg = com.yunos.tv.ui.businessui.R.drawable.tips_normal_bg;

    public static final int toast_normal_bg = com.yunos.tv.ui.businessui.R.drawable.toast_normal_bg;

    public static final int toast_vip_bg = com.yunos.tv.ui.businessui.R.drawable.toast_vip_bg;

    /**
     * Three top bar icons, multi, setting and source, each in focus and normal forms.
     */
    public static final int top_bar_icon_multi_focus = com.yunos.tv.ui.businessui.R.drawable.top_bar_icon_multi_focus;

    public static final int top_bar_icon_multi_normal = com.yunos.tv.ui.businessui.R.drawable.top_bar_icon_multi_normal;

    public static final int top_bar_icon_setting_focus = com.yunos.tv.ui.businessui.R.drawable.top_bar_icon_setting_focus;

    public static final int top_bar_icon_setting_normal = com.yunos.tv.ui.businessui.R.drawable.top_bar_icon_setting_normal;

    public static final int top_bar_icon_source_focus = com.yunos.tv.ui.businessui.R.drawable.top_bar_icon_source_focus;

    public static final int top_bar_icon_source_normal = com.yunos.tv.ui.businessui.R.drawable.top_bar_icon_source_normal;

    /**
     * Account-button background and divider ids for the top button area.
     */
    public static final int top_btn_account_button_bg = com.yunos.tv.ui.businessui.R.drawable.top_btn_account_button_bg;

    public static final int top_btn_account_divider = com.yunos.tv.ui.businessui.R.drawable.top_btn_account_divider;

    /**
     * Three collapsed top-button backgrounds: account, normal and vip, plus a message tip id.
     */
    public static final int top_button_account_bg_collapse = com.yunos.tv.ui.businessui.R.drawable.top_button_account_bg_collapse;

    public static final int top_button_bg_collapse_normal = com.yunos.tv.ui.businessui.R.drawable.top_button_bg_collapse_normal;

    public static final int top_button_bg_collapse_vip = com.yunos.tv.ui.businessui.R.drawable.top_button_bg_collapse_vip;

    public static final int top_button_message_tip = com.yunos.tv.ui.businessui.R.drawable.top_button_message_tip;

    /**
     * Three uikit ids: an alert dialog top mask, an alert dialog focus selector and a transparent
     * drawable.
     */
    public static final int uikit_alert_dialog_bg_mask_top = com.yunos.tv.ui.businessui.R.drawable.uikit_alert_dialog_bg_mask_top;

    public static final int uikit_alert_dialog_focus_selector = com.yunos.tv.ui.businessui.R.drawable.uikit_alert_dialog_focus_selector;

    public static final int uikit_trans_drawable = com.yunos.tv.ui.businessui.R.drawable.uikit_trans_drawable;

    /**
     * user_head_bg, user_head_default and user_head_vip_bg each come in three forms: plain, _focus
     * and _top_bar.
     */
    public static final int user_head_bg = com.yunos.tv.ui.businessui.R.drawable.user_head_bg;

    public static final int user_head_bg_focus = com.yunos.tv.ui.businessui.R.drawable.user_head_bg_focus;

    public static final int user_head_bg_top_bar = com.yunos.tv.ui.businessui.R.drawable.user_head_bg_top_bar;

    public static final int user_head_default = com.yunos.tv.ui.businessui.R.drawable.user_head_default;

    public static final int user_head_default_focus = com.yunos.tv.ui.businessui.R.drawable.user_head_default_focus;

    public static final int user_head_default_top_bar = com.yunos.tv.ui.businessui.R.drawable.user_head_default_top_bar;

    public static final int user_head_vip_bg = com.yunos.tv.ui.businessui.R.drawable.user_head_vip_bg;

    public static final int user_head_vip_bg_focus = com.yunos.tv.ui.businessui.R.drawable.user_head_vip_bg_focus;

    public static final int user_head_vip_bg_top_bar = com.yunos.tv.ui.businessui.R.drawable.user_head_vip_bg_top_bar;

    /**
     * user_head_vip_default comes in only two forms, plain and _focus, unlike the three-form
     * user_head sets above.
     */
    public static final int user_head_vip_default = com.yunos.tv.ui.businessui.R.drawable.user_head_vip_default;

    public static final int user_head_vip_default_focus = com.yunos.tv.ui.businessui.R.drawable.user_head_vip_default_focus;

    /**
     * A single id for the video mute icon.
     */
    public static final int video_mute_icon = com.yunos.tv.ui.businessui.R.drawable.video_mute_icon;

    /**
     * Three vip button left-side backgrounds: collapsed default, default and focus.
     */
    public static final int vip_button_collapse_left_default_bg = com.yunos.tv.ui.businessui.R.drawable.vip_button_collapse_left_default_bg;

    public static final int vip_button_left_default_bg = com.yunos.tv.ui.businessui.R.drawable.vip_button_left_default_bg;

    public static final int vip_button_left_focus_bg = com.yunos.tv.ui.businessui.R.drawable.vip_button_left_focus_bg;

    /**
     * Two vip head panel backgrounds, vip_head_panel_bg and vip_head_panel_bg2.
     */
    public static final int vip_head_panel_bg = com.yunos.tv.ui.businessui.R.drawable.vip_head_panel_bg;

    public static final int vip_head_panel_bg2 = com.yunos.tv.ui.businessui.R.drawable.vip_head_panel_bg2;

    /**
     * Thirty wave ids in six colour sets. black, blue and white have a base id plus 1 to 3, four
     * each; dark, golden and white_std have a base id plus 1 to 5, six each.
     */
    public static final int wave_black = com.yunos.tv.ui.businessui.R.drawable.wave_black;

    public static final int wave_black1 = com.yunos.tv.ui.businessui.R.drawable.wave_black1;

    public static final int wave_black2 = com.yunos.tv.ui.businessui.R.drawable.wave_black2;

    public static final int wave_black3 = com.yunos.tv.ui.businessui.R.drawable.wave_black3;

    public static final int wave_blue = com.yunos.tv.ui.businessui.R.drawable.wave_blue;

    public static final int wave_blue1 = com.yunos.tv.ui.businessui.R.drawable.wave_blue1;

    public static final int wave_blue2 = com.yunos.tv.ui.businessui.R.drawable.wave_blue2;

    public static final int wave_blue3 = com.yunos.tv.ui.businessui.R.drawable.wave_blue3;

    public static final int wave_dark = com.yunos.tv.ui.businessui.R.drawable.wave_dark;

    public static final int wave_dark1 = com.yunos.tv.ui.businessui.R.drawable.wave_dark1;

    public static final int wave_dark2 = com.yunos.tv.ui.businessui.R.drawable.wave_dark2;

    public static final int wave_dark3 = com.yunos.tv.ui.businessui.R.drawable.wave_dark3;

    public static final int wave_dark4 = com.yunos.tv.ui.businessui.R.drawable.wave_dark4;

    public static final int wave_dark5 = com.yunos.tv.ui.businessui.R.drawable.wave_dark5;

    public static final int wave_golden = com.yunos.tv.ui.businessui.R.drawable.wave_golden;

    public static final int wave_golden1 = com.yunos.tv.ui.businessui.R.drawable.wave_golden1;

    public static final int wave_golden2 = com.yunos.tv.ui.businessui.R.drawable.wave_golden2;

    public static final int wave_golden3 = com.yunos.tv.ui.businessui.R.drawable.wave_golden3;

    public static final int wave_golden4 = com.yunos.tv.ui.businessui.R.drawable.wave_golden4;

    public static final int wave_golden5 = com.yunos.tv.ui.businessui.R.drawable.wave_golden5;

    public static final int wave_white = com.yunos.tv.ui.businessui.R.drawable.wave_white;

    public static final int wave_white1 = com.yunos.tv.ui.businessui.R.drawable.wave_white1;

    public static final int wave_white2 = com.yunos.tv.ui.businessui.R.drawable.wave_white2;

    public static final int wave_white3 = com.yunos.tv.ui.businessui.R.drawable.wave_white3;

    /**
     * The white_std set puts an underscore before its number, as in wave_white_std_1, unlike the
     * other wave sets such as wave_white1.
     */
    public static final int wave_white_std = com.yunos.tv.ui.businessui.R.drawable.wave_white_std;

    public static final int wave_white_std_1 = com.yunos.tv.ui.businessui.R.drawable.wave_white_std_1;

    public static final int wave_white_std_2 = com.yunos.tv.ui.businessui.R.drawable.wave_white_std_2;

    public static final int wave_white_std_3 = com.yunos.tv.ui.businessui.R.drawable.wave_white_std_3;

    public static final int wave_white_std_4 = com.yunos.tv.ui.businessui.R.drawable.wave_white_std_4;

    public static final int wave_white_std_5 = com.yunos.tv.ui.businessui.R.drawable.wave_white_std_5;

}
