/*
 * Posted once the recommend list is filled. It removes any pending tick so an older countdown does
 * not run beside the new one, and restarts the countdown from 4000 ms. It then moves focus into
 * the recommend list and logs whether that worked.
 */
package app.detail.mediacontroller.extend.task;

import android.util.Log;

import app.core.thread.ThreadUtils;

public class RecommendFocusRequestTask implements Runnable {
    public final RecommendQueryCallback owner;

    public RecommendFocusRequestTask(RecommendQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ThreadUtils.removeMainCallbacks(owner.view.mTickTask);
        owner.view.mCountTimeInMill = 4000;
        ThreadUtils.postToMainDelayed(owner.view.mTickTask, 1000L);

        boolean result = owner.view.mRecommendListView.requestFocus();
        Log.d(owner.view.TAG, "mRecommendListView.requestFocus() = " + result);
    }
}
