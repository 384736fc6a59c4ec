/*
 * Defines a fixed table of named int constants with no behavior and no state that changes after
 * class initialization. Every value begins with 0x7f06, and values rise strictly in declaration
 * order, so no two fields share a value. Most fields are constant variables that the compiler
 * copies into any class that reads them. Three are blank finals set in the static block and are
 * read from this class at run time.
 */
package app.res.drawable3;

/**
 * Being final with only static fields, the class serves purely as a namespace for its constants.
 * Because the compiler copies most values into each reading class, changing a number here only
 * reaches those classes once they are recompiled too.
 */
public final class ColorRes2
{

    /**
     * The table starts at 0x7f060002 and skips values between entries, for example 0x0f and 0x10
     * are absent before black_opt10 at 0x11. Code should not step through these numbers
     * arithmetically to reach a neighbouring name.
     */
    public static final int black = 0x7f060002;
    public static final int black_opt10 = 0x7f060011;
    public static final int black_opt20 = 0x7f060012;
    public static final int black_opt30 = 0x7f060013;
    public static final int black_opt40 = 0x7f060014;
    public static final int black_opt50 = 0x7f060015;
    public static final int black_opt60 = 0x7f060016;
    public static final int black_opt70 = 0x7f060017;
    public static final int black_opt80 = 0x7f060018;
    public static final int black_opt90 = 0x7f060019;
    /**
     * Entries are grouped by name, in alphabetical order, and that order matches the ascending
     * values. Keep the order when inserting a field, so a gap or duplicate stays easy to spot.
     */
    public static final int cardview_dark_background = 0x7f06001c;
    public static final int cardview_light_background = 0x7f06001d;
    public static final int cardview_shadow_end_color = 0x7f06001e;
    public static final int cardview_shadow_start_color = 0x7f06001f;
    /**
     * The values jump from 0x1f to 0x58 here, a gap of fifty-seven unused numbers between the last
     * cardview entry and the first color_bg entry.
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
     * color_black20 at 0x65 and color_black_20 at 0x6d are separate fields with different values.
     * Dropping or adding the underscore silently picks the other constant rather than failing to
     * compile.
     */
    public static final int color_black_20 = 0x7f06006d;
    public static final int color_black_40 = 0x7f06006f;
    public static final int color_black_50 = 0x7f060070;
    public static final int color_black_60 = 0x7f060071;
    public static final int color_black_70 = 0x7f060072;
    public static final int color_black_80 = 0x7f060073;
    public static final int color_black_90 = 0x7f060074;
    /**
     * Names ending in _f and _t come in adjacent pairs whose values differ by one, as with 0x76
     * and 0x77 here. Neither value is derived from the other; each is written out as its own
     * literal.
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
    public static final int color_definition = 0x7f060087;
    public static final int color_error_bg = 0x7f060088;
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
    public static final int color_scrollbar = 0x7f060097;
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
    public static final int color_vip_tips_text_color = 0x7f0600a6;
    public static final int color_warningRed = 0x7f0600a8;
    public static final int color_white = 0x7f0600a9;
    public static final int color_white10 = 0x7f0600aa;
    public static final int color_white20 = 0x7f0600ab;
    public static final int color_white30 = 0x7f0600ac;
    public static final int color_white40 = 0x7f0600ad;
    public static final int color_white50 = 0x7f0600ae;
    public static final int color_white60 = 0x7f0600af;
    public static final int color_white70 = 0x7f0600b0;
    public static final int color_white80 = 0x7f0600b1;
    public static final int color_white90 = 0x7f0600b2;
    /**
     * color_white_40 is 0xb3 and color_white_60 is 0xb5, so 0xb4 is skipped, unlike the unbroken
     * run from color_white10 at 0xaa to color_white90 at 0xb2.
     */
    public static final int color_white_40 = 0x7f0600b3;
    public static final int color_white_60 = 0x7f0600b5;
    public static final int item_default_color = 0x7f0600cb;
    public static final int item_focused_txt_color_vip = 0x7f0600cc;
    public static final int item_head_vip_bubble_title = 0x7f0600cd;
    public static final int item_head_vip_color = 0x7f0600ce;
    public static final int item_head_vip_color_30 = 0x7f0600cf;
    public static final int item_head_vip_color_70 = 0x7f0600d0;
    public static final int item_playlist_tip_color = 0x7f0600d1;
    public static final int item_score_color_default = 0x7f0600d2;
    public static final int item_text_activated = 0x7f0600d3;
    public static final int item_text_color_playing = 0x7f0600d4;
    public static final int item_text_color_playing_vip = 0x7f0600d5;
    public static final int item_text_color_recommend_reason = 0x7f0600d6;
    public static final int item_text_color_select = 0x7f0600d7;
    public static final int item_text_color_select_60 = 0x7f0600d8;
    public static final int item_text_color_select_default = 0x7f0600d9;
    /**
     * Unlike its neighbours, this field has no initializer and gets its value in the static block.
     * It therefore cannot serve as a case label in a switch, and another class reading it loads it
     * from this class at run time.
     */
    public static final int item_text_color_unselect;
    public static final int item_text_color_unselect_default = 0x7f0600dc;
    /**
     * Also a blank final, filled in by the static block. Its value, 0x7f0600dd, still falls
     * between item_text_color_unselect_default at 0xdc and item_text_normal at 0xde, keeping the
     * ascending order.
     */
    public static final int item_text_focused;
    public static final int item_text_normal = 0x7f0600de;
    public static final int item_text_vip_color_select = 0x7f0600df;
    public static final int item_text_vip_color_select_60 = 0x7f0600e0;
    public static final int item_text_vip_color_unselect = 0x7f0600e1;
    /**
     * The name is used as spelled. Since other classes refer to constants by exact name,
     * correcting the spelling here would break every reference to it.
     */
    public static final int meida_loading_shadow_color = 0x7f0600ea;
    /**
     * The opt_ entries are not one evenly spaced series: opt_10 through opt_80 occupy 0xf3 to 0xf7
     * consecutively, with opt_10_black placed between opt_10 and opt_20.
     */
    public static final int opt_10 = 0x7f0600f3;
    public static final int opt_10_black = 0x7f0600f4;
    public static final int opt_20 = 0x7f0600f5;
    public static final int opt_60 = 0x7f0600f6;
    public static final int opt_80 = 0x7f0600f7;
    public static final int pause_plugin_text_color = 0x7f060125;
    public static final int scrollbar_default = 0x7f060127;
    public static final int scrollbar_focused = 0x7f060128;
    public static final int scrollbar_vip_focused = 0x7f060129;
    public static final int seek_bar_end_color = 0x7f06012a;
    public static final int seek_bar_start_color = 0x7f06012b;
    public static final int selector_filter_txt_color = 0x7f06012c;
    public static final int selector_filter_vip_txt_color = 0x7f06012d;
    public static final int text_color_opt25_black = 0x7f06012f;
    public static final int text_color_white = 0x7f060130;
    public static final int tip_reward_view_bg = 0x7f060131;
    public static final int top_bar_normal_mini_bg = 0x7f060132;
    public static final int top_bar_vip_mini_bg = 0x7f060133;
    public static final int top_bar_vip_title = 0x7f060134;
    public static final int top_divider_line = 0x7f060135;
    /**
     * transparent at 0x136 and color_transparent at 0x9f are separate constants with different
     * values, as are black at 0x02, color_black at 0x63 and uikit_color_black at 0x143. Similar
     * names never imply the same number here.
     */
    public static final int transparent = 0x7f060136;
    public static final int tui_text_color_grey = 0x7f06013a;
    public static final int tui_text_color_opt25_black = 0x7f06013c;
    public static final int tui_text_color_opt30 = 0x7f06013d;
    public static final int tui_text_color_opt60 = 0x7f06013e;
    public static final int tui_text_color_opt90 = 0x7f06013f;
    public static final int tui_text_color_white = 0x7f060142;
    /**
     * The uikit_ block from 0x143 to 0x154 has no gaps, but within its names the suffixes _30 do
     * not appear, so uikit_color_black_20 at 0x145 is followed directly by uikit_color_black_40 at
     * 0x146.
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
    /**
     * The vipbuy values step by two, 0x187, 0x189 and 0x18b, so the numbers between them are
     * unused.
     */
    public static final int vipbuy_item_lay_selected_bg_color_end = 0x7f060187;
    public static final int vipbuy_item_lay_selected_bg_color_start = 0x7f060189;
    public static final int vipbuy_item_lay_unselected_bg_color_end = 0x7f06018b;
    /**
     * The third blank final, assigned 0x7f06018e in the static block. That value sits between
     * vipbuy_item_lay_unselected_bg_color_end at 0x18b and white_opt10 at 0x199, keeping the table
     * sorted even though the number is not written here.
     */
    public static final int white;
    /**
     * white_opt10 through white_opt90 run consecutively from 0x199 to 0x1a1, nine values for nine
     * names, each a compile-time constant copied into its readers.
     */
    public static final int white_opt10 = 0x7f060199;
    public static final int white_opt20 = 0x7f06019a;
    public static final int white_opt30 = 0x7f06019b;
    public static final int white_opt40 = 0x7f06019c;
    public static final int white_opt50 = 0x7f06019d;
    public static final int white_opt60 = 0x7f06019e;
    public static final int white_opt70 = 0x7f06019f;
    public static final int white_opt80 = 0x7f0601a0;
    public static final int white_opt90 = 0x7f0601a1;

    // Assigned at class init, so these are not compile-time constants
    static
    {
        // Java requires each blank final to be assigned exactly once before initialization
        // finishes; removing or duplicating any of these three assignments is a compile error.
        // None of them reads another field, so their order within the block does not matter.
        item_text_color_unselect = 0x7f0600db;
        item_text_focused = 0x7f0600dd;
        // This block runs once, the first time the class is initialized, which may be triggered by
        // a read of any of the three blank finals. Reads of the other fields are inlined and do
        // not trigger it.
        white = 0x7f06018e;
    }

    /**
     * Every member is static, so an instance holds nothing and the constructor has no work to do.
     */
    public ColorRes2()
    {
    }
}
