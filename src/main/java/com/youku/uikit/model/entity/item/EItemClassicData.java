/*
 * Classic display item that adds titles, pictures, score and badge data to the base item. Some
 * fields come from JSON through the string constructor. The has and could checks turn raw strings
 * into yes/no display decisions, and the mark is parsed lazily from the extra JSON and cached. The
 * static equals compares the persistent display fields and then defers to the base comparison for
 * bizType and extra.
 */
package com.youku.uikit.model.entity.item;

import android.text.TextUtils;
import android.util.Log;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.EMark;
import com.youku.uikit.utils.ViewUtil;

import org.json.JSONObject;

public class EItemClassicData extends EItemBaseData {

    public static final long serialVersionUID = 2000000000000001010L;

    public String title;
    public String assistTitle;
    public String subtitle;
    public String recommendReason;
    public String recommendReasonId;
    public String bgPic;
    public String bgPicGif;
    public String focusPic;
    public String namePic;
    public String centerPic;
    public String maskPic;
    public String tipString;
    public boolean expFilter;
    public int score;
    public String play4K;
    public String timeLine;
    public String subLine;
    public String switchBgColor;

    /**
     * 角标
     */
    public String recommendReasonMark;
    /**
     * 角标url
     */
    public String recommendReasonMarkUrl;

    /**
     * -1 is the starting value, apart from any progress a caller sets to 0 or more; equals
     * compares it.
     */
    public int progress = -1;

    public boolean deleteState;

    /**
     * Cached by getMarkInfo. Transient fields like this one are not compared by the equals below.
     */
    public transient EMark markInfo;
    public transient EMark markInfo2;
    /**
     * 榜单排名
     */
    public transient int rankingPos = 0;

    public transient String scoreStr;

    // 直播ID
    public transient String liveId;
    /**
     * 是否设置为动态高度
     */
    public transient boolean isDynamicHeight;
    /**
     * 额外增加高度
     */
    public transient int increaseHeight;

    // 是否正在播放
    public transient boolean isPlaying = false;
    // 直播状态
    public transient int liveState = -1;
    public transient ItemBase.TitleLayoutType titleLayoutType;

    /**
     * item模板信息
     */
    public transient IXJsonObject templateData;

    /**
     * 是否需要显示横版海报图的标识
     */
    public transient boolean needHorizontalPoster;

    /**
     * item对应的自定义数据
     */
    public transient Object customData;

    public EExtra itemExtend;

