/*
 * Renders a non-focusable title row. It lazily creates one cloud view, 48 dp tall, and applies the
 * preset "title" template to it. On each bind it copies only the title and subtitle of the classic
 * item data into a fresh JSON object and hands that to the view. The preset lookup ignores the
 * node, so every instance uses the same template. Remote loading, the default background and the
 * secondary type are all switched off.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.view.impl.CloudViewClassic;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.model.entity.item.EItemClassicData;

/**
 * 标题
 */
public class ItemTitle extends ItemTemplate {
    public static final String TAG = "ItemTitle";

    public ItemTitle(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemTitle(Context context) {
        super(context);
    }

    public ItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // Kept out of focus in both key and touch modes, so navigation passes over this row.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    public void initCloudView() {
        // The view is created and attached only once; later calls reuse it but still recheck the
        // template.
        if (mCloudView == null) {
            mCloudView = (CloudViewClassic) getCVContext().getViewEngine().createCloudView();
            // addViewInLayout inserts the view at index 0 without requesting a new layout pass;
            // the height is 48 dp converted to pixels for the current display density.
            addViewInLayout(mCloudView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRaptorContext.getResourceKit().dpToPixel(48.0f)));
        }
        checkCloudViewTemplate(getPresetTemplateInfo(null), null);
    }

    @Override
    public void bindDataInternal() {
        if (!isItemDataValid(mData)) {
            return;
        }
        // A payload that is not EItemClassicData would make this cast throw.
        EItemClassicData eItemClassicData = (EItemClassicData) mData.data.s_data;
        // A new object is built per bind, so values from an earlier bind cannot carry over into
        // this one.
        IXJsonObject data = new XJsonObject();
        data.put(TemplateDataConst.TITLE, eItemClassicData.title);
        data.put(TemplateDataConst.SUBTITLE, eItemClassicData.subtitle);
        mCloudView.bindData(data.getObjectImpl());
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        return TemplatePresetConst.getPresetTemplate("title");
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public Drawable getDefaultBackground() {
        return null;
    }

    @Override
    public String getSecondaryType() {
        return null;
    }
}
