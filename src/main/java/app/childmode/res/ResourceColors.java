/*
 * Holds a flat table of public static final int color constants that other code reads by field
 * name; the class declares no methods. Most fields get their value in the declaration, which makes
 * each one a compile-time constant that javac copies into any class reading it. A few are declared
 * blank and get their value once in the static block at the end. Reading one of those goes through
 * this class at run time and triggers its initialization. Those blank finals also cannot serve as
 * switch case labels or annotation values.
 */
package app.childmode.res;

/**
 * colors from resource.
 */
public final class ResourceColors {

    /**
     * These three are not in numeric order (2131099650, 2131099662, 2131100046), and nothing in
     * the class sorts them, so callers must refer to each by name and never by position or by
     * arithmetic on values.
     */
    public static final int black = 2131099650;
    public static final int black_alpha_60 = 2131099662;
    public static final int white = 2131100046;
    /**
     * The black_alpha_ names hold 2131099660 through 2131099664, but black_alpha_8 (2131099663) is
     * declared further down, so this run of values is split across two places in the source.
     */
    public static final int black_alpha_10 = 2131099660;
    public static final int black_alpha_20 = 2131099661;
    public static final int black_alpha_80 = 2131099664;

    /**
     * White_opt10 through white_opt90 hold 2131100057 through 2131100065, rising by exactly one
     * for each step of ten in the name.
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
    /**
     * The black_opt series runs 2131099665 through 2131099673, starting one past black_alpha_80 at
     * 2131099664.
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
     * The ykc_white_opt series starts at opt20 with 2131100085 and ends at opt90 with 2131100092.
     * The values for opt60 and opt90 come from the static block, so this source run has two blank
     * gaps.
     */
    public static final int ykc_white_opt20 = 2131100085;
    public static final int ykc_white_opt30 = 2131100086;
    public static final int ykc_white_opt40 = 2131100087;
    public static final int ykc_white_opt50 = 2131100088;
    /**
     * This is a blank final, so it is not a constant variable; it gets 2131100089 in the static
     * block, which must assign it exactly once or the class fails to compile.
     */
    public static final int ykc_white_opt60;
    public static final int ykc_white_opt70 = 2131100090;
    public static final int ykc_white_opt80 = 2131100091;
    /**
     * Blank final set to 2131100092 in the static block, the top of the ykc_white_opt run.
     */
    public static final int ykc_white_opt90;
    /**
     * The ykc_black_opt series runs 2131100067 through 2131100076 and includes an extra opt65 at
     * 2131100073. Because of that, opt70, opt80 and opt90 sit one higher than a pattern of one
     * step per ten would give.
     */
    public static final int ykc_black_opt10 = 2131100067;
    public static final int ykc_black_opt20 = 2131100068;
    public static final int ykc_black_opt30 = 2131100069;
    public static final int ykc_black_opt40 = 2131100070;
    public static final int ykc_black_opt50 = 2131100071;
    public static final int ykc_black_opt60 = 2131100072;
    public static final int ykc_black_opt65 = 2131100073;
    public static final int ykc_black_opt70 = 2131100074;
    /**
     * Blank final set to 2131100075 in the static block, which fills the slot between opt70
     * (2131100074) and opt90 (2131100076).
     */
    public static final int ykc_black_opt80;
    public static final int ykc_black_opt90 = 2131100076;
    /**
     * Blank final set to 2131100083 in the static block. This is a different value from
     * transparent (2131099958) and color_transparent (2131099807), so these names cannot be
     * swapped for one another.
     */
    public static final int ykc_transparent;
    /**
     * Ykc_black at 2131100066 is the lowest ykc_ value shown. Ykc_white at 2131100084 sits between
     * ykc_transparent (2131100083) and ykc_white_opt20 (2131100085).
     */
    public static final int ykc_black = 2131100066;
    public static final int ykc_white = 2131100084;

    /**
     * Transparent and top_divider_line take neighbouring values, 2131099958 and 2131099957, even
     * though they are declared two lines apart and in reverse order.
     */
    public static final int transparent = 2131099958;
    public static final int black_alpha_8 = 2131099663;
    public static final int top_divider_line = 2131099957;


    /**
     * The item_ fields in this class span 2131099851 (item_default_color) to 2131099873, and each
     * value appears under only one name.
     */
    public static final int item_score_color_default = 2131099858;

