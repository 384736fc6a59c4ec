/*
 * Holds four fixed int ids as compile-time constants that callers inline, with non-consecutive
 * values.
 */
package BaseCore;

public final class LayoutRes2 {

  public static final int child_player_type_list = 0x7f030000;

  public static final int edu_base_loading = 0x7f030001;

  public static final int personal_center_titles = 0x7f030003;

  public static final int video_ratio = 0x7f030006;

}
