/*
 * Binds color names to int identifiers that share the high half 0x7f06, with values rising along
 * the field order. Every field is static and final, so the class holds no changing state. All
 * fields but black_opt80 are compile-time constants whose values are copied into reading classes
 * when those are compiled; black_opt80 is filled by the static initializer when the class is
 * initialized.
 */
package app.resources2;

public final class ColorRes2 {
    /**
     * Blank final assigned in the static block; because it is not a constant expression, reads
     * from elsewhere go through the field at run time and it cannot be a switch case label, unlike
     * color_bg_primary below.
     */
    public static final int black_opt80;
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
     * color_black10 to color_black90 take nine consecutive values, 0x7f060064 to 0x7f06006c, so
     * color_black10 + 2 equals color_black30 (0x7f060066); this only holds inside such runs.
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
     * Values jump from 0x7f06006c to 0x7f060076 here, so arithmetic across the gap does not land
     * on a field of this class.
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
    public static final int color_corner_vip_bg_f = 0x7f060082;
    public static final int color_corner_vip_bg_t = 0x7f060083;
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
    public static final int color_warningRed = 0x7f0600a8;
    public static final int color_white = 0x7f0600a9;
    /**
     * color_white10 to color_white90 likewise run from 0x7f0600aa to 0x7f0600b2, one step per
     * tenth, and color_white itself is 0x7f0600a9, one below color_white10.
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

    static {
        // Runs when the class is initialized; 0x7f060018 lies below every constant declared above,
        // so black_opt80, first by name, is also lowest by value.
        black_opt80 = 0x7f060018;
    }
}
