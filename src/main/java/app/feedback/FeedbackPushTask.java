package app.feedback;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;

/**
 * Pushes feedback in the background, then notifies the callback, uploads tlog and clears the
 * loading flag.
 */
public class FeedbackPushTask implements Runnable {

    public final String spmUrl;
    public final String content;
    public final FeedbackManager manager;

    public FeedbackPushTask(FeedbackManager feedbackManager, String str, String str2) {
        this.manager = feedbackManager;
        this.spmUrl = str;
        this.content = str2;
    }

    @Override
    public void run() {
        // Stays "" if the push throws; the callback and tlog upload still run with that value.
        String str = "";
        try {
            str = FeedbackManager.callPushMtopFeedback(this.manager, this.spmUrl, this.content);
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("FeedbackManager", "pushFeedBack feeid=" + str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugConfig.DEBUG) {
            Log.d("FeedbackManager", "mOnFeedBackCallBackListener=" + FeedbackManager.getCallback(this.manager));
        }
        // getCallback is read again for each use, so it can change between the check and the call.
        if (FeedbackManager.getCallback(this.manager) != null) {
            if (DebugConfig.DEBUG) {
                Log.d("FeedbackManager", "mOnFeedBackCallBackListener code=" + FeedbackManager.getCallback(this.manager).hashCode());
            }
            FeedbackManager.getCallback(this.manager).onResult(str);
        }
        FeedbackManager.callUploadTlog(this.manager, this.spmUrl, str);
        // A failure of the optional Youku push does not stop the loading flag from being reset.
        try {
            if (FeedbackManager.checkFeedYouku(this.manager)) {
                FeedbackManager.callPushMtopYoukuFeedback(this.manager, this.spmUrl, str, this.content);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The loading flag is cleared last, under the manager's lock, once all the pushes have
        // finished.
        synchronized (FeedbackManager.getLock(this.manager)) {
            FeedbackManager.setLoading(this.manager, false);
        }
    }
}
