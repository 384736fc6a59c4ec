/*
 * On each layout change of the watched view, re-applies the controller's window params while the
 * controller is flagged as added. If it no longer has a ViewGroup parent, it is added again.
 */
package app.media.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaController;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MediaController controller;

    public LayoutChangeListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Changes that arrive while mAdded is false are ignored.
        if (controller.mAdded) {
            try {
                ViewParent vp = controller.getParent();
                if (vp instanceof ViewGroup) {
                    ((ViewGroup) vp).updateViewLayout(controller,
                            controller.wParams);
                } else {
                    controller.addViewImpl();
                }
            } catch (Exception e) {
                // Failures from updateViewLayout or addViewImpl are swallowed and only logged in
                // debug builds.
                if (DebugConfig.isDebug()) {
                    Log.w(MediaController.TAG, " OnLayoutChangeListener-onLayoutChange" + e.toString());
                }
            }

        }
    }
}
