/*
 * Runnable that hides the activity's guide through hideGuideFromStatic. It does not start the
 * player itself.
 */
package app.daltenix.player;

import com.youku.child.tv.daltenix.player.RensaRoActivity;

public class StartPlaybackTask implements Runnable {
    public final RensaRoActivity activity;

    public StartPlaybackTask(RensaRoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RensaRoActivity.hideGuideFromStatic(activity);
    }
}
