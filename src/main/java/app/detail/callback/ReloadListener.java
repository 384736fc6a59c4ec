/*
 * Purchase-info callback that reloads playback after PaidPreloadResetTask refreshed the buy info.
 * The hasRight and error values are ignored.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import base.charge.ChildBuyInfoManager;

public class ReloadListener implements ChildBuyInfoManager.BuyInfoCallback {
    public final PaidPreloadResetTask preloadTask;

    public ReloadListener(PaidPreloadResetTask preloadTask) {
        this.preloadTask = preloadTask;
    }

    @Override
    public void onResult(boolean hasRight, boolean error) {
        if (this.preloadTask.activity.isActive()) {
            ChildDetailActivity.accessVideoView(this.preloadTask.activity).reload(true);
        } else {
            // When the activity is inactive, the reload is recorded as pending instead of
            // reloading the view now.
            ChildDetailActivity.accessSetPendingReload(this.preloadTask.activity, true);
        }
    }
}
