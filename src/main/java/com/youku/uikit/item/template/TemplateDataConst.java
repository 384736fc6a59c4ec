/*
 * Collects string keys for common template data attributes, such as colors, backgrounds, corner
 * labels, titles, user heads, labels and tags. The fields are public static but not final. Any
 * code can reassign a key at runtime, and every later read through the field then sees the new
 * name.
 */
package com.youku.uikit.item.template;

/**
 * 常用模板属性配置常量
 */
public class TemplateDataConst {

    /**
     * Unlike most keys, this one is lower-case and single-word, matching the state name
     * "selected".
     */
    public static String STATE_SELECTED = "selected";
    public static String ASSIST_TITLE = "assistTitle";
    public static String RANK_TIP = "rankTip";
    /**
     * Keys ending in Focus and Normal come in pairs, such as bgFocus and bgNormal. The same
     * pattern repeats for the subline, title, subtitle, title background, user head and compound
     * drawable keys below.
     */
    public static String BG_FOCUS = "bgFocus";
    public static String BG_NORMAL = "bgNormal";
    public static String SUBLINE_COLOR_NORMAL = "subLineColorNormal";
    public static String SUBLINE_COLOR_FOCUS = "subLineColorFocus";
    public static String TITLE_COLOR_NORMAL = "titleColorNormal";
    public static String TITLE_COLOR_FOCUS = "titleColorFocus";
    public static String SUBTITLE_COLOR_NORMAL = "subtitleColorNormal";
    public static String SUBTITLE_COLOR_FOCUS = "subtitleColorFocus";
    public static String BG_PIC = "bgPic";
    public static String MASK_PIC = "maskPic";
    /**
     * The corner group shares the "corner" prefix: background, color, text, shadow flag, padding
     * and margin.
     */
    public static String CORNER_BG = "cornerBg";
    public static String CORNER_COLOR = "cornerColor";
    public static String CORNER_TXT = "cornerText";
    public static String CORNER_HAS_SHADOW = "cornerHasShadow";
    public static String CORNER_PADDING = "cornerPadding";
    public static String CORNER_MARGIN = "cornerMargin";
    public static String NODES = "nodes";
    public static String SELF_NODE = "selfNode";
    public static String GIF_PIC = "gifPic";
    public static String FOCUS_PIC = "focusPic";
    public static String NAME_PIC = "namePic";
    public static String PLAY_ICON = "playIcon";
    public static String SELECT_ICON = "selectIcon";
    /**
     * This pair follows the Normal/Focus naming with a longer "compoundDrawable" prefix.
     */
    public static String COMPOUND_DRAWABLE_NORMAL = "compoundDrawableNormal";
    public static String COMPOUND_DRAWABLE_FOCUS = "compoundDrawableFocus";
    public static String RADIUS = "radius";
    public static String SUBLINE = "subLine";
    public static String IS_LOGIN = "isLogin";
    public static String IS_VIP = "isVIP";
    public static String TITLE_BG_FOCUS = "titleBgFocus";
    public static String TITLE_BG_NORMAL = "titleBgNormal";
    public static String RECOMMEND_REASON_COLOR = "recommendReasonColor";
    public static String RECOMMEND_REASON = "recommendReason";
    public static String USER_HEAD_BG_FOCUS = "userHeadBgFocus";
    public static String USER_HEAD_BG_NORMAL = "userHeadBgNormal";
    public static String USER_HEAD_FOCUS = "userHeadFocus";
    public static String USER_HEAD_NORMAL = "userHeadNormal";
    public static String LABEL_ICON = "labelIcon";
    public static String LABEL = "label";
    public static String LABEL_COLOR = "labelColor";
    public static String LABEL_BG = "labelBg";
    public static String PROGRESS = "progress";
    public static String IS_DRAW_INSIDE = "isDrawInside";
    public static String SCORE = "score";
    public static String BG_VIP_FOCUS = "bgVIPFocus";
    public static String SUBTITLE = "subtitle";
    public static String ACTORS = "actors";
    public static String TIME_LINE = "timeLine";
    public static String DATE_END = "dateEnd";
    public static String TITLE = "title";
    public static String FAMILY_MEMBER_NAME = "familyMemberName";
    public static String FAMILY_MEMBER_HEAD = "familyMemberHead";
    public static String TIP_STRING = "tipString";

    /**
     * In the tag group, TAG_RIGHT_ICON holds "tagRightIconUrl", so its value does not match the
     * field name. Code that builds keys from field names would miss it.
     */
    public static String TAG_LEFT_TEXT = "tagLeftText";
    public static String TAG_LEFT_MAX_WIDTH = "tagLeftMaxWidth";
    public static String TAG_RIGHT_TEXT = "tagRightText";
    public static String TAG_RIGHT_ICON = "tagRightIconUrl";
    public static String TAG_VIEW_STYLE = "tagViewStyle";
}
