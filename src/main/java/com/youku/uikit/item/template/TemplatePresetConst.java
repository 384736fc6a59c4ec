package com.youku.uikit.item.template;

/**
 * Preset template version number and the JSON layout templates used for app and category items.
 */
public class TemplatePresetConst {
    /**
     * 预置模板版本
     */
    public static final int PRESET_TEMPLATE_VERSION = 1;

    /**
     * In both views, corner_txt shows cornerText only when extra.markUrl is not set. Otherwise its
     * text becomes ${}, and corner_img shows the markUrl image in the same top-right corner. Both
     * corner elements round only the top-right and bottom-left corners with ${radius}. This keeps
     * them flush with the item's rounded corner. Widths -1 and -2 are Android's numeric values for
     * MATCH_PARENT and WRAP_CONTENT. The focus view lists a full-size titleBgFocus image before
     * the other elements. It also gives the title a marquee ellipsize and a default colour of
     * #FF343743 instead of #99FFFFFF. Every element with an id appears in both views, so edits
     * must be mirrored between normalView and focusView.
     */
    public static final String TEMPLATE_JSON_APP = "{" +
            "\"normalView\":{" +
            "\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\"," +
            "\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\"," +
            "\"elements\":[{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"120\",\"height\":\"120\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"42\",\"radius\":\"27\"}," +
            "{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal|bottom\",\"gravity\":\"center_horizontal\",\"marginBottom\":\"24\",\"marginLeft\":\"12\",\"marginRight\":\"12\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"}" +
            ",{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            ",{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            "]},\"focusView\":{" +
            "\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\"," +
            "\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\"," +
            "\"elements\":[{\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${titleBgFocus}\",\"radius\":\"${radius}\"},{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"120\",\"height\":\"120\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"42\",\"radius\":\"27\"}," +
            "{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal|bottom\",\"gravity\":\"center_horizontal\",\"marginBottom\":\"24\",\"marginLeft\":\"12\",\"marginRight\":\"12\",\"ellipsize\":\"marquee\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"}" +
            ",{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            ",{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            "]}}";

    /**
     * The row layout puts the 114-wide icon at left 63, so it ends at 177. All text and the star
     * row then start at left 210, leaving a 33 gap. Vertical offsets are absolute: the title sits
     * at 66, the stars at 105 and the description at 141. Moving one of them can make it overlap
     * its neighbour. Unlike TEMPLATE_JSON_APP_RECOMMEND, the five star images always show fullIcon
     * and do not depend on any score. The description uses the title colour keys, with the same
     * defaults of #99FFFFFF normally and #FF343743 when focused.
     */
    public static final String TEMPLATE_JSON_APP_SECOND = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"114\",\"height\":\"114\",\"layout_gravity\":\"center_vertical\",\"src\":\"${bgPic}\",\"marginLeft\":\"63\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"66\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"},{\"id\":\"app_desc\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"141\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${subtitle}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"},{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"marginTop\":\"105\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${titleBgFocus}\",\"radius\":\"${radius}\"},{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"114\",\"height\":\"114\",\"layout_gravity\":\"center_vertical\",\"src\":\"${bgPic}\",\"marginLeft\":\"63\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"66\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"},{\"id\":\"app_desc\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"141\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${subtitle}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"},{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"marginTop\":\"105\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]}}";

    /**
     * Each of the five star images is driven by itemExtend.appScore. Star n is visible once the
     * score reaches n - 0.5. It shows fullIcon once the score reaches n, and halfIcon before that.
     * For example, a score of 3.5 gives three full stars, a half fourth star and no fifth star. A
     * score below 0.5 shows no stars at all. The frame places every child by absolute marginTop.
     * The icon spans 30 to 210, the title starts at 250, the stars at 290 and the subtitle at 328.
     * Resizing the icon or the text therefore means shifting every later offset by hand. The star
     * row is 180 wide and needs 5 × 24 + 4 × 6 = 144 of it. The focus view repeats the normal
     * elements, puts a full-size titleBgFocus image first, and adds a marquee title. Any change to
     * one view has to be made in the other as well.
     */
    public static final String TEMPLATE_JSON_APP_RECOMMEND = "{" +
            "\"normalView\":{" +
            "\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\"," +
            "\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\"," +
            "\"elements\":[{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"180\",\"height\":\"180\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"30\",\"radius\":\"27\"}" +
            ",{\"id\":\"app_title\",\"type\":\"text\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"250\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"}" +
            ",{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"290\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 1} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 0.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 2} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 1.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 3} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 2.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 4} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 3.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 5} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 4.5} ? visible : gone}\"}]}" +
            ",{\"type\":\"text\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"328\",\"text\":\"${subtitle}\",\"textSize\":24,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"}" +
            ",{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            ",{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            "]},\"focusView\":{" +
            "\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\"," +
            "\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\"," +
            "\"elements\":[{\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${titleBgFocus}\",\"radius\":\"${radius}\"}" +
            ",{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"180\",\"height\":\"180\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"30\",\"radius\":\"27\"}" +
            ",{\"id\":\"app_title\",\"type\":\"text\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"250\",\"ellipsize\":\"marquee\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"}" +
            ",{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"290\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 1} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 0.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 2} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 1.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 3} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 2.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 4} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 3.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 5} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 4.5} ? visible : gone}\"}]}" +
            ",{\"type\":\"text\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"328\",\"text\":\"${subtitle}\",\"textSize\":24,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"}" +
            ",{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            ",{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            "]}}";


    /**
     * Unlike the app templates, neither view sets a background token. The focus view alone sets
     * focusPaddingBottom to -13. When focused, the main image uses focusPic and falls back to
     * bgPic. Its background uses bgFocus or falls back to ${}. mergeView refers to the ids main
     * and corner_txt, so both ids must stay present in the views. The mark image here has no id,
     * so it cannot be named in mergeView.
     */
    public static final String TEMPLATE_JSON_CATEGORY_TAB = "{" +
            "\"normalView\":{" +
            "\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\"," +
            "\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"}" +
            ",{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            ",{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            "]},\"focusView\":{" +
            "\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"focusPaddingBottom\":\"-13\"," +
            "\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@{${bgFocus}?${bgFocus}:${}}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"}" +
            ",{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            ",{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +
            "]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"corner_txt\"}]}";
}
