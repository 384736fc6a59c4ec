/*
 * A thin subclass of the library MediaController that adds two hooks the managers call: a check
 * against the player menu, and a setter for the inherited isShowOkBuy flag.
 */
package com.yunos.tv.playvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yunos.tv.media.view.MediaController;

/**
 * The media controller that the playback managers drive: the controller bar with the switch of
 * its OK-to-buy hint and the rule for the open-VIP tip.
 */
public class BaseMediaController extends MediaController {

    public BaseMediaController(Context context) {
        super(context);
    }

    public BaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The open-VIP tip is not laid over the controller's player menu.
     */
    public boolean canShowOpenVipTip() {
        return !playerMenuIsShowing();
    }

    public void setShowOkBuy(boolean visible) {
        // Only the flag is set here; this method triggers no redraw.
        isShowOkBuy = visible;
    }
}
