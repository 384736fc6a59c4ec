/*
 * Collects the shared constants of the view definitions as readable string tokens and int codes.
 * The string groups name element types, property animations, interpolators and repeat modes. The
 * int groups are of two kinds: small ordinals, such as scale types, visibility, ellipsize,
 * orientation and relative verbs, and single-bit flags, such as profiles and text styles, which
 * can be combined. The file ends with the local drawable prefixes and the ids of well-known
 * elements.
 */
package com.youku.cloudview.defination;

/**
 * 定义各个标签行为Tag标签
 */
public class Constants {
    // 通过二进制的方式 标识各种属性(Attrs)行为
    // 对应的provider(提供商)适配器 ,标识由哪些provide(提供商)的view标签处理
    public static int TYPE_VIEW_PROFILE_NORMAL = 0x01;
    /**
     * Each profile is a single bit, NORMAL 1 and FOCUS 2, so a value covering both is 1 | 2 = 3.
     */
    public static int TYPE_VIEW_PROFILE_FOCUS = 0x01 << 1;
    public static int TYPE_VIEW_PROFILE_ALL;

    // ***** 元素类型 ******
    public static String TYPE_ELEMENT_TEXT = "text";
    public static String TYPE_ELEMENT_IMAGE = "image";
    public static String TYPE_ELEMENT_GROUP_LINEAR = "linear";
    public static String TYPE_ELEMENT_GROUP_RELATIVE = "relative";
    public static String TYPE_ELEMENT_GROUP_FRAME = "frame";
    public static String TYPE_ELEMENT_COUNTDOWN = "countdown";

    public static String TYPE_ANIMATION_PROP = "prop";

    public static String TYPE_PROP_NAME_SCALE = "scale";
    public static String TYPE_PROP_NAME_ROTATE = "rotate";
    public static String TYPE_PROP_NAME_ALPHA = "alpha";
    public static String TYPE_PROP_NAME_TRANSLATE_X = "translateX";
    public static String TYPE_PROP_NAME_TRANSLATE_Y = "translateY";

    public static String TYPE_PROP_INTERPOLATOR_LINEAR = "linear";
    public static String TYPE_PROP_INTERPOLATOR_BEZIER = "bezier";
    public static String TYPE_PROP_INTERPOLATOR_ACCELERATE = "accelerate";
    public static String TYPE_PROP_INTERPOLATOR_DECELERATE = "decelerate";
    public static String TYPE_PROP_INTERPOLATOR_ACCELERATE_DECELERATE = "accelerate_decelerate";
    public static String TYPE_PROP_INTERPOLATOR_OVERSHOOT = "overshoot";

    /**
     * Repeat mode names for property animations.
     */
    public static String TYPE_PROP_REPEAT_MODE_REVERSE = "reverse";
    public static String TYPE_PROP_REPEAT_MODE_RESET = "reset";
    public static String TYPE_PROP_REPEAT_MODE_INFINITE = "infinite"; //表示一直重复动画

    //缩放类型
    public static final int SCALE_TYPE_MATRIX = 0;                  //绘图时缩放matrix，不进行任何缩放
    public static final int SCALE_TYPE_FIT_XY = 1;                  //缩放宽高，可能导致图片变形
    public static final int SCALE_TYPE_FIT_START = 2;               //缩放至宽高都适应控件，并按比例居左、上对齐，可能导致控件有空隙
    public static final int SCALE_TYPE_FIT_CENTER = 3;              //缩放至宽高都适应控件，并按比例居中, 可能导致控件有空隙
    public static final int SCALE_TYPE_FIT_END = 4;                 //缩放至宽高都适应控件，并按比例居右、下对齐，可能导致控件有空隙
    public static final int SCALE_TYPE_CENTER = 5;                  //居中，不缩放，可能导致图片显示不全
    public static final int SCALE_TYPE_CENTER_CROP = 6;             //缩放至小边适应，大边居中，剪切去大边超出部分
    public static final int SCALE_TYPE_CENTER_INSIDE = 7;           //避免缩放到大边，大边填满时停止缩放，按比例小边居中

    /**
     * Visibility ordinals are VISIBLE 0, INVISIBLE 1 and GONE 2, declared out of numeric order.
     */
    public static final int VISIBLE = 0;
    public static final int GONE = 2;
    public static final int INVISIBLE = 1;

    /***** textStyle style*****/
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public static final int UNDERLINE = 4;
    public static final int STRIKE = 8;
    public static final int AKROBAT = 32;
    public static final int AKROBAT_BOLD = 64;
    public static final int SHADOW = 16;

    /**
     * VERB_COUNT equals the number of relative verbs below, LEFT_OF 0 through CENTER_VERTICAL 15,
     * so an array of this size holds one slot per verb.
     */
    public static final int VERB_COUNT = 16;

    /***** truncateAt ellipsize *****/
    public static final int TRUNCATEAT_START = 0;
    public static final int TRUNCATEAT_MIDDLE = 1;
    public static final int TRUNCATEAT_END = 2;
    public static final int TRUNCATEAT_MARQUEE = 3;

    /***** LinearLayout Orientation *****/
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /***** Relative *****/
    public static final int LEFT_OF = 0;
    public static final int RIGHT_OF = 1;
    public static final int ABOVE = 2;
    public static final int BELOW = 3;

    public static final int ALIGN_BASELINE = 4;
    public static final int ALIGN_LEFT = 5;
    public static final int ALIGN_TOP = 6;
    public static final int ALIGN_RIGHT = 7;
    public static final int ALIGN_BOTTOM = 8;
    public static final int ALIGN_PARENT_LEFT = 9;
    public static final int ALIGN_PARENT_TOP = 10;
    public static final int ALIGN_PARENT_RIGHT = 11;
    public static final int ALIGN_PARENT_BOTTOM = 12;

    public static final int CENTER_IN_PARENT = 13;
    public static final int CENTER_HORIZONTAL = 14;
    public static final int CENTER_VERTICAL = 15;

    /**
     * Two forms of the same prefix, one with a colon separator and one with a slash.
     */
    public static final String LOCAL_DRAWABLE_RES_PREIFX = "local:";
    public static final String LOCAL_DRAWABLE_RES_PREIFX_EXTRA = "local/";

    //////////////////////////////////////////////////////////////////////
    // 元素ID
    public static final String ELEMENT_ID_MAIN_IMG = "main"; //主图
    public static final String ELEMENT_ID_TITLE_MASK = "title_mask"; //标题遮罩
    public static final String ELEMENT_ID_TITLE = "title"; //标题
    public static final String ELEMENT_ID_SUBTITLE = "subtitle"; //副标题
    public static final String ELEMENT_ID_PLAY_ICON = "play_icon"; //开始播放图标
    public static final String ELEMENT_ID_NORMAL_VIDEO = "normal_video"; //普通窗口播放器
    public static final String ELEMENT_ID_SOFT_VIDEO = "video"; //软解播放器
    public static final String ELEMENT_ID_SELECT_ICON = "select_icon"; //选集图标
}
