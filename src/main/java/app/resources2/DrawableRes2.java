/*
 * Pairs drawable names with int identifiers in the 0x7f08 range, rising with the field order;
 * order_bg_qrcode is set by the static initializer and the rest are compile-time constants.
 */
package app.resources2;

public final class DrawableRes2 {
    public static final int background_demo = 0x7f080015;
    public static final int button_selector_large = 0x7f08002d;
    public static final int button_selector_middle = 0x7f08002e;
    public static final int button_selector_small = 0x7f08002f;
    /**
     * Ids follow the text order of the names, not their numbers: corner_ranking1 is 0x7f0800ed and
     * corner_ranking2 is 0x7f0800f1, four higher, because corner_ranking10 to corner_ranking12
     * sort between them.
     */
    public static final int corner_ranking1 = 0x7f0800ed;
    public static final int corner_ranking10 = 0x7f0800ee;
    public static final int corner_ranking11 = 0x7f0800ef;
    public static final int corner_ranking12 = 0x7f0800f0;
    public static final int corner_ranking2 = 0x7f0800f1;
    public static final int corner_ranking3 = 0x7f0800f2;
    public static final int corner_ranking4 = 0x7f0800f3;
    public static final int corner_ranking5 = 0x7f0800f4;
    public static final int corner_ranking6 = 0x7f0800f5;
    public static final int corner_ranking7 = 0x7f0800f6;
    public static final int corner_ranking8 = 0x7f0800f7;
    public static final int corner_ranking9 = 0x7f0800f8;
    public static final int order_bg_qrcode;
    public static final int order_phone_icon = 0x7f080204;
    public static final int order_qrcode_error = 0x7f080206;
    public static final int tips_normal_bg = 0x7f0802fa;
    public static final int toast_normal_bg = 0x7f0802fc;
    public static final int toast_vip_bg = 0x7f0802fd;

    static {
        order_bg_qrcode = 0x7f080200;
    }
}
