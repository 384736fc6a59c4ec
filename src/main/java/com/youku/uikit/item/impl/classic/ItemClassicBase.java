/*
 * Base for classic template items that fits the generic template item to item data. It sizes the
 * main image from the node layout, removes template properties whose flags are absent and adds the
 * draw-inside and ranking properties. It also picks a preset template from the node. During
 * binding it can request a horizontal picture when the background is missing. The title mask is
 * coordinated through mHasTitleMask: handleLabel hides it when a label is present at layer merge
 * level 2. The main image listener then shows it again once the image succeeds. Measure, layout
 * and draw are wrapped in performance markers.
 */
package com.youku.uikit.item.impl.classic;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.cloudview.CVConfig;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.impl.TextElement;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.view.listener.ImageListener;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.params.ItemParam;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.WaveTokenUtil;
import com.youku.tv.uiutils.performance.PerformanceUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.item.template.utils.TemplateTypeUtil;
import com.youku.uikit.model.entity.item.EItemClassicData;

/**
 * Classic item基类
 */
public class ItemClassicBase extends ItemTemplate {
    public static String TAG = "ItemClassicBase";

    /**
     * Written by handleLabel and read by the main image success listener, so it decides whether
     * the mask comes back after the image loads.
     */
    public boolean mHasTitleMask;

    /**
     * 继承自基类的构造函数
     *
     * @param context
     */
    public ItemClassicBase(Context context) {
        super(context);
    }

