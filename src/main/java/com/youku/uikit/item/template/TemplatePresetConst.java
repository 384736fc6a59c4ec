/*
 * Supplies built-in JSON layout templates for item views, each addressed by a short template name.
 * A static initializer fills PRESET_TEMPLATE_MAP once, during class initialization, from local
 * string copies keyed by literals that match the TEMPLATE_NAME_* values. getPresetTemplate wraps
 * one map lookup in a fresh ETemplateInfo, and init builds sPreloadTemplates once from the names
 * in PRELOAD_TEMPLATE_SET. The public TEMPLATE_JSON_* strings are separate constants, and neither
 * the map nor the two methods read them. Each template describes a normalView and usually a
 * focusView or diffView, and leaves ${...} placeholders and @-expressions unresolved in the text.
 */
package com.youku.uikit.item.template;

import com.youku.cloudview.model.ETemplateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内置模板;
 * Preset template version number and the JSON layout templates used for app and category items.
 * Preset JSON templates for item views.
 * Preset JSON template strings for item layouts.
 * Holds JSON template text, template name constants,
 * and the shared preset and preload template collections.
 * Preset template JSON strings keyed by template name, the list of templates to preload,
 * and the helpers that build template info objects from them.
 */
public class TemplatePresetConst {
    /**
     * 预置模板版本
     */
    public static final int PRESET_TEMPLATE_VERSION = 1;

    /**
     * App tile layout. In the normal state it has an app_icon of 120 by 120, centered horizontally
     * with a top margin of 42 and a corner radius of 27. app_title is pinned to the bottom with a
     * bottom margin of 24 and side margins of 12. Two corner badges sit at the top right. The
     * focusView repeats these elements but first lists a full-size image drawn from titleBgFocus,
     * and gives the title a marquee ellipsize. The title color expression falls back to #99FFFFFF
     * in the normal state and #FF343743 in focus when no color field is supplied.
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
     * Horizontal app tile. The 114 by 114 icon is centered vertically with a left margin of 63, so
     * it ends at 177. The title, the description and a star row all start at a left margin of 210,
     * which leaves a gap of 33. The title sits at top 66, the stars at top 105 and the description
     * at top 141. The star row holds five 24-unit images spaced 6 apart, so it uses 5*24 + 4*6 =
     * 144 of its 180 width. Every star uses ${fullIcon}, and no score is read.
     */
    public static final String TEMPLATE_JSON_APP_SECOND = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"114\",\"height\":\"114\",\"layout_gravity\":\"center_vertical\",\"src\":\"${bgPic}\",\"marginLeft\":\"63\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"66\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"},{\"id\":\"app_desc\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"141\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${subtitle}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"},{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"marginTop\":\"105\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${titleBgFocus}\",\"radius\":\"${radius}\"},{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"114\",\"height\":\"114\",\"layout_gravity\":\"center_vertical\",\"src\":\"${bgPic}\",\"marginLeft\":\"63\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"66\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"},{\"id\":\"app_desc\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"141\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${subtitle}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"},{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"marginTop\":\"105\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]}}";

    /**
     * Stacked app recommendation tile. The 180 by 180 icon starts at top 30 and ends at 210, the
     * title is at 250, the star row at 290 and the subtitle at 328. Each star compares
     * itemExtend.appScore against two thresholds: star k is visible when the score is at least
     * k-0.5, and it shows ${fullIcon} when the score is at least k, otherwise ${halfIcon}. For a
     * score of 3.5, stars one to three are full, star four is visible but half, and star five is
     * gone. A score of 0 hides every star.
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
     * Category tab tile. The main image fills the frame with ${radius} corners. In focus it takes
     * its background from bgFocus, or an empty value when that field is absent, and its picture
     * from focusPic, falling back to bgPic. The focusView sets focusPaddingBottom to -13.
     * mergeView pairs dst main with src corner_txt only. The image badge has no id, so no merge
     * entry can name it. The text badge shows an empty string whenever extra.markUrl is set, so
     * the image badge is the one that carries content in that case.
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

    /**
     * 家庭成员模板
     */
    public static final String TEMPLATE_JSON_FAMILY_MEMBER = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"user_head_bg\",\"type\":\"image\",\"width\":120,\"height\":120,\"src\":\"${userHeadBgNormal}\",\"marginLeft\":\"34\",\"marginTop\":\"20\"},{\"id\":\"user_head\",\"type\":\"image\",\"width\":116,\"height\":116,\"src\":\"@{${familyMemberHead}?${familyMemberHead}:${userHeadNormal}}\",\"radius\":58,\"marginLeft\":\"36\",\"marginTop\":\"22\"},{\"type\":\"linear\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginLeft\":\"184\",\"marginTop\":\"38\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"wrap_content\",\"height\":\"30\",\"marginRight\":\"6\",\"layout_gravity\":\"center_vertical\",\"src\":\"${itemExtend.memberIcon}\",\"visibility\":\"@{${itemExtend.memberIcon}?visible:gone}\"},{\"id\":\"user_name\",\"type\":\"text\",\"text\":\"${familyMemberName}\",\"textColor\":\"@{${isVIP}?#FFF9C385:#99FFFFFF}\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"textSize\":38,\"layout_gravity\":\"center_vertical\"}]},{\"id\":\"date_end\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${dateEnd}\",\"textColor\":\"#66FFFFFF\",\"textSize\":32,\"marginLeft\":\"184\",\"marginTop\":\"91\"}]}}";

    /**
     * 上次播放单元模板
     */
    public static final String TEMPLATE_JSON_LAST_PLAY_UNIT = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${unitBg}\",\"topLeftRadius\":\"${unitRadius0}\",\"topRightRadius\":\"${unitRadius1}\",\"bottomRightRadius\":\"${unitRadius2}\",\"bottomLeftRadius\":\"${unitRadius3}\"},{\"type\":\"image\",\"width\":\"109.5\",\"height\":\"88.5\",\"layout_gravity\":\"right|bottom\",\"src\":\"${unitIcon}\",\"bottomRightRadius\":\"${unitRadius2}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"18\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\",\"text\":\"${title}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"64.5\",\"marginRight\":\"18\",\"textColor\":\"#66FFFFFF\",\"textSize\":\"24\",\"text\":\"${subtitle}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"18\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\",\"text\":\"${assistTitle}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${unitBg}\",\"background\":\"@token{color_brandBlue_gradients}\",\"radius\":\"${radius}\"},{\"type\":\"image\",\"width\":\"109.5\",\"height\":\"88.5\",\"layout_gravity\":\"right|bottom\",\"src\":\"${unitIcon}\",\"bottomRightRadius\":\"${unitRadius2}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"18\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\",\"text\":\"${title}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"64.5\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"24\",\"text\":\"${subtitle}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"18\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\",\"text\":\"${assistTitle}\"}]}}";

