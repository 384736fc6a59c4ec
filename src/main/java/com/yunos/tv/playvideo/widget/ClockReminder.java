/*
 * A window-level frame inflated from the clock_reminder layout and placed in the top-end corner at
 * a fixed size taken from dimension resources. Its window is a translucent application panel that
 * takes neither touch nor key focus. The base class's view and message hooks are left empty.
 */
package com.yunos.tv.playvideo.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import app.res3.DimenRes;
import app.res4.LayoutRes2;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.media.view.AbsWindowFrameLayout;

public class ClockReminder extends AbsWindowFrameLayout {

    public ClockReminder(Context context) {
        super(context, LayoutRes2.clock_reminder);
    }

    @Override
    public void initLayoutViews() {

    }

    @Override
    public void initFloatingWindowLayoutParams() {
        // Fills the base class's wmLayoutParams field with a fresh object, so repeated calls
        // discard earlier settings.
        wmLayoutParams = new WindowManager.LayoutParams();
        wmLayoutParams.gravity = Gravity.TOP | Gravity.END;
        wmLayoutParams.height = Resources.getDimensionPixelSize(
            mContext.getResources(), DimenRes.media_clock_reminder_height
        );

        wmLayoutParams.width = Resources.getDimensionPixelSize(
            mContext.getResources(), DimenRes.media_clock_reminder_width
        );
        wmLayoutParams.format = PixelFormat.TRANSLUCENT;
        wmLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // The flags are OR-ed in, so touches pass to the windows behind and the panel never takes
        // key focus.
        wmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // An application panel needs a parent window token; getWindowToken() returns null if this
        // view is not attached to a window yet.
        wmLayoutParams.token = getWindowToken();
        wmLayoutParams.windowAnimations = 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