    public ItemClassicBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemClassicBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemClassicBase(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void bindData(ENode sNode) {
        if (!isItemDataValid(sNode)) {
            return;
        }
        super.bindData(sNode);

        // The cast assumes every valid classic node carries EItemClassicData.
        EItemClassicData eItemData = (EItemClassicData) sNode.data.s_data;
        // 背景图为空且需要横版海报时，请求横版图
        if (TextUtils.isEmpty(eItemData.bgPic) && eItemData.needHorizontalPoster) {
            mRaptorContext.getEventKit().post(new EventDef.EventQueryHorizontalPic(mData), false);
        }
    }

    @Override
    public void bindDataInternal() {
        // 默认按mainImage尺寸设置
        if (mData != null) {
            ELayout layout = mData.layout;
            ResourceKit resourceKit = mRaptorContext.getResourceKit();
            // The layout size is divided by 1.5 before the dp conversion, e.g. a width of 300
            // becomes 200 dp and then that many dp in pixels. Invalid or missing layouts leave the
            // image size as it was.
            if (layout != null && layout.isValid()) {
                float width = layout.width / 1.5F;
                float height = layout.height / 1.5F;
                int pxWidth = resourceKit.dpToPixel(width);
                int pxHeight = resourceKit.dpToPixel(height);
                setMainImageSize(pxWidth, pxHeight);
            }
        }
        super.bindDataInternal();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Begin and end use the same tag so the measured span covers exactly the base
        // dispatchDraw; the same pattern wraps onLayout and onMeasure.
        PerformanceUtils.begin("Item-dispatchDraw");
        super.dispatchDraw(canvas);
        PerformanceUtils.end("Item-dispatchDraw");
    }

    @Override
    public void excludeDataProperty(IXJsonObject dataObj) {
        // 属性标志位的处理，不满足条件，移除对应属性
        final boolean hasSubTitleFlag = hasFlag(1);
        if (!hasSubTitleFlag) {
            dataObj.remove(TemplateDataConst.SUBTITLE);
        }
        final boolean hasLabelFlag = hasFlag(2);
        if (!hasLabelFlag) {
            dataObj.remove(TemplateDataConst.LABEL);
        }
        final boolean hasDescFlag = hasFlag(4);
        if (!hasDescFlag) {
            dataObj.remove(TemplateDataConst.CORNER_TXT);
        }
        final boolean hasFocusPicFlag = hasFlag(8);
        if (!hasFocusPicFlag) {
            dataObj.remove(TemplateDataConst.FOCUS_PIC);
        }
        final boolean hasSelectTagFlag = hasFlag(16);
        if (!hasSelectTagFlag) {
            dataObj.remove(TemplateDataConst.SELECT_ICON);
        }
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode data) {
        // Stays null when no template name can be derived from the node or no preset matches the
        // name.
        ETemplateInfo templateInfo = null;
        // 根据data中数据，计算出对应的模板名
        String templateName = TemplateTypeUtil.getPresetTemplateName(data);
        // 根据模板名获得预设的模板
        if (!TextUtils.isEmpty(templateName)) {
            templateInfo = TemplatePresetConst.getPresetTemplate(templateName);
        }
        return templateInfo;
    }

    @Override
    public void handleLabel(IXJsonObject dataObj) {
        // Super runs first, so the LABEL check below sees the property as the base left it.
        super.handleLabel(dataObj);
        // 用到thumbnail合成图层
        if (CVConfig.getLayerMergeLevel() == 2 &&
                dataObj.has(TemplateDataConst.LABEL)) {
            mHasTitleMask = true;
            hideTitleMask();
        } else {
            mHasTitleMask = false;
        }
    }

    public void handleRankingTip(IXJsonObject dataObj) {
        ItemParam itemParam = mRaptorContext.getItemParam();
        if (itemParam != null && itemParam.rankCornerResId != null && isItemDataValid(mData)) {
            EItemClassicData eItemData = (EItemClassicData) mData.data.s_data;
            int index = eItemData.rankingPos;
            // rankingPos is 1-based: with 10 resource ids, position 1 maps to index 0 and position
            // 10 to index 9, while 0, negatives or 11 add no tip. The value is the resource's name
            // prefixed with "local:".
            if (index > 0 && index <= itemParam.rankCornerResId.length) {
                dataObj.put(TemplateDataConst.RANK_TIP, "local:" + Resources.getResourceName(
                        mRaptorContext.getContext().getResources(),
                        itemParam.rankCornerResId[eItemData.rankingPos - 1]));
            }
        }
    }

    public void hidePlayingIcon() {
        // Each icon or mask helper sets attribute key 11 on a named cloud-view element to
        // "visible" or "invisible".
        mCloudView.setElementAttribute("play_icon", String.valueOf(11),
                "invisible", false);
    }

    public void hideSelectIcon() {
        mCloudView.setElementAttribute("select_icon", String.valueOf(11),
                "invisible", false);
    }

    @Override
    public void includeDataProperty(IXJsonObject dataObj) {
        super.includeDataProperty(dataObj);
        // 是否在内部绘制3D效果
        dataObj.put(TemplateDataConst.IS_DRAW_INSIDE, !UIKitConfig.ENABLE_DRAW_OUT_VIEW);

        // 排名处理
        handleRankingTip(dataObj);
    }

    @Override
    public void initCloudView() {
        super.initCloudView();

        // 标题跑马灯功能
        Element titleElement = mCloudView.getElement("title", true);
        // The instanceof check skips the marquee setup when the element is missing or is not a
        // text element.
        if (titleElement instanceof TextElement) {
            ((TextElement) titleElement).enableTextMarquee(UIKitConfig.ENABLE_TITLE_MARQUEE);
        }

        // 副标题跑马灯功能
        Element subTitleElement = mCloudView.getElement("subtitle", true);
        if (subTitleElement instanceof TextElement) {
            ((TextElement) subTitleElement).enableTextMarquee(UIKitConfig.ENABLE_TITLE_MARQUEE);
        }

        // The listener is registered once per cloud view and reads mHasTitleMask when a load
        // completes, so it uses the value from the latest binding.
        mCloudView.registerImageListener("main", String.valueOf(100),
                new ImageListener() {
                    @Override
                    public void onImageSucceed(String layerKey, String url) {
                        // thumbnail合成图层
                        if (CVConfig.getLayerMergeLevel() == 2) {
                            if (mHasTitleMask) {
                                showTitleMask();
                            }
                        }
                    }

                    @Override
                    public void onImageFailed(String layerKey, String url) {
                        // Only records the failure in mIsRenderFailed. The title mask is left
                        // hidden.
                        mIsRenderFailed = true;
                    }
                });
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        PerformanceUtils.begin("Item-onLayout");
        super.onLayout(changed, left, top, right, bottom);
        PerformanceUtils.end("Item-onLayout");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PerformanceUtils.begin("Item-onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        PerformanceUtils.end("Item-onMeasure");
    }

    /**
     * 隐藏title下标题蒙层
     */
    private void hideTitleMask() {
        mCloudView.setElementAttribute("title_mask", String.valueOf(11),
                "invisible", false);
    }

    /**
     * 显示title下标题蒙层
     */
    private void showTitleMask() {
        mCloudView.setElementAttribute("title_mask", String.valueOf(11),
                "visible", false);
    }

    public void showPlayingIcon() {
        // The wave value is set under key 100 before the icon is made visible, so it never shows
        // with an outdated image.
        mCloudView.setElementAttribute("play_icon", String.valueOf(100),
                WaveTokenUtil.getWave(4), false);
        mCloudView.setElementAttribute("play_icon", String.valueOf(11),
                "visible", false);
    }

    public void showSelectIcon() {
        mCloudView.setElementAttribute("select_icon", String.valueOf(11),
                "visible", false);
    }

    @Override
    public void unbindData() {
        // 重置属性标志位
        if (mData != null) {
            resetFlags();
        }
        super.unbindData();
    }
}
