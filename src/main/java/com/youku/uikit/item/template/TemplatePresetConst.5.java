package com.youku.uikit.item.template;

/**
 * Preset JSON template strings for item layouts.
 */
public class TemplatePresetConst {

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
}
