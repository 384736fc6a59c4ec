/*
 * Holds a component's display settings and can be built from a JSON string. getTitleType narrows
 * externalShow to one of the known title modes and falls back to the outside title for anything
 * else. The transient fields hold measured layout values that are not serialized.
 */
package com.youku.uikit.model.entity.component;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.youku.raptor.framework.model.entity.BaseEntity;

import org.json.JSONObject;

public class EComponentClassicData extends BaseEntity {

    public static final long serialVersionUID = 2000000000000001007L;
    public static final String TITLE_DEFAULT = "0"; // 默认值
    public static final String TITLE_OUTSIDE = "1"; // 外显标题
    public static final String TITLE_INSIDE = "2";  // 内显标题
    public static final String TITLE_NOTSHOW = "3"; // 不显示
    public static final String TITLE_RECOMMEND = "4";

    public String title;
    public String templateId;
    public String externalShow = TITLE_OUTSIDE;
    public String showSortIcon;         // 是否显示榜单等排序标识
    public String showCorner;           // item上是否显示角标
    public int itemNum;                 // 组件全量返回的item数量
    public String headIcon;             // 顶部模块icon
    public int expCount;                // 自动曝光数量
    public String componentExtra;       // 组件拓展字段
    /**
     * The JSON constructor does not read this field, so it stays -1 there.
     */
    public int focusItemPos = -1;       // 规定聚焦的item
    public boolean scrollByComponent = true;  // 透传给组件的属性
    public int intervalCount = 1;         // item 间隔 透传给模板

    @Override
    public boolean isValid() {
        return true;
    }

    public String getTitleType() {
        // Only the values "1" to "4" pass through. TITLE_DEFAULT, null, empty and unknown values
        // all map to TITLE_OUTSIDE, so "0" returns "1".
        if (TITLE_INSIDE.equals(externalShow)
                || TITLE_OUTSIDE.equals(externalShow)
                || TITLE_NOTSHOW.equals(externalShow)
                || TITLE_RECOMMEND.equals(externalShow)) {
            return externalShow;
        }
        return TITLE_OUTSIDE;
    }

    public transient Rect mFocusOffset;
    public transient int mHeight;

    public EComponentClassicData() {

    }

    public EComponentClassicData(String jsonStr) {
        // Null or empty input keeps the field initializers.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            title = jObj.optString("title");
            templateId = jObj.optString("templateId");
            // optString yields an empty string for a missing key, which getTitleType then maps to
            // TITLE_OUTSIDE.
            externalShow = jObj.optString("externalShow");
            showSortIcon = jObj.optString("showSortIcon");
            showCorner = jObj.optString("showCorner");
            itemNum = jObj.optInt("itemNum");
            componentExtra = jObj.optString("componentExtra");
            headIcon = jObj.optString("headIcon");
            expCount = jObj.optInt("expCount");
            // For missing keys, optInt gives 0 and optBoolean gives false, replacing the initial
            // values of 1 and true.
            intervalCount = jObj.optInt("intervalCount");
            scrollByComponent = jObj.optBoolean("scrollByComponent");
        } catch (Exception e) {
            // A parse failure is only logged. Fields set before it keep their parsed values, and
            // the rest keep their defaults.
            Log.w("EComponentClassicData", "Fail to EComponentClassicData with json", e);
        }
    }
}
