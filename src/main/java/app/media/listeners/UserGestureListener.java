/*
 * Wraps a GestureDetector built on the controller's context, with itself as the listener. onTouch
 * feeds it events, and the detector calls back on taps and flings. Vertical flings change the
 * volume. Horizontal flings seek by sSeekUnit, with the target clamped to the video.
 */
package app.media.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.yunos.tv.media.view.MediaController;

/**
 * Touch gestures on the controller: a tap pauses or resumes, a vertical fling raises or lowers
 * the volume, a horizontal fling seeks one seek unit (MediaController.sSeekUnit ms) forward or
 * back.
 */
public class UserGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final MediaController controller;
    public final GestureDetector detector;

    public UserGestureListener(MediaController controller) {
        this.controller = controller;
        this.detector = new GestureDetector(controller.getContext(), this);
    }

    public boolean onTouch(View v, MotionEvent ev) {
        return detector.onTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        controller.doPauseResume();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector may hand a null event, so the fling is ignored then.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The larger movement wins, and a fling with |dy| equal to |dx| counts as horizontal.
        // Screen y grows downward, so a negative dy is an upward fling and raises the volume.
        if (Math.abs(dy) > Math.abs(dx)) {
            if (dy < 0) {
                controller.audioRaise();
            } else {
                controller.audioLower();
            }
            return true;
        }
        if (controller.mPlayer == null) {
            return false;
        }
        // Example: at 50000 with sSeekUnit 10000, a rightward fling gives 60000; a leftward fling
        // at 4000 gives -6000, which the next line clamps to 0.
        int position = controller.mPlayer.getCurrentPosition() + (dx > 0 ? MediaController.sSeekUnit : -MediaController.sSeekUnit);
        controller.seekTo(Math.max(0, Math.min(position, controller.getVideoDuration())));
        return true;
    }
}
