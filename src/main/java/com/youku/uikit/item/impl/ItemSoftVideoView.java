/*
 * Binds the soft video card type to a fixed preset template. The constructors only forward to
 * ItemTemplate, and the single override ignores the node. The template itself is what lays out the
 * picture and the video window, so changes to that layout belong to the preset, not to this class.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplatePresetConst;

/**
 * A soft video card (item type 1037): the card picture with a small video window at its right, drawn
 * by the preset "video" template (its "video" element plays the video of the node).
 */
public class ItemSoftVideoView extends ItemTemplate {

    public static final String TAG = "ItemSoftVideoView";

    public ItemSoftVideoView(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemSoftVideoView(Context context) {
        super(context);
    }

    public ItemSoftVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSoftVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The preset template the item is drawn with.
     */
    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        // The node is not consulted; every item of this type gets the preset named by
        // TEMPLATE_NAME_SOFT_VIDEO_VIEW.
        return TemplatePresetConst.getPresetTemplate(TemplatePresetConst.TEMPLATE_NAME_SOFT_VIDEO_VIEW);
    }
}
