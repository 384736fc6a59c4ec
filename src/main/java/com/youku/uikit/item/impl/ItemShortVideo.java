/*
 * A short-video item that always draws itself from the built-in "short_video" cloud-view template,
 * never from a template supplied with the data, and recolours its title by playback state.
 * getPresetTemplateInfo ignores its argument and returns that preset, and initCloudView checks it
 * against the cloud view as soon as the parent has created it. handleTitleColor fills a template
 * JSON object with title colours and compound drawables, while setCorner writes attributes of the
 * "corner_text" element straight onto the cloud view.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.WaveTokenUtil;
import com.youku.tv.resource.widget.YKCorner;
import com.youku.uikit.R;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.item.template.utils.TemplateDataUtil;

public class ItemShortVideo extends ItemTemplate {

    public static final String TAG = "ItemShortVideo";

    /**
     * Ignores tempInfoNode, so node data cannot move this item to another template.
     */
    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode tempInfoNode) {
        return TemplatePresetConst.getPresetTemplate("short_video");
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public String getSecondaryType() {
        return null;
    }

    public ItemShortVideo(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemShortVideo(Context context) {
        super(context);
    }

    public ItemShortVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemShortVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Three exclusive branches checked in order: the VIP playing flag wins over the plain playing
     * flag, so an item with both set gets the VIP wave drawables and VIP colours. Only the idle
     * branch takes the normal title colour from mData through TemplateDataUtil; both non-VIP
     * branches use white for focus.
     */
    @Override
    public void handleTitleColor(IXJsonObject json) {
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        if (mIsPlayingStateVIP) {
            json.put(TemplateDataConst.COMPOUND_DRAWABLE_NORMAL, WaveTokenUtil.getWave(3));
            json.put(TemplateDataConst.COMPOUND_DRAWABLE_FOCUS, WaveTokenUtil.getWave(2));
            json.put(TemplateDataConst.TITLE_COLOR_NORMAL, resourceKit.getColor(R.color.item_text_color_playing_vip));
            json.put(TemplateDataConst.TITLE_COLOR_FOCUS, resourceKit.getColor(R.color.item_focused_txt_color_vip));
        } else if (mIsPlayingState) {
            json.put(TemplateDataConst.COMPOUND_DRAWABLE_NORMAL, WaveTokenUtil.getWave(1));
            json.put(TemplateDataConst.COMPOUND_DRAWABLE_FOCUS, WaveTokenUtil.getWave(4));
            json.put(TemplateDataConst.TITLE_COLOR_NORMAL, ColorTokenUtil.getColorInt("color_brandBlue_pure"));
            json.put(TemplateDataConst.TITLE_COLOR_FOCUS, resourceKit.getColor(R.color.text_color_white));
        } else {
            TemplateDataUtil.handleTitleColor(json, mData);
            // The null drawables are written explicitly rather than left out, so the idle state
            // carries no wave drawable in either focus state.
            json.put(TemplateDataConst.COMPOUND_DRAWABLE_NORMAL, null);
            json.put(TemplateDataConst.COMPOUND_DRAWABLE_FOCUS, null);
            json.put(TemplateDataConst.TITLE_COLOR_FOCUS, resourceKit.getColor(R.color.text_color_white));
        }
    }

    @Override
    public void initCloudView() {
        super.initCloudView();

        // Passing null is fine because getPresetTemplateInfo ignores its argument; the preset is
        // checked only after super.initCloudView() has run.
        ETemplateInfo tempInfo = getPresetTemplateInfo(null);
        checkCloudViewTemplate(tempInfo, null);
    }

    /**
     * Does nothing until mCloudView exists. Each argument is applied only when it carries a value:
     * a null drawable, a dw of 0 or a null or empty text leaves that attribute as it was, so this
     * method cannot clear an attribute already set.
     */
    public void setCorner(Drawable imageLeft, int dw, String text) {
        if (mCloudView != null) {
            if (imageLeft != null) {
                mCloudView.setElementAttribute("corner_text", String.valueOf(7), imageLeft, false);
            }

            if (dw != 0) {
                mCloudView.setElementAttribute("corner_text", String.valueOf(203), dw, false);
            }

            if (!TextUtils.isEmpty(text)) {
                mCloudView.setElementAttribute("corner_text", String.valueOf(200), text, false);
            }
        }
    }

    /**
     * 已废弃
     * @deprecated
     */
    @Deprecated
    public YKCorner getYkCorner() {
        // Builds a new, unattached YKCorner on each call; this class neither keeps nor uses it.
        return new YKCorner(getContext());
    }

}
