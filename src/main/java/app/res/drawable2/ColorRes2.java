/*
 * Declares a flat table of named int constants, one per color entry, and nothing else. Callers
 * read them statically as ColorRes2.name. Each field is static final with a constant initializer,
 * so javac copies the literal into every class that references it. Changing a value here therefore
 * reaches only those callers that are recompiled afterwards. Values rise strictly in declaration
 * order, so no two fields share a value. The sequence has gaps, so a value can never be worked out
 * from a neighbour by fixed arithmetic.
 */
package app.res.drawable2;

/**
 * Final, so no subclass can add or shadow entries. It declares no constructor, so the implicit
 * public one exists, but an instance holds no data and every field is meant to be read statically.
 */
public final class ColorRes2 {
    /**
     * The lowest value in the class, 2131099648; every later field is larger than the one before
     * it, which is why each name maps to exactly one value here.
     */
    public static final int account_dialog_bg = 2131099648;
    public static final int appexit_dialog_background = 2131099649;
    /**
     * black through black_90 form one contiguous run: black is 2131099650 and each step of 10 in
     * the suffix adds 1. So black_50 is 2131099655 and black_90 is 2131099659.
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
    /**
     * The opt series restarts at 2131099665, six above black_90. black_opt10 minus black_10 is 14
     * (2131099665 - 2131099651), so a plain entry cannot be turned into its opt counterpart by
     * adding one fixed offset.
     */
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
     * The default and focus entries are adjacent (2131099674, 2131099675). Code that switches
     * between states should still name both fields rather than add 1, because adjacency is only a
     * property of the current values.
     */
    public static final int button_bkgcolor_default = 2131099674;
    public static final int button_bkgcolor_focus = 2131099675;
    public static final int cardview_dark_background = 2131099676;
    public static final int cardview_light_background = 2131099677;
    public static final int cardview_shadow_end_color = 2131099678;
    public static final int cardview_shadow_start_color = 2131099679;
    /**
     * After cardview_shadow_start_color at 2131099679 the next value is 2131099736, a jump of 57.
     * This is one of several breaks that make range checks between the first and last field of a
     * group unreliable.
     */
    public static final int color_bg_primary = 2131099736;
    /**
     * The _f, _m and _t fields that share a stem take consecutive values. Here
     * primaryGrouped_black_f, _m and _t are 2131099737, 2131099738 and 2131099739, and the
     * secondaryGrouped set repeats the pattern at 741 to 743.
     */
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
     * color_black (2131099747) and black (2131099650) are separate fields with different values.
     * Replacing one name with the other changes which entry a caller receives.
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
     * color_black_20 (2131099757) is not the same field as color_black20 (2131099749), despite the
     * similar spelling. The underscore run continues at color_black_40 = 2131099759, one value
     * further on, so no single offset maps one spelling onto the other.
     */
    public static final int color_black_20 = 2131099757;
    public static final int color_black_40 = 2131099759;
    public static final int color_black_50 = 2131099760;
    public static final int color_black_60 = 2131099761;
    public static final int color_black_70 = 2131099762;
    public static final int color_black_80 = 2131099763;
    public static final int color_black_90 = 2131099764;
    /**
     * Gradient stems come in _f/_t pairs with consecutive values, for example 2131099766 and
     * 2131099767 here. color_brandBlue and color_brandRed add a _pure field straight after their
     * pair.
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
    /**
     * color_corner_vip_bg_f and _t are adjacent (2131099778, 2131099779). The next field,
     * color_definition, jumps to 2131099783.
     */
    public static final int color_corner_vip_bg_f = 2131099778;
    public static final int color_corner_vip_bg_t = 2131099779;
    public static final int color_definition = 2131099783;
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
    public static final int color_toast_highlight = 2131099804;
    public static final int color_toast_normal = 2131099805;
    public static final int color_toast_vip = 2131099806;
    /**
     * color_transparent (2131099807) and transparent (2131099958) are different constants, so code
     * comparing an incoming value against one will not match the other.
     */
    public static final int color_transparent = 2131099807;
    public static final int color_vipBrown_pure = 2131099808;
    public static final int color_vipGold_gradients_f = 2131099809;
    public static final int color_vipGold_gradients_t = 2131099810;
    public static final int color_vipGold_pure = 2131099811;
    public static final int color_vip_cashier_prefix = 2131099812;
    public static final int color_vip_tips_text_color = 2131099814;
    public static final int color_warningRed = 2131099816;
    /**
     * color_white through color_white90 run contiguously from 2131099817 to 2131099826, so
     * color_white50 is 2131099822. The underscore forms color_white_40 and color_white_60 follow
     * at 2131099827 and 2131099829, two apart.
     */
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
    public static final int color_white_40 = 2131099827;
    public static final int color_white_60 = 2131099829;
    /**
     * The exit_button fields sit at 2131099838 to 2131099840; large_default and large_focus are
     * adjacent.
     */
    public static final int exit_button_large_default = 2131099838;
    public static final int exit_button_large_focus = 2131099839;
    public static final int exit_button_text_default = 2131099840;
    public static final int item_center_color = 2131099850;
    public static final int item_default_color = 2131099851;
    /**
     * Vip, playing, select and unselect variants of item colors are all separate constants. Code
     * that picks one by state must reference each name, since their values do not follow any one
     * rule; for example, select_default is 2131099865 and unselect is 2131099867.
     */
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
    public static final int meida_loading_shadow_color = 2131099882;
    /**
     * Only five opt_ fields, at 2131099891 to 2131099895. The number in the name is not the gap:
     * opt_60 is 2131099894 and opt_80 is 2131099895.
     */
    public static final int opt_10 = 2131099891;
    public static final int opt_10_black = 2131099892;
    public static final int opt_20 = 2131099893;
    public static final int opt_60 = 2131099894;
    public static final int opt_80 = 2131099895;
    /**
     * The passport_ fields run from 2131099897 to 2131099940. There is one gap, between
     * passport_ott_divider_color_vip (2131099921) and passport_ott_item_text_color (2131099923).
     */
    public static final int passport_account_list_bg_color = 2131099897;
    public static final int passport_bg_end = 2131099898;
    public static final int passport_bg_start = 2131099899;
    public static final int passport_color_bg_sms_login_panel = 2131099900;
    public static final int passport_color_black_10_transparent = 2131099901;
    public static final int passport_color_white = 2131099902;
    public static final int passport_color_white_10_transparent = 2131099903;
    public static final int passport_color_white_20_transparent = 2131099904;
    public static final int passport_color_white_30_transparent = 2131099905;
    public static final int passport_color_white_40_transparent = 2131099906;
    public static final int passport_color_white_60_transparent = 2131099907;
    public static final int passport_color_white_90_transparent = 2131099908;
    public static final int passport_dialog_bg = 2131099909;
    public static final int passport_dialog_title_color = 2131099910;
    public static final int passport_error_color = 2131099911;
    public static final int passport_get_sms_counting = 2131099912;
    public static final int passport_get_sms_hint = 2131099913;
    public static final int passport_get_sms_normal = 2131099914;
    public static final int passport_login_selector_unfocused = 2131099915;
    public static final int passport_logout_vip_text = 2131099916;
    public static final int passport_ott_bg_color_focused = 2131099917;
    public static final int passport_ott_bg_color_normal = 2131099918;
    public static final int passport_ott_btn_text_color = 2131099919;
    public static final int passport_ott_dialog_bg_color = 2131099920;
    public static final int passport_ott_divider_color_vip = 2131099921;
    public static final int passport_ott_item_text_color = 2131099923;
    public static final int passport_ott_mask_bg = 2131099924;
    public static final int passport_ott_popup_bg_color = 2131099925;
    public static final int passport_ott_primary_color = 2131099926;
    public static final int passport_ott_primary_color_highlight = 2131099927;
    public static final int passport_ott_rtc_btn_text_color = 2131099928;
    public static final int passport_ott_rtc_primary_color = 2131099929;
    public static final int passport_ott_tag_color_highlight_vip = 2131099930;
    public static final int passport_ott_text_color_highlight_vip = 2131099931;
    public static final int passport_ott_title_color = 2131099932;
    public static final int passport_rtc_color_white_10_transparent = 2131099933;
    public static final int passport_rtc_color_white_20_transparent = 2131099934;
    /**
     * Values do not follow the number inside the name: the _5 field is 2131099935, one above the
     * _20 field at 2131099934.
     */
    public static final int passport_rtc_color_white_5_transparent = 2131099935;
    public static final int passport_rtc_error_color = 2131099936;
    public static final int passport_tag_color = 2131099937;
    public static final int passport_title_divider_color = 2131099938;
    public static final int passport_tv_default_black = 2131099939;
    public static final int passport_vip_text = 2131099940;
    public static final int pause_plugin_text_color = 2131099941;
    /**
     * The scrollbar states default, focused and vip_focused take 2131099943, 2131099944 and
     * 2131099945.
     */
    public static final int scrollbar_default = 2131099943;
    public static final int scrollbar_focused = 2131099944;
    public static final int scrollbar_vip_focused = 2131099945;
    /**
     * seek_bar_end_color (2131099946) is lower than seek_bar_start_color (2131099947). Nothing
     * here ties start or end to value order.
     */
    public static final int seek_bar_end_color = 2131099946;
    public static final int seek_bar_start_color = 2131099947;
    public static final int text_color_opt25_black = 2131099951;
    public static final int text_color_white = 2131099952;
    public static final int tip_reward_view_bg = 2131099953;
    public static final int top_bar_normal_mini_bg = 2131099954;
    public static final int top_bar_vip_mini_bg = 2131099955;
    public static final int top_bar_vip_title = 2131099956;
    public static final int top_divider_line = 2131099957;
    public static final int transparent = 2131099958;
    public static final int tui_text_color_grey = 2131099962;
    public static final int tui_text_color_normal = 2131099963;
    public static final int tui_text_color_opt25_black = 2131099964;
    public static final int tui_text_color_white = 2131099970;
    /**
     * The uikit black run goes from _10 at 2131099972 to _90 at 2131099979. Its names step from
     * _20 straight to _40, so _40 is 2131099974, not 2131099975.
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
    /**
     * The uikit white run matches the black one: uikit_color_white is 2131099980 and _40 is
     * 2131099983.
     */
    public static final int uikit_color_white = 2131099980;
    public static final int uikit_color_white_10 = 2131099981;
    public static final int uikit_color_white_20 = 2131099982;
    public static final int uikit_color_white_40 = 2131099983;
    public static final int uikit_color_white_50 = 2131099984;
    public static final int uikit_color_white_60 = 2131099985;
    public static final int uikit_color_white_70 = 2131099986;
    public static final int uikit_color_white_80 = 2131099987;
    public static final int uikit_color_white_90 = 2131099988;
    /**
     * Expired and vip text colors come as select/unselect pairs at 2131099989 to 2131099992.
     */
    public static final int user_info_text_expired_color_select = 2131099989;
    public static final int user_info_text_expired_color_unselect = 2131099990;
    public static final int user_info_text_vip_color_select = 2131099991;
    public static final int user_info_text_vip_color_unselect = 2131099992;
    /**
     * The vipbuy fields are two apart (2131100039, 2131100041, 2131100043), and the first sits 47
     * above the previous field at 2131099992.
     */
    public static final int vipbuy_item_lay_selected_bg_color_end = 2131100039;
    public static final int vipbuy_item_lay_selected_bg_color_start = 2131100041;
    public static final int vipbuy_item_lay_unselected_bg_color_end = 2131100043;
    /**
     * white is 2131100046. white_15 at 2131100048 sits inside the tens sequence, so white_20 is
     * 2131100049 rather than 2131100048.
     */
    public static final int white = 2131100046;
    public static final int white_10 = 2131100047;
    public static final int white_15 = 2131100048;
    public static final int white_20 = 2131100049;
    public static final int white_30 = 2131100050;
    public static final int white_40 = 2131100051;
    public static final int white_50 = 2131100052;
    public static final int white_60 = 2131100053;
    public static final int white_70 = 2131100054;
    public static final int white_80 = 2131100055;
    public static final int white_90 = 2131100056;
    /**
     * white_opt10 to white_opt90 fill 2131100057 to 2131100065. The last of these is the highest
     * value in the class.
     */
    public static final int white_opt10 = 2131100057;
    public static final int white_opt20 = 2131100058;
    public static final int white_opt30 = 2131100059;
    public static final int white_opt40 = 2131100060;
    public static final int white_opt50 = 2131100061;
    public static final int white_opt60 = 2131100062;
    public static final int white_opt70 = 2131100063;
    public static final int white_opt80 = 2131100064;
    public static final int white_opt90 = 2131100065;
}
