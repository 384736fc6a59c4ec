/*
 * Binds a VIP recommendation item to the preset cloud-view template "vip_recommend" and adds a
 * subtitle and a selected flag to its data. Selection changes are cached in mSelected and trigger
 * a rebind, and includeDataProperty writes the subtitle and the current mSelected into the
 * template's JSON object.
 */
package com.youku.uikit.item.impl.head;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemHeadVIPRecommend extends ItemTemplate {

    public static final String TAG = "ItemHeadVIPRecommend";

    public boolean mSelected = false;

    public ItemHeadVIPRecommend(Context context) {
        super(context);
    }

    public ItemHeadVIPRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHeadVIPRecommend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemHeadVIPRecommend(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public String getSecondaryType() {
        return null;
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        // Rebinds only when the state actually changes, so repeated calls with the same value do
        // nothing.
        if (mSelected != selected) {
            mSelected = selected;
            bindDataInternal();
        }
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode data) {
        return TemplatePresetConst.getPresetTemplate("vip_recommend");
    }

    @Override
    public void initCloudView() {
        super.initCloudView();
        // getPresetTemplateInfo ignores its argument, so passing null still yields the
        // vip_recommend template.
        checkCloudViewTemplate(getPresetTemplateInfo(null), null);
    }

    @Override
    public void includeDataProperty(IXJsonObject xjson) {
        super.includeDataProperty(xjson);
        handleRecommendTitle(xjson);
    }

    @Override
    public void unbindData() {
        // Reset before super.unbindData so a reused item starts unselected and the next
        // dispatchSetSelected(true) counts as a change.
        mSelected = false;
        super.unbindData();
    }

    private void handleRecommendTitle(IXJsonObject xjson) {
        // Invalid data returns early, leaving neither SUBTITLE nor STATE_SELECTED written.
        if (!isItemDataValid(mData)) {
            return;
        }
        EItemClassicData itemData = (EItemClassicData) mData.data.s_data;
        EUnknown extra = itemData.extra;
        IXJsonObject _extra = extra != null ? extra.xJsonObject : null;
        if (_extra != null) {
            // A non-empty showTotalVv from extra wins over itemData.subtitle; with showTotalVv
            // empty the subtitle is used, and with no extra JSON SUBTITLE is not put at all.
            final String recommendTitle = _extra.optString("showTotalVv");
            xjson.put(TemplateDataConst.SUBTITLE, TextUtils.isEmpty(recommendTitle) ? itemData.subtitle : recommendTitle);
        }
        xjson.put(TemplateDataConst.STATE_SELECTED, mSelected);
    }
}
