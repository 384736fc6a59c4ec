/*
 * Runnable that, for a paid program shown in the activity's video view, clears that program's
 * preloaded media. It then asks the presenter to refresh purchase info with a ReloadListener,
 * which reloads the view once the result arrives.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.yunos.tv.player.proxy.MediaPreloadProxy;

public class PaidPreloadResetTask implements Runnable {
    public final ChildDetailActivity activity;

    public PaidPreloadResetTask(final ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // All four conditions must hold; if any part is missing, the task does nothing.
        if (ChildDetailActivity.accessVideoView(activity) != null
                && ChildDetailActivity.accessVideoView(activity).getProgram() != null
                && ChildDetailActivity.accessVideoView(activity).getProgram().isPaid()
                && ChildDetailActivity.accessPresenter(activity) != null) {
            MediaPreloadProxy.getInstance().clear(ChildDetailActivity.accessVideoView(this.activity).getProgram().programId);
            ChildDetailActivity.accessPresenter(this.activity).refreshBuyInfo(new ReloadListener(this));
        }
    }
}
