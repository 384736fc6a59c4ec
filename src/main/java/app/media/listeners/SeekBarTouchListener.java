/*
 * Turns touches on the controller's seek bar into a debounced seek. Each touch maps its x position
 * to a playback position and shows that position on the bar at once. The seek itself is queued as
 * a delayed handler message, which the controller acts on.
 */
package app.media.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaController;
import com.yunos.tv.media.view.SeekBar;

public class SeekBarTouchListener implements View.OnTouchListener {
    public final MediaController controller;

    public SeekBarTouchListener(MediaController controller) {
        this.controller = controller;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (controller.mPlayer == null) {
            Log.e(MediaController.TAG, "seekbar onTouch player==null");
            return false;
        }

        // Returns false, so the touch is not consumed, unless playback is active, the duration is
        // positive, seeking works in at least one direction, and no ad is playing.
        if (!(controller.mPlayer.isInPlaybackState()
                && controller.mPlayer.getDuration() > 0
                && (controller.mPlayer.canSeekBackward() || controller.mPlayer.canSeekForward())
                && !controller.mPlayer.isAdPlaying())) {
            return false;
        }

        if (v instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) v;
            // A bar with zero width would cause a division by zero, so such touches fall through
            // and return false.
            if (controller.mPlayer.getDuration() >= 0 && seekBar.getWidth() > 0) {
                // With x = 300 on a bar 1200 wide and a duration of 600000, the seek position is
                // 300 * 600000 / 1200 = 150000.
                float x = event.getX();
                // Map the touch position on the bar to a playback position
                controller.seekPosition = (int) (x * controller.mPlayer.getDuration()
                        / seekBar.getWidth());
                // Each touch replaces any pending MEDIAPLAYER_DO_SEEK, so it fires once, 500 ms after the
                // last touch.
                controller.mHandler.removeMessages(MediaController.MEDIAPLAYER_DO_SEEK);
                controller.mHandler.sendMessageDelayed(
                        controller.mHandler.obtainMessage(MediaController.MEDIAPLAYER_DO_SEEK), 500);
                controller.setProgressOnSeeking(controller.seekPosition);
                // Returning true consumes the touch, so later events of the gesture keep arriving
                // here.
                return true;
            }

        }
        return false;
    }
}
