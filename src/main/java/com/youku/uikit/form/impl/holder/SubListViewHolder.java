/*
 * Sub-list row that runs the base text styling and then sets a rounded background sized by
 * getCornerRadius. The selected row gets the focus style while the list has focus; every other
 * case gets the primary background color.
 */
package com.youku.uikit.form.impl.holder;

import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.utils.FocusStyleUtil;

/**
 * 二级列表视图样式<br>
 */
public class SubListViewHolder extends BaseListViewHolder {

    public SubListViewHolder(RaptorContext raptorContext, View itemView) {
        super(raptorContext, itemView);
    }

    @Override
    public boolean updateTextFocusState() {
        boolean isUpdated = super.updateTextFocusState();

        // Only the text path sets the background. When updateIconFocusState shows a cached icon,
        // this method is not called and the previous background stays.
        int realCornerRadius = getCornerRadius();
        if (mIsSelected) {
            if (mIsListFocused) {
                itemView.setBackgroundDrawable(FocusStyleUtil.getSubListDefaultFocus(realCornerRadius, realCornerRadius, realCornerRadius, realCornerRadius));
            } else {
                itemView.setBackgroundDrawable(DrawableTokenUtil.getDrawable("color_bg_primary", realCornerRadius, realCornerRadius, realCornerRadius, realCornerRadius));
            }
        } else {
            itemView.setBackgroundDrawable(DrawableTokenUtil.getDrawable("color_bg_primary", realCornerRadius, realCornerRadius, realCornerRadius, realCornerRadius));
        }

        return isUpdated;
    }
}