    /**
     * Item_text_color_select is 2131099863 and item_text_color_unselect_default is 2131099868. The
     * select_60 and select_default variants take 2131099864 and 2131099865 and are declared
     * further down.
     */
    public static final int item_text_color_select = 2131099863;
    public static final int item_text_color_unselect_default = 2131099868;


    public static final int item_text_color_recommend_reason = 2131099862;
    public static final int item_text_vip_color_select = 2131099871;
    public static final int item_text_vip_color_select_60 = 2131099872;
    public static final int item_text_vip_color_unselect = 2131099873;
    public static final int item_text_color_select_60 = 2131099864;

    public static final int item_text_color_unselect = 2131099867;
    public static final int item_text_color_playing = 2131099860;
    public static final int item_text_color_playing_vip = 2131099861;

    public static final int item_text_color_select_default = 2131099865;
    public static final int item_focused_txt_color_vip = 2131099852;




    /**
     * The item_head_vip_ fields span 2131099853 to 2131099856, with the bubble title declared last
     * but holding the lowest value.
     */
    public static final int item_head_vip_color = 2131099854;
    public static final int item_head_vip_color_30 = 2131099855;
    public static final int item_head_vip_color_70 = 2131099856;
    public static final int item_head_vip_bubble_title = 2131099853;

    /**
     * All three are blank finals filled in the static block, and their values run the opposite way
     * to this declaration order: activated 2131100077, focused 2131100078, normal 2131100079.
     */
    public static final int ykc_filter_text_normal_color;
    public static final int ykc_filter_text_focused_color;
    public static final int ykc_filter_text_activated_color;


    public static final int text_color_white = 2131099952;

    /**
     * The four cardview_ values run 2131099676 to 2131099679, ordered dark, light, shadow end,
     * shadow start, which is not the order they are declared in.
     */
    public static final int cardview_light_background = 2131099677;
    public static final int cardview_dark_background = 2131099676;
    public static final int cardview_shadow_start_color = 2131099679;
    public static final int cardview_shadow_end_color = 2131099678;

    /**
     * The child_skin_ fields span 2131099684 to 2131099729. Here the end color (2131099684) has a
     * lower value than the start color (2131099685).
     */
    public static final int child_skin_bg_page_default_start_color = 2131099685;
    public static final int child_skin_bg_page_default_end_color = 2131099684;
    public static final int child_skin_translucent_bg_color = 2131099729;
    public static final int child_skin_page_title_color_start = 2131099713;
    public static final int child_skin_page_title_color_end = 2131099712;

    public static final int child_skin_card_bg_color_normal = 2131099695;
    public static final int child_skin_card_disable_layer_color = 2131099696;
    public static final int child_skin_card_placeholder_layer_color = 2131099698;
    /**
     * The button background values run 2131099686 to 2131099691 across these five fields plus the
     * start_color_focused field declared further down at 2131099690.
     */
    public static final int child_skin_btn_bg_color_normal = 2131099686;
    public static final int child_skin_btn_bg_start_color_normal_tint = 2131099691;
    public static final int child_skin_btn_bg_end_color_large_focused = 2131099687;
    public static final int child_skin_btn_bg_end_color_normal_tint = 2131099689;
    public static final int child_skin_btn_bg_end_color_medium_focused = 2131099688;

    public static final int child_skin_btn_text_color_focused = 2131099692;
    public static final int child_skin_btn_text_color_normal = 2131099693;
    public static final int child_skin_btn_text_color_selector = 2131099694;
    public static final int child_skin_btn_bg_start_color_focused = 2131099690;
    public static final int child_skin_card_lb_mark_bg = 2131099697;
    public static final int child_skin_card_title_bg_normal = 2131099702;
    public static final int child_skin_card_title_color_selected = 2131099705;
    public static final int child_skin_card_title_color_normal = 2131099704;
    public static final int child_skin_card_title_color_selector = 2131099706;
    public static final int child_skin_card_subtitle_color_normal = 2131099700;
    public static final int child_skin_card_subtitle_color_selector = 2131099701;
    public static final int child_skin_playlist_text_color_selector = 2131099714;
    /**
     * The four tab text colors take 2131099722 to 2131099725: focused, normal, selected, then the
     * selector last.
     */
    public static final int child_skin_tab_text_color_focused = 2131099722;
    public static final int child_skin_tab_text_color_selected = 2131099724;
    public static final int child_skin_tab_text_color_normal = 2131099723;
    public static final int child_skin_tab_text_color_selector = 2131099725;

