/*
 * Lists int identifiers as public static final fields, all with the upper half 0x7f0f and strictly
 * increasing in the character order of their names, so capitalised names take 0x7f0f0001 through
 * 0x7f0f003b before the lowercase ones begin at 0x7f0f003d. Two of the fields are blank finals set
 * in the static block.
 */
package app.resource.ids;

public final class StyleIds {
	public final static int AlertDialogButton = 0x7f0f0001;
	public final static int Animation = 0x7f0f0002;
	public final static int Animation_AlertDialog = 0x7f0f0003;

	public final static int Base_CardView = 0x7f0f0006;
	public final static int CardView = 0x7f0f0007;
	public final static int CardView_Dark = 0x7f0f0008;
	public final static int CardView_Light = 0x7f0f0009;
	public final static int ChildAnimation = 0x7f0f000a;
	public final static int ChildlockTextShadow = 0x7f0f000b;
	public final static int ContainerDialog = 0x7f0f000c;
	public final static int DialogWindowAnim = 0x7f0f000d;

	public final static int EduBaseGlobal = 0x7f0f000f;
	public final static int EduBaseloadingDialog = 0x7f0f0010;
	public final static int EduCartoonbrandLine = 0x7f0f0011;

	public final static int Kids = 0x7f0f0013;
	public final static int Kids_transparent = 0x7f0f0014;
	public final static int Kids_welcome = 0x7f0f0015;

	public final static int Text_EmptyView_Extra = 0x7f0f001f;
	public final static int Text_EmptyView_SubTitle = 0x7f0f0020;
	public final static int Text_EmptyView_Title = 0x7f0f0021;
	/**
	 * A blank final whose value 0x7f0f0022 comes from the static block, so unlike its neighbours
	 * it is read at run time, is not inlined into readers and cannot be a switch case label.
	 */
	public final static int Theme_Ali_Alice_TV_Dialog_Default;

	public final static int Theme_CarouselWrapperActivity = 0x7f0f0026;
	public final static int Theme_CommonDialog = 0x7f0f0027;

	public final static int Theme_DialogAlert = 0x7f0f0029;

	public final static int Theme_HomeActivity = 0x7f0f002b;

	public final static int UserReserveStyle = 0x7f0f0033;
	public final static int Yingshi = 0x7f0f0034;
	public final static int Yingshi_Global = 0x7f0f0035;
	public final static int Yingshi_theme_bought_background = 0x7f0f0036;
	public final static int Yingshi_theme_crazy_background = 0x7f0f0037;

	public final static int Yingshi_theme_danmaku_helper = 0x7f0f0038;
	public final static int Yingshi_theme_playback = 0x7f0f0039;
	public final static int Yingshi_theme_player = 0x7f0f003a;
	public final static int Yingshi_theme_yingshidetail_background = 0x7f0f003b;
	/**
	 * The first lowercase name, so it follows Yingshi_theme_yingshidetail_background 0x7f0f003b,
	 * and no field here holds 0x7f0f003c.
	 */
	public final static int account_style = 0x7f0f003d;

	public final static int cibnDetail = 0x7f0f0040;
	public final static int detail_no_Animation = 0x7f0f0041;

	public final static int dialog_style_translucent;
	public final static int homeshell_transparent = 0x7f0f0047;
	public final static int notAnimation = 0x7f0f004b;
	public final static int notAnimation_translucent = 0x7f0f004c;
	public final static int tbo_order_text = 0x7f0f004f;
	public final static int text_shadow = 0x7f0f0050;
	public final static int text_view_1a = 0x7f0f0052;
	public final static int text_view_1b = 0x7f0f0053;

	static {
		// Both assignments run once, at class initialization; dialog_style_translucent gets
		// 0x7f0f0043, between detail_no_Animation 0x7f0f0041 and homeshell_transparent 0x7f0f0047.
		Theme_Ali_Alice_TV_Dialog_Default = 0x7f0f0022;
		dialog_style_translucent = 0x7f0f0043;
	}
}
