/*
 * Holds public static final int identifiers for named styles and themes, all sharing the 0x7f0f
 * upper half. The fields are not in value order. Two of them, Theme_VipTransDialog and
 * vip_order_pay_dialog_style, are blank finals set in the single static block, so callers read
 * them at run time instead of having them inlined.
 */
package app.drawable;

public final class StyleRes {

    /**
     * Declared out of order: these two hold 0x7f0f0052 and 0x7f0f0053, among the highest values in
     * the class.
     */
    public static final int text_view_1a = 0x7f0f0052;
    public static final int text_view_1b = 0x7f0f0053;


    public static final int AlertDialogButton = 0x7f0f0001;
    public static final int Animation = 0x7f0f0002;
    public static final int Animation_AlertDialog = 0x7f0f0003;
    public static final int AppBaseTheme = 0x7f0f0004;
    public static final int AppTheme = 0x7f0f0005;
    public static final int Base_CardView = 0x7f0f0006;
    public static final int CardView = 0x7f0f0007;
    public static final int CardView_Dark = 0x7f0f0008;
    public static final int CardView_Light = 0x7f0f0009;
    public static final int ContainerDialog = 0x7f0f000c;
    public static final int DialogWindowAnim = 0x7f0f000d;
    public static final int OttNoAnimation = 0x7f0f0018;
    public static final int PromoteDefinitionDialog = 0x7f0f001c;
    public static final int SwipeBackGuideStyle = 0x7f0f001e;
    public static final int Text_EmptyView_Extra = 0x7f0f001f;
    public static final int Text_EmptyView_SubTitle = 0x7f0f0020;
    public static final int Text_EmptyView_Title = 0x7f0f0021;
    public static final int Theme_CommonDialog = 0x7f0f0027;
    public static final int Theme_DialogAlert = 0x7f0f0029;
    public static final int Theme_OttNormal = 0x7f0f002c;
    public static final int Theme_TransActivity = 0x7f0f002d;
    public static final int Theme_Transparent = 0x7f0f002e;

    public static final int Theme_VipNormalActivity = 0x7f0f0031;

    /**
     * Gets 0x7f0f0032 from the static block, between Theme_VipNormalActivity (0x7f0f0031) and
     * UserReserveStyle (0x7f0f0033). Because it is not a constant variable, it cannot be a switch
     * case label.
     */
    public static final int Theme_VipTransDialog;
    public static final int UserReserveStyle = 0x7f0f0033;

    public static final int vip_tbo_order_text = 0x7f0f0057;


    public static final int notAnimation = 0x7f0f004b;
    public static final int text_shandow = 0x7f0f0051;



    public static final int vip_xuanji_style = 0x7f0f0058;
    public static final int yingshi_favour_title = 0x7f0f005a;

    static {
        // Assigns vip_order_pay_dialog_style before its declaration further down. This is legal
        // because the name is only written here, never read.
        vip_order_pay_dialog_style = 0x7f0f0056;
        Theme_VipTransDialog = 0x7f0f0032;
    }

    /**
     * Blank final whose only assignment is in the static block above, giving 0x7f0f0056.
     */
    public static final int vip_order_pay_dialog_style;

    /**
     * The lowest value in the class, 0x7f0f0000, although it is declared near the end.
     */
    public static final int AccountStyle = 0x7f0f0000;

    public static final int try_4k_dialog = 0x7f0f0055;
}
