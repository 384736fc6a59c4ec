/*
 * Receives the feedback id through FeedbackCallback.onResult and posts a FeedbackIdUpdateTask to
 * the view's mHandler, so the error view is updated on that handler's thread rather than on the
 * caller's.
 */
package app.media.listeners;

import app.fenrenix.spi.provider.FeedbackCallback;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaCenterView;

/**
 * Feedback Result Callback
 */
public class FeedbackResultListener implements FeedbackCallback {

    public final MediaCenterView view;

    public FeedbackResultListener(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void onResult(String id) {
        view.mHandler.post(new FeedbackIdUpdateTask(this, id));
        if (DebugConfig.isDebug()) {
            Log.i("MediaCenterView", "pushMTOPFeedback id:" + id);
        }
    }
}
