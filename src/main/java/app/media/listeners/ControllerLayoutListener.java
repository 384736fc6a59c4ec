/*
 * Reads and clears mIsShowOnGlobalLayout on each layout pass. Clearing it before show() makes the
 * deferred show run once; later layouts do nothing until the flag is set again.
 */
package app.media.listeners;

import android.view.ViewTreeObserver;

import com.yunos.tv.media.view.MediaController;

/**
 * A show asked before the controller's bars were laid out is done once they are.
 */
public class ControllerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MediaController controller;

    public ControllerLayoutListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        if (controller.mIsShowOnGlobalLayout) {
            controller.mIsShowOnGlobalLayout = false;
            controller.show();
        }
    }
}
