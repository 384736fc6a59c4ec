/*
 * Maps names to int constants so callers refer to entries by name, such as
 * ColorResources.color_white, instead of by number. The class has no methods and no mutable state;
 * every field is static final. Most fields get their value at declaration and are compile-time
 * constants. Five fields (black_opt20, color_99343743, color_primaryInfo_white,
 * item_text_color_selector, white_opt60) are declared blank and assigned in the static block at
 * the end. Those five hold their values once the class is initialized, which happens before any
 * outside read of them completes.
 */
package app.drawable;

/**
 * Fields are listed in name order, and the values rise from top to bottom, from black at
 * 0x7f060002 to white_opt90 at 0x7f0601a1. A number seen elsewhere can therefore be matched to its
 * name by searching this list.
 */
public final class ColorResources {

    /**
     * Plain black entry. It is distinct from color_black (0x7f060063), uikit_color_black
     * (0x7f060143) and vip_color_black_1 (0x7f06016d), so swapping one name for another points at
     * a different entry even when the names suggest the same color.
     */
    public static final int black = 0x7f060002;
    /**
     * The black_optNN series runs NN from 10 to 90 in steps of 10, with values one apart.
     * black_opt10 is 0x7f060011 and black_opt90 is 0x7f060019, eight steps later.
     */
    public static final int black_opt10 = 0x7f060011;
    /**
     * Declared without a value and set in the static block to 0x7f060012. Because it is not a
     * constant expression, javac does not inline it into other classes. It also cannot be used as
     * a switch case label or an annotation argument, unlike its literal-initialized neighbours.
     */
    public static final int black_opt20;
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
    public static final int color_1a343743 = 0x7f060055;
    /**
     * Blank final that the static block sets to 0x7f060057, two above color_1a343743. Code that
     * needs a constant expression must use a field initialized at its declaration instead.
     */
    public static final int color_99343743;
    public static final int color_bg_primary = 0x7f060058;
    /**
     * The primaryGrouped, secondaryGrouped and select_white names come in _f, _m and _t triplets
     * with consecutive values. For example, color_bg_primaryGrouped_black_f, _m and _t are
     * 0x7f060059, 0x7f06005a and 0x7f06005b.
     */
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
     * color_blackNN (no underscore) covers 10 through 90 in steps of 10, from 0x7f060064 to
     * 0x7f06006c. It is a separate series from color_black_NN below: color_black20 is 0x7f060065
     * while color_black_20 is 0x7f06006d.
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
    /**
     * The underscore series has no 30 entry and adds a 95 entry at 0x7f060075, so its NN values do
     * not line up one-for-one with color_blackNN.
     */
    public static final int color_black_20 = 0x7f06006d;
    public static final int color_black_40 = 0x7f06006f;
    public static final int color_black_50 = 0x7f060070;
    public static final int color_black_60 = 0x7f060071;
    public static final int color_black_70 = 0x7f060072;
    public static final int color_black_80 = 0x7f060073;
    public static final int color_black_90 = 0x7f060074;
    public static final int color_black_95 = 0x7f060075;
    /**
     * Gradient names come in _f and _t pairs with consecutive values, for example 0x7f060076 and
     * 0x7f060077 here. Each gradient listed (blue, brandBlue, brandRed, corner_vip_bg, gold,
     * orange, red, vipGold) has both halves.
     */
    public static final int color_blue_gradients_f = 0x7f060076;
    public static final int color_blue_gradients_t = 0x7f060077;
    public static final int color_brandBlue_gradients_f = 0x7f060078;
    public static final int color_brandBlue_gradients_t = 0x7f060079;
    public static final int color_brandBlue_pure = 0x7f06007a;
    public static final int color_brandRed_gradients_f = 0x7f06007b;
    public static final int color_brandRed_gradients_t = 0x7f06007c;
    public static final int color_brandRed_pure = 0x7f06007d;
    public static final int color_button_rank_list_title = 0x7f06007e;
    public static final int color_charge_vip = 0x7f060080;
    public static final int color_continue_buy_btn = 0x7f060081;
    public static final int color_corner_vip_bg_f = 0x7f060082;
    public static final int color_corner_vip_bg_t = 0x7f060083;
    public static final int color_db_score = 0x7f060084;
    public static final int color_db_score_focus = 0x7f060085;
    public static final int color_db_score_unfocus = 0x7f060086;
    public static final int color_definition = 0x7f060087;
    public static final int color_error_bg = 0x7f060088;
    public static final int color_error_device_info = 0x7f060089;
    public static final int color_error_feedback_btn = 0x7f06008a;
    public static final int color_gold_gradients_f = 0x7f06008b;
    public static final int color_gold_gradients_t = 0x7f06008c;
    public static final int color_orange_gradients_f = 0x7f06008d;
    public static final int color_orange_gradients_t = 0x7f06008e;
    public static final int color_pause_plugin_charge_vip = 0x7f06008f;
    public static final int color_primaryInfo_black = 0x7f060090;
    /**
     * Set in the static block to 0x7f060091, between color_primaryInfo_black (0x7f060090) and
     * color_primaryInfo_white_40 (0x7f060092). Like the other blank finals, callers read it from
     * the field at run time instead of getting a copy at compile time.
     */
    public static final int color_primaryInfo_white;
    public static final int color_primaryInfo_white_40 = 0x7f060092;
    public static final int color_primaryInfo_white_60 = 0x7f060093;
    public static final int color_red_gradients_f = 0x7f060095;
    public static final int color_red_gradients_t = 0x7f060096;
    public static final int color_scrollbar = 0x7f060097;
    public static final int color_secondaryInfo_black = 0x7f060098;
    public static final int color_secondaryInfo_white = 0x7f060099;
    public static final int color_skip_ad_text = 0x7f06009b;
    public static final int color_toast_highlight = 0x7f06009c;
    public static final int color_toast_normal = 0x7f06009d;
    public static final int color_toast_vip = 0x7f06009e;
    public static final int color_transparent = 0x7f06009f;
    public static final int color_vipBrown_pure = 0x7f0600a0;
    public static final int color_vipGold_gradients_f = 0x7f0600a1;
    public static final int color_vipGold_gradients_t = 0x7f0600a2;
    public static final int color_vipGold_pure = 0x7f0600a3;
    public static final int color_vip_cashier_right_tip_text = 0x7f0600a5;
    public static final int color_vip_tips_text_color = 0x7f0600a6;
    public static final int color_vip_tips_textcolor = 0x7f0600a7;
    public static final int color_warningRed = 0x7f0600a8;
    public static final int color_white = 0x7f0600a9;
    /**
     * color_whiteNN runs 10 through 90 from 0x7f0600aa to 0x7f0600b2. The underscore series
     * color_white_NN has only 40, 50, 60 and 80, with its own values, so color_white40
     * (0x7f0600ad) and color_white_40 (0x7f0600b3) are different entries.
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
    public static final int color_white_40 = 0x7f0600b3;
    public static final int color_white_50 = 0x7f0600b4;
    public static final int color_white_60 = 0x7f0600b5;
    public static final int color_white_80 = 0x7f0600b6;
    public static final int dialog_danmu_warn_bg_color = 0x7f0600b7;
    /**
     * Names ending in selector are plain ints here, exactly like the other entries. Nothing in
     * this class tells them apart from single-color entries.
     */
    public static final int id_card_btn_color_text_selector = 0x7f0600c4;
    public static final int id_card_btn_old_price_text_selector = 0x7f0600c5;
    public static final int id_card_btn_text_selector = 0x7f0600c6;
    public static final int id_card_btn_text_selector_nvip = 0x7f0600c7;
    public static final int id_card_btn_text_selector_prompt = 0x7f0600c8;
    public static final int id_card_btn_text_selector_reverse = 0x7f0600c9;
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
     * Blank final set in the static block to 0x7f0600da, between item_text_color_select_default
     * (0x7f0600d9) and item_text_color_unselect (0x7f0600db).
     */
    public static final int item_text_color_selector;
    public static final int item_text_color_unselect = 0x7f0600db;
    public static final int item_text_color_unselect_default = 0x7f0600dc;
    public static final int item_text_vip_color_select = 0x7f0600df;
    public static final int item_text_vip_color_select_60 = 0x7f0600e0;
    public static final int item_text_vip_color_unselect = 0x7f0600e1;
    public static final int item_unity_color_score = 0x7f0600e2;
    public static final int item_unity_color_subtitle = 0x7f0600e3;
    public static final int item_unity_color_title_bg = 0x7f0600e4;
    public static final int item_unity_color_title_highlight = 0x7f0600e5;
    public static final int item_unity_color_title_unselected = 0x7f0600e6;
    public static final int item_unity_color_update = 0x7f0600e7;
    public static final int meida_loading_shadow_color = 0x7f0600ea;
    public static final int menu_blue = 0x7f0600eb;
    public static final int menu_opt_50 = 0x7f0600ec;
    public static final int menu_white = 0x7f0600ed;
    /**
     * The opt_NN names cover only 10, 20, 60 and 80, and opt_10_black is an entry separate from
     * opt_10.
     */
    public static final int opt_10 = 0x7f0600f3;
    public static final int opt_10_black = 0x7f0600f4;
    public static final int opt_20 = 0x7f0600f5;
    public static final int opt_60 = 0x7f0600f6;
    public static final int opt_80 = 0x7f0600f7;
    public static final int order_deman_color = 0x7f0600f8;
    public static final int pause_plugin_text_color = 0x7f060125;
    public static final int scrollbar_default = 0x7f060127;
    public static final int scrollbar_focused = 0x7f060128;
    public static final int scrollbar_vip_focused = 0x7f060129;
    public static final int seek_bar_end_color = 0x7f06012a;
    public static final int seek_bar_start_color = 0x7f06012b;
    public static final int selector_keyboard_color = 0x7f06012e;
    /**
     * Separate from tui_text_color_opt25_black (0x7f06013c), although the two names differ only by
     * their prefix.
     */
    public static final int text_color_opt25_black = 0x7f06012f;
    public static final int text_color_white = 0x7f060130;
    public static final int top_bar_normal_mini_bg = 0x7f060132;
    public static final int top_bar_vip_mini_bg = 0x7f060133;
    public static final int top_bar_vip_title = 0x7f060134;
    public static final int top_divider_line = 0x7f060135;
    /**
     * transparent (0x7f060136) and color_transparent (0x7f06009f) are two distinct entries.
     */
    public static final int transparent = 0x7f060136;
    public static final int try_4k_open_vip_text_normal = 0x7f060137;
    public static final int try_4k_open_vip_text_selected = 0x7f060138;
    public static final int tui_text_color_gold = 0x7f060139;
    public static final int tui_text_color_grey = 0x7f06013a;
    public static final int tui_text_color_normal = 0x7f06013b;
    public static final int tui_text_color_opt25_black = 0x7f06013c;
    public static final int tui_text_color_opt30 = 0x7f06013d;
    public static final int tui_text_color_opt60 = 0x7f06013e;
    public static final int tui_text_color_opt90 = 0x7f06013f;
    public static final int tui_text_color_vip_cashier_desk_dark_gold = 0x7f060140;
    public static final int tui_text_color_vip_cashier_desk_gold = 0x7f060141;
    public static final int tui_text_color_white = 0x7f060142;
    /**
     * The uikit_color_black_NN and uikit_color_white_NN series each have 10, 20, 40, 50, 60, 70,
     * 80 and 90, with no 30. Code that moves between these and the opt or color_black series must
     * check that the wanted step exists.
     */
    public static final int uikit_color_black = 0x7f060143;
    public static final int uikit_color_black_10 = 0x7f060144;
    public static final int uikit_color_black_20 = 0x7f060145;
    public static final int uikit_color_black_40 = 0x7f060146;
    public static final int uikit_color_black_50 = 0x7f060147;
    public static final int uikit_color_black_60 = 0x7f060148;
    public static final int uikit_color_black_70 = 0x7f060149;
    public static final int uikit_color_black_80 = 0x7f06014a;
    public static final int uikit_color_black_90 = 0x7f06014b;
    public static final int uikit_color_white = 0x7f06014c;
    public static final int uikit_color_white_10 = 0x7f06014d;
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
    public static final int video_color_selector = 0x7f06015c;
    public static final int view_point_bg = 0x7f06015d;
    public static final int vip_black_opt60 = 0x7f06015e;
    public static final int vip_bought_cancel_dialog_bg_color = 0x7f06015f;
    public static final int vip_btn_text_color_selector = 0x7f060160;
    public static final int vip_btn_title_selector = 0x7f060161;
    public static final int vip_btn_title_selector_new = 0x7f060162;
    public static final int vip_btn_title_selector_relation = 0x7f060163;
    public static final int vip_card_bg_normal = 0x7f060164;
    public static final int vip_cashier_desk_goods_bg_color_end = 0x7f060165;
    public static final int vip_cashier_desk_goods_bg_color_start = 0x7f060166;
    public static final int vip_cashier_desk_goods_tip_selected_color = 0x7f060167;
    public static final int vip_cashier_desk_goods_title_selected_color = 0x7f060168;
    public static final int vip_cashier_desk_pay_success_tip_color = 0x7f060169;
    public static final int vip_cashier_desk_save_back_cover_bg = 0x7f06016a;
    public static final int vip_cashier_divier_focus = 0x7f06016b;
    public static final int vip_cashier_divier_normal = 0x7f06016c;
    public static final int vip_color_black_1 = 0x7f06016d;
    public static final int vip_color_green_2 = 0x7f06016e;
    public static final int vip_color_green_3 = 0x7f06016f;
    public static final int vip_color_grey_2 = 0x7f060170;
    public static final int vip_exp_time_txt = 0x7f060171;
    public static final int vip_input_number_selector = 0x7f060172;
    public static final int vip_item_bg_normal = 0x7f060173;
    public static final int vip_item_title_color_normal = 0x7f060174;
    public static final int vip_item_title_color_selector = 0x7f060175;
    public static final int vip_order_close_selector = 0x7f060176;
    public static final int vip_order_text_selector = 0x7f060177;
    public static final int vip_profile_txt = 0x7f060178;
    public static final int vip_profile_txt_60 = 0x7f060179;
    public static final int vip_qrcode_buy_inner_layout_video_title_color = 0x7f06017a;
    public static final int vip_qrcode_buy_pay_success__text_color = 0x7f06017b;
    public static final int vip_single_cashier_desk_buy_vip_unselected = 0x7f06017c;
    public static final int vip_success_txt = 0x7f06017d;
    public static final int vip_text_title_selector = 0x7f06017e;
    public static final int vip_text_title_selector_7_new = 0x7f06017f;
    public static final int vip_tip_blue = 0x7f060180;
    public static final int vip_txt = 0x7f060181;
    public static final int vip_txt_color_focus = 0x7f060182;
    public static final int vip_txt_color_normal = 0x7f060183;
    public static final int vip_txt_focus = 0x7f060184;
    public static final int vip_txt_normal = 0x7f060185;
    public static final int vip_white = 0x7f060186;
    public static final int vipbuy_item_lay_selected_bg_color_end = 0x7f060187;
    public static final int vipbuy_item_lay_selected_bg_color_end_new = 0x7f060188;
    public static final int vipbuy_item_lay_selected_bg_color_start = 0x7f060189;
    public static final int vipbuy_item_lay_selected_bg_color_start_new = 0x7f06018a;
    public static final int vipbuy_item_lay_unselected_bg_color_end = 0x7f06018b;
    public static final int vipbuyactivite_button_select = 0x7f06018c;
    public static final int vipexchange_tv_activite_submit_test = 0x7f06018d;
    /**
     * white is not the same entry as color_white (0x7f0600a9), uikit_color_white (0x7f06014c),
     * text_color_white (0x7f060130), tui_text_color_white (0x7f060142), vip_white (0x7f060186) or
     * menu_white (0x7f0600ed).
     */
    public static final int white = 0x7f06018e;
    /**
     * The white_optNN series runs 10 through 90 with values one apart, from 0x7f060199 to
     * 0x7f0601a1. Its 60 entry is the blank final below.
     */
    public static final int white_opt10 = 0x7f060199;
    public static final int white_opt20 = 0x7f06019a;
    public static final int white_opt30 = 0x7f06019b;
    public static final int white_opt40 = 0x7f06019c;
    public static final int white_opt50 = 0x7f06019d;
    /**
     * Blank final that the static block sets to 0x7f06019e, one above white_opt50 and one below
     * white_opt70.
     */
    public static final int white_opt60;
    public static final int white_opt70 = 0x7f06019f;
    public static final int white_opt80 = 0x7f0601a0;
    public static final int white_opt90 = 0x7f0601a1;

    static {
        // Each of the five blank finals must be assigned exactly once here; leaving one out or
        // assigning it twice fails to compile. The block runs during class initialization, so
        // these values are in place before other classes see the fields.
        black_opt20 = 0x7f060012;
        color_99343743 = 0x7f060057;
        color_primaryInfo_white = 0x7f060091;
        item_text_color_selector = 0x7f0600da;
        white_opt60 = 0x7f06019e;
    }
}
