/*
 * Declares int constants that name style and theme entries. Each field is static final with a
 * constant initializer, so its literal is inlined into callers at compile time. Values rise
 * strictly from 2131689472 to 2131689557, so each is unique.
 */
package app.res.drawable2;

/**
 * Final and stateless; Animation (2131689474) and Animation_AlertDialog (2131689475) are separate
 * fields, and neither value is derived from the other.
 */
public final class StyleRes {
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
    public static final int OperationDialogStyle = 2131689495;
    public static final int OttNoAnimation = 2131689496;
    public static final int PassportOTTDialog = 2131689497;
    public static final int PassportTheme = 2131689498;
    public static final int PassportTransparentTheme = 2131689499;
    public static final int PromoteDefinitionDialog = 2131689500;
    public static final int SwipeBackGuideStyle = 2131689502;
    public static final int Text_EmptyView_Extra = 2131689503;
    public static final int Text_EmptyView_SubTitle = 2131689504;
    public static final int Text_EmptyView_Title = 2131689505;
    public static final int Theme_CommonDialog = 2131689511;
    public static final int Theme_DialogAlert = 2131689513;
    public static final int Theme_OttNormal = 2131689516;
    public static final int Theme_Transparent = 2131689518;
    public static final int UserReserveStyle = 2131689523;
    /**
     * The lowercase-named fields start here at 2131689534, above every capitalized one.
     * try_4k_dialog is the highest, at 2131689557.
     */
    public static final int activityAnim = 2131689534;
    public static final int app_exit_dialog_style = 2131689535;
    public static final int text_shandow = 2131689553;
    public static final int text_view_1a = 2131689554;
    public static final int text_view_1b = 2131689555;
    public static final int tip_dialog_style = 2131689556;
    public static final int try_4k_dialog = 2131689557;
}
