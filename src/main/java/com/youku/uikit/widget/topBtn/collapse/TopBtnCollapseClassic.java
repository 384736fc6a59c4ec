/*
 * Collapsed-bar classic button: after the parent's focus handling it shows the title while the
 * view is focused, or always when the data allows a collapsed title.
 */
package com.youku.uikit.widget.topBtn.collapse;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.uikit.widget.topBtn.TopBtnClassic;

/**
 * Classic top button of the collapsed top bar: icon only, its title shown while focused, or
 * always when the data asks to show the title collapsed.
 */
public class TopBtnCollapseClassic extends TopBtnClassic {

    public TopBtnCollapseClassic(Context context) {
        super(context);
    }

    @Override
    public void handleFocusState(boolean isFocused) {
        super.handleFocusState(isFocused);
        if (mRaptorContext == null || mData == null) {
            return;
        }
        // The rule applies only to showType 0 and 1; for any other type the title keeps the
        // visibility the parent gave it.
        if (mData.showType == 0 || mData.showType == 1) {
            boolean showTitle = isFocused || mData.isEnableShowTitleCollapse();
            mTitle.setVisibility(showTitle ? VISIBLE : GONE);
        }
    }

    @Override
    public int getButtonType() {
        return 10;
    }
}
