/*
 * Re-exports layout resource IDs from the generated R.layout class as constants under matching
 * names.
 */
package app.res;

import app.R;

public final class LayoutRes2 {
	
	public static final int page_no_layout 	= R.layout.page_no_layout;
	public static final int parent_tips_layout 	= R.layout.parent_tips_layout;
	public static final int thumbnails_item_layout 	= R.layout.thumbnails_item_layout;
	public static final int thumbs_layout 	= R.layout.thumbs_layout;
	public static final int unzip_progress_layout = R.layout.unzip_progress_layout;
}
