/*
 * Turns remote keys on a MediaController's visible seekbar into seeking. A key down on left,
 * right, fast-forward or rewind starts or continues a drag: the first one copies the player's
 * current position into seekPosition and sets mSeekDragging, and outside snapshot mode each one
 * moves seekPosition by a computed step and calls seekTo. Other actions of those keys report
 * onSeekConfirmed, and a confirm-key up while dragging calls seekImmediately. A missing player, a
 * hidden seekbar or a player outside playback state returns false, so the key is not consumed.
 */
package app.media.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import app.res2.StringIds;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaController;
import com.yunos.tv.player.media.MediaPlayer;

/**
 * Key Listener For Seek Action
 */
public class SeekKeyListener implements View.OnKeyListener {

    public final MediaController controller;

    public SeekKeyListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (controller.mPlayer == null) {
            Log.e(MediaController.TAG, "seekbar onKey player==null");
            return false;
        }
        if (DebugConfig.isDebug()) {
            Log.i(MediaController.TAG, "seekbar onKey:" + KeyEvent.keyCodeToString(keyCode) + ",action:" + event.getAction() + ",isSeekbarVisible=" + controller.isSeekbarVisible()+",isInPlaybackState:"+controller.mPlayer.isInPlaybackState());
        }
        if (!controller.isSeekbarVisible()) {
            return false;
        }

        // An action that is neither down nor up counts as not down, so it takes the
        // onSeekConfirmed branch below, like a key up.
        boolean isKeyUp = (event.getAction() == KeyEvent.ACTION_UP);
        boolean isKeyDown = (event.getAction() == KeyEvent.ACTION_DOWN);
        if(controller.mPlayer.isInPlaybackState()) {
            // Seeking needs a positive duration and no ad playing; otherwise only a debug log runs
            // and the key falls through to false.
            if ((controller.mPlayer.getDuration() > 0) && (!controller.mPlayer.isAdPlaying())) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {

                    // While the buy center view is shown, it gets seek keys first, and its
                    // dispatch result is what this method returns.
                    if (controller.isBuyCenterViewShow()) {
                        if (DebugConfig.isDebug()) {
                            Log.i(MediaController.TAG, "isBuyCenterViewShow: true");
                        }
                        return controller.mCenterView.dispatchKeyEvent(event);
                    } else {

                        if (isKeyDown) {
                            if (controller.mPlayer.canSeekBackward() || controller.mPlayer.canSeekForward()) {
                                // Only the first down of a drag copies the player position; later
                                // downs and repeats build on seekPosition, and fadeDelay(3600000)
                                // is called once per drag.
                                if (!controller.mSeekDragging) {
                                    controller.seekPosition = controller.mPlayer.getCurrentPosition();
                                    controller.mSeekDragging = true;
                                    controller.fadeDelay(3600000);
                                }

                                // Snapshot mode consumes the key after showSnapshot without moving
                                // seekPosition or notifying the listener.
                                if (controller.isSeekbarSnapshotMode) {
                                    controller.showSnapshot();
                                    if (DebugConfig.isDebug()) {
                                        Log.i(MediaController.TAG, "isSeekbarSnapshotMode: true");
                                    }
                                    return true;
                                }

                                if (controller.mOnMediaSeekBarChangeListener != null) {
                                    controller.mOnMediaSeekBarChangeListener.onSeekChanged(controller.mSeekbar, controller.seekPosition);
                                }

                                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ) {
                                    // Example: with position 60000 at drag start and a step of
                                    // 10000, seekPosition becomes 70000 and seekTo(70000) runs; a
                                    // second press with the same step gives 80000. The step comes
                                    // from the key's repeat count and mLastCurrentTime.
                                    long duration = controller.computeDurationOfKeyCodeEvent(event.getRepeatCount(), controller.mLastCurrentTime);
                                    controller.seekPosition += duration;

                                    controller.seekTo(controller.seekPosition);

                                    controller.assignValue(keyCode);
                                    return true;
                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                                    // Same step computation, subtracted: from 70000 with a step of
                                    // 10000, the target becomes 60000.
                                    long duration = controller.computeDurationOfKeyCodeEvent(event.getRepeatCount(), controller.mLastCurrentTime);
                                    controller.seekPosition -= duration;

                                    controller.seekTo(controller.seekPosition);

                                    controller.assignValue(keyCode);
                                    return true;
                                }
                            } else {
                                // live players can't seek; remind the user at most every 5 seconds
                                if (controller.mPlayer.getMediaPlayerType() == MediaPlayer.Type.GO_LIVE_PLAYER
                                        && System.currentTimeMillis() - controller.lastSeekTime > 5000L) {
                                    Toast.makeText(controller.mContext, StringIds.golive_media_forbidden_seek, Toast.LENGTH_LONG).show();
                                    // lastSeekTime is set only when the toast shows, so the 5000
                                    // ms gap counts from the last toast, not from the last key.
                                    controller.lastSeekTime = System.currentTimeMillis();
                                }
                                if (DebugConfig.isDebug()) {
                                    Log.i(MediaController.TAG, "mPlayer.canSeek: false");
                                }
                                return false;
                            }
                        } else {
                            // Reports the accumulated seekPosition; the seek key then reaches the
                            // confirm check below, matches none of its keys and returns false.
                            if (controller.mOnMediaSeekBarChangeListener != null) {
                                controller.mOnMediaSeekBarChangeListener.onSeekConfirmed(controller.mSeekbar, controller.seekPosition);
                            }
                        }
                    }
                }

                // confirm keys finish the seek
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_SPACE) {
                    // While dragging, both the down and the up of a confirm key are consumed, so
                    // neither reaches other handlers, but only the up triggers seekImmediately.
                    if (controller.mSeekDragging) {
                        if (isKeyUp) {
                            if (DebugConfig.isDebug()) {
                                Log.i(MediaController.TAG, "do seek on dpadcenter");
                            }
                            controller.seekImmediately();
                        }
                        return true;
                    }
                }
            } else {
                if (DebugConfig.isDebug()) {
                    Log.i(MediaController.TAG, "mPlayer.getDuration: " + controller.mPlayer.getDuration() + " mPlayer.isAdPlaying: " + controller.mPlayer.isAdPlaying());
                }
            }

        }

        return false;
    }
}
