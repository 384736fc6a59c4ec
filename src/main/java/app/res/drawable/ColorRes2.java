/*
 * Holds color resource IDs as public static final ints in a final class that keeps no state. The
 * values strictly ascend down the list, so no two names share an ID. Most fields are compile-time
 * constants that are copied into calling code when that code is compiled. Four are blank finals
 * that the static initializer fills when the class is first initialized, so reads of those four
 * are ordinary runtime field reads.
 */
package app.res.drawable;

/**
 * A class object to allow easy access to resource IDs of the
 * colors resource type.
 */
public final class ColorRes2 {
	/**
	 * Each field declared with an initializer, like this one, is a constant variable, so javac
	 * copies its value into any class that reads it. Changing a value here does not reach those
	 * classes until they are recompiled as well.
	 */
	public static final int black = 2131099650;
	public static final int black_opt10 = 2131099665;
	public static final int black_opt20 = 2131099666;
	public static final int black_opt30 = 2131099667;
	public static final int black_opt40 = 2131099668;
	public static final int black_opt50 = 2131099669;
	public static final int black_opt60 = 2131099670;
	public static final int black_opt70 = 2131099671;
	public static final int black_opt80 = 2131099672;
	public static final int black_opt90 = 2131099673;
	/**
	 * The ID jumps from black_opt90 to this entry, so the values are not contiguous. Code must
	 * look a field up by its name and cannot reach an entry by adding an offset to a neighbor's
	 * value.
	 */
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
	/**
	 * color_black and black hold different IDs. Names that look alike are separate entries, and
	 * swapping one for the other changes which resource is used without any compile error.
	 */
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
	/**
	 * color_black_20 and color_black20 hold distinct values, and so do color_black_40 and
	 * color_black40. The underscore is part of the name, so the wrong spelling resolves to another
	 * entry instead of failing to compile.
	 */
	public static final int color_black_20 = 2131099757;
	public static final int color_black_40 = 2131099759;
	public static final int color_black_50 = 2131099760;
	public static final int color_black_60 = 2131099761;
	public static final int color_black_70 = 2131099762;
	public static final int color_black_80 = 2131099763;
	public static final int color_black_90 = 2131099764;
	/**
	 * New entries are kept in ascending value order here. An entry out of order still compiles,
	 * but with the order kept, a duplicate ID shows up by checking only the two neighbors.
	 */
	public static final int color_blue_gradients_f = 2131099766;
	public static final int color_blue_gradients_t = 2131099767;
	public static final int color_brandBlue_gradients_f = 2131099768;
	public static final int color_brandBlue_gradients_t = 2131099769;
	public static final int color_brandBlue_pure = 2131099770;
	public static final int color_brandRed_gradients_f = 2131099771;
	public static final int color_brandRed_gradients_t = 2131099772;
	public static final int color_brandRed_pure = 2131099773;
	public static final int color_button_rank_list_title = 2131099774;
	public static final int color_continue_buy_btn = 2131099777;
	public static final int color_corner_vip_bg_f = 2131099778;
	public static final int color_corner_vip_bg_t = 2131099779;
	public static final int color_db_score = 2131099780;
	public static final int color_db_score_focus = 2131099781;
	public static final int color_db_score_unfocus = 2131099782;
	public static final int color_definition = 2131099783;
	public static final int color_error_bg = 2131099784;
	public static final int color_error_device_info = 2131099785;
	public static final int color_error_feedback_btn = 2131099786;
	public static final int color_gold_gradients_f = 2131099787;
	public static final int color_gold_gradients_t = 2131099788;
	public static final int color_orange_gradients_f = 2131099789;
	public static final int color_orange_gradients_t = 2131099790;
	public static final int color_pause_plugin_charge_vip = 2131099791;
	public static final int color_primaryInfo_black = 2131099792;
	public static final int color_primaryInfo_white = 2131099793;
	public static final int color_primaryInfo_white_40 = 2131099794;
	public static final int color_primaryInfo_white_60 = 2131099795;
	public static final int color_red_gradients_f = 2131099797;
	public static final int color_red_gradients_t = 2131099798;
	public static final int color_scrollbar = 2131099799;
	public static final int color_secondaryInfo_black = 2131099800;
	public static final int color_secondaryInfo_white = 2131099801;
	public static final int color_skip_ad_text = 2131099803;
	public static final int color_toast_highlight = 2131099804;
	public static final int color_toast_normal = 2131099805;
	public static final int color_toast_vip = 2131099806;
	public static final int color_transparent = 2131099807;
	public static final int color_vipBrown_pure = 2131099808;
	public static final int color_vipGold_gradients_f = 2131099809;
	public static final int color_vipGold_gradients_t = 2131099810;
	public static final int color_vipGold_pure = 2131099811;
	public static final int color_vip_tips_text_color = 2131099814;
	public static final int color_vip_tips_textcolor = 2131099815;
	public static final int color_warningRed = 2131099816;
	public static final int color_white = 2131099817;
	public static final int color_white10 = 2131099818;
	public static final int color_white20 = 2131099819;
	public static final int color_white30 = 2131099820;
	public static final int color_white40 = 2131099821;
	public static final int color_white50 = 2131099822;
	/**
	 * This blank final has no initializer and gets its value only in the static block at the
	 * bottom, so it is not a constant expression. For example, case ColorRes2.color_white50
	 * compiles as a switch label, but case ColorRes2.color_white60 does not, and the same holds
	 * for annotation arguments.
	 */
	public static final int color_white60;
	/**
	 * color_white60 sits between this value and the one above, but only once the static block has
	 * run. From then on, the ascending order holds across the whole list.
	 */
	public static final int color_white70 = 2131099824;
	public static final int color_white80 = 2131099825;
	public static final int color_white90 = 2131099826;
	/**
	 * color_white_40 and color_white_60 are distinct from color_white40 and color_white60, even
	 * though their names differ only by an underscore.
	 */
	public static final int color_white_40 = 2131099827;
	public static final int color_white_60 = 2131099829;
	public static final int dialog_danmu_warn_bg_color = 2131099831;
	/**
	 * The values jump again here, so entries cannot be counted from their neighbors.
	 */
	public static final int item_default_color = 2131099851;
	public static final int item_focused_txt_color_vip = 2131099852;
	public static final int item_head_vip_bubble_title = 2131099853;
	public static final int item_head_vip_color = 2131099854;
	public static final int item_head_vip_color_30 = 2131099855;
	public static final int item_head_vip_color_70 = 2131099856;
	public static final int item_playlist_tip_color = 2131099857;
	public static final int item_score_color_default = 2131099858;
	public static final int item_text_color_playing = 2131099860;
	public static final int item_text_color_playing_vip = 2131099861;
	public static final int item_text_color_recommend_reason = 2131099862;
	public static final int item_text_color_select = 2131099863;
	public static final int item_text_color_select_60 = 2131099864;
	public static final int item_text_color_select_default = 2131099865;
	public static final int item_text_color_unselect = 2131099867;
	public static final int item_text_color_unselect_default = 2131099868;
	public static final int item_text_vip_color_select = 2131099871;
	public static final int item_text_vip_color_select_60 = 2131099872;
	public static final int item_text_vip_color_unselect = 2131099873;
	public static final int item_unity_color_score = 2131099874;
	public static final int item_unity_color_subtitle = 2131099875;
	public static final int item_unity_color_title_bg = 2131099876;
	public static final int item_unity_color_title_highlight = 2131099877;
	public static final int item_unity_color_title_unselected = 2131099878;
	public static final int item_unity_color_update = 2131099879;
	/**
	 * The name meida is used as it stands. Renaming it would break every caller that refers to
	 * this field by that spelling.
	 */
	public static final int meida_loading_shadow_color = 2131099882;
	public static final int menu_blue = 2131099883;
	public static final int menu_opt_50 = 2131099884;
	public static final int menu_white = 2131099885;
	/**
	 * opt_10 and opt_10_black are separate IDs, as are menu_opt_50 and black_opt50 elsewhere in
	 * the list. Picking a field by a partial name match can land on the wrong one.
	 */
	public static final int opt_10 = 2131099891;
	public static final int opt_10_black = 2131099892;
	public static final int opt_20 = 2131099893;
	public static final int opt_60 = 2131099894;
	public static final int opt_80 = 2131099895;
	public static final int pause_plugin_text_color = 2131099941;
	public static final int scrollbar_default = 2131099943;
	public static final int scrollbar_focused = 2131099944;
	public static final int scrollbar_vip_focused = 2131099945;
	public static final int seek_bar_end_color = 2131099946;
	public static final int seek_bar_start_color = 2131099947;
	public static final int text_color_opt25_black = 2131099951;
	public static final int text_color_white = 2131099952;
	public static final int top_bar_normal_mini_bg = 2131099954;
	public static final int top_bar_vip_mini_bg = 2131099955;
	public static final int top_bar_vip_title = 2131099956;
	public static final int top_divider_line = 2131099957;
	/**
	 * transparent and color_transparent hold different values, so code that compares IDs will see
	 * them as unequal even where the names suggest the same thing.
	 */
	public static final int transparent = 2131099958;
	public static final int try_4k_open_vip_text_normal = 2131099959;
	public static final int try_4k_open_vip_text_selected = 2131099960;
	public static final int tui_text_color_grey = 2131099962;
	public static final int tui_text_color_normal = 2131099963;
	public static final int tui_text_color_opt25_black = 2131099964;
	public static final int tui_text_color_white = 2131099970;
	/**
	 * The uikit black and white series have no _30 entry. A caller that needs one must take it
	 * from another series, such as color_black30 or color_white30.
	 */
	public static final int uikit_color_black = 2131099971;
	public static final int uikit_color_black_10 = 2131099972;
	public static final int uikit_color_black_20 = 2131099973;
	public static final int uikit_color_black_40 = 2131099974;
	public static final int uikit_color_black_50 = 2131099975;
	public static final int uikit_color_black_60 = 2131099976;
	public static final int uikit_color_black_70 = 2131099977;
	public static final int uikit_color_black_80 = 2131099978;
	public static final int uikit_color_black_90 = 2131099979;
	public static final int uikit_color_white = 2131099980;
	public static final int uikit_color_white_10 = 2131099981;
	public static final int uikit_color_white_20 = 2131099982;
	public static final int uikit_color_white_40 = 2131099983;
	public static final int uikit_color_white_50 = 2131099984;
	public static final int uikit_color_white_60 = 2131099985;
	public static final int uikit_color_white_70 = 2131099986;
	public static final int uikit_color_white_80 = 2131099987;
	public static final int uikit_color_white_90 = 2131099988;
	public static final int user_info_text_expired_color_select = 2131099989;
	public static final int user_info_text_expired_color_unselect = 2131099990;
	public static final int user_info_text_vip_color_select = 2131099991;
	public static final int user_info_text_vip_color_unselect = 2131099992;
	/**
	 * These three blank finals, like color_white60, are assigned only in the static initializer. A
	 * read from another class goes through the field at runtime and first triggers initialization
	 * of this class if that has not happened yet.
	 */
	public static final int usersys_item_track_focus;
	public static final int usersys_item_track_succfocus;
	public static final int usersys_item_track_unfocus;
	public static final int view_point_bg = 2131099997;
	public static final int vipbuy_item_lay_selected_bg_color_end = 2131100039;
	public static final int vipbuy_item_lay_selected_bg_color_start = 2131100041;
	public static final int vipbuy_item_lay_unselected_bg_color_end = 2131100043;
	/**
	 * white, color_white, uikit_color_white and text_color_white are four distinct IDs, so
	 * replacing one with another changes which resource a caller uses.
	 */
	public static final int white = 2131100046;
	public static final int white_opt10 = 2131100057;
	public static final int white_opt20 = 2131100058;
	public static final int white_opt30 = 2131100059;
	public static final int white_opt40 = 2131100060;
	public static final int white_opt50 = 2131100061;
	public static final int white_opt60 = 2131100062;
	public static final int white_opt70 = 2131100063;
	public static final int white_opt80 = 2131100064;
	public static final int white_opt90 = 2131100065;

	static {
		// Java requires each of the four blank finals to be assigned exactly once. Dropping one of
		// these lines is a compile error, and so is assigning the same field twice. The block runs
		// once, during class initialization, before another class can read any of the four.
		color_white60 = 2131099823;
		usersys_item_track_focus = 2131099993;
		usersys_item_track_succfocus = 2131099994;
		// While this block runs, code inside this class's own initialization would still see 0 for
		// any field not yet assigned. No field initializer above reads these four, so that case
		// does not arise.
		usersys_item_track_unfocus = 2131099995;
	}
}