    /**
     * 无标题模板
     */
    public static final String TEMPLATE_JSON_NO_TITLE = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main_bg\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"@{${bgNormal}?${bgNormal}:${}}\",\"radius\":\"${radius}\"},{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"12\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"},{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"}]},\"diffView\":{\"elements\":[{\"id\":\"main_bg\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"@{${bgFocus}?${bgFocus}:${}}\",\"radius\":\"${radius}\"},{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,label,corner_txt,corner_img,rank_icon\"}]}";

    /**
     * 模板JSON配置 - 购物
     */
    public static final String TEMPLATE_JSON_SHOPPING = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"marginRight\":\"298\",\"background\":\"#1AFFFFFF\",\"src\":\"${extra.img}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"298\",\"height\":-1,\"layout_gravity\":\"right\",\"background\":\"${titleBgNormal}\",\"orientation\":\"vertical\",\"paddingLeft\":\"24\",\"paddingRight\":\"24\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${extra.name}\",\"compoundDrawable\":\"${extra.userTypePic[0]}\",\"compoundWidth\":\"63.5\",\"compoundHeight\":\"33\",\"textColor\":\"#FFFFFFFF\",\"maxLines\":\"2\",\"textSize\":40,\"marginTop\":\"15\"},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"28\",\"text\":\"${extra.tags}\",\"paddingLeft\":\"7.5\",\"paddingRight\":\"7.5\",\"gravity\":\"center_vertical\",\"textColor\":\"#FFFD5206\",\"borderWidth\":\"1\",\"borderColor\":\"#FFFD5206\",\"textSize\":22,\"marginTop\":\"15\",\"radius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"44\",\"marginTop\":\"6\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${rmbLabel}\",\"layout_gravity\":\"bottom\",\"textColor\":\"#FFFFFFFF\",\"textSize\":28},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${extra.exclusivePrice}\",\"textColor\":\"#FFFFFFFF\",\"textStyle\":\"akrobat_bold\",\"textSize\":40}]},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"marginTop\":\"4\",\"text\":\"@concat{${rmbLabel},${extra.price}}\",\"textColor\":\"#99FFFFFF\",\"textStyle\":\"styleStrike\",\"textSize\":20}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"marginRight\":\"298\",\"background\":\"#1AFFFFFF\",\"src\":\"${extra.img}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"298\",\"height\":-1,\"layout_gravity\":\"right\",\"background\":\"${titleBgFocus}\",\"orientation\":\"vertical\",\"paddingLeft\":\"24\",\"paddingRight\":\"24\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${extra.name}\",\"compoundDrawable\":\"${extra.userTypePic[0]}\",\"compoundWidth\":\"63.5\",\"compoundHeight\":\"33\",\"textColor\":\"#FF1B1B1B\",\"maxLines\":\"2\",\"textSize\":40,\"marginTop\":\"15\"},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"28\",\"text\":\"${extra.tags}\",\"paddingLeft\":\"7.5\",\"paddingRight\":\"7.5\",\"gravity\":\"center_vertical\",\"textColor\":\"#FFFD5206\",\"borderWidth\":\"1\",\"borderColor\":\"#FFFD5206\",\"textSize\":22,\"marginTop\":\"15\",\"radius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"44\",\"marginTop\":\"6\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"text\":\"${rmbLabel}\",\"textColor\":\"#FFFF5700\",\"textSize\":28},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${extra.exclusivePrice}\",\"textColor\":\"#FFFF5700\",\"textStyle\":\"akrobat_bold\",\"textSize\":40}]},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"marginTop\":\"4\",\"text\":\"@concat{${rmbLabel},${extra.price}}\",\"textColor\":\"#FF656363\",\"textStyle\":\"styleStrike\",\"textSize\":20}]}]}}";

    /**
     * SCG模板
     */
    public static final String TEMPLATE_JSON_SCG = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"60\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"60\"},{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"background\":\"${labelBg}\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"72\",\"marginLeft\":\"12\",\"radius\":\"@{${labelBg}?18:0}\",\"elements\":[{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"#99FFFFFF\",\"compoundDrawable\":\"${labelIcon}\",\"compoundWidth\":\"24\",\"compoundHeight\":\"24\",\"compoundMarginRight\":\"6\",\"gravity\":\"center_vertical\",\"padding\":\"@{${labelBg}?6:0}\",\"paddingRight\":\"12\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title_container_normal\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"60\",\"background\":\"${titleBgNormal}\",\"layout_gravity\":\"bottom\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\",\"textSize\":30,\"compoundDrawable\":\"${compoundDrawableNormal}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"}]}]},\"focusView\":{\"type\":\"relative\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"60\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"alignParentBottom\":\"true\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"60\"},{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"background\":\"${labelBg}\",\"layout_gravity\":\"bottom\",\"above\":\"title\",\"marginBottom\":\"13\",\"marginLeft\":\"12\",\"radius\":\"@{${labelBg}?18:0}\",\"elements\":[{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"#99FFFFFF\",\"compoundDrawable\":\"${labelIcon}\",\"compoundWidth\":\"24\",\"compoundHeight\":\"24\",\"compoundMarginRight\":\"6\",\"gravity\":\"center_vertical\",\"padding\":\"@{${labelBg}?6:0}\",\"paddingRight\":\"12\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"alignParentRight\":\"true\",\"alignParentTop\":\"true\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"alignParentRight\":\"true\",\"alignParentTop\":\"true\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"background\":\"${titleBgFocus}\",\"alignParentBottom\":\"true\",\"gravity\":\"center_vertical\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"maxLines\":\"2\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"padding\":\"12\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"select_icon\",\"type\":\"image\",\"src\":\"${selectIcon}\",\"alignParentRight\":\"true\",\"above\":\"title\",\"width\":114,\"height\":114,\"marginRight\":\"-12\",\"marginBottom\":\"-52\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,corner_txt,corner_img\"},{\"dst\":\"title_container_normal\",\"src\":\"title\"},{\"dst\":\"label_container\",\"src\":\"label\"}]}";

    //内置短视频模板;
    public static final String TEMPLATE_JSON_SHORT_VIDEO = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"marginRight\":\"267\",\"background\":\"#1AFFFFFF\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"marginRight\":\"267\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"src\":\"@{${tipString}?#99000000,#00000000,bottom_top:${}}\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${tipString}\",\"textSize\":\"24\",\"textColor\":\"#99FFFFFF\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"12\",\"marginLeft\":\"12\"},{\"id\":\"corner_text\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"marginRight\":\"267\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"marginRight\":\"267\",\"width\":-2,\"height\":32,\"src\":\"${markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":267,\"height\":-1,\"layout_gravity\":\"right\",\"gravity\":\"center_vertical\",\"background\":\"${titleBgNormal}\",\"orientation\":\"vertical\",\"paddingLeft\":\"20\",\"paddingRight\":\"20\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"compoundDrawable\":\"${compoundDrawableNormal}\",\"textColor\":\"${titleColorNormal}\",\"textSize\":30,\"maxLines\":\"@{${subtitle}?1:3}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginTop\":\"12\",\"text\":\"${subtitle}\",\"textColor\":\"${titleColorNormal}\",\"textSize\":24}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"marginRight\":\"267\",\"background\":\"#1AFFFFFF\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"marginRight\":\"267\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"src\":\"@{${tipString}?#99000000,#00000000,bottom_top:${}}\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${tipString}\",\"textSize\":\"24\",\"textColor\":\"#99FFFFFF\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"12\",\"marginLeft\":\"12\"},{\"id\":\"corner_text\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"marginRight\":\"267\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"marginRight\":\"267\",\"width\":-2,\"height\":32,\"src\":\"${markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":267,\"height\":-1,\"layout_gravity\":\"right\",\"gravity\":\"center_vertical\",\"background\":\"@token{color_brandBlue_gradients}\",\"orientation\":\"vertical\",\"paddingLeft\":\"20\",\"paddingRight\":\"20\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"textColor\":\"${titleColorFocus}\",\"textSize\":30,\"maxLines\":\"@{${subtitle}?1:3}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginTop\":\"12\",\"text\":\"${subtitle}\",\"textColor\":\"${titleColorFocus}\",\"textSize\":24,\"maxLines\":\"1\"}]}]},\"mergeView\":[{\"major\":\"main\",\"merge\":\"title_mask,label,corner_text,corner_img\"}]}";

    //内置标签Tag模板;
    public static final String TEMPLATE_JSON_TAG = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"},{\"id\":\"title\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#FFFFFFFF}\",\"textSize\":38}]},\"diffView\":{\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@{${bgFocus}?${bgFocus}:${}}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"},{\"id\":\"title\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"textStyle\":\"bold\",\"layout_gravity\":\"center\",\"text\":\"${title}\",\"textColor\":\"#FFFFFFFF\",\"textSize\":38}]}}";

    //内置时间线点模板;
    public static final String TEMPLATE_JSON_TIME_NODE = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"point\",\"type\":\"image\",\"width\":\"14\",\"height\":\"14\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"45\"},{\"id\":\"date\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"text\":\"${timeLine}\",\"textColor\":\"#99FFFFFF\",\"textSize\":24}]},\"diffView\":{\"elements\":[{\"id\":\"point\",\"type\":\"image\",\"width\":\"43\",\"height\":\"43\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${focusPic}\",\"marginTop\":\"30\"},{\"id\":\"date\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"text\":\"${timeLine}\",\"textColor\":\"#FFFFFFFF\",\"textSize\":24}]}}";

    //内置带Icon图标的标题模板;
    public static final String TEMPLATE_JSON_TITLE = "{\"normalView\":{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"orientation\":\"horizontal\",\"elements\":[{\"id\":\"icon\",\"type\":\"image\",\"width\":\"72\",\"height\":\"72\",\"marginRight\":\"@{${titleTf}?12:8}\",\"src\":\"${bgPic}\",\"layout_gravity\":\"center_vertical\",\"visibility\":\"@{${bgPic}?visible:gone}\"},{\"id\":\"title\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"#FFFFFFFF\",\"textStyle\":\"bold|akrobat\",\"textSize\":50,\"gravity\":\"bottom\",\"layout_gravity\":\"bottom\",\"marginRight\":\"12\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"#99FFFFFF\",\"textSize\":30,\"gravity\":\"bottom\",\"layout_gravity\":\"bottom\"}]}}";


    //内置模板带圆角,带遮罩;
    public static final String TEMPLATE_JSON_TITLE_INSIDE = "{" +
            "\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[" +
            "{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"}," +
            "{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"src\":\"#99000000,#00000000,bottom_top\"}," +
            "{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"62\",\"marginLeft\":\"12\"}," +
            "{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}," +
            "{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}," +
            "{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"}," +
            "{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"}," +
            "{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:@token{color_primaryInfo_white}}\",\"textSize\":30,\"compoundDrawable\":\"${compoundDrawableNormal}\",\"paddingTop\":\"12\",\"paddingBottom\":\"12\",\"marginLeft\":\"12\",\"marginRight\":\"11\"}" +
            "]}," +
            "\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[" +
            "{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"}," +
            "{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"src\":\"#99000000,#00000000,bottom_top\"}," +
            "{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textSize\":\"24\",\"textStyle\":\"bold\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"@{${subtitle}?96:62}\",\"marginLeft\":\"12\"}," +
            "{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}," +
            "{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}," +
            "{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"}," +
            "{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"}," +
            "{\"id\":\"title_container_focus\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"background\":\"${titleBgFocus}\",\"layout_gravity\":\"bottom\",\"paddingTop\":\"12\",\"paddingBottom\":\"12\",\"orientation\":\"vertical\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[" +
            "{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"ellipsize\":\"marquee\",\"marqueeExcId\":\"subtitle\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"}," +
            "{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorFocus}?${subtitleColorFocus}:@token{color_secondaryInfo_black}}\",\"textSize\":22,\"ellipsize\":\"marquee\",\"visibility\":\"@{${subtitle}?visible:gone}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"6\"}" +
            "]}," +
            "{\"id\":\"select_icon\",\"type\":\"image\",\"src\":\"${selectIcon}\",\"layout_gravity\":\"right|bottom\",\"width\":114,\"height\":114,\"marginRight\":\"-12\",\"marginBottom\":\"@{${subtitle}?38:6}\"}" +
            "]}," +
            "\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,corner_txt,corner_img,rank_icon\"},{\"dst\":\"title_container_focus\",\"src\":\"title,subtitle\"}" +
            "]" +
            "}";

    /**
     * Fixed-size video card of 728 by 330, unlike the match_parent frames around it. It defines
     * only a normalView, with no focus or diff state. The background icon is shown only when bgPic
     * has a value. The video element is 360 by 203, placed right and vertically centered with a
     * right margin of 48, which leaves (330 - 203) / 2 = 63.5 above and below it. The "video" map
     * entry is filled from a local string in the static block, not from this constant.
     */
    public static final String TEMPLATE_JSON_VIDEO = "{" +
            "    \"normalView\": {" +
            "        \"type\": \"frame\"," +
            "        \"width\": \"728\"," +
            "        \"height\": \"330\"," +
            "        \"elements\": [{" +
            "            \"id\": \"icon\"," +
            "            \"type\": \"image\"," +
            "            \"width\": \"match_parent\"," +
            "            \"height\": \"match_parent\"," +
            "            \"src\": \"${bgPic}\"," +
            "            \"visibility\": \"@{${bgPic}?visible:gone}\"" +
            "        }, {" +
            "            \"id\": \"video\"," +
            "            \"type\": \"video\"," +
            "            \"width\": \"360\"," +
            "            \"height\": \"203\"," +
            "            \"layout_gravity\": \"right|center_vertical\"," +
            "            \"marginRight\": \"48\"" +
            "        }]" +
            "    }" +
            "}";

    /**
     * User profile card. user_head_bg is 120 by 120 at top -16, and user_head is 116 by 116 at top
     * -14 with radius 58, which is half its width. The 2-unit shift matches (120 - 116) / 2, so
     * the head sits centered inside its ring. The name row starts at top 133 with an optional
     * member icon, and date_end is at top 186. The diffView re-lists elements by id to swap the
     * ring, the head fallback, the icons and the colors, and picks the main background from
     * bgVIPFocus or bgFocus according to isVIP. The embedded \n escapes fall between JSON tokens,
     * where JSON treats them as whitespace.
     */
    public static final String TEMPLATE_JSON_USER_INFO = "{" +
            "    \"normalView\": {" +
            "        \"type\": \"frame\"," +
            "        \"width\": \"match_parent\"," +
            "        \"height\": \"match_parent\"," +
            "        \"background\": \"@token{color_bg_primary}\"," +
            "        \"radius\": \"${radius}\"," +
            "        \"elements\": [{" +
            "            \"id\": \"main\"," +
            "            \"type\": \"image\"," +
            "            \"width\": \"match_parent\"," +
            "            \"height\": \"match_parent\"," +
            "            \"src\": \"${bgPic}\"," +
            "            \"radius\": \"${radius}\"" +
            "        }, {" +
            "            \"id\": \"user_head_bg\"," +
            "            \"type\": \"image\"," +
            "            \"width\": 120," +
            "            \"height\": 120," +
            "            \"layout_gravity\": \"center_horizontal\"," +
            "            \"src\": \"${userHeadBgNormal}\"," +
            "            \"marginTop\": \"-16\"" +
            "        }, {" +
            "            \"id\": \"user_head\"," +
            "            \"type\": \"image\"," +
            "            \"width\": 116," +
            "            \"height\": 116," +
            "            \"layout_gravity\": \"center_horizontal\"," +
            "            \"src\": \"@{${itemExtend.avatar}?${itemExtend.avatar}:${userHeadNormal}}\"," +
            "\"radius\": 58," +
            "            \"marginTop\": \"-14\"" +
            "        }, {" +
            "     \"type\": \"linear\"," +
            "     \"width\": \"wrap_content\"," +
            "     \"height\": \"wrap_content\"," +
            "     \"layout_gravity\": \"center_horizontal\"," +
            "     \"marginTop\": \"133\"," +
            "     \"orientation\": \"horizontal\"," +
            "     \"elements\": [{" +
            "\"id\": \"member_icon\"," +
            "            \"type\": \"image\"," +
            "            \"width\": \"wrap_content\"," +
            "            \"height\": \"30\"," +
            "\"marginRight\":\"6\"," +
            "\"layout_gravity\":\"center_vertical\"," +
            "            \"src\": \"${itemExtend.memberIcon}\"," +
            "            \"visibility\": \"@{${itemExtend.memberIcon}?visible:gone}\"" +
            "        }, {" +
            "            \"id\": \"user_name\"," +
            "            \"type\": \"text\",\n" +
            "\"text\":\"${itemExtend.youkuNick}\",\n" +
            "\"textColor\":\"@{${isVIP}?#FFF9C385:#99FFFFFF}\",\n" +
            "\"width\":\"wrap_content\",\n" +
            "\"height\":\"wrap_content\",\n" +
            "\"textSize\":38,\n" +
            "\"layout_gravity\":\"center_vertical\"" +
            "        } ]" +
            "     }, {" +
            "     \"id\":\"date_end\",\n" +
            "          \"type\": \"text\",\n" +
            "          \"width\": \"wrap_content\",\n" +
            "          \"height\": \"wrap_content\",\n" +
            "          \"text\": \"${dateEnd}\",\n" +
            "          \"textColor\": \"#66FFFFFF\",\n" +
            "          \"textSize\": 32,\n" +
            "\"layout_gravity\":\"center_horizontal\",\n" +
            "\"marginTop\":\"186\"" +
            "    }]" +
            "    }," +
            "    \"diffView\": {" +
            "        \"elements\": [" +
            "        {" +
            "            \"id\": \"main\"," +
            "            \"type\": \"image\"," +
            "            \"width\": \"match_parent\"," +
            "            \"height\": \"match_parent\"," +
            "            \"background\": \"@{${isVIP}?${bgVIPFocus}:${bgFocus}}\"," +
            "            \"src\": \"@{${focusPic}?${focusPic}:${bgPic}}\"," +
            "            \"radius\": \"${radius}\"" +
            "        }, {" +
            "            \"id\": \"user_head_bg\"," +
            "            \"type\": \"image\"," +
            "            \"width\": 120," +
            "            \"height\": 120," +
            "            \"layout_gravity\": \"center_horizontal\"," +
            "            \"src\": \"${userHeadBgFocus}\"," +
            "            \"marginTop\": \"-16\"" +
            "        }, {" +
            "            \"id\": \"user_head\"," +
            "            \"type\": \"image\"," +
            "            \"width\": 116," +
            "            \"height\": 116," +
            "            \"layout_gravity\": \"center_horizontal\"," +
            "            \"src\": \"@{${itemExtend.avatar}?${itemExtend.avatar}:${userHeadFocus}}\"," +
            "            \"radius\": 58,\n" +
            "            \"marginTop\": \"-14\"" +
            "        }, {" +
            "            \"id\": \"member_icon\"," +
            "            \"type\": \"image\"," +
            "            \"width\": \"wrap_content\"," +
            "            \"height\": \"30\"," +
            "            \"marginRight\":\"6\"," +
            "            \"layout_gravity\":\"center_vertical\"," +
            "            \"src\": \"${itemExtend.memberIconFocus}\"," +
            "            \"visibility\": \"@{${itemExtend.memberIconFocus}?visible:gone}\"" +
            "        }, {" +
            "            \"id\": \"user_name\"," +
            "            \"type\": \"text\",\n" +
            "\"text\":\"${itemExtend.youkuNick}\",\n" +
            "\"textColor\":\"@{${isVIP}?#FF9A5911:#FFFFFFFF}\",\n" +
            "\"width\":\"wrap_content\",\n" +
            "\"height\":\"wrap_content\",\n" +
            "\"textSize\":38,\n" +
            "\"layout_gravity\":\"center_vertical\"" +
            "        }, {" +
            "   \"id\":\"date_end\",\n" +
            "          \"type\": \"text\",\n" +
            "          \"width\": \"wrap_content\",\n" +
            "          \"height\": \"wrap_content\",\n" +
            "          \"text\": \"${dateEnd}\",\n" +
            "          \"textColor\": \"#999A5911\",\n" +
            "          \"textSize\": 32,\n" +
            "\"layout_gravity\":\"center_horizontal\",\n" +
            "\"marginTop\":\"186\"" +
            "}" +
            "]" +
            "    }" +
            "}";

    public static final String TEMPLATE_JSON_VIDEO_INFO_COMMON = "{" +
    "    \"animations\": [" +
    "        {" +
    "            \"id\": \"loading\"," +
    "            \"type\": \"prop\"," +
    "            \"elementId\": \"load_icon\"," +
    "            \"trigger\": \"manual\"," +
    "            \"judgeDevice\": \"true\"," +
    "            \"propAnimators\": [" +
    "                {" +
    "                    \"propName\": \"rotate\"," +
    "                    \"valueFrom\": \"0\"," +
    "                    \"valueTo\": \"359\"," +
    "                    \"duration\": \"1000\"," +
    "                    \"repeatMode\": \"reset\"," +
    "                    \"repeatCount\": \"-1\"" +
    "                }" +
    "            ]" +
    "        }" +
    "    ]," +
    "    \"normalView\": {" +
    "        \"type\": \"frame\"," +
    "        \"width\": \"match_parent\"," +
    "        \"height\": \"match_parent\"," +
    "        \"elements\": [" +
    "            {" +
    "                \"id\": \"label_mask\"," +
    "                \"type\": \"image\"," +
    "                \"width\": \"match_parent\"," +
    "                \"height\": \"120\"," +
    "                \"layout_gravity\": \"bottom\"," +
    "                \"src\": \"@{${label}?#99000000,#00000000,bottom_top:${}}\"," +
    "                \"bottomRightRadius\": \"${radius}\"," +
    "                \"bottomLeftRadius\": \"${radius}\"," +
    "                \"marginBottom\": \"${layoutOffset}\"" +
    "            }," +
    "            {" +
    "                \"id\": \"label_container\"," +
    "                \"type\": \"frame\"," +
    "                \"width\": \"match_parent\"," +
    "                \"height\": \"wrap_content\"," +
    "                \"layout_gravity\": \"bottom\"," +
    "                \"marginLeft\": \"12\"," +
    "                \"marginRight\": \"30\"," +
    "                \"marginBottom\": \"@add{12,${layoutOffset}}\"," +
    "                \"elements\": [" +
    "                    {" +
    "                        \"id\": \"label\"," +
    "                        \"type\": \"text\"," +
    "                        \"width\": \"wrap_content\"," +
    "                        \"height\": \"wrap_content\"," +
    "                        \"text\": \"${label}\"," +
    "                        \"textStyle\": \"bold\"," +
    "                        \"textSize\": \"24\"," +
    "                        \"textColor\": \"@{${labelColor}?${labelColor}:#99FFFFFF}\"" +
    "                    }," +
    "                    {" +
    "                        \"id\": \"mute_count_down_container\"," +
    "                        \"type\": \"linear\"," +
    "                        \"width\": \"match_parent\"," +
    "                        \"height\": \"wrap_content\"," +
    "                        \"orientation\": \"horizontal\"," +
    "                        \"visibility\": \"gone\"," +
    "                        \"elements\": [" +
    "                            {" +
    "                                \"type\": \"image\"," +
    "                                \"width\": \"30\"," +
    "                                \"height\": \"30\"," +
    "                                \"src\": \"${muteIcon}\"" +
    "                            }," +
    "                            {" +
    "                                \"id\": \"mute_count_down_num\"," +
    "                                \"type\": \"text\"," +
    "                                \"width\": \"wrap_content\"," +
    "                                \"height\": \"wrap_content\"," +
    "                                \"layout_gravity\": \"center_vertical\"," +
    "                                \"marginLeft\": \"6\"," +
    "                                \"marginRight\": \"3\"," +
    "                                \"textColor\": \"#CC00C6FF\"," +
    "                                \"textSize\": \"24\"," +
    "                                \"text\": \"${count_down_num}\"" +
    "                            }," +
    "                            {" +
    "                                \"id\": \"mute_count_down_text\"," +
    "                                \"type\": \"text\"," +
    "                                \"width\": \"wrap_content\"," +
    "                                \"height\": \"wrap_content\"," +
    "                                \"layout_gravity\": \"center_vertical\"," +
    "                                \"marginLeft\": \"6\"," +
    "                                \"marginRight\": \"3\"," +
    "                                \"textColor\": \"#99FFFFFF\"," +
    "                                \"textSize\": \"24\"," +
    "                                \"text\": \"秒后恢复音量\"" +
    "                            }" +
    "                        ]" +
    "                    }" +
    "                ]" +
    "            }," +
    "            {" +
    "                \"id\": \"play_icon_normal\"," +
    "                \"type\": \"image\"," +
    "                \"width\": \"54\"," +
    "                \"height\": \"34\"," +
    "                \"marginBottom\": \"@add{12,${layoutOffset}}\"," +
    "                \"marginRight\": \"12\"," +
    "                \"layout_gravity\": \"right|bottom\"," +
    "                \"src\": \"${playIconNormal}\"," +
    "                \"visibility\": \"@{${title}?gone:visible}\"" +
    "            }," +
    "\t\t\t{" +
    "\t\t\t\t\"id\": \"corner_txt\"," +
    "\t\t\t\t\"type\": \"text\"," +
    "\t\t\t\t\"width\": -2," +
    "\t\t\t\t\"height\": 36," +
    "\t\t\t\t\"gravity\": \"center\"," +
    "\t\t\t\t\"textStyle\": \"@{${cornerHasShadow}?bold|shadow:bold}\"," +
    "\t\t\t\t\"layout_gravity\": \"top|right\"," +
    "\t\t\t\t\"textSize\": 24," +
    "\t\t\t\t\"textColor\": \"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\"," +
    "\t\t\t\t\"background\": \"${cornerBg}\"," +
    "                \"text\": \"@{${extra.markUrl}?${}:${cornerText}}\"," +
    "\t\t\t\t\"paddingTop\": \"2\"," +
    "\t\t\t\t\"paddingLeft\": \"12\"," +
    "\t\t\t\t\"paddingRight\": \"12\"," +
    "\t\t\t\t\"topRightRadius\": \"${radius}\"," +
    "                \"bottomLeftRadius\": \"${radius}\"" +
    "\t\t\t}," +
    "\t\t\t{" +
    "\t\t\t\t\"type\": \"image\"," +
    "                \"layout_gravity\": \"top|right\"," +
    "                \"width\": -2," +
    "\t\t\t\t\"height\": 32," +
    "\t\t\t\t\"src\": \"${extra.markUrl}\"," +
    "                \"topRightRadius\": \"${radius}\"," +
    "                \"bottomLeftRadius\": \"${radius}\"" +
    "\t\t\t}" +
    "        ]" +
    "    }," +
    "    \"focusView\": {" +
    "        \"type\": \"frame\"," +
    "        \"width\": \"match_parent\"," +
    "        \"height\": \"match_parent\"," +
    "        \"elements\": [" +
    "            {" +
    "                \"id\": \"label_mask\"," +
    "                \"type\": \"image\"," +
    "                \"width\": \"match_parent\"," +
    "                \"height\": \"120\"," +
    "                \"layout_gravity\": \"bottom\"," +
    "                \"src\": \"@{${label}?#99000000,#00000000,bottom_top:${}}\"," +
    "                \"bottomRightRadius\": \"${radius}\"," +
    "                \"bottomLeftRadius\": \"${radius}\"," +
    "                \"marginBottom\": \"${layoutOffset}\"" +
    "            }," +
    "            {" +
    "                \"id\": \"label_container\"," +
    "                \"type\": \"frame\"," +
    "                \"width\": \"match_parent\"," +
    "                \"height\": \"wrap_content\"," +
    "                \"layout_gravity\": \"bottom\"," +
    "                \"marginLeft\": \"12\"," +
    "                \"marginRight\": \"30\"," +
    "                \"marginBottom\": \"@{${title}?70:@add{12,${layoutOffset}}}\"," +
    "                \"elements\": [" +
    "                    {" +
    "                        \"id\": \"label\"," +
    "                        \"type\": \"text\"," +
    "                        \"width\": \"wrap_content\"," +
    "                        \"height\": \"wrap_content\"," +
    "                        \"text\": \"${label}\"," +
    "                        \"textStyle\": \"bold\"," +
    "                        \"textSize\": \"24\"," +
    "                        \"textColor\": \"@{${labelColor}?${labelColor}:#99FFFFFF}\"" +
    "                    }," +
    "                    {" +
    "                        \"id\": \"mute_count_down_container\"," +
    "                        \"type\": \"linear\"," +
    "                        \"width\": \"match_parent\"," +
    "                        \"height\": \"wrap_content\"," +
    "                        \"orientation\": \"horizontal\"," +
    "                        \"visibility\": \"gone\"," +
    "                        \"elements\": [" +
    "                            {" +
    "                                \"type\": \"image\"," +
    "                                \"width\": \"30\"," +
    "                                \"height\": \"30\"," +
    "                                \"src\": \"${muteIcon}\"" +
    "                            }," +
    "                            {" +
    "                                \"id\": \"mute_count_down_num\"," +
    "                                \"type\": \"text\"," +
    "                                \"width\": \"wrap_content\"," +
    "                                \"height\": \"wrap_content\"," +
    "                                \"layout_gravity\": \"center_vertical\"," +
    "                                \"marginLeft\": \"6\"," +
    "                                \"marginRight\": \"3\"," +
    "                                \"textColor\": \"#CC00C6FF\"," +
    "                                \"textSize\": \"24\"," +
    "                                \"text\": \"${count_down_num}\"" +
    "                            }," +
    "                            {" +
    "                                \"id\": \"mute_count_down_text\"," +
    "                                \"type\": \"text\"," +
    "                                \"width\": \"wrap_content\"," +
    "                                \"height\": \"wrap_content\"," +
    "                                \"layout_gravity\": \"center_vertical\"," +
    "                                \"marginLeft\": \"6\"," +
    "                                \"marginRight\": \"3\"," +
    "                                \"textColor\": \"#99FFFFFF\"," +
    "                                \"textSize\": \"24\"," +
    "                                \"text\": \"秒后恢复音量\"" +
    "                            }" +
    "                        ]" +
    "                    }" +
    "                ]" +
    "            }," +
    "            {" +
    "                \"id\": \"play_icon_normal\"," +
    "                \"type\": \"image\"," +
    "                \"width\": \"54\"," +
    "                \"height\": \"34\"," +
    "                \"marginBottom\": \"@{${title}?70:@add{12,${layoutOffset}}}\"," +
    "                \"marginRight\": \"12\"," +
    "                \"layout_gravity\": \"right|bottom\"," +
    "                \"src\": \"${playIconNormal}\"," +
    "                \"visibility\": \"@{${title}?gone:visible}\"" +
    "            }," +
    "            {" +
    "                \"id\": \"title_container\"," +
    "                \"type\": \"frame\"," +
    "                \"width\": \"match_parent\"," +
    "                \"height\": \"60\"," +
    "                \"background\": \"${titleBgFocus}\"," +
    "                \"layout_gravity\": \"bottom\"," +
    "                \"bottomRightRadius\": \"${radius}\"," +
    "                \"bottomLeftRadius\": \"${radius}\"," +
    "                \"visibility\": \"@{${title}?visible:gone}\"," +
    "                \"elements\": [" +
    "                    {" +
    "                        \"id\": \"title\"," +
    "                        \"type\": \"text\"," +
    "                        \"width\": \"match_parent\"," +
    "                        \"height\": \"wrap_content\"," +
    "                        \"layout_gravity\": \"center_vertical\"," +
    "                        \"text\": \"${title}\"," +
    "                        \"textColor\": \"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\"," +
    "                        \"textSize\": \"30\"," +
    "                        \"marginLeft\": \"12\"," +
    "                        \"marginRight\": \"11\"" +
    "                    }" +
    "                ]" +
    "            }," +
    "            {" +
    "                \"id\": \"icon_container\"," +
    "                \"type\": \"frame\"," +
    "                \"width\": \"96\"," +
    "                \"height\": \"96\"," +
    "                \"layout_gravity\": \"right|bottom\"," +
    "                \"marginBottom\": \"12\"," +
    "                \"background\": \"local:play_icon_shadow\"," +
    "                \"visibility\": \"@{${title}?visible:gone}\"," +
    "                \"scaleX\": \"1.14\", " +
    "                \"scaleY\": \"1.14\"," +
    "                \"elements\": [" +
    "                    {" +
    "                        \"id\": \"icon_bg\"," +
    "                        \"type\": \"image\"," +
    "                        \"width\": \"54\"," +
    "                        \"height\": \"54\"," +
    "                        \"marginTop\": \"3\"," +
    "                        \"layout_gravity\": \"center_horizontal\"," +
    "                        \"radius\": \"27\"," +
    "                        \"src\": \"@token{color_brandBlue_gradients}\"" +
    "                    }," +
    "                    {" +
    "                        \"id\": \"play_icon\"," +
    "                        \"type\": \"image\"," +
    "                        \"width\": \"42\"," +
    "                        \"height\": \"26\"," +
    "                        \"marginTop\": \"16.5\"," +
    "                        \"layout_gravity\": \"center_horizontal\"," +
    "                        \"src\": \"${playIcon}\"" +
    "                    }," +
    "                    {" +
    "                        \"id\": \"load_icon\"," +
    "                        \"type\": \"image\"," +
    "                        \"width\": \"60\"," +
    "                        \"height\": \"60\"," +
    "                        \"layout_gravity\": \"center_horizontal\"," +
    "                        \"src\": \"local:loading_icon\"," +
    "                        \"visibility\": \"gone\"" +
    "                    }" +
    "                ]" +
    "            }," +
    "\t\t\t{" +
    "\t\t\t\t\"id\": \"corner_txt\"," +
    "\t\t\t\t\"type\": \"text\"," +
    "\t\t\t\t\"width\": -2," +
    "\t\t\t\t\"height\": 36," +
    "\t\t\t\t\"gravity\": \"center\"," +
    "\t\t\t\t\"textStyle\": \"@{${cornerHasShadow}?bold|shadow:bold}\"," +
    "\t\t\t\t\"layout_gravity\": \"top|right\"," +
    "\t\t\t\t\"textSize\": 24," +
    "\t\t\t\t\"textColor\": \"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\"," +
    "\t\t\t\t\"background\": \"${cornerBg}\"," +
    "                \"text\": \"@{${extra.markUrl}?${}:${cornerText}}\"," +
    "\t\t\t\t\"paddingTop\": \"2\"," +
    "\t\t\t\t\"paddingLeft\": \"12\"," +
    "\t\t\t\t\"paddingRight\": \"12\"," +
    "\t\t\t\t\"topRightRadius\": \"${radius}\"," +
    "                \"bottomLeftRadius\": \"${radius}\"" +
    "\t\t\t}," +
    "\t\t\t{" +
    "\t\t\t\t\"type\": \"image\"," +
    "                \"layout_gravity\": \"top|right\"," +
    "                \"width\": -2," +
    "\t\t\t\t\"height\": 32," +
    "\t\t\t\t\"src\": \"${extra.markUrl}\"," +
    "                \"topRightRadius\": \"${radius}\"," +
    "                \"bottomLeftRadius\": \"${radius}\"" +
    "\t\t\t}" +
    "        ]" +
    "    }" +
    "}";

    // --------------------------------------------------------------------------------------------
    // JSON 预设模板
    // --------------------------------------------------------------------------------------------

    /**
     * 推荐位视频信息模板
     */
    public static final String TEMPLATE_JSON_VIDEO_INFO_RECOMMEND = "" +
            "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\"," +
            "\"elements\":[" +

                // 1. label底部过渡遮罩
                "{\"id\":\"label_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"96\"}," +
                // 2. label信息容器
                "{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"marginLeft\":\"12\",\"marginRight\":\"30\",\"marginBottom\":\"108\",\"elements\":[" +
                    "{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\"}," +
                    // 静音倒计时容器
                    "{\"id\":\"mute_count_down_container\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"orientation\":\"horizontal\",\"visibility\":\"gone\",\"elements\":[" +
                        "{\"type\":\"image\",\"width\":\"30\",\"height\":\"30\",\"src\":\"${muteIcon}\"}," +
                        "{\"id\":\"mute_count_down_num\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#CC00C6FF\",\"textSize\":\"24\",\"text\":\"${count_down_num}\"}," +
                        "{\"id\":\"mute_count_down_text\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#99FFFFFF\",\"textSize\":\"24\",\"text\":\"秒后恢复音量\"}" +
                    "]}" +
                "]}," +

                // 3. 标题信息容器
                "{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"97\",\"layout_gravity\":\"bottom\",\"background\":\"${titleBgNormal}\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[" +
                    "{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\",\"textSize\":30,\"compoundDrawable\":\"${compoundDrawableNormal}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"}," +
                    "{\"id\":\"recommend_reason\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${recommendReason}\",\"textColor\":\"@{${recommendReasonColor}?${recommendReasonColor}:#FF0099FF}\",\"visibility\":\"@{@and{@not{${tagViewStyle}},${recommendReason}}?visible:gone}\",\"textSize\":24,\"ellipsize\":\"marquee\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}," +
                    "{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorNormal}?${subtitleColorNormal}:#66FFFFFF}\",\"visibility\":\"@{@or{${recommendReason},${tagViewStyle}}?gone:visible}\",\"textSize\":24,\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}," +
                    "{\"type\":\"tag\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"viewStyle\":\"${tagViewStyle}\",\"leftText\":\"${tagLeftText}\",\"rightText\":\"${tagRightText}\",\"rightIconUrl\":\"${tagRightIconUrl}\",\"leftMaxWidth\":\"${tagLeftMaxWidth}\",\"visibility\":\"@{${tagViewStyle}?visible:gone}\",\"radius\":\"${radius}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}" +
                "]}," +

                // 4. 底部半透明播放图标
                "{\"id\":\"play_icon_normal\",\"type\":\"image\",\"width\":\"54\",\"height\":\"34\",\"marginBottom\":\"108\",\"marginRight\":\"12\",\"layout_gravity\":\"right|bottom\",\"src\":\"${playIconNormal}\",\"visibility\":\"@{${title}?gone:visible}\"}," +

                // 右上角文本角标
                "{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}," +
                // 右上角图片角标
                "{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +

            "]}," +
            "\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\"," +
            "\"elements\":[" +

                // 1. label底部过渡遮罩
                "{\"id\":\"label_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"96\"}," +
                // 2. label信息容器
                "{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"marginLeft\":\"12\",\"marginRight\":\"30\",\"marginBottom\":\"108\",\"elements\":[" +
                    "{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\"}," +
                    "{\"id\":\"mute_count_down_container\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"orientation\":\"horizontal\",\"visibility\":\"gone\",\"elements\":[" +
                        "{\"type\":\"image\",\"width\":\"30\",\"height\":\"30\",\"src\":\"${muteIcon}\"}," +
                        "{\"id\":\"mute_count_down_num\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#CC00C6FF\",\"textSize\":\"24\",\"text\":\"${count_down_num}\"}," +
                        "{\"id\":\"mute_count_down_text\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#99FFFFFF\",\"textSize\":\"24\",\"text\":\"秒后恢复音量\"}" +
                    "]}" +
                "]}," +

                // 3. 标题信息容器
                "{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"97\",\"background\":\"${titleBgFocus}\",\"layout_gravity\":\"bottom\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[" +
                    "{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"ellipsize\":\"marquee\",\"marqueeExcId\":\"subtitle\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"}," +
                    "{\"id\":\"recommend_reason\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${recommendReason}\",\"textColor\":\"@{${recommendReasonColor}?${recommendReasonColor}:#FF0099FF}\",\"textSize\":24,\"ellipsize\":\"marquee\",\"visibility\":\"@{@and{@not{${tagViewStyle}},${recommendReason}}?visible:gone}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}," +
                    "{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorFocus}?${subtitleColorFocus}:@token{color_secondaryInfo_black}}\",\"visibility\":\"@{@or{${recommendReason},${tagViewStyle}}?gone:visible}\",\"textSize\":24,\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}," +
                    "{\"type\":\"tag\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"viewStyle\":\"${tagViewStyle}\",\"leftText\":\"${tagLeftText}\",\"rightText\":\"${tagRightText}\",\"rightIconUrl\":\"${tagRightIconUrl}\",\"leftMaxWidth\":\"${tagLeftMaxWidth}\",\"visibility\":\"@{${tagViewStyle}?visible:gone}\",\"radius\":\"${radius}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}" +
                "]}," +

                // 4. 底部半透明播放图标
                "{\"id\":\"play_icon_normal\",\"type\":\"image\",\"width\":\"54\",\"height\":\"34\",\"marginBottom\":\"108\",\"marginRight\":\"12\",\"layout_gravity\":\"right|bottom\",\"src\":\"${playIconNormal}\",\"visibility\":\"@{${title}?gone:visible}\"}," +
                // 5. 底部渐变播放图标
                "{\"id\":\"icon_container\",\"type\":\"frame\",\"width\":\"96\",\"height\":\"96\",\"layout_gravity\":\"right|bottom\",\"marginBottom\":\"51\",\"background\":\"local:play_icon_shadow\",\"visibility\":\"@{${title}?visible:gone}\",\"scaleX\":\"1.14\",\"scaleY\":\"1.14\",\"elements\":[" +
                    "{\"id\":\"icon_bg\",\"type\":\"image\",\"width\":\"54\",\"height\":\"54\",\"marginTop\":\"3\",\"layout_gravity\":\"center_horizontal\",\"radius\":\"27\",\"src\":\"@token{color_brandBlue_gradients}\"}," +
                    "{\"id\":\"play_icon\",\"type\":\"image\",\"width\":\"42\",\"height\":\"26\",\"marginTop\":\"16.5\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${playIcon}\"}," +
                    "{\"id\":\"load_icon\",\"type\":\"image\",\"width\":\"60\",\"height\":\"60\",\"layout_gravity\":\"center_horizontal\",\"src\":\"local:loading_icon\",\"visibility\":\"gone\"}" +
                "]}," +

                // 右上角文本角标
                "{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}," +
                // 右上角图片角标
                "{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}" +

            "]}," +
            "\"animations\":[" +
                // 1. loading
                "{\"id\":\"loading\",\"type\":\"prop\",\"elementId\":\"load_icon\",\"trigger\":\"manual\",\"judgeDevice\":\"true\",\"propAnimators\":[" +
                    "{\"propName\":\"rotate\",\"valueFrom\":\"0\",\"valueTo\":\"359\",\"duration\":\"1000\",\"repeatMode\":\"reset\",\"repeatCount\":\"-1\"}" +
                "]}" +
            "]" +
            "}";

    /**
     * SCG视频信息模板
     */
    public static final String TEMPLATE_JSON_VIDEO_INFO_SCG = "" +
            "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[" +

                // 1. SCG图片容器
                "{\"id\":\"scg_pic_container\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[" +
                    "{\"id\":\"scg_pic1\",\"type\":\"image\",\"width\":\"143\",\"height\":\"213\",\"marginTop\":\"35\",\"marginLeft\":\"96\",\"src\":\"${extra.bgPicList[2]}\",\"radius\":\"${radius}\"}," +
                    "{\"id\":\"scg_pic2\",\"type\":\"image\",\"width\":\"152\",\"height\":\"230\",\"marginTop\":\"18\",\"marginLeft\":\"60\",\"src\":\"${extra.bgPicList[1]}\",\"radius\":\"${radius}\"}," +
                    "{\"id\":\"scg_mask1\",\"type\":\"image\",\"width\":\"18\",\"height\":\"213\",\"marginTop\":\"35\",\"marginLeft\":\"212\",\"src\":\"#99000000,#00000000,left_right\",\"visibility\":\"invisible\"}," +
                    "{\"id\":\"scg_pic3\",\"type\":\"image\",\"width\":\"167\",\"height\":\"248\",\"marginLeft\":\"9\",\"src\":\"${extra.bgPicList[0]}\",\"radius\":\"${radius}\"}," +
                    "{\"id\":\"scg_mask2\",\"type\":\"image\",\"width\":\"18\",\"height\":\"230\",\"marginTop\":\"18\",\"marginLeft\":\"176\",\"src\":\"#99000000,#00000000,left_right\",\"visibility\":\"invisible\"}" +
                "]}," +

                // 2. 标题背景
                "{\"id\":\"scg_title_bg\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"-1\",\"src\":\"#CC000000,#00000000,bottom_top\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"visibility\":\"gone\"}," +
                // 3. 底部半透明播放图标
                "{\"id\":\"play_icon_normal\",\"type\":\"image\",\"width\":\"54\",\"height\":\"34\",\"marginBottom\":\"26\",\"marginRight\":\"12\",\"layout_gravity\":\"right|bottom\",\"src\":\"${playIconNormal}\"}," +
                // 4. 标题垂直容器
                "{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"marginLeft\":\"18\",\"marginRight\":\"18\",\"marginBottom\":\"24\",\"elements\":[" +
                    "{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\"}," +
                    "{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginTop\":\"6\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorNormal}?${subtitleColorNormal}:#66FFFFFF}\",\"textSize\":\"24\"}" +
                "]}" +

            "]}}";

    /**
     * Name of the category tab template. The static block puts its JSON under the identical
     * literal "category_tab", and PRELOAD_TEMPLATE_SET lists it, so init always creates a
     * preloaded ETemplateInfo for it. Like every TEMPLATE_NAME_* field, this is a compile-time
     * constant: other classes that read it get the value inlined, and the read does not initialize
     * this class or run its static block.
     */
    public static final String TEMPLATE_NAME_CATEGORY_TAB = "category_tab";
    /**
     * Name of the VIP recommendation template. The map key is the literal "vip_recommend", filled
     * from the block's local TEMPLATE_PRESET_VIP_RECOMMEND string, and the name is in
     * PRELOAD_TEMPLATE_SET. If this value changes, the put key and the preload array still hold
     * the old literal, so a lookup by the new value returns null JSON.
     */
    public static final String TEMPLATE_NAME_VIP_RECOMMEND = "vip_recommend";
    /**
     * Name of the icon-plus-heading template stored under "title". The array lists it for
     * preloading, so init's lookup for it finds the horizontal layout with an icon, a heading and
     * a subtitle. getPresetTemplate called with this value returns the same JSON text the preload
     * list holds.
     */
    public static final String TEMPLATE_NAME_TITLE = "title";
    /**
     * Name of the template that shows no title until focus; it is stored under "title_not_show"
     * and is preloaded. No public TEMPLATE_JSON_* constant carries this layout, so the static
     * block's local string is the only place that defines it.
     */
    public static final String TEMPLATE_NAME_TITLE_NOT_SHOW = "title_not_show";
    /**
     * Name of the tag tile stored under "tag". It is not in PRELOAD_TEMPLATE_SET, so init never
     * builds an entry for it; callers reach it only through getPresetTemplate or a direct map
     * lookup.
     */
    public static final String TEMPLATE_NAME_TAG = "tag";
    /**
     * Name of the timeline point template stored under "time_node". PRELOAD_TEMPLATE_SET lists
     * this literal, and init creates one ETemplateInfo for each occurrence in the array.
     */
    public static final String TEMPLATE_NAME_TIME_NODE = "time_node";
    /**
     * Name of the template whose title sits in a 60-unit band below the picture, stored under
     * "title_outside_one" and preloaded. There is no matching public JSON constant; the layout
     * lives only in the static block.
     */
    public static final String TEMPLATE_NAME_TITLE_OUTSIDE_ONE = "title_outside_one";
    /**
     * Name of the template with an 84-unit title band below the picture, stored under
     * "title_outside_two" and preloaded. There is no matching public JSON constant for it.
     */
    public static final String TEMPLATE_NAME_TITLE_OUTSIDE_TWO = "title_outside_two";
    /**
     * Name of the template whose title is drawn over the bottom of the picture, stored under
     * "title_inside" and preloaded. The map value comes from the block's
     * TEMPLATE_PRESET_TITLE_INSIDE string, not from TEMPLATE_JSON_TITLE_INSIDE.
     */
    public static final String TEMPLATE_NAME_TITLE_INSIDE = "title_inside";
    /**
     * Name of the template without a visible title, stored under "no_title". It is the first entry
     * in PRELOAD_TEMPLATE_SET, so it becomes the first element of sPreloadTemplates after init.
     */
    public static final String TEMPLATE_NAME_NO_TITLE = "no_title";
    /**
     * Name of the stacked app recommendation tile, stored under "app_rec". It is not preloaded.
     * The value is shorter than the matching JSON field name, so code that builds names from field
     * names would not find it.
     */
    public static final String TEMPLATE_NAME_APP_RECOMMEND = "app_rec";
    /**
     * Name of the horizontal app tile, stored under "app_sec" and not preloaded. The map value
     * comes from the local TEMPLATE_PRESET_APP_SEC string.
     */
    public static final String TEMPLATE_NAME_APP_SECOND = "app_sec";
    /**
     * Name of the basic app tile, stored under "app". It is not in the preload array, so only a
     * getPresetTemplate call or a map lookup returns it.
     */
    public static final String TEMPLATE_NAME_APP = "app";
    /**
     * Name of the recommendation video info card, stored under "video_info_recommend" and
     * preloaded. That JSON also defines the manual "loading" rotation animation on load_icon.
     */
    public static final String TEMPLATE_NAME_VIDEO_INFO_RECOMMEND = "video_info_recommend";
    /**
     * Name of the general video info card, stored under "video_info_common" and preloaded. Its
     * layout positions depend on a ${layoutOffset} value that the template leaves unresolved.
     */
    public static final String TEMPLATE_NAME_VIDEO_INFO_COMMON = "video_info_common";
    /**
     * Name of the SCG tile, stored under "scg" and preloaded. Its focusView is a relative layout,
     * unlike most of the frame-based templates in the map.
     */
    public static final String TEMPLATE_NAME_SCG = "scg";
    /**
     * Name of the last-play unit tile, stored under "last_play_unit" and preloaded. Its normal
     * state rounds each corner from its own placeholder, unitRadius0 to unitRadius3.
     */
    public static final String TEMPLATE_NAME_LAST_PLAY_UNIT = "last_play_unit";
    /**
     * Name of the credit display tile, stored under "user_credit". It is not preloaded and has no
     * public JSON constant, so the static block's local string is its only definition.
     */
    public static final String TEMPLATE_NAME_USER_CREDIT = "user_credit";
    /**
     * Name of the family member row, stored under "family_member" and not preloaded. That template
     * defines only a normalView.
     */
    public static final String TEMPLATE_NAME_FAMILY_MEMBER = "family_member";
    /**
     * Name of the shopping product tile, stored under "shopping" and preloaded. The tile reads
     * product fields through extra.* placeholders.
     */
    public static final String TEMPLATE_NAME_SHOPPING = "shopping";
    /**
     * Name of the SCG video info card, stored under "video_info_scg" and not preloaded. That JSON
     * defines only a normalView, with three stacked posters.
     */
    public static final String TEMPLATE_NAME_VIDEO_INFO_SCG = "video_info_scg";
    /**
     * Name of the user profile card, stored under "user_info" and not preloaded. The map JSON and
     * TEMPLATE_JSON_USER_INFO describe the same elements but are separate strings.
     */
    public static final String TEMPLATE_NAME_USER_INFO = "user_info";
    /**
     * Name of the recommendation tile with a 96-unit title band, stored under
     * "title_outside_recommend" and preloaded. No public JSON constant holds this layout.
     */
    public static final String TEMPLATE_NAME_TITLE_OUTSIDE_RECOMMEND = "title_outside_recommend";
    /**
     * Name under which the static block stores the fixed 728 by 330 video card, built from its
     * local string loadingData. The value is "video", which does not follow this field's own name,
     * so a search for the value finds the put call, not this field. It is not preloaded.
     */
    public static final String TEMPLATE_NAME_SOFT_VIDEO_VIEW = "video";
    /**
     * Name of the short video tile, stored under "short_video" and not preloaded. Its merge list
     * uses the keys major and merge instead of dst and src.
     */
    public static final String TEMPLATE_NAME_SHORT_VIDEO = "short_video";
    /**
     * VIP recommendation tile with a 151-wide poster on the left and an info panel starting at
     * left margin 151, so the two meet edge to edge. The title sits at top 40, the label at 93,
     * the subtitle at 124 and the actors line at 160. The ${selected} flag switches the text
     * between gold and white tokens and shows a 4-high gold bar at the bottom. In focus the panel
     * uses a gold gradient background and all of its text uses the brown token.
     */
    public static final String TEMPLATE_JSON_VIP_RECOMMEND =
            "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"151\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"marginLeft\":\"151\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"id\":\"corner_text\",\"type\":\"text\",\"width\":\"-2\",\"height\":\"36\",\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":\"24\",\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":\"-2\",\"height\":\"32\",\"src\":\"${extra.markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"40\",\"marginRight\":\"18\",\"text\":\"${title}\",\"textColor\":\"@{${selected}?@token{color_vipGold_pure}:@token{color_primaryInfo_white}}\",\"textSize\":\"38\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"20\",\"marginTop\":\"93\",\"marginRight\":\"18\",\"text\":\"${label}\",\"textColor\":\"#FFFF8000\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"124\",\"marginRight\":\"18\",\"text\":\"${subtitle}\",\"textColor\":\"@{${selected}?@token{color_vipGold_pure,0.6}:@token{color_primaryInfo_white,0.6}}\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"160\",\"marginRight\":\"18\",\"text\":\"${actors}\",\"textColor\":\"@{${selected}?@token{color_vipGold_pure,0.6}:@token{color_primaryInfo_white,0.6}}\",\"textSize\":\"24\"},{\"type\":\"image\",\"layout_gravity\":\"bottom\",\"width\":\"match_parent\",\"height\":\"4\",\"marginRight\":\"4\",\"background\":\"@token{color_vipGold_gradients}\",\"visibility\":\"@{${selected}?visible:gone}\"}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"151\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_vipGold_gradients}\",\"marginLeft\":\"151\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"id\":\"corner_text\",\"type\":\"text\",\"width\":\"-2\",\"height\":\"36\",\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":\"24\",\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":\"-2\",\"height\":\"32\",\"src\":\"${extra.markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"40\",\"marginRight\":\"18\",\"text\":\"${title}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"38\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"20\",\"marginTop\":\"93\",\"marginRight\":\"18\",\"text\":\"${label}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"124\",\"marginRight\":\"18\",\"text\":\"${subtitle}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"160\",\"marginRight\":\"18\",\"text\":\"${actors}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"24\"},{\"type\":\"image\",\"layout_gravity\":\"bottom\",\"width\":\"match_parent\",\"height\":\"4\",\"marginRight\":\"4\",\"background\":\"@token{color_vipGold_gradients}\",\"visibility\":\"@{${selected}?visible:gone}\"}]}]}}";

    /**
     * Template JSON keyed by template name. The static block below fills it once, when the class
     * is first initialized. A name with no entry makes get return null rather than throw. Keep
     * this declaration above the static block: field initializers and static blocks run in textual
     * order, and the block's put calls use the map by simple name, which would be an illegal
     * forward reference if it were declared later.
     * The final modifier fixes only the reference; the HashMap itself stays mutable and
     * unsynchronized, so concurrent writers need outside locking.
     */
    public final static Map<String, String> PRESET_TEMPLATE_MAP = new HashMap<>();

    /**
     * Names handed to init, in the order in which init builds sPreloadTemplates. The entries are
     * plain literals rather than references to the TEMPLATE_NAME_* constants, so a renamed
     * constant must also be changed here. Each name listed has a map entry, so init stores
     * non-null JSON for all of them. The final modifier fixes only the array reference; its
     * elements can still be reassigned before init reads them.
     */
    public final static String[] PRELOAD_TEMPLATE_SET = {
            "no_title",
            "title_not_show",
            "title_inside",
            "title_outside_one",
            "title_outside_two",
            "title_outside_recommend",
            "time_node",
            "vip_recommend",
            "last_play_unit",
            "video_info_common",
            "video_info_recommend",
            "shopping",
            "title",
            "scg",
            "category_tab",
            "time_node"
    };

    /**
     * 需要预加载的组件模版
     * Null until init() runs. After that it holds one ETemplateInfo per PRELOAD_TEMPLATE_SET
     * element, and init() never rebuilds it.
     */
    public static List<ETemplateInfo> sPreloadTemplates;
    /**
     * Builds a template descriptor for one name without touching sPreloadTemplates. It sets the
     * name, fixes the version at 1 and copies the JSON text from PRESET_TEMPLATE_MAP. Because this
     * is a static method of this class, calling it first completes class initialization, so the
     * map is already filled when the lookup runs. For a name with no entry the call still succeeds
     * and returns an object whose templateJson is null.
     */
    public static ETemplateInfo getPresetTemplate(String name){
        // A new ETemplateInfo is created on every call and nothing is cached. Two calls with the
        // same name return distinct objects, so changing one does not affect the other or the
        // preload list.
        ETemplateInfo templateInfo = new ETemplateInfo();
        // The name is stored exactly as passed, including unknown names and null. The same field
        // then serves as the lookup key.
        templateInfo.templateName = name;
        // Version is the literal 1 here rather than a read of PRESET_TEMPLATE_VERSION, so changing
        // that constant does not change the version this method reports.
        templateInfo.templateVersion = 1;
        // A HashMap lookup by the stored name. An unknown name, or a null key, gives null, so
        // callers must handle a descriptor with no JSON.
        templateInfo.templateJson = PRESET_TEMPLATE_MAP.get(templateInfo.templateName);
        // The returned descriptor is never null, even when its JSON field is null.
        return templateInfo;
    }

    static {
        // Local copy of the titleless template. main_bg lies under main and takes its picture from
        // bgNormal, or from an empty value when that field is absent. title_mask is a 120-high
        // gradient shown only when a label exists. The label sits 12 from the bottom-left, the
        // play icon is 21 by 21 at 9 from the bottom-left, and rank_icon is 72 by 72 at the top
        // left. The diffView swaps only the main_bg and main pictures to their focus sources.
        // Being local, this string is visible only inside this block.
        final String TEMPLATE_PRESET_NO_TITLE = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main_bg\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"@{${bgNormal}?${bgNormal}:${}}\",\"radius\":\"${radius}\"},{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"12\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"},{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"}]},\"diffView\":{\"elements\":[{\"id\":\"main_bg\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"@{${bgFocus}?${bgFocus}:${}}\",\"radius\":\"${radius}\"},{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,label,corner_txt,corner_img,rank_icon\"}]}";
        // Registers the titleless layout under "no_title". HashMap.put replaces any earlier value
        // for the same key, so the last put of a key in this block decides what lookups return.
        PRESET_TEMPLATE_MAP.put("no_title", TEMPLATE_PRESET_NO_TITLE);

        // Local copy of the template that reveals its title only in focus. The normal state
        // matches the titleless card without main_bg. In focus the frame gets a focusPaddingBottom
        // of 68 when a subtitle exists, otherwise 32, and the title container gets a bottom margin
        // of -60 or -28, which pulls it below the card's bottom edge. The label rises from 12 to
        // 36, and the select icon hangs 21 below the bottom. lightPaddingBottom follows the same
        // subtitle switch, with -7 or -3.
        final String TEMPLATE_PRESET_TITLE_NOT_SHOW = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"12\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"},{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"focusPaddingBottom\":\"@{${subtitle}?68:32}\",\"lightPaddingBottom\":\"@{${subtitle}?-7:-3}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textSize\":\"24\",\"textStyle\":\"bold\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"36\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"},{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"},{\"id\":\"title_container_focus\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"background\":\"${titleBgFocus}\",\"layout_gravity\":\"bottom\",\"paddingTop\":\"12\",\"paddingBottom\":\"12\",\"orientation\":\"vertical\",\"marginBottom\":\"@{${subtitle}?-60:-28}\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"ellipsize\":\"marquee\",\"marqueeExcId\":\"subtitle\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorFocus}?${subtitleColorFocus}:@token{color_secondaryInfo_black}}\",\"textSize\":22,\"ellipsize\":\"marquee\",\"visibility\":\"@{${subtitle}?visible:gone}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"6\"}]},{\"id\":\"select_icon\",\"type\":\"image\",\"src\":\"${selectIcon}\",\"layout_gravity\":\"right|bottom\",\"width\":114,\"height\":114,\"marginRight\":\"-12\",\"marginBottom\":\"-21\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,corner_txt,corner_img,rank_icon\"},{\"dst\":\"title_container_focus\",\"src\":\"title,subtitle\"}]}";
        // Registers the focus-only title layout under "title_not_show". Both the preload array and
        // the TEMPLATE_NAME_TITLE_NOT_SHOW constant use this exact text, so the key must stay in
        // step with both.
        PRESET_TEMPLATE_MAP.put("title_not_show", TEMPLATE_PRESET_TITLE_NOT_SHOW);

        // Local copy of the template whose title is drawn over the picture. The bottom mask is
        // always drawn; unlike other variants, it has no label condition. The normal title has top
        // and bottom padding of 12, and the label sits at 62 to clear it. In focus the label moves
        // to 96 when a subtitle exists and stays at 62 otherwise, and the select icon uses 38 or
        // 6. The title's marqueeExcId names subtitle, and the title container merges title and
        // subtitle.
        final String TEMPLATE_PRESET_TITLE_INSIDE = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"src\":\"#99000000,#00000000,bottom_top\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"62\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"},{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"},{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:@token{color_primaryInfo_white}}\",\"textSize\":30,\"compoundDrawable\":\"${compoundDrawableNormal}\",\"paddingTop\":\"12\",\"paddingBottom\":\"12\",\"marginLeft\":\"12\",\"marginRight\":\"11\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"src\":\"#99000000,#00000000,bottom_top\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textSize\":\"24\",\"textStyle\":\"bold\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"@{${subtitle}?96:62}\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"},{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"},{\"id\":\"title_container_focus\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"background\":\"${titleBgFocus}\",\"layout_gravity\":\"bottom\",\"paddingTop\":\"12\",\"paddingBottom\":\"12\",\"orientation\":\"vertical\",\"bottomLeftRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"ellipsize\":\"marquee\",\"marqueeExcId\":\"subtitle\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorFocus}?${subtitleColorFocus}:@token{color_secondaryInfo_black}}\",\"textSize\":22,\"ellipsize\":\"marquee\",\"visibility\":\"@{${subtitle}?visible:gone}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"6\"}]},{\"id\":\"select_icon\",\"type\":\"image\",\"src\":\"${selectIcon}\",\"layout_gravity\":\"right|bottom\",\"width\":114,\"height\":114,\"marginRight\":\"-12\",\"marginBottom\":\"@{${subtitle}?38:6}\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,corner_txt,corner_img,rank_icon\"},{\"dst\":\"title_container_focus\",\"src\":\"title,subtitle\"}]}";
        // Registers the inside-title layout under "title_inside". The put happens during class
        // initialization, so any caller that can run getPresetTemplate or init already sees it.
        PRESET_TEMPLATE_MAP.put("title_inside", TEMPLATE_PRESET_TITLE_INSIDE);

        // Local copy of the template with a 60-unit title band below the picture. The main image
        // stops 60 above the bottom, and the label sits at 72, which is 60 plus 12. In focus the
        // frame adds a bottom padding of 10 when a subtitle exists and 0 otherwise. The label then
        // moves to 92 or 72, the title container shifts by -6 or 1, and the select icon sits at 32
        // or 6. Three merge entries pair main, title_container_normal and title_container_focus
        // with their children.
        final String TEMPLATE_PRESET_TITLE_OUTSIDE_ONE = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"60\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"60\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"72\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"},{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"},{\"id\":\"title_container_normal\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"60\",\"background\":\"${titleBgNormal}\",\"layout_gravity\":\"bottom\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"compoundDrawable\":\"${compoundDrawableNormal}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"focusPaddingBottom\":\"@{${subtitle}?10:0}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"60\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"60\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textSize\":\"24\",\"textStyle\":\"bold\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"@{${subtitle}?92:72}\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"layout_gravity\":\"bottom|left\",\"width\":21,\"height\":21,\"src\":\"${playIcon}\",\"marginLeft\":\"9\",\"marginBottom\":\"9\"},{\"id\":\"rank_icon\",\"type\":\"image\",\"src\":\"${rankTip}\",\"layout_gravity\":\"top|left\",\"width\":72,\"height\":72,\"topLeftRadius\":\"${radius}\"},{\"id\":\"title_container_focus\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"background\":\"${titleBgFocus}\",\"layout_gravity\":\"bottom\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"paddingTop\":\"12\",\"paddingBottom\":\"12\",\"marginBottom\":\"@{${subtitle}?-6:1}\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"ellipsize\":\"marquee\",\"marqueeExcId\":\"subtitle\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorFocus}?${subtitleColorFocus}:@token{color_secondaryInfo_black}}\",\"textSize\":22,\"ellipsize\":\"marquee\",\"visibility\":\"@{${subtitle}?visible:gone}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"6\"}]},{\"id\":\"select_icon\",\"type\":\"image\",\"src\":\"${selectIcon}\",\"layout_gravity\":\"right|bottom\",\"width\":114,\"height\":114,\"marginRight\":\"-12\",\"marginBottom\":\"@{${subtitle}?32:6}\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,corner_txt,corner_img,rank_icon\"},{\"dst\":\"title_container_normal\",\"src\":\"title\"},{\"dst\":\"title_container_focus\",\"src\":\"title,subtitle\"}]}";
        // Registers the one-line outside-title layout under "title_outside_one". No public
        // constant holds this JSON, so this put is where it becomes reachable.
        PRESET_TEMPLATE_MAP.put("title_outside_one", TEMPLATE_PRESET_TITLE_OUTSIDE_ONE);

        // Local copy of the template with an 84-unit title band. The picture and the mask stop at
        // 84, and the label sits at 96, which is 84 plus 12. The normal band shows ${subLine} in
        // the element with id subtitle, while the focus band shows ${subtitle} in that element.
        // This variant has no play or rank icons, and its first merge entry folds the label into
        // main. The select icon sits at a fixed 32 from the bottom.
        final String TEMPLATE_PRESET_TITLE_OUTSIDE_TWO = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"84\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"84\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"96\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title_container_normal\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"84\",\"layout_gravity\":\"bottom\",\"gravity\":\"center_vertical\",\"background\":\"${titleBgNormal}\",\"orientation\":\"vertical\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\",\"textSize\":30,\"compoundDrawable\":\"${compoundDrawableNormal}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subLine}\",\"textColor\":\"@{${subLineColorNormal}?${subLineColorNormal}:#99FFFFFF}\",\"textSize\":22,\"ellipsize\":\"marquee\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"6\"}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"84\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"84\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textSize\":\"24\",\"textStyle\":\"bold\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"96\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title_container_focus\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"84\",\"background\":\"${titleBgFocus}\",\"layout_gravity\":\"bottom\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"ellipsize\":\"marquee\",\"marqueeExcId\":\"subtitle\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorFocus}?${subtitleColorFocus}:@token{color_secondaryInfo_black}}\",\"textSize\":22,\"ellipsize\":\"marquee\",\"visibility\":\"@{${subtitle}?visible:gone}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"6\"}]},{\"id\":\"select_icon\",\"type\":\"image\",\"src\":\"${selectIcon}\",\"layout_gravity\":\"right|bottom\",\"width\":114,\"height\":114,\"marginRight\":\"-12\",\"marginBottom\":\"32\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,corner_txt,corner_img,label\"},{\"dst\":\"title_container_normal\",\"src\":\"title,subtitle\"},{\"dst\":\"title_container_focus\",\"src\":\"title,subtitle\"}]}";
        // Registers the two-line outside-title layout under "title_outside_two". Lookups are
        // case-sensitive, so only this exact text finds it.
        PRESET_TEMPLATE_MAP.put("title_outside_two", TEMPLATE_PRESET_TITLE_OUTSIDE_TWO);

        // Local copy of the recommendation template with a 96-unit title band; the label sits at
        // 102. Three lines share the band. When tagViewStyle is set, the tag is shown and both the
        // reason and the subtitle are gone. With no tag but with a recommendReason, the reason is
        // shown and the subtitle is gone. With neither, only the subtitle is shown. The select
        // icon sits 44 from the bottom.
        final String TEMPLATE_PRESET_TITLE_OUTSIDE_RECOMMEND = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"96\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"96\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"102\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"96\",\"layout_gravity\":\"bottom\",\"background\":\"${titleBgNormal}\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\",\"textSize\":30,\"compoundDrawable\":\"${compoundDrawableNormal}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"},{\"id\":\"recommend_reason\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${recommendReason}\",\"textColor\":\"@{${recommendReasonColor}?${recommendReasonColor}:#FF0099FF}\",\"visibility\":\"@{@and{@not{${tagViewStyle}},${recommendReason}}?visible:gone}\",\"textSize\":24,\"ellipsize\":\"marquee\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorNormal}?${subtitleColorNormal}:#66FFFFFF}\",\"visibility\":\"@{@or{${recommendReason},${tagViewStyle}}?gone:visible}\",\"textSize\":24,\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"},{\"type\":\"tag\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"viewStyle\":\"${tagViewStyle}\",\"leftText\":\"${tagLeftText}\",\"rightText\":\"${tagRightText}\",\"rightIconUrl\":\"${tagRightIconUrl}\",\"leftMaxWidth\":\"${tagLeftMaxWidth}\",\"visibility\":\"@{${tagViewStyle}?visible:gone}\",\"radius\":\"${radius}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"96\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"96\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textSize\":\"24\",\"textStyle\":\"bold\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"102\",\"marginLeft\":\"12\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"96\",\"background\":\"${titleBgFocus}\",\"layout_gravity\":\"bottom\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"ellipsize\":\"marquee\",\"marqueeExcId\":\"subtitle\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"},{\"id\":\"recommend_reason\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${recommendReason}\",\"textColor\":\"@{${recommendReasonColor}?${recommendReasonColor}:#FF0099FF}\",\"textSize\":24,\"ellipsize\":\"marquee\",\"visibility\":\"@{@and{@not{${tagViewStyle}},${recommendReason}}?visible:gone}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorFocus}?${subtitleColorFocus}:@token{color_secondaryInfo_black}}\",\"visibility\":\"@{@or{${recommendReason},${tagViewStyle}}?gone:visible}\",\"textSize\":24,\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"},{\"type\":\"tag\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"viewStyle\":\"${tagViewStyle}\",\"leftText\":\"${tagLeftText}\",\"rightText\":\"${tagRightText}\",\"rightIconUrl\":\"${tagRightIconUrl}\",\"leftMaxWidth\":\"${tagLeftMaxWidth}\",\"visibility\":\"@{${tagViewStyle}?visible:gone}\",\"radius\":\"${radius}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}]},{\"id\":\"select_icon\",\"type\":\"image\",\"src\":\"${selectIcon}\",\"layout_gravity\":\"right|bottom\",\"width\":114,\"height\":114,\"marginRight\":\"-12\",\"marginBottom\":\"44\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,label,corner_txt,corner_img\"}]}";
        // Registers the recommendation layout under "title_outside_recommend". Because that name
        // is in PRELOAD_TEMPLATE_SET, init's list includes this JSON.
        PRESET_TEMPLATE_MAP.put("title_outside_recommend", TEMPLATE_PRESET_TITLE_OUTSIDE_RECOMMEND);

        // Local copy of the heading template: a horizontal row with no focus or diff state. The 72
        // by 72 icon is shown only when bgPic has a value, and its right margin is 12 when titleTf
        // is set and 8 otherwise. The heading uses size 50 with the bold|akrobat style, and the
        // subtitle uses size 30. Both are bottom-aligned.
        final String TEMPLATE_PRESET_TITLE = "{\"normalView\":{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"orientation\":\"horizontal\",\"elements\":[{\"id\":\"icon\",\"type\":\"image\",\"width\":\"72\",\"height\":\"72\",\"marginRight\":\"@{${titleTf}?12:8}\",\"src\":\"${bgPic}\",\"layout_gravity\":\"center_vertical\",\"visibility\":\"@{${bgPic}?visible:gone}\"},{\"id\":\"title\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"#FFFFFFFF\",\"textStyle\":\"bold|akrobat\",\"textSize\":50,\"gravity\":\"bottom\",\"layout_gravity\":\"bottom\",\"marginRight\":\"12\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"#99FFFFFF\",\"textSize\":30,\"gravity\":\"bottom\",\"layout_gravity\":\"bottom\"}]}}";
        // Registers the heading layout under "title", the value of TEMPLATE_NAME_TITLE.
        PRESET_TEMPLATE_MAP.put("title", TEMPLATE_PRESET_TITLE);

        // Local copy of the SCG tile. Its normal frame has a 60-high title band. In focus it
        // becomes a relative layout and positions elements with alignParentBottom and above.
        // label_container takes its background from labelBg, with radius 18 and padding 6 when
        // labelBg is set and 0 otherwise. The focused title allows 2 lines with a padding of 12,
        // and the select icon is placed above the title with a bottom margin of -52. Three merge
        // entries cover main, the normal title band and the label container.
        final String TEMPLATE_PRESET_SCG = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"60\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"60\"},{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"background\":\"${labelBg}\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"72\",\"marginLeft\":\"12\",\"radius\":\"@{${labelBg}?18:0}\",\"elements\":[{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"#99FFFFFF\",\"compoundDrawable\":\"${labelIcon}\",\"compoundWidth\":\"24\",\"compoundHeight\":\"24\",\"compoundMarginRight\":\"6\",\"gravity\":\"center_vertical\",\"padding\":\"@{${labelBg}?6:0}\",\"paddingRight\":\"12\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title_container_normal\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"60\",\"background\":\"${titleBgNormal}\",\"layout_gravity\":\"bottom\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\",\"textSize\":30,\"compoundDrawable\":\"${compoundDrawableNormal}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"}]}]},\"focusView\":{\"type\":\"relative\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"topLeftRadius\":\"${radius}\",\"topRightRadius\":\"${radius}\",\"marginBottom\":\"60\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"alignParentBottom\":\"true\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"60\"},{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"background\":\"${labelBg}\",\"layout_gravity\":\"bottom\",\"above\":\"title\",\"marginBottom\":\"13\",\"marginLeft\":\"12\",\"radius\":\"@{${labelBg}?18:0}\",\"elements\":[{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"#99FFFFFF\",\"compoundDrawable\":\"${labelIcon}\",\"compoundWidth\":\"24\",\"compoundHeight\":\"24\",\"compoundMarginRight\":\"6\",\"gravity\":\"center_vertical\",\"padding\":\"@{${labelBg}?6:0}\",\"paddingRight\":\"12\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"alignParentRight\":\"true\",\"alignParentTop\":\"true\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"alignParentRight\":\"true\",\"alignParentTop\":\"true\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"background\":\"${titleBgFocus}\",\"alignParentBottom\":\"true\",\"gravity\":\"center_vertical\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"maxLines\":\"2\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"padding\":\"12\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"select_icon\",\"type\":\"image\",\"src\":\"${selectIcon}\",\"alignParentRight\":\"true\",\"above\":\"title\",\"width\":114,\"height\":114,\"marginRight\":\"-12\",\"marginBottom\":\"-52\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"title_mask,corner_txt,corner_img\"},{\"dst\":\"title_container_normal\",\"src\":\"title\"},{\"dst\":\"label_container\",\"src\":\"label\"}]}";
        // Registers the SCG layout under "scg". The missing space after the comma has no effect on
        // the call.
        PRESET_TEMPLATE_MAP.put("scg",TEMPLATE_PRESET_SCG);

        // Local copy of the tag tile: a main picture with a centered size-38 title. The diffView
        // replaces only these two elements by id. In focus the background comes from bgFocus, the
        // picture falls back from focusPic to bgPic, and the title turns bold and white.
        final String TEMPLATE_PRESET_TAG = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"},{\"id\":\"title\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#FFFFFFFF}\",\"textSize\":38}]},\"diffView\":{\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@{${bgFocus}?${bgFocus}:${}}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"},{\"id\":\"title\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"textStyle\":\"bold\",\"layout_gravity\":\"center\",\"text\":\"${title}\",\"textColor\":\"#FFFFFFFF\",\"textSize\":38}]}}";
        // Registers the tag layout under "tag". It is not in the preload array, so this entry is
        // reached only by name.
        PRESET_TEMPLATE_MAP.put("tag", TEMPLATE_PRESET_TAG);

        // Local copy of the category tab layout. The main picture fills the frame, and focus adds
        // a background from bgFocus, prefers focusPic, and sets focusPaddingBottom to -13. The
        // only merge entry folds corner_txt into main, while the image badge has no id.
        final String TEMPLATE_PRESET_CATEGORY_TAB = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"focusPaddingBottom\":\"-13\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@{${bgFocus}?${bgFocus}:${}}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"mergeView\":[{\"dst\":\"main\",\"src\":\"corner_txt\"}]}";
        // Registers the category tab layout under "category_tab". It is the last preload name
        // placed in the map from this block.
        PRESET_TEMPLATE_MAP.put("category_tab", TEMPLATE_PRESET_CATEGORY_TAB);

        // Local copy of the timeline point. The normal dot is 14 by 14 at top 45, so its center is
        // at 52. The diffView swaps in a 43 by 43 image from focusPic at top 30, whose center is
        // at 51.5, so the enlarged point stays about where the small one was. The date text
        // changes only its color, from #99FFFFFF to #FFFFFFFF.
        final String TEMPLATE_PRESET_TIME_NODE = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"point\",\"type\":\"image\",\"width\":\"14\",\"height\":\"14\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"45\"},{\"id\":\"date\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"text\":\"${timeLine}\",\"textColor\":\"#99FFFFFF\",\"textSize\":24}]},\"diffView\":{\"elements\":[{\"id\":\"point\",\"type\":\"image\",\"width\":\"43\",\"height\":\"43\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${focusPic}\",\"marginTop\":\"30\"},{\"id\":\"date\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"text\":\"${timeLine}\",\"textColor\":\"#FFFFFFFF\",\"textSize\":24}]}}";
        // Registers the timeline point under "time_node".
        PRESET_TEMPLATE_MAP.put("time_node", TEMPLATE_PRESET_TIME_NODE);

        // Local copy of the VIP recommendation layout. The poster is 151 wide, and the panel
        // starts at left margin 151. The ${selected} flag sets the gold or white text tokens and
        // shows the 4-high bottom bar, while focus switches the panel to a gold gradient with
        // brown text.
        final String TEMPLATE_PRESET_VIP_RECOMMEND = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"151\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"marginLeft\":\"151\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"id\":\"corner_text\",\"type\":\"text\",\"width\":\"-2\",\"height\":\"36\",\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":\"24\",\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":\"-2\",\"height\":\"32\",\"src\":\"${extra.markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"40\",\"marginRight\":\"18\",\"text\":\"${title}\",\"textColor\":\"@{${selected}?@token{color_vipGold_pure}:@token{color_primaryInfo_white}}\",\"textSize\":\"38\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"20\",\"marginTop\":\"93\",\"marginRight\":\"18\",\"text\":\"${label}\",\"textColor\":\"#FFFF8000\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"124\",\"marginRight\":\"18\",\"text\":\"${subtitle}\",\"textColor\":\"@{${selected}?@token{color_vipGold_pure,0.6}:@token{color_primaryInfo_white,0.6}}\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"160\",\"marginRight\":\"18\",\"text\":\"${actors}\",\"textColor\":\"@{${selected}?@token{color_vipGold_pure,0.6}:@token{color_primaryInfo_white,0.6}}\",\"textSize\":\"24\"},{\"type\":\"image\",\"layout_gravity\":\"bottom\",\"width\":\"match_parent\",\"height\":\"4\",\"marginRight\":\"4\",\"background\":\"@token{color_vipGold_gradients}\",\"visibility\":\"@{${selected}?visible:gone}\"}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"151\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_vipGold_gradients}\",\"marginLeft\":\"151\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"id\":\"corner_text\",\"type\":\"text\",\"width\":\"-2\",\"height\":\"36\",\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":\"24\",\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":\"-2\",\"height\":\"32\",\"src\":\"${extra.markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"40\",\"marginRight\":\"18\",\"text\":\"${title}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"38\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"20\",\"marginTop\":\"93\",\"marginRight\":\"18\",\"text\":\"${label}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"124\",\"marginRight\":\"18\",\"text\":\"${subtitle}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"160\",\"marginRight\":\"18\",\"text\":\"${actors}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"24\"},{\"type\":\"image\",\"layout_gravity\":\"bottom\",\"width\":\"match_parent\",\"height\":\"4\",\"marginRight\":\"4\",\"background\":\"@token{color_vipGold_gradients}\",\"visibility\":\"@{${selected}?visible:gone}\"}]}]}}";
        // Registers the VIP layout under "vip_recommend"; that name is also in the preload array.
        PRESET_TEMPLATE_MAP.put("vip_recommend", TEMPLATE_PRESET_VIP_RECOMMEND);

        // Local copy of the last-play unit. In the normal state each corner is rounded separately:
        // unitRadius0 for the top left, 1 for the top right, 2 for the bottom right and 3 for the
        // bottom left. In focus the main image uses a single ${radius} over a blue gradient token.
        // The 109.5 by 88.5 unit icon sits at the bottom right and keeps unitRadius2 in both
        // states. The title is at top 18 and the subtitle at 64.5, and assistTitle is centered
        // vertically. The subtitle brightens from #66FFFFFF to #FFFFFFFF in focus.
        final String TEMPLATE_PRESET_LAST_PLAY_UNIT = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${unitBg}\",\"topLeftRadius\":\"${unitRadius0}\",\"topRightRadius\":\"${unitRadius1}\",\"bottomRightRadius\":\"${unitRadius2}\",\"bottomLeftRadius\":\"${unitRadius3}\"},{\"type\":\"image\",\"width\":\"109.5\",\"height\":\"88.5\",\"layout_gravity\":\"right|bottom\",\"src\":\"${unitIcon}\",\"bottomRightRadius\":\"${unitRadius2}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"18\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\",\"text\":\"${title}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"64.5\",\"marginRight\":\"18\",\"textColor\":\"#66FFFFFF\",\"textSize\":\"24\",\"text\":\"${subtitle}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"18\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\",\"text\":\"${assistTitle}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${unitBg}\",\"background\":\"@token{color_brandBlue_gradients}\",\"radius\":\"${radius}\"},{\"type\":\"image\",\"width\":\"109.5\",\"height\":\"88.5\",\"layout_gravity\":\"right|bottom\",\"src\":\"${unitIcon}\",\"bottomRightRadius\":\"${unitRadius2}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"18\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\",\"text\":\"${title}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"64.5\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"24\",\"text\":\"${subtitle}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"18\",\"marginRight\":\"18\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\",\"text\":\"${assistTitle}\"}]}}";
        // Registers the last-play unit under "last_play_unit".
        PRESET_TEMPLATE_MAP.put("last_play_unit", TEMPLATE_PRESET_LAST_PLAY_UNIT);

        // Local copy of the general video info card. Its label mask, label container and small
        // play icon are offset by ${layoutOffset}, with the container and icon 12 higher through
        // @add. When a title exists, focus moves the label container and icon to 70 and shows a
        // 60-high title_container and a scaled icon_container. The mute countdown row and
        // load_icon start gone. In this copy the animations array comes after the two views.
        final String TEMPLATE_PRESET_VIDEO_INFO_COMMON = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"label_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"marginBottom\":\"${layoutOffset}\"},{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"marginLeft\":\"12\",\"marginRight\":\"30\",\"marginBottom\":\"@add{12,${layoutOffset}}\",\"elements\":[{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\"},{\"id\":\"mute_count_down_container\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"orientation\":\"horizontal\",\"visibility\":\"gone\",\"elements\":[{\"type\":\"image\",\"width\":\"30\",\"height\":\"30\",\"src\":\"${muteIcon}\"},{\"id\":\"mute_count_down_num\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#CC00C6FF\",\"textSize\":\"24\",\"text\":\"${count_down_num}\"},{\"id\":\"mute_count_down_text\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#99FFFFFF\",\"textSize\":\"24\",\"text\":\"秒后恢复音量\"}]}]},{\"id\":\"play_icon_normal\",\"type\":\"image\",\"width\":\"54\",\"height\":\"34\",\"marginBottom\":\"@add{12,${layoutOffset}}\",\"marginRight\":\"12\",\"layout_gravity\":\"right|bottom\",\"src\":\"${playIconNormal}\",\"visibility\":\"@{${title}?gone:visible}\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"label_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"marginBottom\":\"${layoutOffset}\"},{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"marginLeft\":\"12\",\"marginRight\":\"30\",\"marginBottom\":\"@{${title}?70:@add{12,${layoutOffset}}}\",\"elements\":[{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\"},{\"id\":\"mute_count_down_container\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"orientation\":\"horizontal\",\"visibility\":\"gone\",\"elements\":[{\"type\":\"image\",\"width\":\"30\",\"height\":\"30\",\"src\":\"${muteIcon}\"},{\"id\":\"mute_count_down_num\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#CC00C6FF\",\"textSize\":\"24\",\"text\":\"${count_down_num}\"},{\"id\":\"mute_count_down_text\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#99FFFFFF\",\"textSize\":\"24\",\"text\":\"秒后恢复音量\"}]}]},{\"id\":\"play_icon_normal\",\"type\":\"image\",\"width\":\"54\",\"height\":\"34\",\"marginBottom\":\"@{${title}?70:@add{12,${layoutOffset}}}\",\"marginRight\":\"12\",\"layout_gravity\":\"right|bottom\",\"src\":\"${playIconNormal}\",\"visibility\":\"@{${title}?gone:visible}\"},{\"id\":\"title_container\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"60\",\"background\":\"${titleBgFocus}\",\"layout_gravity\":\"bottom\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"visibility\":\"@{${title}?visible:gone}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":\"30\",\"marginLeft\":\"12\",\"marginRight\":\"11\"}]},{\"id\":\"icon_container\",\"type\":\"frame\",\"width\":\"96\",\"height\":\"96\",\"layout_gravity\":\"right|bottom\",\"marginBottom\":\"12\",\"background\":\"local:play_icon_shadow\",\"visibility\":\"@{${title}?visible:gone}\",\"scaleX\":\"1.14\",\"scaleY\":\"1.14\",\"elements\":[{\"id\":\"icon_bg\",\"type\":\"image\",\"width\":\"54\",\"height\":\"54\",\"marginTop\":\"3\",\"layout_gravity\":\"center_horizontal\",\"radius\":\"27\",\"src\":\"@token{color_brandBlue_gradients}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"width\":\"42\",\"height\":\"26\",\"marginTop\":\"16.5\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${playIcon}\"},{\"id\":\"load_icon\",\"type\":\"image\",\"width\":\"60\",\"height\":\"60\",\"layout_gravity\":\"center_horizontal\",\"src\":\"local:loading_icon\",\"visibility\":\"gone\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"animations\":[{\"id\":\"loading\",\"type\":\"prop\",\"elementId\":\"load_icon\",\"trigger\":\"manual\",\"judgeDevice\":\"true\",\"propAnimators\":[{\"propName\":\"rotate\",\"valueFrom\":\"0\",\"valueTo\":\"359\",\"duration\":\"1000\",\"repeatMode\":\"reset\",\"repeatCount\":\"-1\"}]}]}";
        // Registers the general video info card under "video_info_common".
        PRESET_TEMPLATE_MAP.put("video_info_common", TEMPLATE_PRESET_VIDEO_INFO_COMMON);

        // Local copy of the recommendation video info card. The title block is 97 high, the label
        // mask starts at 96, and the label container and small play icon sit at 108. In focus the
        // 96-unit icon_container sits at 51 and appears only when a title exists. The reason,
        // subtitle and tag lines use the same visibility rules as the outside recommendation
        // template. The "loading" rotation animation targets load_icon.
        final String TEMPLATE_PRESET_VIDEO_INFO_RECOMMEND = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"label_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"96\"},{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"marginLeft\":\"12\",\"marginRight\":\"30\",\"marginBottom\":\"108\",\"elements\":[{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\"},{\"id\":\"mute_count_down_container\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"orientation\":\"horizontal\",\"visibility\":\"gone\",\"elements\":[{\"type\":\"image\",\"width\":\"30\",\"height\":\"30\",\"src\":\"${muteIcon}\"},{\"id\":\"mute_count_down_num\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#CC00C6FF\",\"textSize\":\"24\",\"text\":\"${count_down_num}\"},{\"id\":\"mute_count_down_text\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#99FFFFFF\",\"textSize\":\"24\",\"text\":\"秒后恢复音量\"}]}]},{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"97\",\"layout_gravity\":\"bottom\",\"background\":\"${titleBgNormal}\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\",\"textSize\":30,\"compoundDrawable\":\"${compoundDrawableNormal}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"},{\"id\":\"recommend_reason\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${recommendReason}\",\"textColor\":\"@{${recommendReasonColor}?${recommendReasonColor}:#FF0099FF}\",\"visibility\":\"@{@and{@not{${tagViewStyle}},${recommendReason}}?visible:gone}\",\"textSize\":24,\"ellipsize\":\"marquee\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorNormal}?${subtitleColorNormal}:#66FFFFFF}\",\"visibility\":\"@{@or{${recommendReason},${tagViewStyle}}?gone:visible}\",\"textSize\":24,\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"},{\"type\":\"tag\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"viewStyle\":\"${tagViewStyle}\",\"leftText\":\"${tagLeftText}\",\"rightText\":\"${tagRightText}\",\"rightIconUrl\":\"${tagRightIconUrl}\",\"leftMaxWidth\":\"${tagLeftMaxWidth}\",\"visibility\":\"@{${tagViewStyle}?visible:gone}\",\"radius\":\"${radius}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}]},{\"id\":\"play_icon_normal\",\"type\":\"image\",\"width\":\"54\",\"height\":\"34\",\"marginBottom\":\"108\",\"marginRight\":\"12\",\"layout_gravity\":\"right|bottom\",\"src\":\"${playIconNormal}\",\"visibility\":\"@{${title}?gone:visible}\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"label_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"src\":\"@{${label}?#99000000,#00000000,bottom_top:${}}\",\"marginBottom\":\"96\"},{\"id\":\"label_container\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"marginLeft\":\"12\",\"marginRight\":\"30\",\"marginBottom\":\"108\",\"elements\":[{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${label}\",\"textStyle\":\"bold\",\"textSize\":\"24\",\"textColor\":\"@{${labelColor}?${labelColor}:#99FFFFFF}\"},{\"id\":\"mute_count_down_container\",\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"orientation\":\"horizontal\",\"visibility\":\"gone\",\"elements\":[{\"type\":\"image\",\"width\":\"30\",\"height\":\"30\",\"src\":\"${muteIcon}\"},{\"id\":\"mute_count_down_num\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#CC00C6FF\",\"textSize\":\"24\",\"text\":\"${count_down_num}\"},{\"id\":\"mute_count_down_text\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_vertical\",\"marginLeft\":\"6\",\"marginRight\":\"3\",\"textColor\":\"#99FFFFFF\",\"textSize\":\"24\",\"text\":\"秒后恢复音量\"}]}]},{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"97\",\"background\":\"${titleBgFocus}\",\"layout_gravity\":\"bottom\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:@token{color_primaryInfo_black}}\",\"textSize\":30,\"ellipsize\":\"marquee\",\"marqueeExcId\":\"subtitle\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"marginLeft\":\"12\",\"marginRight\":\"11\"},{\"id\":\"recommend_reason\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${recommendReason}\",\"textColor\":\"@{${recommendReasonColor}?${recommendReasonColor}:#FF0099FF}\",\"textSize\":24,\"ellipsize\":\"marquee\",\"visibility\":\"@{@and{@not{${tagViewStyle}},${recommendReason}}?visible:gone}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorFocus}?${subtitleColorFocus}:@token{color_secondaryInfo_black}}\",\"visibility\":\"@{@or{${recommendReason},${tagViewStyle}}?gone:visible}\",\"textSize\":24,\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"},{\"type\":\"tag\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"viewStyle\":\"${tagViewStyle}\",\"leftText\":\"${tagLeftText}\",\"rightText\":\"${tagRightText}\",\"rightIconUrl\":\"${tagRightIconUrl}\",\"leftMaxWidth\":\"${tagLeftMaxWidth}\",\"visibility\":\"@{${tagViewStyle}?visible:gone}\",\"radius\":\"${radius}\",\"marginLeft\":\"12\",\"marginRight\":\"11\",\"marginTop\":\"9\"}]},{\"id\":\"play_icon_normal\",\"type\":\"image\",\"width\":\"54\",\"height\":\"34\",\"marginBottom\":\"108\",\"marginRight\":\"12\",\"layout_gravity\":\"right|bottom\",\"src\":\"${playIconNormal}\",\"visibility\":\"@{${title}?gone:visible}\"},{\"id\":\"icon_container\",\"type\":\"frame\",\"width\":\"96\",\"height\":\"96\",\"layout_gravity\":\"right|bottom\",\"marginBottom\":\"51\",\"background\":\"local:play_icon_shadow\",\"visibility\":\"@{${title}?visible:gone}\",\"scaleX\":\"1.14\",\"scaleY\":\"1.14\",\"elements\":[{\"id\":\"icon_bg\",\"type\":\"image\",\"width\":\"54\",\"height\":\"54\",\"marginTop\":\"3\",\"layout_gravity\":\"center_horizontal\",\"radius\":\"27\",\"src\":\"@token{color_brandBlue_gradients}\"},{\"id\":\"play_icon\",\"type\":\"image\",\"width\":\"42\",\"height\":\"26\",\"marginTop\":\"16.5\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${playIcon}\"},{\"id\":\"load_icon\",\"type\":\"image\",\"width\":\"60\",\"height\":\"60\",\"layout_gravity\":\"center_horizontal\",\"src\":\"local:loading_icon\",\"visibility\":\"gone\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"animations\":[{\"id\":\"loading\",\"type\":\"prop\",\"elementId\":\"load_icon\",\"trigger\":\"manual\",\"judgeDevice\":\"true\",\"propAnimators\":[{\"propName\":\"rotate\",\"valueFrom\":\"0\",\"valueTo\":\"359\",\"duration\":\"1000\",\"repeatMode\":\"reset\",\"repeatCount\":\"-1\"}]}]}";
        // Registers the recommendation video card under "video_info_recommend".
        PRESET_TEMPLATE_MAP.put("video_info_recommend", TEMPLATE_PRESET_VIDEO_INFO_RECOMMEND);

        // Local copy of the SCG video card, with posters taken from extra.bgPicList indexes 2, 1
        // and 0 and listed back to front. They are 143 by 213 at left 96 and top 35, 152 by 230 at
        // left 60 and top 18, and 167 by 248 at left 9 and top 0. The two 18-wide masks sit at
        // left 212 and 176; that is 60 + 152 and 9 + 167, the right edges of the second and third
        // posters, and both start invisible. The title bottom gradient starts gone.
        final String TEMPLATE_PRESET_VIDEO_INFO_SCG = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"scg_pic_container\",\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"scg_pic1\",\"type\":\"image\",\"width\":\"143\",\"height\":\"213\",\"marginTop\":\"35\",\"marginLeft\":\"96\",\"src\":\"${extra.bgPicList[2]}\",\"radius\":\"${radius}\"},{\"id\":\"scg_pic2\",\"type\":\"image\",\"width\":\"152\",\"height\":\"230\",\"marginTop\":\"18\",\"marginLeft\":\"60\",\"src\":\"${extra.bgPicList[1]}\",\"radius\":\"${radius}\"},{\"id\":\"scg_mask1\",\"type\":\"image\",\"width\":\"18\",\"height\":\"213\",\"marginTop\":\"35\",\"marginLeft\":\"212\",\"src\":\"#99000000,#00000000,left_right\",\"visibility\":\"invisible\"},{\"id\":\"scg_pic3\",\"type\":\"image\",\"width\":\"167\",\"height\":\"248\",\"marginLeft\":\"9\",\"src\":\"${extra.bgPicList[0]}\",\"radius\":\"${radius}\"},{\"id\":\"scg_mask2\",\"type\":\"image\",\"width\":\"18\",\"height\":\"230\",\"marginTop\":\"18\",\"marginLeft\":\"176\",\"src\":\"#99000000,#00000000,left_right\",\"visibility\":\"invisible\"}]},{\"id\":\"scg_title_bg\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"-1\",\"src\":\"#CC000000,#00000000,bottom_top\",\"bottomRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\",\"visibility\":\"gone\"},{\"id\":\"play_icon_normal\",\"type\":\"image\",\"width\":\"54\",\"height\":\"34\",\"marginBottom\":\"26\",\"marginRight\":\"12\",\"layout_gravity\":\"right|bottom\",\"src\":\"${playIconNormal}\"},{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"gravity\":\"center_vertical\",\"orientation\":\"vertical\",\"marginLeft\":\"18\",\"marginRight\":\"18\",\"marginBottom\":\"24\",\"elements\":[{\"id\":\"title\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"textColor\":\"#FFFFFFFF\",\"textSize\":\"30\"},{\"id\":\"subtitle\",\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginTop\":\"6\",\"text\":\"${subtitle}\",\"textColor\":\"@{${subtitleColorNormal}?${subtitleColorNormal}:#66FFFFFF}\",\"textSize\":\"24\"}]}]}}";
        // Registers the SCG video card under "video_info_scg". It has no preload entry.
        PRESET_TEMPLATE_MAP.put("video_info_scg", TEMPLATE_PRESET_VIDEO_INFO_SCG);

        // Local copy of the shopping tile. The product image leaves a right margin of 298 for a
        // 298-wide info panel, so the two meet edge to edge. The panel stacks the name (up to 2
        // lines, with extra.userTypePic[0] drawn at 63.5 by 33), a bordered tags box, a price row
        // of rmbLabel and exclusivePrice, and a struck-through rmbLabel joined to extra.price.
        // Focus swaps the panel background to titleBgFocus and recolors the text.
        final String TEMPLATE_PRESET_SHOPPING = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"marginRight\":\"298\",\"background\":\"#1AFFFFFF\",\"src\":\"${extra.img}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"298\",\"height\":-1,\"layout_gravity\":\"right\",\"background\":\"${titleBgNormal}\",\"orientation\":\"vertical\",\"paddingLeft\":\"24\",\"paddingRight\":\"24\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${extra.name}\",\"compoundDrawable\":\"${extra.userTypePic[0]}\",\"compoundWidth\":\"63.5\",\"compoundHeight\":\"33\",\"textColor\":\"#FFFFFFFF\",\"maxLines\":\"2\",\"textSize\":40,\"marginTop\":\"15\"},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"28\",\"text\":\"${extra.tags}\",\"paddingLeft\":\"7.5\",\"paddingRight\":\"7.5\",\"gravity\":\"center_vertical\",\"textColor\":\"#FFFD5206\",\"borderWidth\":\"1\",\"borderColor\":\"#FFFD5206\",\"textSize\":22,\"marginTop\":\"15\",\"radius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"44\",\"marginTop\":\"6\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${rmbLabel}\",\"layout_gravity\":\"bottom\",\"textColor\":\"#FFFFFFFF\",\"textSize\":28},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${extra.exclusivePrice}\",\"textColor\":\"#FFFFFFFF\",\"textStyle\":\"akrobat_bold\",\"textSize\":40}]},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"marginTop\":\"4\",\"text\":\"@concat{${rmbLabel},${extra.price}}\",\"textColor\":\"#99FFFFFF\",\"textStyle\":\"styleStrike\",\"textSize\":20}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"marginRight\":\"298\",\"background\":\"#1AFFFFFF\",\"src\":\"${extra.img}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"298\",\"height\":-1,\"layout_gravity\":\"right\",\"background\":\"${titleBgFocus}\",\"orientation\":\"vertical\",\"paddingLeft\":\"24\",\"paddingRight\":\"24\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${extra.name}\",\"compoundDrawable\":\"${extra.userTypePic[0]}\",\"compoundWidth\":\"63.5\",\"compoundHeight\":\"33\",\"textColor\":\"#FF1B1B1B\",\"maxLines\":\"2\",\"textSize\":40,\"marginTop\":\"15\"},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"28\",\"text\":\"${extra.tags}\",\"paddingLeft\":\"7.5\",\"paddingRight\":\"7.5\",\"gravity\":\"center_vertical\",\"textColor\":\"#FFFD5206\",\"borderWidth\":\"1\",\"borderColor\":\"#FFFD5206\",\"textSize\":22,\"marginTop\":\"15\",\"radius\":\"${radius}\"},{\"type\":\"linear\",\"width\":\"match_parent\",\"height\":\"44\",\"marginTop\":\"6\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"bottom\",\"text\":\"${rmbLabel}\",\"textColor\":\"#FFFF5700\",\"textSize\":28},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${extra.exclusivePrice}\",\"textColor\":\"#FFFF5700\",\"textStyle\":\"akrobat_bold\",\"textSize\":40}]},{\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"marginTop\":\"4\",\"text\":\"@concat{${rmbLabel},${extra.price}}\",\"textColor\":\"#FF656363\",\"textStyle\":\"styleStrike\",\"textSize\":20}]}]}}";
        // Registers the shopping layout under "shopping".
        PRESET_TEMPLATE_MAP.put("shopping", TEMPLATE_PRESET_SHOPPING);

        // Local copy of the short video tile. The image leaves a right margin of 267 for a
        // 267-wide text panel, and the badges also use a right margin of 267, so they sit at the
        // image's top right. The badges read ${markUrl} directly, not extra.markUrl. The title
        // allows 1 line when a subtitle exists and 3 otherwise. In focus the panel takes a blue
        // gradient token and the subtitle is held to 1 line.
        final String TEMPLATE_PRESET_SHORT_VIDEO = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"marginRight\":\"267\",\"background\":\"#1AFFFFFF\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"marginRight\":\"267\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"src\":\"@{${tipString}?#99000000,#00000000,bottom_top:${}}\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${tipString}\",\"textSize\":\"24\",\"textColor\":\"#99FFFFFF\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"12\",\"marginLeft\":\"12\"},{\"id\":\"corner_text\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"marginRight\":\"267\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"marginRight\":\"267\",\"width\":-2,\"height\":32,\"src\":\"${markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":267,\"height\":-1,\"layout_gravity\":\"right\",\"gravity\":\"center_vertical\",\"background\":\"${titleBgNormal}\",\"orientation\":\"vertical\",\"paddingLeft\":\"20\",\"paddingRight\":\"20\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"compoundDrawable\":\"${compoundDrawableNormal}\",\"textColor\":\"${titleColorNormal}\",\"textSize\":30,\"maxLines\":\"@{${subtitle}?1:3}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginTop\":\"12\",\"text\":\"${subtitle}\",\"textColor\":\"${titleColorNormal}\",\"textSize\":24}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"marginRight\":\"267\",\"background\":\"#1AFFFFFF\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"title_mask\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"120\",\"marginRight\":\"267\",\"layout_gravity\":\"bottom\",\"bottomLeftRadius\":\"${radius}\",\"src\":\"@{${tipString}?#99000000,#00000000,bottom_top:${}}\"},{\"id\":\"label\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${tipString}\",\"textSize\":\"24\",\"textColor\":\"#99FFFFFF\",\"gravity\":\"center_vertical\",\"layout_gravity\":\"bottom\",\"marginBottom\":\"12\",\"marginLeft\":\"12\"},{\"id\":\"corner_text\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"marginRight\":\"267\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"marginRight\":\"267\",\"width\":-2,\"height\":32,\"src\":\"${markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"linear\",\"width\":267,\"height\":-1,\"layout_gravity\":\"right\",\"gravity\":\"center_vertical\",\"background\":\"@token{color_brandBlue_gradients}\",\"orientation\":\"vertical\",\"paddingLeft\":\"20\",\"paddingRight\":\"20\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"text\":\"${title}\",\"compoundDrawable\":\"${compoundDrawableFocus}\",\"textColor\":\"${titleColorFocus}\",\"textSize\":30,\"maxLines\":\"@{${subtitle}?1:3}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginTop\":\"12\",\"text\":\"${subtitle}\",\"textColor\":\"${titleColorFocus}\",\"textSize\":24,\"maxLines\":\"1\"}]}]},\"mergeView\":[{\"major\":\"main\",\"merge\":\"title_mask,label,corner_text,corner_img\"}]}";
        // Registers the short video layout under "short_video".
        PRESET_TEMPLATE_MAP.put("short_video", TEMPLATE_PRESET_SHORT_VIDEO);

        // Local copy of the user profile card: the head ring and head offset by 2, a name row at
        // top 133, and the date at 186. The diffView swaps the ring, the head fallback and the
        // member icon to their focus sources. It picks the background from bgVIPFocus or bgFocus
        // by isVIP, and colors the name #FF9A5911 for a VIP user and white otherwise.
        final String TEMPLATE_PRESET_USER_INFO = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"},{\"id\":\"user_head_bg\",\"type\":\"image\",\"width\":120,\"height\":120,\"layout_gravity\":\"center_horizontal\",\"src\":\"${userHeadBgNormal}\",\"marginTop\":\"-16\"},{\"id\":\"user_head\",\"type\":\"image\",\"width\":116,\"height\":116,\"layout_gravity\":\"center_horizontal\",\"src\":\"@{${itemExtend.avatar}?${itemExtend.avatar}:${userHeadNormal}}\",\"radius\":58,\"marginTop\":\"-14\"},{\"type\":\"linear\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"133\",\"orientation\":\"horizontal\",\"elements\":[{\"id\":\"member_icon\",\"type\":\"image\",\"width\":\"wrap_content\",\"height\":\"30\",\"marginRight\":\"6\",\"layout_gravity\":\"center_vertical\",\"src\":\"${itemExtend.memberIcon}\",\"visibility\":\"@{${itemExtend.memberIcon}?visible:gone}\"},{\"id\":\"user_name\",\"type\":\"text\",\"text\":\"${itemExtend.youkuNick}\",\"textColor\":\"@{${isVIP}?#FFF9C385:#99FFFFFF}\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"textSize\":38,\"layout_gravity\":\"center_vertical\"}]},{\"id\":\"date_end\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${dateEnd}\",\"textColor\":\"#66FFFFFF\",\"textSize\":32,\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"186\"}]},\"diffView\":{\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@{${isVIP}?${bgVIPFocus}:${bgFocus}}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"},{\"id\":\"user_head_bg\",\"type\":\"image\",\"width\":120,\"height\":120,\"layout_gravity\":\"center_horizontal\",\"src\":\"${userHeadBgFocus}\",\"marginTop\":\"-16\"},{\"id\":\"user_head\",\"type\":\"image\",\"width\":116,\"height\":116,\"layout_gravity\":\"center_horizontal\",\"src\":\"@{${itemExtend.avatar}?${itemExtend.avatar}:${userHeadFocus}}\",\"radius\":58,\"marginTop\":\"-14\"},{\"id\":\"member_icon\",\"type\":\"image\",\"width\":\"wrap_content\",\"height\":\"30\",\"marginRight\":\"6\",\"layout_gravity\":\"center_vertical\",\"src\":\"${itemExtend.memberIconFocus}\",\"visibility\":\"@{${itemExtend.memberIconFocus}?visible:gone}\"},{\"id\":\"user_name\",\"type\":\"text\",\"text\":\"${itemExtend.youkuNick}\",\"textColor\":\"@{${isVIP}?#FF9A5911:#FFFFFFFF}\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"textSize\":38,\"layout_gravity\":\"center_vertical\"},{\"id\":\"date_end\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${dateEnd}\",\"textColor\":\"#999A5911\",\"textSize\":32,\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"186\"}]}}";
        // Registers the profile card under "user_info".
        PRESET_TEMPLATE_MAP.put("user_info", TEMPLATE_PRESET_USER_INFO);

        // Local copy of the family member row; it defines only a normalView. The 120 ring sits at
        // left 34 and top 20, and the 116 head at 36 and 22, again a 2-unit inset. The head falls
        // back from familyMemberHead to userHeadNormal. The name row starts at left 184 and top
        // 38, and the date at left 184 and top 91.
        final String TEMPLATE_PRESET_FAMILY_MEMBER = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"user_head_bg\",\"type\":\"image\",\"width\":120,\"height\":120,\"src\":\"${userHeadBgNormal}\",\"marginLeft\":\"34\",\"marginTop\":\"20\"},{\"id\":\"user_head\",\"type\":\"image\",\"width\":116,\"height\":116,\"src\":\"@{${familyMemberHead}?${familyMemberHead}:${userHeadNormal}}\",\"radius\":58,\"marginLeft\":\"36\",\"marginTop\":\"22\"},{\"type\":\"linear\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginLeft\":\"184\",\"marginTop\":\"38\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"wrap_content\",\"height\":\"30\",\"marginRight\":\"6\",\"layout_gravity\":\"center_vertical\",\"src\":\"${itemExtend.memberIcon}\",\"visibility\":\"@{${itemExtend.memberIcon}?visible:gone}\"},{\"id\":\"user_name\",\"type\":\"text\",\"text\":\"${familyMemberName}\",\"textColor\":\"@{${isVIP}?#FFF9C385:#99FFFFFF}\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"textSize\":38,\"layout_gravity\":\"center_vertical\"}]},{\"id\":\"date_end\",\"type\":\"text\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"text\":\"${dateEnd}\",\"textColor\":\"#66FFFFFF\",\"textSize\":32,\"marginLeft\":\"184\",\"marginTop\":\"91\"}]}}";
        // Registers the family member row under "family_member".
        PRESET_TEMPLATE_MAP.put("family_member", TEMPLATE_PRESET_FAMILY_MEMBER);

        // Local copy of the credit tile, laid out as a relative view. credit_count is size 60 at
        // left 26 and top 28, and credit_unit is placed toRightOf it, 6 further right at top 48.
        // The diffView raises the count to top 26, a 2-unit lift, and colors both texts #FF9A5911
        // for a VIP user and white otherwise. The focused background follows the same isVIP choice
        // as the profile card.
        final String TEMPLATE_PRESET_USER_CREDIT = "{\"normalView\":{\"type\":\"relative\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${bgPic}\",\"radius\":\"${radius}\"},{\"id\":\"credit_count\",\"type\":\"text\",\"text\":\"${itemExtend.point}\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"textColor\":\"#99FFFFFF\",\"textSize\":60,\"marginLeft\":\"26\",\"marginTop\":\"28\"},{\"id\":\"credit_unit\",\"type\":\"text\",\"text\":\"${itemExtend.pointUnit}\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"toRightOf\":\"credit_count\",\"textColor\":\"#99FFFFFF\",\"textSize\":32,\"marginLeft\":\"6\",\"marginTop\":\"48\"}]},\"diffView\":{\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@{${isVIP}?${bgVIPFocus}:${bgFocus}}\",\"src\":\"@{${focusPic}?${focusPic}:${bgPic}}\",\"radius\":\"${radius}\"},{\"id\":\"credit_count\",\"type\":\"text\",\"text\":\"${itemExtend.point}\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"textColor\":\"@{${isVIP}?#FF9A5911:#FFFFFFFF}\",\"textSize\":60,\"marginLeft\":\"26\",\"marginTop\":\"26\"},{\"id\":\"credit_unit\",\"type\":\"text\",\"text\":\"${itemExtend.pointUnit}\",\"width\":\"wrap_content\",\"height\":\"wrap_content\",\"toRightOf\":\"credit_count\",\"textColor\":\"@{${isVIP}?#FF9A5911:#FFFFFFFF}\",\"textSize\":32,\"marginLeft\":\"6\",\"marginTop\":\"48\"}]}}";
        // Registers the credit tile under "user_credit". This put is the only way the layout can
        // be reached, since no public constant or preload entry names it.
        PRESET_TEMPLATE_MAP.put("user_credit", TEMPLATE_PRESET_USER_CREDIT);

        // Local copy of the basic app tile: a 120 icon at top 42, a bottom title at 24 with the
        // #99FFFFFF or #FF343743 fallback colors, and top-right badges. In focus a full-size
        // titleBgFocus image is listed first and the title gets a marquee ellipsize.
        final String TEMPLATE_PRESET_APP = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"120\",\"height\":\"120\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"42\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal|bottom\",\"gravity\":\"center_horizontal\",\"marginBottom\":\"24\",\"marginLeft\":\"12\",\"marginRight\":\"12\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${titleBgFocus}\",\"radius\":\"${radius}\"},{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"120\",\"height\":\"120\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"42\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal|bottom\",\"gravity\":\"center_horizontal\",\"marginBottom\":\"24\",\"marginLeft\":\"12\",\"marginRight\":\"12\",\"ellipsize\":\"marquee\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]}}";
        // Registers the basic app tile under "app".
        PRESET_TEMPLATE_MAP.put("app", TEMPLATE_PRESET_APP);

        // Local copy of the horizontal app tile: an icon at left 63, and text and five ${fullIcon}
        // stars starting at left 210, at tops 66, 105 and 141. In focus the two text colors fall
        // back to #FF343743.
        final String TEMPLATE_PRESET_APP_SEC = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"114\",\"height\":\"114\",\"layout_gravity\":\"center_vertical\",\"src\":\"${bgPic}\",\"marginLeft\":\"63\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"66\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"},{\"id\":\"app_desc\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"141\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${subtitle}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"},{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"marginTop\":\"105\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${titleBgFocus}\",\"radius\":\"${radius}\"},{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"114\",\"height\":\"114\",\"layout_gravity\":\"center_vertical\",\"src\":\"${bgPic}\",\"marginLeft\":\"63\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"66\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"},{\"id\":\"app_desc\",\"type\":\"text\",\"width\":-1,\"height\":\"wrap_content\",\"marginTop\":\"141\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"text\":\"${subtitle}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"},{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"marginTop\":\"105\",\"marginLeft\":\"210\",\"marginRight\":\"27\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"${fullIcon}\"}]},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]}}";
        // Registers the horizontal app tile under "app_sec".
        PRESET_TEMPLATE_MAP.put("app_sec", TEMPLATE_PRESET_APP_SEC);

        // Local copy of the stacked app recommendation tile. Its stars use the half-point
        // thresholds on itemExtend.appScore; for example, a score of 2.5 gives two full stars, a
        // third half star, and hides stars four and five.
        final String TEMPLATE_PRESET_APP_REC = "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"180\",\"height\":\"180\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"30\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"250\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"},{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"290\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 1} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 0.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 2} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 1.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 3} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 2.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 4} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 3.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 5} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 4.5} ? visible : gone}\"}]},{\"type\":\"text\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"328\",\"text\":\"${subtitle}\",\"textSize\":24,\"textColor\":\"@{${titleColorNormal}?${titleColorNormal}:#99FFFFFF}\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"radius\":\"${radius}\",\"elements\":[{\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${titleBgFocus}\",\"radius\":\"${radius}\"},{\"id\":\"app_icon\",\"type\":\"image\",\"width\":\"180\",\"height\":\"180\",\"layout_gravity\":\"center_horizontal\",\"src\":\"${bgPic}\",\"marginTop\":\"30\",\"radius\":\"27\"},{\"id\":\"app_title\",\"type\":\"text\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"250\",\"ellipsize\":\"marquee\",\"text\":\"${title}\",\"textSize\":30,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"},{\"type\":\"linear\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"290\",\"orientation\":\"horizontal\",\"elements\":[{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 1} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 0.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 2} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 1.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 3} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 2.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 4} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 3.5} ? visible : gone}\"},{\"type\":\"image\",\"width\":\"24\",\"height\":\"24\",\"marginLeft\":\"6\",\"src\":\"@{@greaterEqual{${itemExtend.appScore}, 5} ? ${fullIcon} : ${halfIcon}}\",\"visibility\":\"@{@greaterEqual{${itemExtend.appScore}, 4.5} ? visible : gone}\"}]},{\"type\":\"text\",\"width\":\"180\",\"height\":\"wrap_content\",\"layout_gravity\":\"center_horizontal\",\"marginTop\":\"328\",\"text\":\"${subtitle}\",\"textSize\":24,\"textColor\":\"@{${titleColorFocus}?${titleColorFocus}:#FF343743}\"},{\"id\":\"corner_txt\",\"type\":\"text\",\"width\":-2,\"height\":36,\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":24,\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"id\":\"corner_img\",\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":-2,\"height\":32,\"src\":\"${extra.markUrl}\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"}]}}";
        // Registers the app recommendation tile under "app_rec".
        PRESET_TEMPLATE_MAP.put("app_rec", TEMPLATE_PRESET_APP_REC);

        // The fixed 728 by 330 video card. This local is not declared final like the others, but
        // it is assigned once and read only by the next put.
        String loadingData = "{\"normalView\":{\"type\":\"frame\",\"width\":\"728\",\"height\":\"330\",\"elements\":[{\"id\":\"icon\",\"type\":\"image\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"src\":\"${bgPic}\",\"visibility\":\"@{${bgPic}?visible:gone}\"},{\"id\":\"video\",\"type\":\"video\",\"width\":\"360\",\"height\":\"203\",\"layout_gravity\":\"right|center_vertical\",\"marginRight\":\"48\"}]}}";

        // Registers the video card under "video", the value of TEMPLATE_NAME_SOFT_VIDEO_VIEW. This
        // is the last put, so the map is complete when the static block ends.
        PRESET_TEMPLATE_MAP.put("video", loadingData);
    }

    /**
     * Builds the preload list once. It walks PRELOAD_TEMPLATE_SET in index order and creates one
     * ETemplateInfo per element, with version 1 and JSON from the map. Calling this static method
     * completes class initialization first, so the static block has filled the map before any
     * lookup here.
     */
    public static void init(){
        // A non-null list means an earlier call already built it, and repeated calls leave it as
        // is.
        if (sPreloadTemplates != null) {
            // Early exit; the existing list and its items are reused unchanged.
            return;
        }
        // The field is assigned before the loop fills it, so the list is already visible through
        // sPreloadTemplates while items are being added.
        sPreloadTemplates = new ArrayList<>();
        // Index order here fixes the list order, so sPreloadTemplates.get(i) corresponds to
        // PRELOAD_TEMPLATE_SET[i].
        for (int i = 0; i < PRELOAD_TEMPLATE_SET.length; i++) {
            // A fresh descriptor for each array element, independent of any object returned by
            // getPresetTemplate.
            ETemplateInfo item = new ETemplateInfo();
            // The array element serves as both the stored name and the map key.
            item.templateName = PRELOAD_TEMPLATE_SET[i];
            // Same literal version as getPresetTemplate, so preloaded and on-demand descriptors
            // report the same number.
            item.templateVersion = 1;
            // Every preload name has a map entry, so this lookup stores non-null JSON for each
            // element.
            item.templateJson = PRESET_TEMPLATE_MAP.get(item.templateName);
            // Appends in array order; the list grows by exactly one entry per array element.
            sPreloadTemplates.add(item);
        }
    }
}
