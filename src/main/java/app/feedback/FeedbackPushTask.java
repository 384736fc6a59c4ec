/*
 * Sends one user feedback item in the background, then runs the follow-up steps in a fixed order.
 * It notifies the manager's callback with the feed id, uploads the trace log, optionally sends a
 * second push, and finally clears the manager's loading flag under its lock.
 */
package app.feedback;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;

public class FeedbackPushTask implements Runnable {

    public final String content;
    public final String extra;
    public final FeedbackManager manager;

    public FeedbackPushTask(FeedbackManager feedbackManager, String content, String extra) {
        this.manager = feedbackManager;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Stays empty when the push throws, so the callback and the log upload still run but
        // receive an empty id.
        String feedId = "";
        try {
            feedId = FeedbackManager.callPushMtopFeedback(this.manager, this.content, this.extra);
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("FeedbackManager", "pushFeedBack feeid=" + feedId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugConfig.DEBUG) {
            Log.d("FeedbackManager", "mOnFeedBackCallBackListener=" + FeedbackManager.getCallback(this.manager));
        }
        if (FeedbackManager.getCallback(this.manager) != null) {
            if (DebugConfig.DEBUG) {
                Log.d("FeedbackManager", "mOnFeedBackCallBackListener code=" + FeedbackManager.getCallback(this.manager).hashCode());
            }
            FeedbackManager.getCallback(this.manager).onResult(feedId);
        }
        FeedbackManager.callUploadTlog(this.manager, this.content, feedId);
        try {
            // A failure in the optional second push is only printed and does not stop the loading
            // flag from being cleared below.
            if (FeedbackManager.checkFeedYouku(this.manager)) {
                FeedbackManager.callPushMtopYoukuFeedback(this.manager, this.content, feedId, this.extra);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Cleared last, under the manager's lock, once every step above has run.
        synchronized (FeedbackManager.getLock(this.manager)) {
            FeedbackManager.setLoading(this.manager, false);
        }
    }
}
