/*
 * Collapsed-bar VIP button; it adds nothing to its parent except its own button type value.
 */
package com.youku.uikit.widget.topBtn.collapse;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.uikit.widget.topBtn.TopBtnVIP;

/**
 * VIP top button of the collapsed top bar; it keeps its full capsule.
 */
public class TopBtnCollapseVIP extends TopBtnVIP {

    public TopBtnCollapseVIP(Context context) {
        super(context);
    }

    @Override
    public int getButtonType() {
        return 11;
    }
}
