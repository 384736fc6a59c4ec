/*
 * Maps color names to fixed int ids, one public static final constant each, in a final class with
 * no state or methods of its own. Each value is a literal, so javac copies it into every class
 * that reads it, and a change to a number here reaches those classes only after they are
 * recompiled. The values rise strictly from the first constant to the last, with gaps between some
 * neighbours, so no id can be worked out from another by adding an offset.
 */
package BaseCore;

public final class ColorRes2 {

  /**
   * black, color_black, uikit_color_black and ykc_black hold four different values, so they are
   * separate entries, and editing what one id points to leaves the others as they were.
   */
  public static final int black = 0x7f060002;

  public static final int black_alpha_10 = 0x7f06000c;

  public static final int black_alpha_20 = 0x7f06000d;

  public static final int black_alpha_60 = 0x7f06000e;

  /**
   * black_alpha_8 comes after black_alpha_60 and takes 0x7f06000f, one above it, so its value sits
   * between black_alpha_60 and black_alpha_80 rather than before black_alpha_10.
   */
  public static final int black_alpha_8 = 0x7f06000f;

  public static final int black_alpha_80 = 0x7f060010;

  /**
   * Within black_opt10 to black_opt90 each constant is one above the previous, from 0x7f060011 up
   * to 0x7f060019. The next constant, cardview_dark_background, jumps to 0x7f06001c.
   */
  public static final int black_opt10 = 0x7f060011;

  public static final int black_opt20 = 0x7f060012;

  public static final int black_opt30 = 0x7f060013;

  public static final int black_opt40 = 0x7f060014;

  public static final int black_opt50 = 0x7f060015;

  public static final int black_opt60 = 0x7f060016;

  public static final int black_opt70 = 0x7f060017;

  public static final int black_opt80 = 0x7f060018;

  public static final int black_opt90 = 0x7f060019;

  public static final int cardview_dark_background = 0x7f06001c;

  public static final int cardview_light_background = 0x7f06001d;

  public static final int cardview_shadow_end_color = 0x7f06001e;

  public static final int cardview_shadow_start_color = 0x7f06001f;

  /**
   * child_manager_text_color through child_skin_translucent_bg_color form one unbroken run from
   * 0x7f060021 to 0x7f060051, each value one above the last.
   */
  public static final int child_manager_text_color = 0x7f060021;

  public static final int child_medal_check_in_countdown_progress = 0x7f060022;

  public static final int child_program_invalid_text_color = 0x7f060023;

  public static final int child_skin_bg_page_default_end_color = 0x7f060024;

  public static final int child_skin_bg_page_default_start_color = 0x7f060025;

  public static final int child_skin_btn_bg_color_normal = 0x7f060026;

  public static final int child_skin_btn_bg_end_color_large_focused = 0x7f060027;

  public static final int child_skin_btn_bg_end_color_medium_focused = 0x7f060028;

  public static final int child_skin_btn_bg_end_color_normal_tint = 0x7f060029;

  public static final int child_skin_btn_bg_start_color_focused = 0x7f06002a;

  public static final int child_skin_btn_bg_start_color_normal_tint = 0x7f06002b;

  public static final int child_skin_btn_text_color_focused = 0x7f06002c;

  public static final int child_skin_btn_text_color_normal = 0x7f06002d;

  /**
   * The selector constants are plain ids like their neighbours, and nothing in this class ties
   * them to the focused or normal entries listed beside them.
   */
  public static final int child_skin_btn_text_color_selector = 0x7f06002e;

  public static final int child_skin_card_bg_color_normal = 0x7f06002f;

  public static final int child_skin_card_disable_layer_color = 0x7f060030;

  public static final int child_skin_card_lb_mark_bg = 0x7f060031;

  public static final int child_skin_card_placeholder_layer_color = 0x7f060032;

  public static final int child_skin_card_subtitle_color_focused = 0x7f060033;

  public static final int child_skin_card_subtitle_color_normal = 0x7f060034;

  public static final int child_skin_card_subtitle_color_selector = 0x7f060035;

  public static final int child_skin_card_title_bg_normal = 0x7f060036;

  public static final int child_skin_card_title_color_focused = 0x7f060037;

  public static final int child_skin_card_title_color_normal = 0x7f060038;

  public static final int child_skin_card_title_color_selected = 0x7f060039;

  public static final int child_skin_card_title_color_selector = 0x7f06003a;

  public static final int child_skin_input_bg_color_focused = 0x7f06003b;

  public static final int child_skin_input_bg_color_normal = 0x7f06003c;

