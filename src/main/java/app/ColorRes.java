/*
 * Aliases five R.color ids under the same names. Each value is read from R, so it matches the
 * generated id.
 */
package app;

/**
 * Copies of the R.color ids that the cards use, so code refers to these names instead of R
 * directly.
 */
public final class ColorRes {
	public static final int child_program_invalid_text_color 	= R.color.child_program_invalid_text_color;
	public static final int child_skin_card_lb_mark_bg 		= R.color.child_skin_card_lb_mark_bg;
	public static final int edu_base_card_text_title_color 	= R.color.edu_base_card_text_title_color;
	public static final int ykc_white 						= R.color.ykc_white;
	public static final int ykc_white_opt80 				= R.color.ykc_white_opt80;
}
