/*
 * Treats a click as a back press: when the MediaCenterView's context is an Activity it calls
 * onBackPressed, otherwise the click does nothing.
 */
package app.media.listeners;

import android.app.Activity;
import android.view.View;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaCenterView;

/**
 * OnClick With Back
 */
public class BackClickListener implements View.OnClickListener {

    public final MediaCenterView view;

    public BackClickListener(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (DebugConfig.DEBUG) Log.d("MediaCenterView", "click back");

        // Back button
        try {
            if (view.getContext() != null && (view.getContext() instanceof Activity)) {
                ((Activity) view.getContext()).onBackPressed();
            }
        } catch (Exception e) {
            // If onBackPressed throws, the fallback leaves full screen through the video manager
            // when one is set, and the exception itself is swallowed.
            if (view.mVideoManager != null) {
                view.mVideoManager.unFullScreen();
            }
        }
    }
}
