/*
 * Template item whose drawing always comes from one fixed preset template, not from the node, so
 * every node it shows uses the same user-credit layout. Its constructors only forward to
 * ItemTemplate, and initAttribute adjusts the focus parameters after the base setup.
 */
package com.youku.uikit.item.impl.userInfo;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplatePresetConst;

/**
 * The credit card of the user head (item type 49): the user's points (itemExtend.point) and their unit over the card picture, drawn by the preset "user_credit" template; the colours follow the VIP state.
 */
public class ItemCredit extends ItemTemplate {

    public static final String TAG = "ItemCredit";

    public ItemCredit(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemCredit(Context context) {
        super(context);
    }

    public ItemCredit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCredit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttribute() {
        // The base setup runs first so its values are in place before the selector position is
        // overridden.
        super.initAttribute();
        // As the user info card beside it, the selector is drawn at the bottom.
        mItemFocusParams.getSelectorParam().setAtBottom(true);
    }

    /**
     * The preset template the item is drawn with.
     */
    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        // The node argument is ignored, so every bound node gets the same preset.
        return TemplatePresetConst.getPresetTemplate(TemplatePresetConst.TEMPLATE_NAME_USER_CREDIT);
    }
}
