package com.youku.uikit.item.template;

import com.youku.cloudview.model.ETemplateInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds JSON template text, template name constants,
 * and the shared preset and preload template collections.
 */
public class TemplatePresetConst {
    /**
     * In several of these constants the name and value differ, for example
     * TEMPLATE_NAME_APP_RECOMMEND is "app_rec". Compare against the string value.
     */
    public static final String TEMPLATE_NAME_CATEGORY_TAB = "category_tab";
    public static final String TEMPLATE_NAME_VIP_RECOMMEND = "vip_recommend";
    public static final String TEMPLATE_NAME_TITLE = "title";
    public static final String TEMPLATE_NAME_TITLE_NOT_SHOW = "title_not_show";
    public static final String TEMPLATE_NAME_TAG = "tag";
    public static final String TEMPLATE_NAME_TIME_NODE = "time_node";
    public static final String TEMPLATE_NAME_TITLE_OUTSIDE_ONE = "title_outside_one";
    public static final String TEMPLATE_NAME_TITLE_OUTSIDE_TWO = "title_outside_two";
    public static final String TEMPLATE_NAME_TITLE_INSIDE = "title_inside";
    public static final String TEMPLATE_NAME_NO_TITLE = "no_title";
    public static final String TEMPLATE_NAME_APP_RECOMMEND = "app_rec";
    public static final String TEMPLATE_NAME_APP_SECOND = "app_sec";
    public static final String TEMPLATE_NAME_APP = "app";
    public static final String TEMPLATE_NAME_VIDEO_INFO_RECOMMEND = "video_info_recommend";
    public static final String TEMPLATE_NAME_VIDEO_INFO_COMMON = "video_info_common";
    public static final String TEMPLATE_NAME_SCG = "scg";
    public static final String TEMPLATE_NAME_LAST_PLAY_UNIT = "last_play_unit";
    public static final String TEMPLATE_NAME_USER_CREDIT = "user_credit";
    public static final String TEMPLATE_NAME_FAMILY_MEMBER = "family_member";
    public static final String TEMPLATE_NAME_SHOPPING = "shopping";
    public static final String TEMPLATE_NAME_VIDEO_INFO_SCG = "video_info_scg";
    public static final String TEMPLATE_NAME_USER_INFO = "user_info";
    public static final String TEMPLATE_NAME_TITLE_OUTSIDE_RECOMMEND = "title_outside_recommend";
    /**
     * The value is "video", not "soft_video_view"; anything matching template names must use the
     * value.
     */
    public static final String TEMPLATE_NAME_SOFT_VIDEO_VIEW = "video";
    public static final String TEMPLATE_NAME_SHORT_VIDEO = "short_video";
    /**
     * Both layouts use the same geometry, so the content does not shift when focus toggles: a
     * 151-wide image on the left, and a panel offset by marginLeft 151 filling the rest. The fixed
     * marginTop values (40, 93, 124, 160) stack title, label, subtitle and actors. Raising the 38
     * title size or any of the 24 sizes can make rows overlap unless these offsets move too. In
     * the focus layout, text uses one brown token on the gold gradient panel. The normal layout
     * switches its colors on ${selected}. Both layouts show the bottom 4-high bar only when
     * ${selected} holds.
     */
    public static final String TEMPLATE_JSON_VIP_RECOMMEND =
            "{\"normalView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"151\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"marginLeft\":\"151\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"id\":\"corner_text\",\"type\":\"text\",\"width\":\"-2\",\"height\":\"36\",\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":\"24\",\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":\"-2\",\"height\":\"32\",\"src\":\"${extra.markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"40\",\"marginRight\":\"18\",\"text\":\"${title}\",\"textColor\":\"@{${selected}?@token{color_vipGold_pure}:@token{color_primaryInfo_white}}\",\"textSize\":\"38\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"20\",\"marginTop\":\"93\",\"marginRight\":\"18\",\"text\":\"${label}\",\"textColor\":\"#FFFF8000\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"124\",\"marginRight\":\"18\",\"text\":\"${subtitle}\",\"textColor\":\"@{${selected}?@token{color_vipGold_pure,0.6}:@token{color_primaryInfo_white,0.6}}\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"160\",\"marginRight\":\"18\",\"text\":\"${actors}\",\"textColor\":\"@{${selected}?@token{color_vipGold_pure,0.6}:@token{color_primaryInfo_white,0.6}}\",\"textSize\":\"24\"},{\"type\":\"image\",\"layout_gravity\":\"bottom\",\"width\":\"match_parent\",\"height\":\"4\",\"marginRight\":\"4\",\"background\":\"@token{color_vipGold_gradients}\",\"visibility\":\"@{${selected}?visible:gone}\"}]}]},\"focusView\":{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"elements\":[{\"id\":\"main\",\"type\":\"image\",\"width\":\"151\",\"height\":\"match_parent\",\"background\":\"@token{color_bg_primary}\",\"src\":\"${bgPic}\",\"topLeftRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"frame\",\"width\":\"match_parent\",\"height\":\"match_parent\",\"background\":\"@token{color_vipGold_gradients}\",\"marginLeft\":\"151\",\"topRightRadius\":\"${radius}\",\"bottomRightRadius\":\"${radius}\",\"elements\":[{\"id\":\"corner_text\",\"type\":\"text\",\"width\":\"-2\",\"height\":\"36\",\"gravity\":\"center\",\"textStyle\":\"@{${cornerHasShadow}?bold|shadow:bold}\",\"layout_gravity\":\"top|right\",\"textSize\":\"24\",\"textColor\":\"@{${cornerColor}?${cornerColor}:#FFFFFFFF}\",\"background\":\"${cornerBg}\",\"text\":\"@{${extra.markUrl}?${}:${cornerText}}\",\"paddingTop\":\"2\",\"paddingLeft\":\"12\",\"paddingRight\":\"12\",\"topRightRadius\":\"${radius}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"image\",\"layout_gravity\":\"top|right\",\"width\":\"-2\",\"height\":\"32\",\"src\":\"${extra.markUrl}\",\"bottomLeftRadius\":\"${radius}\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"40\",\"marginRight\":\"18\",\"text\":\"${title}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"38\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"20\",\"marginTop\":\"93\",\"marginRight\":\"18\",\"text\":\"${label}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"124\",\"marginRight\":\"18\",\"text\":\"${subtitle}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"24\"},{\"type\":\"text\",\"width\":\"match_parent\",\"height\":\"wrap_content\",\"marginLeft\":\"18\",\"marginTop\":\"160\",\"marginRight\":\"18\",\"text\":\"${actors}\",\"textColor\":\"@token{color_vipBrown_pure}\",\"textSize\":\"24\"},{\"type\":\"image\",\"layout_gravity\":\"bottom\",\"width\":\"match_parent\",\"height\":\"4\",\"marginRight\":\"4\",\"background\":\"@token{color_vipGold_gradients}\",\"visibility\":\"@{${selected}?visible:gone}\"}]}]}}";

    /**
     * The final modifier fixes only the reference; the HashMap itself stays mutable and
     * unsynchronized, so concurrent writers need outside locking.
     */
    public static final Map<String, String> PRESET_TEMPLATE_MAP = new HashMap<>();

    /**
     * 需要预加载的组件模版
     */
    public static List<ETemplateInfo> sPreloadTemplates;
    public static final String[] PRELOAD_TEMPLATE_SET;

}
