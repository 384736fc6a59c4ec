/*
 * Applies a feedback id received by FeedbackResultListener to its MediaCenterView. A non-empty id
 * is shown as extra text on mErrorView, but only while mErrorHasFeedBack is set; an empty or null
 * id counts as failure and goes to handErrorFeedBackFail.
 */
package app.media.listeners;

import android.text.TextUtils;

/**
 * Feedback ID Updater
 */
public class FeedbackIdUpdateTask implements Runnable {

    public final FeedbackResultListener owner;
    public final String feedbackId;

    public FeedbackIdUpdateTask(FeedbackResultListener host, String fb) {
        this.owner = host;
        this.feedbackId = fb;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(feedbackId)) {
            if (owner.view.mErrorHasFeedBack) {
                owner.view.mExtraFeedbackInfo = "反馈号：" + feedbackId;
                owner.view.mErrorView.cfg().setExtra(owner.view.getExtraInfo());
                owner.view.mErrorView.update();
            }
        } else {
            owner.view.handErrorFeedBackFail();
        }
    }
}
