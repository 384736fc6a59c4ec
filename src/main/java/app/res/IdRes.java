/*
 * Re-exports view ID resources from the generated R.id class as constants, so other code can reach
 * them through IdRes.
 */
package app.res;

import app.R;

public final class IdRes {
	
	public static final int pb_page_no 	= R.id.pb_page_no;
	public static final int pb_thumb 	= R.id.pb_thumb;
	public static final int pb_thumb_selector 	= R.id.pb_thumb_selector;
	public static final int pb_thumb_unselector 	= R.id.pb_thumb_unselector;
	public static final int pb_thumbnails_view 	= R.id.pb_thumbnails_view;
	public static final int tag_player_config 	= R.id.tag_player_config;
	public static final int thumb_left_shadow 	= R.id.thumb_left_shadow;
	public static final int thumb_right_shadow 	= R.id.thumb_right_shadow;
	/**
	 * The full app.R name is the same class as the imported R, so this reads the same ID table as
	 * the others.
	 */
	public static final int pb_tips_content 				= app.R.id.pb_tips_content;
	public static final int normal 					= R.id.normal;
	public static final int title 					= R.id.title;
	public static final int icon 					= R.id.icon;
}
