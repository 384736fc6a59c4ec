/*
 * Second-level app tile. It uses the "app_sec" preset template, and after the base properties are
 * built it always sets a fixed corner badge.
 */
package com.youku.uikit.item.impl.app;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.YKCorner;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.item.template.utils.TemplateDataUtil;

/**
 * 二级界面 应用
 */
public class ItemAppSec extends ItemApp {
    public static final String TAG = "ItemAppSec";

    public ItemAppSec(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemAppSec(Context context) {
        super(context);
    }

    public ItemAppSec(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemAppSec(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        return TemplatePresetConst.getPresetTemplate("app_sec");
    }

    /**
     * 设置角标
     */
    @Override
    public void includeDataProperty(IXJsonObject data) {
        // Runs after the base so this badge replaces any install-state badge; this class never
        // registers for state updates anyway, since enableAppStateUpdate stays false.
        super.includeDataProperty(data);

        // Corner token 2 is used here, unlike the token 1 used for install-state badges.
        String gradientStr = TemplateDataUtil.getGradientStrFromDrawableParam(DrawableTokenUtil.getDrawableParam(YKCorner.sCornerTokenIndex[2]));
        data.put(TemplateDataConst.CORNER_BG, gradientStr);
        data.put(TemplateDataConst.CORNER_TXT, "今日热门");
    }
}
