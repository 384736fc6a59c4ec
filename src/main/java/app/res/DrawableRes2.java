/*
 * Re-exports drawable resource IDs from the generated R.drawable class as constants, so other code
 * can reach them through DrawableRes2 instead of R.
 */
package app.res;

import app.R;

public final class DrawableRes2 {
	
	/**
	 * Each constant holds the same ID as the R.drawable field with the same name, so a renamed or
	 * removed drawable breaks this line.
	 */
	public static final int child_pic_book_note 	= R.drawable.child_pic_book_note;
	public static final int child_pic_book_note_slider 	= R.drawable.child_pic_book_note_slider;
	public static final int child_pic_book_note_slider_divider 	= R.drawable.child_pic_book_note_slider_divider;
	public static final int child_pic_book_thumb_default 	= R.drawable.child_pic_book_thumb_default;
	public static final int thumb_item_bg 	= R.drawable.thumb_item_bg;
	public static final int thumb_item_selected_bg 	= R.drawable.thumb_item_selected_bg;
	public static final int thumbs_left_shadow 	= R.drawable.thumbs_left_shadow;
	public static final int thumbs_right_shadow 	= R.drawable.thumbs_right_shadow;
	public static final int pageno_view_bg 	= R.drawable.pageno_view_bg;
	public static final int thumbnails_view_bg 	= R.drawable.thumbnails_view_bg;
	public static final int ic_launcher = R.drawable.ic_launcher;
}
