package com.youku.child.tv.video.mediacontroller.extend;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.control.ui.LayoutProvider;

import com.youku.child.tv.video.mediacontroller.BaseMediaController;
import com.youku.raptor.framework.focus.FocusRootLayout;

/**
 * A panel of the media controller that shows in its own window above the video (menu,
 * recommendations, charge tip), so it is a focus root of its own. The controller adds it to the
 * window on show and removes it on hide. Subclasses give their layout through getLayoutId.
 */
public abstract class BaseExtendView extends FocusRootLayout implements LayoutProvider {

    public BaseMediaController mController;
    public int mComponentId = ID_CREATOR.incrementAndGet();
    public boolean mShowing = false;

    public BaseExtendView(Context context, BaseMediaController controller) {
        super(context);
        mController = controller;
        // Runs in the constructor, before subclass fields are set, as BaseComponentView does.
        initView();
    }

    public int getComponentId() {
        return mComponentId;
    }

    public void initView() {
        if (getLayoutId() > 0) {
            inflate(getContext(), getLayoutId(), this);
        }
    }

    /** A full-screen, translucent application window that takes the keys while shown. */
    public WindowManager.LayoutParams getWindowLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        return params;
    }

    public void show() {
        mShowing = true;
        mController.addExtendViewToWindow(this);
        requestFocus();
    }

    /** Leaves the window; isImmediate is for panels that animate out otherwise. */
    public void hide(boolean isImmediate) {
        mShowing = false;
        mController.removeExtendViewFromWindow(this, false);
    }

    public boolean isShowing() {
        return mShowing;
    }
}
