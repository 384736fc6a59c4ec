/*
 * Frames a popup's content inside its PopupWindow and turns cancel events into dismissing that
 * window.
 */
package com.youku.ott.ottarchsuite.ui.app.popup_raptor;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

/**
 * The root of a popup's window: its first child is the popup's content. A cancel event (for example
 * a click outside the content) dismisses the popup window, whose dismiss listener then reports the
 * popup as cancelled.
 */
public class PopupWrapperView extends FrameLayout {

    public final PopupWindow popupWindow;

    public PopupWrapperView(Context context, PopupWindow popupWindow) {
        super(context);
        this.popupWindow = popupWindow;
    }

    private String tag() {
        return LogEx.tag(this);
    }

    public void notifyCancelEvent(String reason) {
        // The reason is only logged; every reason leads to the same dismissal.
        LogEx.i(tag(), "cancel event: " + reason);
        // A null window, or one that is no longer showing, is left alone, so repeated or late
        // cancel events do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
