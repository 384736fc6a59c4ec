package com.youku.uikit.item.template;

/**
 * Preset JSON templates for item views.
 */
public class TemplatePresetConst {

    /**
     * Fixed-size 728 by 330 frame with a full-size background image, dropped when ${bgPic} is
     * empty, under a 360 by 203 video view. The ratio 360/203 ≈ 1.77 is close to 16:9. Anchored
     * right and centred vertically with a 48 right margin, the video starts 728 - 48 - 360 = 320
     * from the left edge and leaves (330 - 203) / 2 = 63.5 above and below. All sizes here are
     * quoted strings.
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
}
