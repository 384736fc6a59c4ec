/*
 * A single tab cell of the category list, drawn from the preset "category_tab" template regardless
 * of its node. It keeps its own selected flag and forwards each change to the cloud view's
 * focus-state handling rather than to the base setSelected. handleAttribute turns off focus
 * darkening and moves the selector to the bottom. unbindData clears the flag so a recycled cell
 * starts unselected.
 */
package com.youku.uikit.item.impl.list;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.impl.classic.ItemClassicBase;
import com.youku.uikit.item.template.TemplatePresetConst;

public class ItemCategoryListTab extends ItemClassicBase {
    public static final String TAG = "ItemCategoryListTab";
    
    /**
     * Holds the last value passed to setSelected and is compared against it so that repeated calls
     * do nothing.
     */
    public boolean mIsSelected;

    public ItemCategoryListTab(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        return TemplatePresetConst.getPresetTemplate("category_tab");
    }

    @Override
    public void handleAttribute() {
        // These focus settings are changed before the base attribute handling runs.
        mItemFocusParams.getDarkeningParam().enable(false);
        mItemFocusParams.getSelectorParam().setAtBottom(true);
        super.handleAttribute();
    }

    @Override
    public void initCloudView() {
        super.initCloudView();
        // The preset template does not depend on a node, so null is passed.
        checkCloudViewTemplate(getPresetTemplateInfo(null), null);
    }

    @Override
    public void setSelected(boolean selected) {
        if(mIsSelected != selected) {
            mIsSelected = selected;
            mCloudView.handleFocusState(mIsSelected);
        }
    }

    @Override
    public void unbindData() {
        // The flag is reset only when data was bound.
        if (mData != null) {
            mIsSelected = false;
        }
        super.unbindData();
    }

    public ItemCategoryListTab(Context context) {
        super(context);
    }

    public ItemCategoryListTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCategoryListTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getSecondaryType() {
        return null;
    }
    
}
