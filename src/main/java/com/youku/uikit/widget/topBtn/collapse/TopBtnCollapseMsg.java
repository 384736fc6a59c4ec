/*
 * Collapsed-bar message button: after the parent's focus handling the title shows while focused,
 * or always when the data allows a collapsed title.
 */
package com.youku.uikit.widget.topBtn.collapse;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.uikit.widget.topBtn.TopBtnMsg;

/**
 * Message top button of the collapsed top bar: icon only, its title shown while focused, or
 * always when the data asks to show the title collapsed.
 */
public class TopBtnCollapseMsg extends TopBtnMsg {

    public TopBtnCollapseMsg(Context context) {
        super(context);
    }

    @Override
    public void handleFocusState(boolean isFocused) {
        super.handleFocusState(isFocused);
        if (mRaptorContext == null || mData == null) {
            return;
        }
        // Unlike the classic button, there is no showType check here, so the rule holds for every
        // type.
        boolean showTitle = isFocused || mData.isEnableShowTitleCollapse();
        mTitle.setVisibility(showTitle ? VISIBLE : GONE);
    }

    @Override
    public int getButtonType() {
        return 12;
    }
}
