/*
 * Re-exports dimension resource IDs from the generated R.dimen class as constants, so other code
 * can refer to them through DimenRes instead of R.
 */
package app.res;

import app.R;

public final class DimenRes {
	/**
	 * Each constant holds the same ID as the R.dimen field with the same name, so renaming a
	 * resource means updating both places.
	 */
	public static final int pb_thumbnail_height 	= R.dimen.pb_thumbnail_height;
	public static final int pb_thumbnail_width 	= R.dimen.pb_thumbnail_width;
	public static final int pb_thumbnails_padding 	= R.dimen.pb_thumbnails_padding;
	public static final int pb_thumbnails_view_height 	= R.dimen.pb_thumbnails_view_height;
	public static final int pb_tips_divider_height 	= R.dimen.pb_tips_divider_height;
	public static final int pb_tips_hide_move_y 	= R.dimen.pb_tips_hide_move_y;
	public static final int pb_tips_hot_width 	= R.dimen.pb_tips_hot_width;
	public static final int pb_tips_padding_bottom 	= R.dimen.pb_tips_padding_bottom;
	public static final int pb_tips_padding_left 	= R.dimen.pb_tips_padding_left;
	public static final int pb_tips_padding_right 	= R.dimen.pb_tips_padding_right;
	public static final int pb_tips_padding_top 	= R.dimen.pb_tips_padding_top;
	public static final int unzip_progress_width = R.dimen.unzip_progress_width;
	public static final int child_normal_dp346 = R.dimen.child_normal_dp346;
}
