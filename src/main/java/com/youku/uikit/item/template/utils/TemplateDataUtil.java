/*
 * Turns an item node into the key/value params that a cloud-view template binds to.
 * convertNodeDataToJsonObject copies the fields of classic item data, or reuses the node's own raw
 * JSON, and then handleTemplateData runs a fixed chain of handle* steps. These steps add colors,
 * gradients, the corner mark, the label, the ranking badge, the actors and the recommend tag.
 * Page-level colors come from the EPageStyle of the nearest enclosing page node, with design-token
 * colors as fallbacks. Gradients are written as "#hex" colors joined by commas and followed by
 * ",TL_BR". getAllTemplateInfoFromNode separately collects template descriptors from a whole node
 * tree.
 */
package com.youku.uikit.item.template.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.YKCorner;
import com.youku.uikit.R;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.EMark;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.page.EPageStyle;
import com.youku.uikit.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * template数据处理util，通过node取相关数据
 */
public class TemplateDataUtil {

    /**
     * Ranking badge drawables indexed by rank minus one; handleRankingTip accepts only ranks 1 to
     * 12, one per entry.
     */
    public static final int[] RankingRes = new int[] {
            R.drawable.corner_ranking1,
            R.drawable.corner_ranking2,
            R.drawable.corner_ranking3,
            R.drawable.corner_ranking4,
            R.drawable.corner_ranking5,
            R.drawable.corner_ranking6,
            R.drawable.corner_ranking7,
            R.drawable.corner_ranking8,
            R.drawable.corner_ranking9,
            R.drawable.corner_ranking10,
            R.drawable.corner_ranking11,
            R.drawable.corner_ranking12,
    };

    /**
     * Like the other page-style getters here, it returns null when the node has no enclosing page
     * node or that page has no EPageStyle.
     */
    public static String getFocusSubTitleColor(ENode node) {
        EPageStyle pageStyle = getPageStyle(node);
        if (pageStyle != null) {
            return pageStyle.getFocusSubTitleColor();
        }
        return null;
    }

    public static String getFocusTitleBgEndColor(ENode node) {
        EPageStyle pageStyle = getPageStyle(node);
        if (pageStyle != null) {
            return pageStyle.focusTitleBgEndColor;
        }
        return null;
    }

    public static String getFocusTitleBgStartColor(ENode node) {
        EPageStyle pageStyle = getPageStyle(node);
        if (pageStyle != null) {
            return pageStyle.focusTitleBgStartColor;
        }
        return null;
    }


    /**
     * Returns an empty object for a null, non-item or invalid node. For classic items the fields
     * are copied under template keys. Otherwise params becomes the node's own xJsonObject, so
     * every later put writes into the node's own data object.
     */
    public static IXJsonObject convertNodeDataToJsonObject(ENode node) {
        IXJsonObject params = new XJsonObject();
        if (node != null && node.isItemNode()
                && node.isValid()) {
            if (node.data.s_data instanceof EItemClassicData) {
                //给cv的字段
                EItemClassicData item = (EItemClassicData) node.data.s_data;
                params.put(TemplateDataConst.TITLE, item.title);
                params.put(TemplateDataConst.ASSIST_TITLE, item.assistTitle);
                params.put(TemplateDataConst.SUBTITLE, item.subtitle);
                params.put(TemplateDataConst.RECOMMEND_REASON, item.recommendReason);
                params.put(TemplateDataConst.BG_PIC, item.bgPic);
                params.put(TemplateDataConst.GIF_PIC, item.bgPicGif);
                params.put(TemplateDataConst.FOCUS_PIC, item.focusPic);
                params.put(TemplateDataConst.NAME_PIC, item.namePic);
                params.put(TemplateDataConst.MASK_PIC, item.maskPic);
                params.put(TemplateDataConst.SCORE, item.score);
                params.put(TemplateDataConst.SUBLINE, item.subLine);
                params.put(TemplateDataConst.TIME_LINE, item.timeLine);
                params.put(TemplateDataConst.PROGRESS, item.progress);

                // tipString goes under both LABEL and TIP_STRING; handleLabel may later replace
                // LABEL with a score.
                params.put(TemplateDataConst.LABEL, item.tipString);
                params.put(TemplateDataConst.TIP_STRING, item.tipString);
                if (node.hasNodes()) {
                    // Children are stored as the ENode objects themselves and are not converted to
                    // JSON.
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < node.nodes.size(); i++) {
                        jsonArray.put(node.nodes.get(i));
                    }
                    params.put(TemplateDataConst.NODES, jsonArray);
                }
                if (item.itemExtend != null && item.itemExtend.xJsonObject != null) {
                    params.put("itemExtend", item.itemExtend.xJsonObject.getObjectImpl());
                }
                if (item.extra != null && item.extra.xJsonObject != null) {
                    params.put("extra", item.extra.xJsonObject.getObjectImpl());
                }
            } else if (node.data.xJsonObject != null) {
                params = node.data.xJsonObject;
            }
            // The node is stored under SELF_NODE in both branches before the handle* steps run,
            // and those handlers read from the node rather than from params.
            params.put(TemplateDataConst.SELF_NODE, node);
            handleTemplateData(params, node);
        }

