/*
 * Expanded-bar message button; it adds nothing to its parent except its own button type value.
 */
package com.youku.uikit.widget.topBtn.expand;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.uikit.widget.topBtn.TopBtnMsg;

/**
 * Message top button of the expanded top bar.
 */
public class TopBtnExpandMsg extends TopBtnMsg {

    public TopBtnExpandMsg(Context context) {
        super(context);
    }

    @Override
    public int getButtonType() {
        return 22;
    }
}
