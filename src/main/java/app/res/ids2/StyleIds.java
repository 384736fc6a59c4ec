/*
 * Holds named int constants whose values rise in declaration order from 2131689472 to 2131689557
 * without repeats. All of them are compile-time constants that get inlined into callers, except
 * SwipeBackGuideStyle, which is assigned in the static initializer and read at run time.
 */
package app.res.ids2;

public final class StyleIds {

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
		public static final int PromoteDefinitionDialog = 2131689500;
		/**
		 * Blank final, set only in the static block, so it is not a constant expression. It is not
		 * inlined, it cannot be a switch label, and reading it initializes the class.
		 */
		public static final int SwipeBackGuideStyle;
		public static final int Text_EmptyView_Extra = 2131689503;
		public static final int Text_EmptyView_SubTitle = 2131689504;
		public static final int Text_EmptyView_Title = 2131689505;
		public static final int Theme_CommonDialog = 2131689511;
		public static final int Theme_DialogAlert = 2131689513;
		public static final int Theme_OttNormal = 2131689516;
		public static final int Theme_Transparent = 2131689518;
		public static final int UserReserveStyle = 2131689523;
		public static final int globalMenuAnimate = 2131689540;
		public static final int globalMenuDialogStyle = 2131689541;
		public static final int popup_webview_dialog_style = 2131689549;
		public static final int text_shandow = 2131689553;
		public static final int text_view_1a = 2131689554;
		public static final int text_view_1b = 2131689555;
		public static final int try_4k_dialog = 2131689557;

		static {
			// 2131689502 falls between PromoteDefinitionDialog (2131689500) and
			// Text_EmptyView_Extra (2131689503), which keeps the rising order.
			SwipeBackGuideStyle = 2131689502;
		}
}
