/*
 * Defines int compile-time constants in a single decimal run from 2131689472 to 2131689562, which
 * in hex is 0x7f0f0000 to 0x7f0f005a, with no methods or state. Names are listed in ASCII order,
 * with every name starting in uppercase ahead of those starting in lowercase, and the values rise
 * strictly with that order. Some numbers in the range are skipped, so a value's offset from the
 * base is not its position in the list.
 */
package app.res4;

public final class StyleRes {
    /**
     * Offset 0 from 0x7f0f0000; for instance AppTheme, five entries later, is 2131689477, offset
     * 5, as no number is skipped before CardView_Light.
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
    /**
     * 2131689482 (offset 10) is skipped just before this entry, the first of 24 unused numbers,
     * which is why 67 entries span 91 values.
     */
    public static final int ChildlockTextShadow = 2131689483;
    public static final int ContainerDialog = 2131689484;
    public static final int DialogWindowAnim = 2131689485;
    public static final int DisableAnimation = 2131689486;
    public static final int EduBaseGlobal = 2131689487;
    public static final int EduBaseloadingDialog = 2131689488;
    public static final int EduCartoonbrandLine = 2131689489;
    public static final int Kids = 2131689491;
    public static final int Kids_transparent = 2131689492;
    public static final int Kids_welcome = 2131689493;
    public static final int OperationDialogStyle = 2131689495;
    public static final int OttNoAnimation = 2131689496;
    public static final int PassportOTTDialog = 2131689497;
    public static final int PassportTheme = 2131689498;
    public static final int PromoteDefinitionDialog = 2131689500;
    public static final int SwipeBackGuideStyle = 2131689502;
    public static final int Text_EmptyView_Extra = 2131689503;
    public static final int Text_EmptyView_SubTitle = 2131689504;
    public static final int Text_EmptyView_Title = 2131689505;
    /**
     * Comes after the Text_ entries since e sorts before h; 2131689506 to 2131689508 between them
     * are unused.
     */
    public static final int Theme_AppCompat_Light = 2131689509;
    public static final int Theme_CarouselWrapperActivity = 2131689510;
    public static final int Theme_CommonDialog = 2131689511;
    public static final int Theme_DialogAlert = 2131689513;
    public static final int Theme_DingDing = 2131689514;
    public static final int Theme_HomeActivity = 2131689515;
    public static final int Theme_OttNormal = 2131689516;
    public static final int Theme_TransActivity = 2131689517;
    public static final int Theme_Transparent = 2131689518;
    public static final int Theme_VipNormalActivity = 2131689521;
    public static final int UserReserveStyle = 2131689523;
    public static final int Yingshi = 2131689524;
    public static final int Yingshi_Global = 2131689525;
    public static final int Yingshi_theme_bought_background = 2131689526;
    public static final int Yingshi_theme_crazy_background = 2131689527;
    public static final int Yingshi_theme_danmaku_helper = 2131689528;
    public static final int Yingshi_theme_playback = 2131689529;
    public static final int Yingshi_theme_player = 2131689530;
    public static final int Yingshi_theme_yingshidetail_background = 2131689531;
    /**
     * Lowercase names start here and continue the rising values because lowercase letters sort
     * after uppercase; account_style and AccountStyle are separate fields as Java names are
     * case-sensitive.
     */
    public static final int account_style = 2131689533;
    public static final int activityAnim = 2131689534;
    public static final int cibnDetail = 2131689536;
    public static final int detail_no_Animation = 2131689537;
    public static final int globalMenuAnimate = 2131689540;
    public static final int globalMenuDialogStyle = 2131689541;
    public static final int homeshell_transparent = 2131689543;
    public static final int notAnimation = 2131689547;
    public static final int notAnimation_translucent = 2131689548;
    public static final int popup_webview_dialog_style = 2131689549;
    public static final int tbo_order_text = 2131689551;
    public static final int text_shadow = 2131689552;
    /**
     * Distinct from text_shadow just above; its value is one higher.
     */
    public static final int text_shandow = 2131689553;
    public static final int text_view_1a = 2131689554;
    public static final int text_view_1b = 2131689555;
    public static final int try_4k_dialog = 2131689557;
    public static final int vip_tbo_order_text = 2131689559;
    public static final int vip_xuanji_style = 2131689560;
    /**
     * Highest value, 2131689562, offset 90 or 0x5a from the base.
     */
    public static final int yingshi_favour_title = 2131689562;
}
