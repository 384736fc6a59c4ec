/*
 * A button item that shows icons from its bound data's normal and focus pictures. It reports
 * itself to its owning ItemUserInfoNew through setlastFocusView when it gains focus or is clicked.
 */
package com.youku.tv.usercenter.userheadnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemButtonFun extends ItemButton {
    public EItemClassicData mItemClassicData;
    public ItemUserInfoNew mParent;

    public void setParent(ItemUserInfoNew parent) {
        this.mParent = parent;
    }

    public ItemButtonFun(Context context) {
        super(context);
    }

    public ItemButtonFun(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemButtonFun(RaptorContext raptorContext) {
        super(raptorContext);
    }

    /**
     * Applies the icons, then reruns focus handling with the current focus state, so a button
     * bound while focused reports itself to the parent at once. When the classic data is missing,
     * only the base binding applies.
     */
    public void bindData(ENode node) {
        super.bindData(node);
        this.mItemClassicData = (EItemClassicData) node.data.s_data;
        if (this.mItemClassicData == null) {
            return;
        }
        String bgUrl = this.mItemClassicData.bgPic;
        String focusUrl = this.mItemClassicData.focusPic;
        setButtonIconUrl(bgUrl, focusUrl);
        boolean hasFocus = hasFocus();
        handleFocusState(hasFocus);
    }

    public void unbindData() {
        super.unbindData();
        this.mItemClassicData = null;
    }

    public void handleFocusState(boolean isFocus) {
        super.handleFocusState(isFocus);
        if (isFocus && this.mParent != null) {
            this.mParent.setlastFocusView(this);
        }
    }

    public String getTitle() {
        if (this.mItemClassicData != null) {
            return this.mItemClassicData.title;
        }
        return "";
    }

    /**
     * Empty override: the base class's selector update does not run for this button.
     */
    public void updateItemSelector() {
    }

    public void handleClick(View view) {
        super.handleClick(view);
        // Requires setParent to have been called; mParent is used here without a null check.
        this.mParent.setlastFocusView(this);
    }

}
