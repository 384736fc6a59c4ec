/*
 * Aliases four R.drawable ids under the same names, including the normal and selected last-play
 * icons, each read from R.
 */
package app;

/**
 * Copies of the R.drawable ids that the cards use, so code refers to these names instead of R
 * directly.
 */
public final class DrawableRes {
	public static final int common_title_wrapbg 				= R.drawable.common_title_wrapbg;
	public static final int edu_busi_last_play_icon_normal 	= R.drawable.edu_busi_last_play_icon_normal;
	public static final int edu_busi_last_play_icon_selected 	= R.drawable.edu_busi_last_play_icon_selected;
	public static final int last_play_title_bg 				= R.drawable.last_play_title_bg;
}
