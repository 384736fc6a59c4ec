/*
 * Template-driven item for shopping content. It always uses the preset "shopping" template, checks
 * that template when the cloud view is created, and adds a price label to the data handed to the
 * template.
 */
package com.youku.uikit.item.impl.shopping;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.string.MoneyUtils;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.model.entity.item.EItemClassicData;

/**
 * Item组件的生成类，具体显示什么内容由模板决定
 */
public class ItemShopping extends ItemTemplate{

    /**
     * 打印的TAG
     */
    public static final String TAG = "ItemShopping";

    public ItemShopping(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemShopping(Context context) {
        super(context);
    }

    public ItemShopping(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemShopping(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }
    
    @Override
    public void initCloudView() {
        super.initCloudView();
        // The preset does not depend on an item, so null is passed, and the template is checked
        // once when the view is created.
        ETemplateInfo templateInfo = getPresetTemplateInfo(null);
        checkCloudViewTemplate(templateInfo, null);
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode item) {
        return TemplatePresetConst.getPresetTemplate("shopping");
    }

    @Override
    public String getSecondaryType() {
        return null;
    }

    @Override
    public void includeDataProperty(IXJsonObject xJsonObject) {
        super.includeDataProperty(xJsonObject);
        // Runs after the base class has filled the JSON, and invalid item data adds nothing
        // further.
        if (!isItemDataValid(mData)) {
            return;
        }
        EItemClassicData data = (EItemClassicData) mData.data.s_data;
        if (data != null && data.extra != null && data.extra.xJsonObject != null) {
            EUnknown extra = data.extra;
            IXJsonObject extraJson = extra.xJsonObject;
            // moneyText from the extra JSON passes through MoneyUtils.replaceRMBPrefix. rmbLabel
            // is written only when the result is non-empty; otherwise the key stays as the base
            // class left it.
            String rmbLabel = extraJson.optString("moneyText");
            String replaceRMBLabel = MoneyUtils.replaceRMBPrefix(rmbLabel);
            if (!TextUtils.isEmpty(replaceRMBLabel)) {
                xJsonObject.put("rmbLabel", replaceRMBLabel);
            }
        }
    }
}