        return params;
    }

    public static String getFocusTitleColor(ENode node) {
        EPageStyle pageStyle = getPageStyle(node);
        if (pageStyle != null) {
            return pageStyle.getFocusTitleColor();
        }
        return null;
    }

    /**
     * The walk starts at the node itself, so a page node passed in yields its own style.
     */
    public static EPageStyle getPageStyle(ENode node) {
        ENode pageNode = node;
        while (pageNode != null && !pageNode.isPageNode()) {
            pageNode = pageNode.parent;
        }

        if (pageNode != null && pageNode.style != null && pageNode.style.s_data instanceof EPageStyle) {
            return (EPageStyle) pageNode.style.s_data;
        }
        return null;
    }

    /**
     * Returns 0 for any non-classic node, which handleRankingTip treats as having no rank.
     */
    public static int getRankingPos(ENode node) {
        if (!isClassicItemNode(node)) {
            return 0;
        }
        return ((EItemClassicData) node.data.s_data).rankingPos;
    }

    public static String getReasonColor(ENode node) {
        EPageStyle pageStyle = getPageStyle(node);
        if (pageStyle != null) {
            return pageStyle.getReasonColor();
        }
        return null;
    }

    /**
     * Depth-first walk, parent before children, that adds one ETemplateInfo to the caller's list
     * for each item node with a valid template whose engine version is at most 2.2. Non-item nodes
     * are only traversed.
     */
    public static void getAllTemplateInfoFromNode(ENode node, List<ETemplateInfo> result) {
        if (result == null) {
            result = new ArrayList<>();
        }
        if (node == null) {
            return;
        }
        if (node.isItemNode() && node.template != null
                && node.template.isValid() && node.template.getEngineVersion() <= 2.2F) {
            ETemplateInfo templateInfo = new ETemplateInfo();
            templateInfo.templateName = node.template.id;
            templateInfo.templateVersion = node.template.version;
            templateInfo.templateUrl = node.template.cdnUrl;
            templateInfo.version = node.template.getEngineVersion();
            result.add(templateInfo);
        }
        if (node.nodes != null && node.nodes.size() > 0) {
            for (int i = 0; i < node.nodes.size(); i++) {
                getAllTemplateInfoFromNode(node.nodes.get(i), result);
            }
        }
    }


    /**
     * Builds the gradient string from ARGB ints, so colors 0xFF112233 and 0xFF445566 give
     * "#ff112233,#ff445566,TL_BR". With no colors the result is an empty string.
     */
    public static String getGradientStrFromDrawableParam(DrawableTokenUtil.DrawableParam drawableParam) {
        StringBuilder sb = new StringBuilder();
        if (drawableParam != null && drawableParam.gradientColors != null && drawableParam.gradientColors.length > 0) {
            for (int i = 0; i < drawableParam.gradientColors.length; i++) {
                sb.append("#").append(Integer.toHexString(drawableParam.gradientColors[i]));
                if (i != (drawableParam.gradientColors.length - 1)) {
                    sb.append(",");
                }
            }
            sb.append(",TL_BR");
        }
        return sb.toString();
    }

    public static String getTipColor(ENode node) {
        EPageStyle pageStyle = getPageStyle(node);
        if (pageStyle != null) {
            return pageStyle.tipColor;
        }
        return null;
    }

    /**
     * Reads "actor" from the item's extra JSON, splits it into a list with
     * EExtra.toListFromString, and joins the entries with single spaces after the prefix, so [A,
     * B] becomes "主演: A B". Nothing is put when the list is empty.
     */
    public static void handleActors(IXJsonObject params, ENode node) {
        if (!isClassicItemNode(node)) {
            return;
        }
        IXJsonObject xJsonObject = null;
        EUnknown extra = ((EItemClassicData) node.data.s_data).extra;
        if (extra != null) {
            xJsonObject = extra.xJsonObject;
        }
        if (xJsonObject != null) {
            List<String> actors = EExtra.toListFromString(xJsonObject.optString("actor"));
            if (actors != null && !actors.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0, size = actors.size(); i < size; i++) {
                    if (i == 0) {
                        stringBuilder.append("主演: ");
                    }
                    if (i > 0) {
                        stringBuilder.append(" ");
                    }
                    stringBuilder.append(actors.get(i));
                }
                params.put(TemplateDataConst.ACTORS, stringBuilder.toString());
            }
        }
    }


    /**
     * All three puts share one condition: an item that allows background switching gets a token
     * normal color plus token focus and VIP focus gradients, and any other item gets none of these
     * keys.
     */
    public static void handleFuncViewBg(IXJsonObject params, ENode node) {
        if (!isClassicItemNode(node)) {
            return;
        }
        boolean couldSwitchBgColor = ((EItemClassicData) node.data.s_data).couldSwitchBgColor();
        if (couldSwitchBgColor) {
            params.put(TemplateDataConst.BG_NORMAL, ColorTokenUtil.getColorInt("color_bg_primary"));
        }

        if (couldSwitchBgColor) {
            params.put(TemplateDataConst.BG_FOCUS, getGradientStrFromDrawableParam(DrawableTokenUtil.getDrawableParam("color_brandBlue_gradients")));
        }

        if (couldSwitchBgColor) {
            //VIP样式
            params.put(TemplateDataConst.BG_VIP_FOCUS, getGradientStrFromDrawableParam(DrawableTokenUtil.getDrawableParam("color_vipGold_gradients")));
        }
    }

    /**
     * Picks one label source in order of priority: tipString with the page tip color, falling back
     * to the unselected text color, then the numeric score, then scoreStr. If none applies, LABEL
     * keeps whatever value was copied earlier.
     */
    public static void handleLabel(IXJsonObject params, ENode node) {
        if (!isClassicItemNode(node)) {
            return;
        }
        EItemClassicData item = (EItemClassicData) node.data.s_data;
        // label
        if (!TextUtils.isEmpty(item.tipString)) {
            params.put(TemplateDataConst.LABEL, item.tipString);
            int labelColor = ResourceKit.getGlobalInstance().getColor(R.color.item_text_color_unselect);
            String labelColorStr = getTipColor(node);
            if (ViewUtil.isColorValid(labelColorStr)) {
                labelColor = Color.parseColor(labelColorStr);
            }
            params.put(TemplateDataConst.LABEL_COLOR, labelColor);
        } else if (item.couldShowScore()) {
            // The score is divided by ten, so a score of 85 gives the label "8.5".
            String score = String.valueOf(item.score / 10f);
            params.put(TemplateDataConst.LABEL, score);
            params.put(TemplateDataConst.LABEL_COLOR, ResourceKit.getGlobalInstance().getColor(R.color.item_score_color_default));
        } else if (item.couldShowScoreStr()) {
            params.put(TemplateDataConst.LABEL, item.scoreStr);
            params.put(TemplateDataConst.LABEL_COLOR, ResourceKit.getGlobalInstance().getColor(R.color.item_score_color_default));
        }
    }

    public static void handleMark(IXJsonObject params, ENode node) {
        if (!isClassicItemNode(node)) {
            return;
        }
        // The corner color uses the explicit colorInt and falls back to the colorId resource only
        // when colorInt is 0.
        EMark mark = ((EItemClassicData) node.data.s_data).getMarkInfo();
        if (mark != null && mark.isValid()) {
            params.put(TemplateDataConst.CORNER_TXT, mark.mark);
            if (mark.colorInt != 0) {
                params.put(TemplateDataConst.CORNER_COLOR, mark.colorInt);
            } else {
                params.put(TemplateDataConst.CORNER_COLOR, ResourceKit.getGlobalInstance().getColor(mark.colorId));
            }

            // mark.index must be a valid index into YKCorner.sCornerTokenIndex. The token found
            // there decides the shadow, with CornerTag_general_vip drawn without one, and the same
            // token supplies the corner gradient.
            if ("CornerTag_general_vip".equals(YKCorner.sCornerTokenIndex[mark.index])) {
                params.put(TemplateDataConst.CORNER_HAS_SHADOW, false);
            } else {
                params.put(TemplateDataConst.CORNER_HAS_SHADOW, true);
            }
            params.put(TemplateDataConst.CORNER_BG, getGradientStrFromDrawableParam(DrawableTokenUtil.getDrawableParam(YKCorner.sCornerTokenIndex[mark.index])));
        }
    }

    public static void handleRankingTip(IXJsonObject params, ENode node) {
        int rankPos = getRankingPos(node);
        if (rankPos > 0 && rankPos <= 12) {
            // The badge is passed by resource name with a "local:" prefix, so rank 3 maps to
            // RankingRes[2], the corner_ranking3 drawable.
            params.put(TemplateDataConst.RANK_TIP, "local:" + ResourceKit.getGlobalInstance().getResources().getResourceName(RankingRes[rankPos - 1]));
        }
    }

    public static void handleRecommendTag(IXJsonObject params, ENode node) {
        if (!isClassicItemNode(node)) {
            return;
        }
        EItemClassicData item = (EItemClassicData) node.data.s_data;
        // When a mark text or an icon URL exists, the reason text moves to TAG_RIGHT_TEXT, and an
        // icon URL takes precedence over mark text.
        if (!TextUtils.isEmpty(item.recommendReasonMark) || !TextUtils.isEmpty(item.recommendReasonMarkUrl)) {
            // 用空格占位推荐理由
            params.put(TemplateDataConst.RECOMMEND_REASON, " ");
            params.put(TemplateDataConst.TAG_RIGHT_TEXT, item.recommendReason);
            if (!TextUtils.isEmpty(item.recommendReasonMarkUrl)) {
                // 图片作为右侧icon
                params.put(TemplateDataConst.TAG_VIEW_STYLE, "tag_recommend_ranking");
                params.put(TemplateDataConst.TAG_RIGHT_ICON, item.recommendReasonMarkUrl);

            } else {
                // 字符串处理左侧标签
                EMark mark = ViewUtil.parseTagMark(item.recommendReasonMark);
                // The parsed mark's token names the tag style. With no mark text, the left part
                // gets no text and its width is capped at 3dp.
                params.put(TemplateDataConst.TAG_VIEW_STYLE, mark.token);

                if(TextUtils.isEmpty(mark.mark)) {
                    params.put(TemplateDataConst.TAG_LEFT_MAX_WIDTH, ResourceKit.getGlobalInstance().dpToPixel(3.0F));
                } else{
                    params.put(TemplateDataConst.TAG_LEFT_TEXT, mark.mark);
                }
            }
        }
    }

    /**
     * Order matters where keys overlap: handleLabel may replace the LABEL copied earlier, and
     * handleRecommendTag runs last, so its RECOMMEND_REASON placeholder replaces the copied
     * reason. Returns the same params object it received.
     */
    public static IXJsonObject handleTemplateData(IXJsonObject params, ENode node) {
        handleFuncViewBg(params, node);
        handleTitleColor(params, node);
        handleTitleBg(params, node);
        handleMark(params, node);
        handleLabel(params, node);
        handleRankingTip(params, node);
        handleActors(params, node);
        handleRecommendTag(params, node);
        return params;
    }

    /**
     * A page-defined focus title gradient is used only when both page colors are valid, and
     * otherwise the select-white token gradient is used. The normal background always comes from a
     * token.
     */
    public static void handleTitleBg(IXJsonObject params, ENode node) {
        String startColor = getFocusTitleBgStartColor(node);
        String endColor = getFocusTitleBgEndColor(node);
        if (ViewUtil.isColorValid(startColor) && ViewUtil.isColorValid(endColor)) {
            // Page colors "#FF0000" and "#0000FF" give "#FF0000,#0000FF,TL_BR".
            params.put(TemplateDataConst.TITLE_BG_FOCUS, startColor + "," + endColor + ",TL_BR");
        } else {
            params.put(TemplateDataConst.TITLE_BG_FOCUS, getGradientStrFromDrawableParam(DrawableTokenUtil.getDrawableParam("color_bg_select_white")));
        }
        params.put(TemplateDataConst.TITLE_BG_NORMAL, getGradientStrFromDrawableParam(DrawableTokenUtil.getDrawableParam("color_bg_primaryGrouped_black")));
        String reasonStrColor = getReasonColor(node);
        if (ViewUtil.isColorValid(reasonStrColor)) {
            params.put(TemplateDataConst.RECOMMEND_REASON_COLOR, Color.parseColor(reasonStrColor));
        }

    }

    /**
     * Focus title and subtitle colors come from the page style when they are valid, and otherwise
     * from the black info token, with the subtitle at alpha 60. Every normal and subline color
     * shares the white info token at alpha 60.
     */
    public static void handleTitleColor(IXJsonObject params, ENode node) {
        if (ViewUtil.isColorValid(getFocusTitleColor(node))) {
            params.put(TemplateDataConst.TITLE_COLOR_FOCUS, Color.parseColor(getFocusTitleColor(node)));
        } else {
            params.put(TemplateDataConst.TITLE_COLOR_FOCUS, ColorTokenUtil.getColorInt("color_primaryInfo_black"));
        }

        if (ViewUtil.isColorValid(getFocusSubTitleColor(node))) {
            params.put(TemplateDataConst.SUBTITLE_COLOR_FOCUS, Color.parseColor(getFocusSubTitleColor(node)));
        } else {
            params.put(TemplateDataConst.SUBTITLE_COLOR_FOCUS, ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_black", 60));
        }

        int infoTitleAlpha60 = ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60);
        params.put(TemplateDataConst.TITLE_COLOR_NORMAL, infoTitleAlpha60);
        params.put(TemplateDataConst.SUBTITLE_COLOR_NORMAL, infoTitleAlpha60);
        params.put(TemplateDataConst.SUBLINE_COLOR_NORMAL, infoTitleAlpha60);
        params.put(TemplateDataConst.SUBLINE_COLOR_FOCUS, infoTitleAlpha60);
    }


    /**
     * 是否为ClassicItem类型的node
     */
    public static boolean isClassicItemNode(ENode node) {
        // Shared guard: each handler that casts node.data.s_data to EItemClassicData checks this
        // first, so the cast cannot fail.
        return node != null && node.isItemNode()
                && node.isValid()
                && node.data.s_data instanceof EItemClassicData;
    }

}