  public static final int child_skin_input_text_color_focused = 0x7f06003d;

  public static final int child_skin_input_text_color_normal = 0x7f06003e;

  public static final int child_skin_input_text_selector = 0x7f06003f;

  public static final int child_skin_page_title_color_end = 0x7f060040;

  public static final int child_skin_page_title_color_start = 0x7f060041;

  public static final int child_skin_playlist_text_color_selector = 0x7f060042;

  public static final int child_skin_playmenu_fg_color = 0x7f060043;

  public static final int child_skin_playmenu_text_color_selector = 0x7f060044;

  public static final int child_skin_playmenu_vip_fg_color = 0x7f060045;

  public static final int child_skin_playmenu_vip_item_text_color_normal = 0x7f060046;

  public static final int child_skin_playmenu_vip_text_color_selector = 0x7f060047;

  public static final int child_skin_selectplay_item_bg_color_activated = 0x7f060048;

  public static final int child_skin_selectplay_item_bg_color_normal = 0x7f060049;

  public static final int child_skin_tab_text_color_focused = 0x7f06004a;

  public static final int child_skin_tab_text_color_normal = 0x7f06004b;

  public static final int child_skin_tab_text_color_selected = 0x7f06004c;

  public static final int child_skin_tab_text_color_selector = 0x7f06004d;

  public static final int child_skin_text_color_normal = 0x7f06004e;

  public static final int child_skin_text_color_selected = 0x7f06004f;

  public static final int child_skin_text_color_warning = 0x7f060050;

  public static final int child_skin_translucent_bg_color = 0x7f060051;

  /**
   * color_bg_primary starts a new run after a gap of six values, from 0x7f060051 to 0x7f060058.
   */
  public static final int color_bg_primary = 0x7f060058;

  public static final int color_bg_primaryGrouped_black_f = 0x7f060059;

  public static final int color_bg_primaryGrouped_black_m = 0x7f06005a;

  public static final int color_bg_primaryGrouped_black_t = 0x7f06005b;

  public static final int color_bg_secondary = 0x7f06005c;

  public static final int color_bg_secondaryGrouped_black_f = 0x7f06005d;

  public static final int color_bg_secondaryGrouped_black_m = 0x7f06005e;

  public static final int color_bg_secondaryGrouped_black_t = 0x7f06005f;

  public static final int color_bg_select_white_f = 0x7f060060;

  public static final int color_bg_select_white_m = 0x7f060061;

  public static final int color_bg_select_white_t = 0x7f060062;

  public static final int color_black = 0x7f060063;

  /**
   * color_black10 to color_black90 are consecutive, from 0x7f060064 to 0x7f06006c. The
   * color_black_20, color_black_25 and color_black_50 constants that follow are separate ids with
   * their own values, not aliases of color_black20 and the like.
   */
  public static final int color_black10 = 0x7f060064;

  public static final int color_black20 = 0x7f060065;

  public static final int color_black30 = 0x7f060066;

  public static final int color_black40 = 0x7f060067;

  public static final int color_black50 = 0x7f060068;

  public static final int color_black60 = 0x7f060069;

  public static final int color_black70 = 0x7f06006a;

  public static final int color_black80 = 0x7f06006b;

  public static final int color_black90 = 0x7f06006c;

  public static final int color_black_20 = 0x7f06006d;

  public static final int color_black_25 = 0x7f06006e;

  /**
   * color_black_50 is 0x7f060070, two above color_black_25, so the value in between belongs to no
   * constant here.
   */
  public static final int color_black_50 = 0x7f060070;

  public static final int color_blue_gradients_f = 0x7f060076;

  public static final int color_blue_gradients_t = 0x7f060077;

  public static final int color_brandBlue_gradients_f = 0x7f060078;

  public static final int color_brandBlue_gradients_t = 0x7f060079;

  public static final int color_brandBlue_pure = 0x7f06007a;

  public static final int color_brandRed_gradients_f = 0x7f06007b;

  public static final int color_brandRed_gradients_t = 0x7f06007c;

  public static final int color_brandRed_pure = 0x7f06007d;

  public static final int color_button_rank_list_title = 0x7f06007e;

  public static final int color_corner_vip_bg_f = 0x7f060082;

  public static final int color_corner_vip_bg_t = 0x7f060083;

  public static final int color_definition = 0x7f060087;

  public static final int color_gold_gradients_f = 0x7f06008b;

  public static final int color_gold_gradients_t = 0x7f06008c;

  public static final int color_orange_gradients_f = 0x7f06008d;

