/*
 * Holds a flat table of public static final int values that other code reads by name; the class
 * has no methods and keeps no per-instance state. Most fields get their value where they are
 * declared, so they are compile-time constants that javac copies into each class that uses them.
 * Thirteen are blank finals assigned in the static block at the end, so they are ordinary fields
 * read at run time. Values rise with each field in declaration order, with gaps, so no two fields
 * share a value.
 */
package app.res4;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so the implicit public
 * one still allows instances, but every field is static and an instance would carry no data.
 */
public final class ColorIds
{
  /**
   * Like every field here that has an initializer, this is a constant variable. A caller compiled
   * against it stores 2131099648 directly, so changing the number here has no effect on that
   * caller until the caller is recompiled too. Reading it from another class also does not trigger
   * initialization of this class.
   */
  public static final int account_dialog_bg = 2131099648;
  public static final int appexit_dialog_background = 2131099649;
  /**
   * From black through black_90 the values run one per field, 2131099650 to 2131099659, with no
   * gap.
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
   * The sequence jumps here: black_90 is 2131099659 and black_opt10 is 2131099665, a gap of 6.
   * Code must not derive one constant from another by adding an offset; each must be referenced by
   * its own name.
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
  public static final int button_bkgcolor_default = 2131099674;
  public static final int button_bkgcolor_focus = 2131099675;
  public static final int cardview_dark_background = 2131099676;
  public static final int cardview_light_background = 2131099677;
  public static final int cardview_shadow_end_color = 2131099678;
  public static final int cardview_shadow_start_color = 2131099679;
  public static final int child_item_vip_text_color = 2131099680;
  /**
   * A larger gap comes before this field. child_item_vip_text_color is 2131099680 and colorAccent
   * is 2131099730, which is 50 apart.
   */
  public static final int colorAccent = 2131099730;
  public static final int colorPrimary = 2131099731;
  public static final int colorPrimaryDark = 2131099732;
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
   * color_black, color_black10 to color_black90, and color_black_20 to color_black_95 are separate
   * fields with separate values despite their near-identical names. For example, color_black20 is
   * 2131099749, color_black_20 is 2131099757, and black_20 above is 2131099652. Swapping one
   * spelling for another still compiles but selects a different number.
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
  public static final int color_black_20 = 2131099757;
  public static final int color_black_25 = 2131099758;
  public static final int color_black_40 = 2131099759;
  public static final int color_black_50 = 2131099760;
  public static final int color_black_60 = 2131099761;
  public static final int color_black_70 = 2131099762;
  public static final int color_black_80 = 2131099763;
  public static final int color_black_90 = 2131099764;
  public static final int color_black_95 = 2131099765;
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
  /**
   * Has no initializer. This blank final is assigned 2131099776 in the static block, between its
   * neighbours 2131099775 and 2131099777. Because it is not a constant variable, it cannot be a
   * switch case label or an annotation element value, and every read goes through the field at run
   * time.
   */
  public static final int color_charge_vip;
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
  /**
   * The value skips from 2131099795 on the line above to 2131099797 here. Adjacent fields are not
   * guaranteed to differ by exactly one, even inside a run that looks continuous.
   */
  public static final int color_red_gradients_f = 2131099797;
  public static final int color_red_gradients_t = 2131099798;
  public static final int color_scrollbar = 2131099799;
  public static final int color_secondaryInfo_black = 2131099800;
  public static final int color_secondaryInfo_white = 2131099801;
  public static final int color_skip_ad_count_text = 2131099802;
  public static final int color_skip_ad_text = 2131099803;
  public static final int color_toast_highlight = 2131099804;
  public static final int color_toast_normal = 2131099805;
  public static final int color_toast_vip = 2131099806;
  /**
   * color_transparent is an inline constant, 2131099807. It is unrelated to the field transparent
   * further down, which has its own, different value.
   */
  public static final int color_transparent = 2131099807;
  public static final int color_vipBrown_pure = 2131099808;
  public static final int color_vipGold_gradients_f = 2131099809;
  public static final int color_vipGold_gradients_t = 2131099810;
  public static final int color_vipGold_pure = 2131099811;
  public static final int color_vip_cashier_right_tip_text = 2131099813;
  public static final int color_vip_tips_text_color = 2131099814;
  public static final int color_vip_tips_textcolor = 2131099815;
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
  public static final int color_white_40 = 2131099827;
  public static final int color_white_50 = 2131099828;
  public static final int color_white_60 = 2131099829;
  public static final int color_white_80 = 2131099830;
  public static final int dialog_danmu_warn_bg_color = 2131099831;
  /**
   * Another jump: dialog_danmu_warn_bg_color is 2131099831 and exit_button_large_default is
   * 2131099838, 7 apart.
   */
  public static final int exit_button_large_default = 2131099838;
  public static final int exit_button_large_focus = 2131099839;
  public static final int exit_button_text_default = 2131099840;
  public static final int global_dark_bg_center_color = 2131099841;
  public static final int global_dark_bg_end_color = 2131099842;
  public static final int global_dark_bg_start_color = 2131099843;
  /**
   * This field and id_card_btn_text_selector_nvip three lines down are blank finals placed between
   * initialized neighbours. Their static-block values, 2131099844 and 2131099847, keep the run
   * from 2131099844 to 2131099849 unbroken. Only the four initialized members of that run qualify
   * as compile-time constants.
   */
  public static final int id_card_btn_color_text_selector;
  public static final int id_card_btn_old_price_text_selector = 2131099845;
  public static final int id_card_btn_text_selector = 2131099846;
  public static final int id_card_btn_text_selector_nvip;
  public static final int id_card_btn_text_selector_prompt = 2131099848;
  public static final int id_card_btn_text_selector_reverse = 2131099849;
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
  public static final int item_text_color_selector = 2131099866;
  public static final int item_text_color_unselect = 2131099867;
  public static final int item_text_color_unselect_default = 2131099868;
  /**
   * item_text_vip_color_select is 2131099871 and item_text_vip_color_unselect is 2131099873, not
   * consecutive. They cannot be treated as a pair one apart.
   */
  public static final int item_text_vip_color_select = 2131099871;
  public static final int item_text_vip_color_unselect = 2131099873;
  public static final int item_unity_color_score = 2131099874;
  public static final int item_unity_color_subtitle = 2131099875;
  public static final int item_unity_color_title_bg = 2131099876;
  public static final int item_unity_color_title_highlight = 2131099877;
  public static final int item_unity_color_title_unselected = 2131099878;
  public static final int item_unity_color_update = 2131099879;
  public static final int meida_loading_shadow_color = 2131099882;
  public static final int menu_blue = 2131099883;
  public static final int menu_opt_50 = 2131099884;
  public static final int menu_white = 2131099885;
  public static final int myapp_card_item_unselected = 2131099889;
  public static final int myapp_item_background = 2131099890;
  public static final int opt_10 = 2131099891;
  public static final int opt_10_black = 2131099892;
  public static final int opt_20 = 2131099893;
  public static final int opt_60 = 2131099894;
  public static final int opt_80 = 2131099895;
  /**
   * Blank final, set to 2131099896 in the static block. It fills the slot between opt_80 at
   * 2131099895 and the passport_ fields, which start at 2131099897.
   */
  public static final int order_deman_color;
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
  public static final int passport_ott_tag_color_highlight_vip = 2131099930;
  public static final int passport_ott_text_color_highlight_vip = 2131099931;
  public static final int passport_ott_title_color = 2131099932;
  public static final int passport_rtc_color_white_10_transparent = 2131099933;
  public static final int passport_rtc_color_white_20_transparent = 2131099934;
  public static final int passport_rtc_color_white_5_transparent = 2131099935;
  public static final int passport_rtc_error_color = 2131099936;
  public static final int passport_tag_color = 2131099937;
  public static final int passport_title_divider_color = 2131099938;
  public static final int passport_tv_default_black = 2131099939;
  public static final int passport_vip_text = 2131099940;
  public static final int pause_plugin_text_color = 2131099941;
  public static final int scrollbar_default = 2131099943;
  public static final int scrollbar_focused = 2131099944;
  public static final int scrollbar_vip_focused = 2131099945;
  public static final int seek_bar_end_color = 2131099946;
  public static final int seek_bar_start_color = 2131099947;
  public static final int text_color_opt25_black = 2131099951;
  public static final int text_color_white = 2131099952;
  public static final int tip_reward_view_bg = 2131099953;
  public static final int top_bar_vip_mini_bg = 2131099955;
  public static final int top_bar_vip_title = 2131099956;
  public static final int top_divider_line = 2131099957;
  /**
   * Not the same field as color_transparent above. transparent is assigned 2131099958 in the
   * static block, while color_transparent is the inline constant 2131099807. Only
   * color_transparent can appear where the language requires a constant expression.
   */
  public static final int transparent;
  public static final int try_4k_open_vip_text_normal = 2131099959;
  public static final int try_4k_open_vip_text_selected = 2131099960;
  public static final int tui_text_color_gold = 2131099961;
  public static final int tui_text_color_grey = 2131099962;
  public static final int tui_text_color_normal = 2131099963;
  public static final int tui_text_color_opt25_black = 2131099964;
  public static final int tui_text_color_opt30 = 2131099965;
  public static final int tui_text_color_opt60 = 2131099966;
  public static final int tui_text_color_opt90 = 2131099967;
  /**
   * Both tui_ cashier fields on these two lines are blank finals, assigned 2131099968 and
   * 2131099969 in the static block. That places them directly below tui_text_color_white at
   * 2131099970.
   */
  public static final int tui_text_color_vip_cashier_desk_dark_gold;
  public static final int tui_text_color_vip_cashier_desk_gold;
  public static final int tui_text_color_white = 2131099970;
  /**
   * The values jump from 2131099970 on the line above to 2131099989 here, a gap of 19.
   */
  public static final int user_info_text_expired_color_select = 2131099989;
  public static final int user_info_text_expired_color_unselect = 2131099990;
  public static final int user_info_text_vip_color_select = 2131099991;
  public static final int user_info_text_vip_color_unselect = 2131099992;
  public static final int video_color_selector = 2131099996;
  public static final int view_point_bg = 2131099997;
  public static final int vip_black_opt60 = 2131099998;
  public static final int vip_bought_cancel_dialog_bg_color = 2131099999;
  public static final int vip_btn_text_color_selector = 2131100000;
  /**
   * Blank final, assigned 2131100001. It sits one above vip_btn_text_color_selector (2131100000),
   * which is an inline constant, so the two behave differently under compilation even though their
   * values are adjacent.
   */
  public static final int vip_btn_title_selector;
  public static final int vip_btn_title_selector_new = 2131100002;
  public static final int vip_btn_title_selector_relation = 2131100003;
  public static final int vip_card_bg_normal = 2131100004;
  public static final int vip_cashier_desk_goods_bg_color_end = 2131100005;
  public static final int vip_cashier_desk_goods_bg_color_start = 2131100006;
  public static final int vip_cashier_desk_goods_tip_selected_color = 2131100007;
  public static final int vip_cashier_desk_goods_title_selected_color = 2131100008;
  public static final int vip_cashier_desk_pay_success_tip_color = 2131100009;
  public static final int vip_cashier_desk_save_back_cover_bg = 2131100010;
  public static final int vip_cashier_divier_focus = 2131100011;
  public static final int vip_cashier_divier_normal = 2131100012;
  public static final int vip_color_black_1 = 2131100013;
  public static final int vip_color_green_2 = 2131100014;
  public static final int vip_color_green_3 = 2131100015;
  public static final int vip_color_grey_2 = 2131100016;
  /**
   * vip_exp_time_txt, vip_order_close_selector and vip_success_txt are blank finals. They get
   * 2131100017, 2131100022 and 2131100029, each filling a single slot between initialized
   * neighbours.
   */
  public static final int vip_exp_time_txt;
  public static final int vip_input_number_selector = 2131100018;
  public static final int vip_item_bg_normal = 2131100019;
  public static final int vip_item_title_color_normal = 2131100020;
  public static final int vip_item_title_color_selector = 2131100021;
  public static final int vip_order_close_selector;
  public static final int vip_order_text_selector = 2131100023;
  public static final int vip_profile_txt = 2131100024;
  public static final int vip_profile_txt_60 = 2131100025;
  public static final int vip_qrcode_buy_inner_layout_video_title_color = 2131100026;
  public static final int vip_qrcode_buy_pay_success__text_color = 2131100027;
  public static final int vip_single_cashier_desk_buy_vip_unselected = 2131100028;
  public static final int vip_success_txt;
  public static final int vip_text_title_selector = 2131100030;
  public static final int vip_text_title_selector_7_new = 2131100031;
  public static final int vip_tip_blue = 2131100032;
  /**
   * vip_txt (2131100033) and vip_txt_focus (2131100036) are blank finals. vip_txt_color_focus,
   * vip_txt_color_normal and vip_txt_normal around them are inline constants. Code that needs a
   * compile-time constant, such as a case label, can use the latter three but not the former two.
   */
  public static final int vip_txt;
  public static final int vip_txt_color_focus = 2131100034;
  public static final int vip_txt_color_normal = 2131100035;
  public static final int vip_txt_focus;
  public static final int vip_txt_normal = 2131100037;
  public static final int vip_white = 2131100038;
  public static final int vipbuy_item_lay_selected_bg_color_end = 2131100039;
  public static final int vipbuy_item_lay_selected_bg_color_end_new = 2131100040;
  public static final int vipbuy_item_lay_selected_bg_color_start = 2131100041;
  public static final int vipbuy_item_lay_selected_bg_color_start_new = 2131100042;
  public static final int vipbuy_item_lay_unselected_bg_color_end = 2131100043;
  public static final int vipbuyactivite_button_select = 2131100044;
  public static final int vipexchange_tv_activite_submit_test = 2131100045;
  /**
   * white, white_10 through white_90, and white_opt10 through white_opt90 run without gaps from
   * 2131100046 to 2131100065. white_15 belongs only to the underscore series.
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
  public static final int white_opt10 = 2131100057;
  public static final int white_opt20 = 2131100058;
  public static final int white_opt30 = 2131100059;
  public static final int white_opt40 = 2131100060;
  public static final int white_opt50 = 2131100061;
  public static final int white_opt60 = 2131100062;
  public static final int white_opt70 = 2131100063;
  public static final int white_opt80 = 2131100064;
  public static final int white_opt90 = 2131100065;
  /**
   * ykc_black through ykc_black_opt60 are consecutive, 2131100066 to 2131100072. ykc_black_opt70
   * then skips to 2131100074.
   */
  public static final int ykc_black = 2131100066;
  public static final int ykc_black_opt10 = 2131100067;
  public static final int ykc_black_opt20 = 2131100068;
  public static final int ykc_black_opt30 = 2131100069;
  public static final int ykc_black_opt40 = 2131100070;
  public static final int ykc_black_opt50 = 2131100071;
  public static final int ykc_black_opt60 = 2131100072;
  public static final int ykc_black_opt70 = 2131100074;
  public static final int ykc_black_opt80 = 2131100075;
  public static final int ykc_black_opt90 = 2131100076;
  /**
   * ykc_white jumps to 2131100084 from ykc_black_opt90 at 2131100076. The ykc_white series starts
   * at opt20.
   */
  public static final int ykc_white = 2131100084;
  public static final int ykc_white_opt20 = 2131100085;
  public static final int ykc_white_opt30 = 2131100086;
  public static final int ykc_white_opt40 = 2131100087;
  public static final int ykc_white_opt50 = 2131100088;
  public static final int ykc_white_opt60 = 2131100089;
  public static final int ykc_white_opt70 = 2131100090;
  public static final int ykc_white_opt80 = 2131100091;
  /**
   * Highest value in the class, 2131100092. Because values rise in declaration order, a field
   * appended after this one keeps that ordering only if it is given a larger number.
   */
  public static final int ykc_white_opt90 = 2131100092;

  /**
   * Runs once, when the class is first initialized; until then these thirteen fields hold 0. Any
   * access to one of them from another class triggers initialization first, so outside readers
   * always see the assigned values. The block only assigns, so the order of its lines does not
   * matter. Each blank final must be assigned exactly once here, or compilation fails.
   */
  static
  {
    color_charge_vip = 2131099776;
    id_card_btn_color_text_selector = 2131099844;
    id_card_btn_text_selector_nvip = 2131099847;
    order_deman_color = 2131099896;
    transparent = 2131099958;
    tui_text_color_vip_cashier_desk_dark_gold = 2131099968;
    tui_text_color_vip_cashier_desk_gold = 2131099969;
    vip_btn_title_selector = 2131100001;
    vip_exp_time_txt = 2131100017;
    vip_order_close_selector = 2131100022;
    vip_success_txt = 2131100029;
    vip_txt = 2131100033;
    vip_txt_focus = 2131100036;
  }
}