    public static final int child_skin_text_color_normal = 2131099726;
    public static final int child_skin_text_color_selected = 2131099727;

    public static final int child_skin_input_bg_color_focused = 2131099707;
    public static final int child_skin_input_bg_color_normal = 2131099708;
    public static final int child_skin_input_text_color_focused = 2131099709;
    public static final int child_skin_input_text_color_normal = 2131099710;
    public static final int child_skin_input_text_selector = 2131099711;

    public static final int child_skin_playmenu_fg_color = 2131099715;
    public static final int child_skin_playmenu_text_color_selector = 2131099716;
    /**
     * Both are blank finals set in the static block, card title focused to 2131099703 and card
     * subtitle focused to 2131099699. They are declared here, away from the other card title and
     * subtitle fields.
     */
    public static final int child_skin_card_title_color_focused;
    public static final int child_skin_card_subtitle_color_focused;
    public static final int child_skin_playmenu_vip_fg_color = 2131099717;
    public static final int child_skin_playmenu_vip_item_text_color_normal = 2131099718;
    public static final int child_skin_playmenu_vip_text_color_selector = 2131099719;

    /**
     * Activated (2131099720) comes just before normal (2131099721), and these are followed by the
     * tab colors starting at 2131099722.
     */
    public static final int child_skin_selectplay_item_bg_color_activated = 2131099720;
    public static final int child_skin_selectplay_item_bg_color_normal = 2131099721;

    public static final int child_skin_text_color_warning = 2131099728;

    public static final int child_item_vip_text_color = 2131099680;
    public static final int child_program_invalid_text_color = 2131099683;

    public static final int top_bar_vip_title = 2131099956;
    public static final int top_bar_vip_mini_bg = 2131099955;
    public static final int top_bar_normal_mini_bg = 2131099954;
    public static final int child_manager_text_color = 2131099681;

    public static final int user_info_text_vip_color_select = 2131099991;
    public static final int user_info_text_vip_color_unselect = 2131099992;
    public static final int user_info_text_expired_color_unselect = 2131099990;
    public static final int user_info_text_expired_color_select = 2131099989;

    public static final int kids_default_bg = 2131099880;
    /**
     * Blank final assigned 2131099682 in the static block, which places it between
     * child_manager_text_color (2131099681) and child_program_invalid_text_color (2131099683).
     */
    public static final int child_medal_check_in_countdown_progress;

    public static final int edu_base_card_text_title_color = 2131099834;



