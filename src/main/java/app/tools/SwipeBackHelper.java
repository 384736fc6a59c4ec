/*
 * Recognises a rightward swipe that starts at the left screen edge, using only the touch-down and
 * touch-up positions, and then calls the listener. The caller forwards touch events to
 * onTouchEvent, which always returns false so the events stay unconsumed.
 */
package app.tools;

import android.view.MotionEvent;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

/**
 * 检测从屏幕左边缘向右滑动的返回手势
 */
public class SwipeBackHelper {
    public static String TAG = "SwipeBackHelper";
    public ActivityFinishCallback listener;
    /**
     * Raw screen coordinates of the last down and up events. downX keeps its previous value, or 0
     * before any DOWN, if an UP arrives alone.
     */
    public float downX, downY, moveX, moveY;

    public SwipeBackHelper setListener(ActivityFinishCallback listener) {
        this.listener = listener;
        return this;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                moveX = event.getRawX();
                moveY = event.getRawY();
                int moveDistanceX = (int) (moveX - downX);
                int moveDistanceY = (int) (moveY-downY);
                // Thresholds are raw pixels: the swipe must start within 20 px of the left edge,
                // move more than 50 px right, and move less than 300 px vertically in either
                // direction. For example, down at x=10 and up at x=120 with 40 px of vertical
                // drift qualifies, but a start at x=30 does not.
                boolean able = downX <= 20f && moveDistanceX > 50 && moveDistanceY < 300 && moveDistanceY > -300 ;
                if (able) {
                    if (Config.ENABLE_DEBUG_MODE) {
                        Log.d(TAG, "dispatchTouchEvent xDown : " + downX);
                        Log.d(TAG, "dispatchTouchEvent xMove : " + moveX);
                    }
                    if (listener != null) {
                        listener.onSwipeBack();
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Called once for each qualifying touch-up, and only when a listener is set.
     */
    public interface ActivityFinishCallback {
        void onSwipeBack();
    }
}
