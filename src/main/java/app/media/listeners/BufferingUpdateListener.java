/*
 * Takes the player's buffering percentage and shows it as the secondary progress on both the
 * controller's seek bar and its mirror bar.
 */
package app.media.listeners;

import android.view.View;

import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaController;
import com.yunos.tv.player.media.IMediaPlayer;

public class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
    public final MediaController controller;

    public BufferingUpdateListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onBufferingUpdate(Object sender, int percent) {
        View seekbar = controller.mSeekbar;
        // Updates are dropped while the seek bar is missing or not shown, and percentages outside
        // 0 to 100 are logged and ignored.
        if (seekbar == null || !seekbar.isShown()) {
            return;
        }
        if (percent < 0 || percent > 100) {
            Log.e(MediaController.TAG, "onBufferingUpdate error:" + percent);
            return;
        }
        // Scales the percentage to a 0 to 1000 range, so 37 becomes 37 * 1000 / 100 = 370.
        controller.mSecondProgress = (int) (percent * 1000L / 100L);

        controller.setSecondProgress(controller.mSeekbar);
        controller.setSecondProgress(controller.mSeekbarMirror);
    }
}
