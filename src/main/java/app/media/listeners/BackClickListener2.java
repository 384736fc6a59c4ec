/*
 * Back-button click handler that hides the shared MediaController and then passes the back press
 * on to the Activity that hosts it.
 */
package app.media.listeners;

import android.app.Activity;
import android.view.View;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaController;

public class BackClickListener2 implements View.OnClickListener {
    public final MediaController controller;

    public BackClickListener2(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (DebugConfig.DEBUG) {
            Log.d(MediaController.TAG, "click back");
        }

        // Nothing happens when the controller's context is not an Activity. If hide or
        // onBackPressed throws, the handler leaves full screen through the video manager instead,
        // when one is set.
        try {
            if (controller.getContext() != null
                    && controller.getContext() instanceof Activity) {
                controller.hide(false, true);
                ((Activity) controller.getContext()).onBackPressed();
            }
        } catch (Exception e) {
            if (controller.mVideoManager != null) {
                controller.mVideoManager.unFullScreen();
            }
        }
    }
}