  public static final int color_orange_gradients_t = 0x7f06008e;

  public static final int color_primaryInfo_black = 0x7f060090;

  public static final int color_primaryInfo_white = 0x7f060091;

  public static final int color_primaryInfo_white_40 = 0x7f060092;

  public static final int color_primaryInfo_white_60 = 0x7f060093;

  public static final int color_red_gradients_f = 0x7f060095;

  public static final int color_red_gradients_t = 0x7f060096;

  public static final int color_secondaryInfo_black = 0x7f060098;

  public static final int color_secondaryInfo_white = 0x7f060099;

  public static final int color_toast_highlight = 0x7f06009c;

  public static final int color_toast_normal = 0x7f06009d;

  public static final int color_toast_vip = 0x7f06009e;

  public static final int color_transparent = 0x7f06009f;

  public static final int color_vipBrown_pure = 0x7f0600a0;

  public static final int color_vipGold_gradients_f = 0x7f0600a1;

  public static final int color_vipGold_gradients_t = 0x7f0600a2;

  public static final int color_vipGold_pure = 0x7f0600a3;

  /**
   * color_warningRed jumps from 0x7f0600a3 to 0x7f0600a8, skipping four values after
   * color_vipGold_pure.
   */
  public static final int color_warningRed = 0x7f0600a8;

  public static final int color_white = 0x7f0600a9;

  /**
   * color_white10 to color_white90 run from 0x7f0600aa to 0x7f0600b2 with no gaps. They match the
   * color_black10 run in shape but not in values.
   */
  public static final int color_white10 = 0x7f0600aa;

  public static final int color_white20 = 0x7f0600ab;

  public static final int color_white30 = 0x7f0600ac;

  public static final int color_white40 = 0x7f0600ad;

  public static final int color_white50 = 0x7f0600ae;

  public static final int color_white60 = 0x7f0600af;

  public static final int color_white70 = 0x7f0600b0;

  public static final int color_white80 = 0x7f0600b1;

  public static final int color_white90 = 0x7f0600b2;

  public static final int edu_base_card_text_bg_end_color = 0x7f0600b8;

  public static final int edu_base_card_text_bg_start_color = 0x7f0600b9;

  public static final int edu_base_card_text_title_color = 0x7f0600ba;

  public static final int edu_cartoon_brand_detail_tab_text_normal = 0x7f0600bb;

  public static final int edu_cartoon_brand_detail_tab_text_selected = 0x7f0600bc;

  public static final int edu_cartoon_brand_detail_title_selected = 0x7f0600bd;

  public static final int item_default_color = 0x7f0600cb;

  public static final int item_focused_txt_color_vip = 0x7f0600cc;

  public static final int item_head_vip_bubble_title = 0x7f0600cd;

  public static final int item_head_vip_color = 0x7f0600ce;

  public static final int item_head_vip_color_30 = 0x7f0600cf;

  public static final int item_head_vip_color_70 = 0x7f0600d0;

  public static final int item_playlist_tip_color = 0x7f0600d1;

  public static final int item_score_color_default = 0x7f0600d2;

  public static final int item_text_color_playing = 0x7f0600d4;

  public static final int item_text_color_playing_vip = 0x7f0600d5;

  public static final int item_text_color_recommend_reason = 0x7f0600d6;

  public static final int item_text_color_select = 0x7f0600d7;

  public static final int item_text_color_select_60 = 0x7f0600d8;

  public static final int item_text_color_select_default = 0x7f0600d9;

  /**
   * item_text_color_unselect is 0x7f0600db, two above item_text_color_select_default, leaving
   * 0x7f0600da unused in this class.
   */
  public static final int item_text_color_unselect = 0x7f0600db;

  public static final int item_text_color_unselect_default = 0x7f0600dc;

  public static final int item_text_vip_color_select = 0x7f0600df;

  public static final int item_text_vip_color_select_60 = 0x7f0600e0;

  public static final int item_text_vip_color_unselect = 0x7f0600e1;

  public static final int kids_default_bg = 0x7f0600e8;

  /**
   * The value jumps from 0x7f0600e8 to 0x7f060126 here, a gap of 62 and the widest in the class.
   */
  public static final int pay_package_head_subtitle_color_selector = 0x7f060126;

  public static final int scrollbar_default = 0x7f060127;

  public static final int scrollbar_focused = 0x7f060128;

  public static final int scrollbar_vip_focused = 0x7f060129;

  public static final int text_color_white = 0x7f060130;

  public static final int top_bar_normal_mini_bg = 0x7f060132;

