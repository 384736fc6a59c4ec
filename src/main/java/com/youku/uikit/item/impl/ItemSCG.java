/*
 * Binds the SCG card type to one fixed look. The four constructors pass straight to ItemTemplate.
 * The only override returns the same preset for every node, so nothing in a node's own data can
 * pick another template for this card.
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
 * A video card with highlights (SCG, item type 41): the picture over a title strip, with its label and select icon, drawn by the preset "scg" template. Its child nodes (the highlights) are parsed by ItemSCGNodeParser.
 */
public class ItemSCG extends ItemTemplate {

    public static final String TAG = "ItemSCG";

    public ItemSCG(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemSCG(Context context) {
        super(context);
    }

    public ItemSCG(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSCG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The preset template the item is drawn with.
     */
    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        // The node argument is not read. Each call looks the preset up by its name constant in
        // TemplatePresetConst, so every SCG item shares the same template.
        return TemplatePresetConst.getPresetTemplate(TemplatePresetConst.TEMPLATE_NAME_SCG);
    }
}