    /**
     * These two declarations have no initializer, so both are blank finals: textcolor_normal gets
     * 2131100081 and textcolor_vip gets 2131100082 in the static block.
     */
    public static final int ykc_item_vip_title_textcolor_vip ;
    public static final int ykc_item_vip_title_textcolor_normal ;
    public static final int ykc_item_vip_subtitle_color_normal = 2131100080;
    /**
     * The color_ fields are declared in no numeric order and span 2131099736 (color_bg_primary) to
     * 2131099826 (color_white90). For example, color_black is 2131099747 and color_black10 is
     * 2131099748, but the two are declared far apart.
     */
    public static final int color_orange_gradients_t = 2131099790;
    public static final int color_white = 2131099817;
    public static final int color_primaryInfo_white = 2131099793;
    public static final int color_black10 = 2131099748;
    public static final int color_white20 = 2131099819;
    public static final int color_black20 = 2131099749;
    /**
     * Color_black_20 (2131099757) and color_black20 (2131099749) are separate fields with
     * different values, so the underscore in the name matters.
     */
    public static final int color_black_20 = 2131099757;
    public static final int color_black_50 = 2131099760;
    public static final int color_white40 = 2131099821;
    public static final int color_brandRed_pure = 2131099773;
    public static final int color_toast_vip = 2131099806;
    public static final int color_brandBlue_pure = 2131099770;
    public static final int color_red_gradients_f = 2131099797;
    public static final int color_corner_vip_bg_f = 2131099778;
    public static final int color_corner_vip_bg_t = 2131099779;
    public static final int color_blue_gradients_f = 2131099766;
    public static final int color_blue_gradients_t = 2131099767;
    public static final int color_vipBrown_pure = 2131099808;
    public static final int color_orange_gradients_f = 2131099789;
    public static final int color_vipGold_gradients_t = 2131099810;
    public static final int color_bg_select_white_t = 2131099746;
    public static final int color_vipGold_gradients_f = 2131099809;
    public static final int color_warningRed = 2131099816;
    public static final int color_black40 = 2131099751;
    public static final int color_vipGold_pure = 2131099811;
    public static final int color_toast_highlight = 2131099804;
    public static final int color_primaryInfo_white_60 = 2131099795;
    public static final int edu_base_card_text_bg_start_color = 2131099833;
    public static final int color_bg_secondaryGrouped_black_m = 2131099742;
    public static final int color_gold_gradients_f = 2131099787;
    public static final int color_gold_gradients_t = 2131099788;
    public static final int color_bg_select_white_f = 2131099744;
    public static final int color_red_gradients_t = 2131099798;
    public static final int color_primaryInfo_black = 2131099792;
    public static final int color_black70 = 2131099754;
    /**
     * Blank final assigned 2131099807 in the static block.
     */
    public static final int color_transparent;
    public static final int color_brandRed_gradients_f = 2131099771;
    public static final int color_bg_primaryGrouped_black_t = 2131099739;
    public static final int color_toast_normal = 2131099805;
    public static final int edu_base_card_text_bg_end_color = 2131099832;
    public static final int color_definition = 2131099783;
    public static final int edu_cartoon_brand_detail_tab_text_selected = 2131099836;
    public static final int scrollbar_default = 2131099943;
    public static final int item_playlist_tip_color = 2131099857;
    public static final int edu_cartoon_brand_detail_title_selected = 2131099837;
    public static final int color_black50 = 2131099752;
    public static final int color_bg_primary = 2131099736;
    public static final int pay_package_head_subtitle_color_selector = 2131099942;
    public static final int item_default_color = 2131099851;
    public static final int color_primaryInfo_white_40 = 2131099794;
    public static final int color_black30 = 2131099750;
    public static final int scrollbar_vip_focused = 2131099945;
    public static final int color_brandBlue_gradients_f = 2131099768;
    public static final int color_bg_select_white_m = 2131099745;
    public static final int color_bg_secondaryGrouped_black_f = 2131099741;
    public static final int color_secondaryInfo_white = 2131099801;
    public static final int color_white90 = 2131099826;
    public static final int color_black90 = 2131099756;
    public static final int edu_cartoon_brand_detail_tab_text_normal = 2131099835;
    public static final int color_white80 = 2131099825;
    public static final int color_black80 = 2131099755;
    public static final int scrollbar_focused = 2131099944;
    public static final int color_white50 = 2131099822;
    public static final int color_white10 = 2131099818;
    public static final int color_bg_primaryGrouped_black_f = 2131099737;
    public static final int color_bg_primaryGrouped_black_m = 2131099738;
    public static final int color_bg_secondary = 2131099740;
    public static final int color_bg_secondaryGrouped_black_t = 2131099743;
    public static final int color_black = 2131099747;
    public static final int color_black60 = 2131099753;
    public static final int color_black_25 = 2131099758;
    public static final int color_brandBlue_gradients_t = 2131099769;
    public static final int color_brandRed_gradients_t = 2131099772;
    public static final int color_button_rank_list_title = 2131099774;
    public static final int color_secondaryInfo_black = 2131099800;
    public static final int color_white30 = 2131099820;
    public static final int color_white60 = 2131099823;
    public static final int color_white70 = 2131099824;

    /**
     * The uikit_ fields run without gaps from 2131099971 to 2131099988, black first and then
     * white. Neither series has a 30 entry, so black_40 (2131099974) directly follows black_20
     * (2131099973).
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

    static {
        // Runs once during class initialization and gives every blank final above its only value.
        // The assignments are sorted by field name, not by value. A field added without an
        // initializer must also be assigned here.
        child_medal_check_in_countdown_progress = 2131099682;
        child_skin_card_subtitle_color_focused = 2131099699;
        child_skin_card_title_color_focused = 2131099703;
        color_transparent = 2131099807;
        ykc_black_opt80 = 2131100075;
        ykc_filter_text_activated_color = 2131100077;
        ykc_filter_text_focused_color = 2131100078;
        ykc_filter_text_normal_color = 2131100079;
        ykc_item_vip_title_textcolor_normal = 2131100081;
        ykc_item_vip_title_textcolor_vip = 2131100082;
        ykc_transparent = 2131100083;
        ykc_white_opt60 = 2131100089;
        ykc_white_opt90 = 2131100092;
    }
}
