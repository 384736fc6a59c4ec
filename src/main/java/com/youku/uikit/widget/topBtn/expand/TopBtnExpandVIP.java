/*
 * Expanded-bar VIP button; it adds nothing to its parent except its own button type value.
 */
package com.youku.uikit.widget.topBtn.expand;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.uikit.widget.topBtn.TopBtnVIP;

/**
 * VIP top button of the expanded top bar.
 */
public class TopBtnExpandVIP extends TopBtnVIP {

    public TopBtnExpandVIP(Context context) {
        super(context);
    }

    @Override
    public int getButtonType() {
        return 21;
    }
}
