/*
 * Maps each style name to a fixed int identifier as public static final fields, with values rising
 * strictly in declaration order from 2131689473 to 2131689555. Two fields,
 * dialog_style_translucent and guide_dialog_style, are blank finals assigned in the static block
 * at the end. Unlike the rest, they are not compile-time constants, so reading them initializes
 * the class.
 */
package app.childmode.res;

public final class StyleRes {
    public static final int AlertDialogButton = 2131689473;
    public static final int Animation = 2131689474;
    public static final int Animation_AlertDialog = 2131689475;
    public static final int AppBaseTheme = 2131689476;
    public static final int AppTheme = 2131689477;
    public static final int Base_CardView = 2131689478;
    public static final int CardView = 2131689479;
    public static final int CardView_Dark = 2131689480;
    public static final int CardView_Light = 2131689481;
    public static final int ChildAnimation = 2131689482;
    public static final int ChildlockTextShadow = 2131689483;
    public static final int ContainerDialog = 2131689484;
    public static final int DialogWindowAnim = 2131689485;
    public static final int EduBaseGlobal = 2131689487;
    public static final int EduBaseloadingDialog = 2131689488;
    public static final int EduCartoonbrandLine = 2131689489;
    public static final int FrostedGlassDialog = 2131689490;
    public static final int Kids = 2131689491;
    public static final int Kids_transparent = 2131689492;
    public static final int Kids_welcome = 2131689493;
    public static final int Text_EmptyView_Extra = 2131689503;
    public static final int Text_EmptyView_SubTitle = 2131689504;
    public static final int Text_EmptyView_Title = 2131689505;
    public static final int Theme_Ali_Alice_TV_Dialog_Default = 2131689506;
    public static final int Theme_Ali_Alice_TV_Dialog_Default_NoAnim = 2131689507;
    public static final int Theme_Ali_Alice_TV_Dialog_Loading = 2131689508;
    public static final int Theme_CarouselWrapperActivity = 2131689510;
    public static final int Theme_CommonDialog = 2131689511;
    public static final int Theme_DialogAlert = 2131689513;
    public static final int Theme_HomeActivity = 2131689515;
    public static final int UserReserveStyle = 2131689523;
    public static final int Yingshi = 2131689524;
    public static final int Yingshi_Global = 2131689525;
    public static final int Yingshi_theme_bought_background = 2131689526;
    public static final int Yingshi_theme_crazy_background = 2131689527;
    public static final int Yingshi_theme_danmaku_helper = 2131689528;
    public static final int Yingshi_theme_playback = 2131689529;
    public static final int Yingshi_theme_player = 2131689530;
    public static final int Yingshi_theme_yingshidetail_background = 2131689531;
    public static final int account_style = 2131689533;
    public static final int cibnDetail = 2131689536;
    public static final int detail_no_Animation = 2131689537;
    /**
     * Blank final set to 2131689539 in the static block, between detail_no_Animation (2131689537)
     * and guide_dialog_style. As a non-constant it cannot be a switch case label.
     */
    public static final int dialog_style_translucent;
    /**
     * Gets 2131689542 from the static block, one below homeshell_transparent at 2131689543.
     */
    public static final int guide_dialog_style;
    public static final int homeshell_transparent = 2131689543;
    public static final int notAnimation = 2131689547;
    public static final int notAnimation_translucent = 2131689548;
    public static final int reminder_dialog_style = 2131689550;
    public static final int tbo_order_text = 2131689551;
    public static final int text_shadow = 2131689552;
    public static final int text_view_1a = 2131689554;
    /**
     * Highest value here. Later entries need larger values to keep the ascending order.
     */
    public static final int text_view_1b = 2131689555;

    static {
        // Runs once at class initialization and must assign each of the two blank finals exactly
        // once, or compilation fails.
        dialog_style_translucent = 2131689539;
        guide_dialog_style = 2131689542;
    }
}
