/*
 * Holds one named int per style or theme, all sharing the high half 0x7f0f, so code can pass a
 * style by field name. Most fields are compile-time constants with their value in the declaration.
 * Five are blank finals assigned in the static block at the end, so reading them goes through this
 * class at run time and triggers its initialization first.
 */
package BaseCore;

public final class Style {

	/**
	 * An inline constant: javac copies 0x7f0f0001 into every class that uses it, so callers see a
	 * changed value only after they are recompiled.
	 */
	public static final int AlertDialogButton = 0x7f0f0001;

	public static final int Animation = 0x7f0f0002;

	public static final int Animation_AlertDialog = 0x7f0f0003;

	public static final int AppBaseTheme = 0x7f0f0004;

	public static final int AppTheme = 0x7f0f0005;

	public static final int Base_CardView = 0x7f0f0006;

	public static final int CardView = 0x7f0f0007;

	public static final int CardView_Dark = 0x7f0f0008;

	public static final int CardView_Light = 0x7f0f0009;

	public static final int ChildAnimation = 0x7f0f000a;

	public static final int ChildlockTextShadow = 0x7f0f000b;

	public static final int ContainerDialog = 0x7f0f000c;

	public static final int DialogWindowAnim = 0x7f0f000d;

	public static final int EduBaseGlobal = 0x7f0f000f;

	public static final int EduBaseloadingDialog = 0x7f0f0010;

	public static final int EduCartoonbrandLine = 0x7f0f0011;

	/**
	 * Blank final whose value, 0x7f0f0012, is set in the static block. It falls between
	 * EduCartoonbrandLine (0x7f0f0011) and Kids (0x7f0f0013), so inline and static-block fields
	 * share one numbering.
	 */
	public static final int FrostedGlassDialog;

	public static final int Kids = 0x7f0f0013;

	public static final int Kids_transparent = 0x7f0f0014;

	public static final int Kids_welcome = 0x7f0f0015;

	public static final int Text_EmptyView_Extra = 0x7f0f001f;

	public static final int Text_EmptyView_SubTitle = 0x7f0f0020;

	public static final int Text_EmptyView_Title = 0x7f0f0021;

	public static final int Theme_Ali_Alice_TV_Dialog_Default;

	public static final int Theme_Ali_Alice_TV_Dialog_Default_NoAnim;

	public static final int Theme_Ali_Alice_TV_Dialog_Loading;

	public static final int Theme_CarouselWrapperActivity = 0x7f0f0026;

	public static final int Theme_CommonDialog = 0x7f0f0027;

	public static final int Theme_DialogAlert = 0x7f0f0029;

	public static final int Theme_HomeActivity = 0x7f0f002b;

	public static final int UserReserveStyle = 0x7f0f0033;

	public static final int Yingshi = 0x7f0f0034;

	public static final int Yingshi_Global = 0x7f0f0035;

	public static final int Yingshi_theme_bought_background = 0x7f0f0036;

	public static final int Yingshi_theme_crazy_background = 0x7f0f0037;

	public static final int Yingshi_theme_danmaku_helper = 0x7f0f0038;

	public static final int Yingshi_theme_playback = 0x7f0f0039;

	public static final int Yingshi_theme_player = 0x7f0f003a;

	public static final int Yingshi_theme_yingshidetail_background = 0x7f0f003b;

	public static final int account_style = 0x7f0f003d;

	public static final int cibnDetail = 0x7f0f0040;

	public static final int detail_no_Animation = 0x7f0f0041;

	public static final int dialog_style_translucent = 0x7f0f0043;

	public static final int homeshell_transparent = 0x7f0f0047;

	public static final int notAnimation = 0x7f0f004b;

	public static final int notAnimation_translucent = 0x7f0f004c;

	public static final int reminder_dialog_style;

	public static final int tbo_order_text = 0x7f0f004f;

	public static final int text_shadow = 0x7f0f0050;

	public static final int text_view_1a = 0x7f0f0052;

	public static final int text_view_1b = 0x7f0f0053;

	static {
		FrostedGlassDialog = 0x7f0f0012;
		Theme_Ali_Alice_TV_Dialog_Default = 0x7f0f0022;
		Theme_Ali_Alice_TV_Dialog_Default_NoAnim = 0x7f0f0023;
		Theme_Ali_Alice_TV_Dialog_Loading = 0x7f0f0024;
		reminder_dialog_style = 0x7f0f004e;
	}
	
}