    /**
     * The implicit super() is the no-argument base constructor, so bizType and extraId are not
     * read here. Missing keys give empty strings, 0 or false, and malformed JSON is logged,
     * leaving fields at their defaults.
     */
    public EItemClassicData(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                title = jsonObj.optString("title");
                assistTitle = jsonObj.optString("assistTitle");
                subtitle = jsonObj.optString("subtitle");
                recommendReason = jsonObj.optString("recommendReason");
                bgPic = jsonObj.optString("bgPic");
                bgPicGif = jsonObj.optString("bgPicGif");
                focusPic = jsonObj.optString("focusPic");
                centerPic = jsonObj.optString("centerPic");
                maskPic = jsonObj.optString("maskPic");
                tipString = jsonObj.optString("tipString");
                expFilter = jsonObj.optBoolean("expFilter");
                score = jsonObj.optInt("score");
                subLine = jsonObj.optString("subLine");
                switchBgColor = jsonObj.optString("switchBgColor");
            } catch (Exception e) {
                Log.w("EItemClassicData", "Fail to EItemClassicData with json", e);
            }
        }
    }

    public EItemClassicData() {
    }

    public boolean hasTitle() {
        return !TextUtils.isEmpty(title);
    }

    public boolean hasSubtitle() {
        return !TextUtils.isEmpty(subtitle);
    }

    public boolean hasRecommendReason() {
        return !TextUtils.isEmpty(recommendReason);
    }

    /**
     * True only for a positive score on a PROGRAM item whose extra JSON has showType "1". For
     * example, score 8 with bizType PROGRAM and showType "1" gives true, while showType "0" or
     * score 0 gives false.
     */
    public boolean couldShowScore() {
        if (score > 0 && TextUtils.equals("PROGRAM", this.bizType)
                && this.extra != null && this.extra.xJsonObject != null) {
            String showType = this.extra.xJsonObject.optString("showType");
            return TextUtils.equals(showType, "1");
        }
        return false;
    }

    public boolean couldShowScoreStr() {
        return !TextUtils.isEmpty(scoreStr);
    }

    /**
     * Only the exact string "1" counts. setSwitchBgColor writes "1" or "0", and null or any other
     * value reads as false.
     */
    public boolean couldSwitchBgColor() {
        return TextUtils.equals(switchBgColor, "1");
    }

    public void setSwitchBgColor(boolean need) {
        switchBgColor = need ? "1" : "0";
    }

    public boolean hasSubLine() {
        return !TextUtils.isEmpty(subLine);
    }

    public boolean hasTipString() {
        return !TextUtils.isEmpty(tipString);
    }

    /**
     * Parses the mark string from the extra JSON once and keeps it; without extra JSON an empty
     * EMark is cached instead. A null parse result is not cached, so the next call parses again.
     * Once a mark is stored, later changes to extra are not picked up.
     */
    public EMark getMarkInfo() {
        if (markInfo == null) {
            if (this.extra != null && this.extra.xJsonObject != null) {
                markInfo = ViewUtil.parseMark(this.extra.xJsonObject.optString("mark"));
            } else {
                markInfo = new EMark();
            }
        }
        return markInfo;
    }

    /**
     * Stops at the first differing field. Strings compare null-safely through TextUtils.equals, so
     * two nulls match. The last step compares bizType and extra through the base equals.
     * itemExtend and the transient fields are not compared.
     */
    public static boolean equals(EItemClassicData o1, EItemClassicData o2) {
        if (o1 == o2) return true;
        if (o1 == null || o2 == null) {
            return false;
        }

        boolean equal = TextUtils.equals(o1.title, o2.title);
        equal = equal && TextUtils.equals(o1.assistTitle, o2.assistTitle);
        equal = equal && TextUtils.equals(o1.subtitle, o2.subtitle);
        equal = equal && TextUtils.equals(o1.recommendReason, o2.recommendReason);
        equal = equal && TextUtils.equals(o1.recommendReasonId, o2.recommendReasonId);
        equal = equal && TextUtils.equals(o1.bgPic, o2.bgPic);
        equal = equal && TextUtils.equals(o1.bgPicGif, o2.bgPicGif);
        equal = equal && TextUtils.equals(o1.focusPic, o2.focusPic);
        equal = equal && TextUtils.equals(o1.namePic, o2.namePic);
        equal = equal && TextUtils.equals(o1.centerPic, o2.centerPic);
        equal = equal && TextUtils.equals(o1.maskPic, o2.maskPic);
        equal = equal && TextUtils.equals(o1.tipString, o2.tipString);
        equal = equal && TextUtils.equals(o1.subLine, o2.subLine);
        equal = equal && TextUtils.equals(o1.switchBgColor, o2.switchBgColor);
        equal = equal && TextUtils.equals(o1.play4K, o2.play4K);
        equal = equal && TextUtils.equals(o1.timeLine, o2.timeLine);
        equal = equal && TextUtils.equals(o1.recommendReasonMark, o2.recommendReasonMark);
        equal = equal && TextUtils.equals(o1.recommendReasonMarkUrl, o2.recommendReasonMarkUrl);
        equal = equal && o1.expFilter == o2.expFilter;
        equal = equal && o1.score == o2.score;
        equal = equal && o1.progress == o2.progress;
        equal = equal && EItemBaseData.equals(o1, o2);
        return equal;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
