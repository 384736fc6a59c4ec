/*
 * Pairs each of five string keys with a public static field that holds the current value of the
 * matching top-bar setting, starting from a built-in default. The key constants are final, but the
 * value fields are not, so any code can overwrite them at any time. Nothing in this class reads
 * the keys or writes the values, so keeping each field in step with its key falls to the code that
 * uses them.
 */
package app.resources3;

public class TopBarSettings {
    /**
     * 允许视频页顶栏动画属性
     */
    public static final String PROP_ENABLE_TOP_BAR_DYNAMIC = "enable_top_bar_dynamic";
    /**
     * Starts true. Unlike the key above it this field is not final, so readers see whatever value
     * was last assigned.
     */
    public static boolean topBarDynamicEnabled = true;

    /**
     * 视频页顶栏初次显示动画的延迟属性
     */
    public static final String PROP_VALUE_TOP_BAR_DYNAMIC_FIRST_DELAY = "value_top_bar_dynamic_first_delay";
    /**
     * Starts at 4000, twice the 2000 used for later showings below. This class does not fix the
     * unit of either delay.
     */
    public static int topBarDynamicFirstDelay = 4000;

    /**
     * 视频页顶栏非初次显示动画的延迟属性
     */
    public static final String PROP_VALUE_TOP_BAR_DYNAMIC_NOT_FIRST_DELAY = "value_top_bar_dynamic_not_first_delay";
    public static int topBarDynamicNotFirstDelay = 2000;

    /**
     * 顶栏动画是否检查忙碌状态的属性
     */
    public static final String PROP_ENABLE_TOP_BAR_DYNAMIC_CHECK_BUSY = "enable_top_bar_dynamic_check_busy";
    /**
     * Starts false, so the busy-state check is off unless some caller sets it.
     */
    public static boolean topBarDynamicCheckBusy = false;

    /**
     * 顶栏动画层级
     */
    public static final String ABILITY_PROPERTY_VALUE_TOP_BAR_ANIMATION_LEVEL = "value_top_bar_animation_level";
    /**
     * Starts at 0. No range is enforced here, so any int may be stored. Its key string begins with
     * value_ like the two delay keys, although the constant's name uses a different prefix.
     */
    public static int topBarAnimationLevel = 0;
}
