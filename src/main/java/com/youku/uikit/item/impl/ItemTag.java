/*
 * Binds the tag card type to its preset template. The constructors forward unchanged to
 * ItemTemplate, and the one override returns the same preset whatever node is bound, so every tag
 * card looks alike apart from its data.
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
 * A tag card (item type 16): the tag's picture with its title centred over it, drawn by the preset "tag" template.
 */
public class ItemTag extends ItemTemplate {

    public static final String TAG = "ItemTag";

    public ItemTag(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemTag(Context context) {
        super(context);
    }

    public ItemTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The preset template the item is drawn with.
     */
    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        // The node is ignored; the lookup is by the TEMPLATE_NAME_TAG constant only.
        return TemplatePresetConst.getPresetTemplate(TemplatePresetConst.TEMPLATE_NAME_TAG);
    }
}