  public static final int top_bar_vip_mini_bg = 0x7f060133;

  public static final int top_bar_vip_title = 0x7f060134;

  public static final int top_divider_line = 0x7f060135;

  /**
   * transparent, color_transparent and ykc_transparent are three distinct ids, not one shared
   * value.
   */
  public static final int transparent = 0x7f060136;

  public static final int uikit_color_black = 0x7f060143;

  public static final int uikit_color_black_10 = 0x7f060144;

  /**
   * There is no uikit_color_black_30, and the values stay consecutive, so uikit_color_black_40 is
   * only one above uikit_color_black_20.
   */
  public static final int uikit_color_black_20 = 0x7f060145;

  public static final int uikit_color_black_40 = 0x7f060146;

  public static final int uikit_color_black_50 = 0x7f060147;

  public static final int uikit_color_black_60 = 0x7f060148;

  public static final int uikit_color_black_70 = 0x7f060149;

  public static final int uikit_color_black_80 = 0x7f06014a;

  public static final int uikit_color_black_90 = 0x7f06014b;

  public static final int uikit_color_white = 0x7f06014c;

  public static final int uikit_color_white_10 = 0x7f06014d;

  /**
   * As with the black run, uikit_color_white_40 directly follows uikit_color_white_20 at
   * 0x7f06014f because there is no _30 entry.
   */
  public static final int uikit_color_white_20 = 0x7f06014e;

  public static final int uikit_color_white_40 = 0x7f06014f;

  public static final int uikit_color_white_50 = 0x7f060150;

  public static final int uikit_color_white_60 = 0x7f060151;

  public static final int uikit_color_white_70 = 0x7f060152;

  public static final int uikit_color_white_80 = 0x7f060153;

  public static final int uikit_color_white_90 = 0x7f060154;

  public static final int user_info_text_expired_color_select = 0x7f060155;

  public static final int user_info_text_expired_color_unselect = 0x7f060156;

  public static final int user_info_text_vip_color_select = 0x7f060157;

  public static final int user_info_text_vip_color_unselect = 0x7f060158;

  /**
   * white is 0x7f06018e, well above user_info_text_vip_color_unselect at 0x7f060158, and
   * white_opt10 jumps again to 0x7f060199.
   */
  public static final int white = 0x7f06018e;

  public static final int white_opt10 = 0x7f060199;

  public static final int white_opt20 = 0x7f06019a;

  public static final int white_opt30 = 0x7f06019b;

  public static final int white_opt40 = 0x7f06019c;

  public static final int white_opt50 = 0x7f06019d;

  public static final int white_opt60 = 0x7f06019e;

  public static final int white_opt70 = 0x7f06019f;

  public static final int white_opt80 = 0x7f0601a0;

  public static final int white_opt90 = 0x7f0601a1;

  public static final int ykc_black = 0x7f0601a2;

  public static final int ykc_black_opt10 = 0x7f0601a3;

  public static final int ykc_black_opt20 = 0x7f0601a4;

  public static final int ykc_black_opt30 = 0x7f0601a5;

  public static final int ykc_black_opt40 = 0x7f0601a6;

  public static final int ykc_black_opt50 = 0x7f0601a7;

  public static final int ykc_black_opt60 = 0x7f0601a8;

  /**
   * ykc_black_opt65 adds a step that black_opt lacks, so from here on the ykc_black_opt and
   * black_opt runs no longer line up value for value.
   */
  public static final int ykc_black_opt65 = 0x7f0601a9;

  public static final int ykc_black_opt70 = 0x7f0601aa;

  public static final int ykc_black_opt80 = 0x7f0601ab;

  public static final int ykc_black_opt90 = 0x7f0601ac;

  public static final int ykc_transparent = 0x7f0601b3;

  public static final int ykc_white = 0x7f0601b4;

  /**
   * ykc_white_opt starts at opt20 with no opt10 entry, unlike white_opt, so its first value
   * directly follows ykc_white.
   */
  public static final int ykc_white_opt20 = 0x7f0601b5;

  public static final int ykc_white_opt30 = 0x7f0601b6;

  public static final int ykc_white_opt40 = 0x7f0601b7;

  public static final int ykc_white_opt50 = 0x7f0601b8;

  public static final int ykc_white_opt60 = 0x7f0601b9;

  public static final int ykc_white_opt70 = 0x7f0601ba;

  public static final int ykc_white_opt80 = 0x7f0601bb;

  public static final int ykc_white_opt90 = 0x7f0601bc;

}
