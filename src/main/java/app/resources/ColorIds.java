/*
 * Maps each color name to a unique int ID through public static final fields, read as
 * ColorIds.name. As in LayoutIds, most values are compile-time constants set in their declarations
 * and copied into callers when those are compiled, while seven blank finals get their values in
 * the static block and are read from the field at run time. In the order listed the values rise
 * strictly, from 2131099650 for black to 2131100046 for white, all below the lowest LayoutIds
 * value.
 */
package app.resources;

public final class ColorIds
{
  /**
   * Because the ID is an int, callers compare it with ==, and names that look alike are distinct
   * IDs: black is 2131099650 while color_black is 2131099747.
   */
  public static final int black = 2131099650;
  public static final int black_10 = 2131099651;
  public static final int black_20 = 2131099652;
  public static final int black_30 = 2131099653;
  public static final int black_40 = 2131099654;
  public static final int black_50 = 2131099655;
  public static final int black_60 = 2131099656;
  public static final int black_70 = 2131099657;
  public static final int black_80 = 2131099658;
  public static final int black_90 = 2131099659;
  public static final int black_opt80 = 2131099672;
  public static final int cardview_dark_background = 2131099676;
  public static final int cardview_light_background = 2131099677;
  public static final int cardview_shadow_end_color = 2131099678;
  public static final int cardview_shadow_start_color = 2131099679;
  public static final int color_bg_primary = 2131099736;
  public static final int color_bg_primaryGrouped_black_f = 2131099737;
  public static final int color_bg_primaryGrouped_black_m = 2131099738;
  public static final int color_bg_primaryGrouped_black_t = 2131099739;
  public static final int color_bg_secondary = 2131099740;
  public static final int color_bg_secondaryGrouped_black_f = 2131099741;
  public static final int color_bg_secondaryGrouped_black_m = 2131099742;
  public static final int color_bg_secondaryGrouped_black_t = 2131099743;
  public static final int color_bg_select_white_f = 2131099744;
  public static final int color_bg_select_white_m = 2131099745;
  public static final int color_bg_select_white_t = 2131099746;
  public static final int color_black = 2131099747;
  public static final int color_black10 = 2131099748;
  public static final int color_black20 = 2131099749;
  public static final int color_black30 = 2131099750;
  public static final int color_black40 = 2131099751;
  public static final int color_black50 = 2131099752;
  public static final int color_black60 = 2131099753;
  public static final int color_black70 = 2131099754;
  public static final int color_black80 = 2131099755;
  public static final int color_black90 = 2131099756;
  public static final int color_black_20 = 2131099757;
  /**
   * Set in the static block to 2131099759, two above color_black_20 (2131099757); no field here
   * holds 2131099758. Being a blank final, it is fetched at run time and cannot be a case label,
   * unlike color_black_20 and color_black_50.
   */
  public static final int color_black_40;
  public static final int color_black_50 = 2131099760;
  public static final int color_black_60 = 2131099761;
  public static final int color_black_70 = 2131099762;
  public static final int color_black_80 = 2131099763;
  public static final int color_black_90 = 2131099764;
  public static final int color_blue_gradients_f = 2131099766;
  public static final int color_blue_gradients_t = 2131099767;
  public static final int color_brandBlue_gradients_f = 2131099768;
  public static final int color_brandBlue_gradients_t = 2131099769;
  public static final int color_brandBlue_pure = 2131099770;
  public static final int color_brandRed_gradients_f = 2131099771;
  public static final int color_brandRed_gradients_t = 2131099772;
  public static final int color_brandRed_pure = 2131099773;
  public static final int color_button_rank_list_title = 2131099774;
  public static final int color_buy_vip_text = 2131099775;
  public static final int color_corner_vip_bg_f = 2131099778;
  public static final int color_corner_vip_bg_t = 2131099779;
  /**
   * This blank final is assigned 2131099783, between color_corner_vip_bg_t (2131099779) and
   * color_error_bg (2131099784), which keeps the listed order rising.
   */
  public static final int color_definition;
  public static final int color_error_bg = 2131099784;
  public static final int color_gold_gradients_f = 2131099787;
  public static final int color_gold_gradients_t = 2131099788;
  public static final int color_orange_gradients_f = 2131099789;
  public static final int color_orange_gradients_t = 2131099790;
  public static final int color_primaryInfo_black = 2131099792;
  public static final int color_primaryInfo_white = 2131099793;
  public static final int color_primaryInfo_white_40 = 2131099794;
  public static final int color_primaryInfo_white_60 = 2131099795;
  public static final int color_red_gradients_f = 2131099797;
  public static final int color_red_gradients_t = 2131099798;
  public static final int color_secondaryInfo_black = 2131099800;
  public static final int color_secondaryInfo_white = 2131099801;
  public static final int color_skip_ad_count_text = 2131099802;
  public static final int color_skip_ad_text = 2131099803;
  public static final int color_toast_highlight = 2131099804;
  public static final int color_toast_normal = 2131099805;
  /**
   * This field and color_transparent take the consecutive values 2131099806 and 2131099807 from
   * the static block, directly after color_toast_normal (2131099805).
   */
  public static final int color_toast_vip;
  public static final int color_transparent;
  public static final int color_vipBrown_pure = 2131099808;
  public static final int color_vipGold_gradients_f = 2131099809;
  public static final int color_vipGold_gradients_t = 2131099810;
  public static final int color_vipGold_pure = 2131099811;
  public static final int color_warningRed = 2131099816;
  public static final int color_white = 2131099817;
  public static final int color_white10 = 2131099818;
  public static final int color_white20 = 2131099819;
  public static final int color_white30 = 2131099820;
  public static final int color_white40 = 2131099821;
  public static final int color_white50 = 2131099822;
  public static final int color_white60 = 2131099823;
  public static final int color_white70 = 2131099824;
  public static final int color_white80 = 2131099825;
  public static final int color_white90 = 2131099826;
  /**
   * Names with and without an underscore are separate fields with separate values: color_white40
   * is 2131099821 while color_white_40 is 2131099827, so the two never match in an == comparison.
   */
  public static final int color_white_40 = 2131099827;
  public static final int color_white_60 = 2131099829;
  public static final int meida_loading_shadow_color = 2131099882;
  public static final int opt_10 = 2131099891;
  /**
   * Assigned 2131099892 in the static block, which places it exactly between opt_10 (2131099891)
   * and opt_20 (2131099893).
   */
  public static final int opt_10_black;
  public static final int opt_20 = 2131099893;
  public static final int opt_60 = 2131099894;
  public static final int opt_80 = 2131099895;
  public static final int pause_plugin_text_color = 2131099941;
  /**
   * Numbered 2131099946, one below seek_bar_start_color at 2131099947; the values track the listed
   * order, so a lower number says nothing about start versus end.
   */
  public static final int seek_bar_end_color;
  public static final int seek_bar_start_color;
  public static final int text_color_opt25_black = 2131099951;
  public static final int text_color_white = 2131099952;
  public static final int transparent = 2131099958;
  public static final int tui_text_color_opt25_black = 2131099964;
  public static final int tui_text_color_white = 2131099970;
  /**
   * The last four IDs jump from 2131099970 to 2131100039 and leave numbers unused between
   * 2131100039, 2131100041, 2131100043 and 2131100046, so the values are ordered but not
   * contiguous.
   */
  public static final int vipbuy_item_lay_selected_bg_color_end = 2131100039;
  public static final int vipbuy_item_lay_selected_bg_color_start = 2131100041;
  public static final int vipbuy_item_lay_unselected_bg_color_end = 2131100043;
  public static final int white = 2131100046;

  /**
   * Runs once at class initialization, triggered by the first run-time read of one of the seven
   * fields it assigns; reads of the inlined constants above do not trigger it.
   */
  static
  {
    color_black_40 = 2131099759;
    color_definition = 2131099783;
    color_toast_vip = 2131099806;
    color_transparent = 2131099807;
    opt_10_black = 2131099892;
    seek_bar_end_color = 2131099946;
    seek_bar_start_color = 2131099947;
  }
}
