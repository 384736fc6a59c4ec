/*
 * Recommendation variant of the app tile. It turns on live install-status tracking, uses the
 * "app_rec" preset template, and replaces the subtitle with the app size and download count read
 * from the item's itemExtend JSON.
 */
package com.youku.uikit.item.impl.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.model.entity.item.EItemClassicData;

/**
 * 介绍、推荐 应用
 */
public class ItemAppRec extends ItemApp {
    public static final String TAG = "ItemAppRec";

    public ItemAppRec(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemAppRec(Context context) {
        super(context);
    }

    public ItemAppRec(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemAppRec(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean enableAppStateUpdate() {
        // Returning true makes bindData register the helper, so updateAppState can reach its state
        // 1 and state 3 branches and status callbacks rebind the item.
        return true;
    }

    /**
     * Returns null when the item data is invalid or itemExtend has no JSON; otherwise it returns
     * optString's result for the downloadTimes key.
     */
    public String getDownloadTimes() {
        if (!isItemDataValid(mData)) {
            return null;
        }
        EItemClassicData eItemClassicData = (EItemClassicData) mData.data.s_data;
        EUnknown extendEUnknown = eItemClassicData.itemExtend;
        if (extendEUnknown != null && extendEUnknown.xJsonObject != null) {
            return extendEUnknown.xJsonObject.optString("downloadTimes");
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getDownloadTimes, for the appSize key.
     */
    public String getAppSize() {
        if (!isItemDataValid(mData)) {
            return null;
        }
        EItemClassicData eItemClassicData = (EItemClassicData) mData.data.s_data;
        EUnknown extendEUnknown = eItemClassicData.itemExtend;
        if (extendEUnknown != null && extendEUnknown.xJsonObject != null) {
            return extendEUnknown.xJsonObject.optString("appSize");
        } else {
            return null;
        }
    }

    @Override
    public void includeDataProperty(IXJsonObject data) {
        super.includeDataProperty(data);

        String downloadTimes = getDownloadTimes();
        String appSize = getAppSize();
        // The separator " | " is added only when both values are present. For example, appSize
        // "20MB" and downloadTimes "1000" give "20MB | 1000", only "1000" gives "1000", and
        // neither gives an empty string.
        StringBuilder subString = new StringBuilder();
        if (!TextUtils.isEmpty(appSize)) {
            subString.append(appSize);
        }
        if (!TextUtils.isEmpty(downloadTimes)) {
            if (!TextUtils.isEmpty(appSize)) {
                subString.append(" | ");
            }
            subString.append(downloadTimes);
        }
        // Always put, so an empty result still overwrites any subtitle set earlier in the chain.
        data.put(TemplateDataConst.SUBTITLE, subString.toString());
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        return TemplatePresetConst.getPresetTemplate("app_rec");
    }
}
