/*
 * Holds named int constants in a final class laid out like LayoutIds. Values climb strictly with
 * the names' ASCII order, with uppercase names first, and one blank final, Theme_UnlockDialog,
 * takes its value from the static block.
 */
package app.res2;

public final class StyleIds {

    /**
     * Values start at 2131689472 and run consecutively through CardView_Light at 2131689481, then
     * skip to 2131689484.
     */
    public static final int AccountStyle = 2131689472;
    public static final int AlertDialogButton = 2131689473;
    public static final int Animation = 2131689474;
    public static final int Animation_AlertDialog = 2131689475;
    public static final int AppBaseTheme = 2131689476;
    public static final int AppTheme = 2131689477;
    public static final int Base_CardView = 2131689478;
    public static final int CardView = 2131689479;
    public static final int CardView_Dark = 2131689480;
    public static final int CardView_Light = 2131689481;
    public static final int ContainerDialog = 2131689484;
    public static final int DialogWindowAnim = 2131689485;
    public static final int OttNoAnimation = 2131689496;
    public static final int PromoteDefinitionDialog = 2131689500;
    public static final int SimpleMarqueeButton = 2131689501;
    public static final int SwipeBackGuideStyle = 2131689502;
    public static final int Text_EmptyView_Extra = 2131689503;
    public static final int Text_EmptyView_SubTitle = 2131689504;
    public static final int Text_EmptyView_Title = 2131689505;

    public static final int Theme_CommonDialog = 2131689511;
    public static final int Theme_DialogAlert = 2131689513;
    public static final int Theme_OttNormal = 2131689516;
    public static final int Theme_TransActivity = 2131689517;
    public static final int Theme_Transparent = 2131689518;

    /**
     * Blank final, so unlike its neighbours it cannot be a case label, and its first read
     * initializes the class and runs the static block. It receives 2131689520, between
     * Theme_Transparent at 2131689518 and Theme_VipNormalActivity at 2131689521.
     */
    public static final int Theme_UnlockDialog;

    public static final int Theme_VipNormalActivity = 2131689521;
    public static final int UserReserveStyle = 2131689523;
    public static final int globalMenuAnimate = 2131689540;
    public static final int globalMenuDialogStyle = 2131689541;
    public static final int notAnimation = 2131689547;
    public static final int popup_webview_dialog_style = 2131689549;
    public static final int tbo_order_text = 2131689551;
    public static final int text_shandow = 2131689553;
    public static final int text_view_1a = 2131689554;
    public static final int text_view_1b = 2131689555;
    public static final int try_4k_dialog = 2131689557;
    public static final int vip_tbo_order_text = 2131689559;

    public static final int vip_xuanji_style = 2131689560;
    /**
     * Highest value here, 2131689562. The lowercase names come after all the uppercase ones,
     * matching ASCII order.
     */
    public static final int yingshi_favour_title = 2131689562;

    // Assigned at class init, so it is not inlined as a compile-time constant
    static {
        // The only assignment in this block. Removing it would leave the blank final unassigned,
        // which is a compile error.
        Theme_UnlockDialog = 2131689520;
    }
}
