/*
 * Cancels a popup when the user taps outside it, as a GestureDetector listener. onDown works out
 * whether the touch point lies outside the wrapper's first child and stores the answer.
 * onSingleTapUp then sends a cancel event only when that stored answer is true.
 */
package app.ui.popup.dismiss;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.youku.ott.ottarchsuite.ui.app.popup_raptor.PopupWrapperView;

/**
 * 点击popup外部时通知取消
 *
 * use gesture to detect click outside
 */
public class ClickOutsideDetector implements GestureDetector.OnGestureListener{
    /**
     * Reused on every onDown instead of allocating a new Rect each time.
     */
    public final Rect hitRect;
    public final PopupWrapperView wrapper;
    /**
     * Written by onDown and read by the following onSingleTapUp.
     */
    public boolean clickedOutside;

    public ClickOutsideDetector(PopupWrapperView wrapper) {
        this.wrapper = wrapper;
        hitRect = new Rect();
    }

    //首先得到popup的矩形View和父的view区域
    @Override
    public boolean onDown(MotionEvent e) {
        // Assumes the wrapper's first child is the popup content; the child's own bounds are
        // converted into wrapper coordinates.
        View popupView = wrapper.getChildAt(0);
        hitRect.set(0, 0, popupView.getWidth(), popupView.getHeight());
        Rect global = ViewUtil.convertViewRect_up(hitRect, popupView, wrapper);
        // Rect.contains treats the right and bottom edges as outside. If the child's converted
        // rect is (100,50)-(500,350), a tap at (20,20) sets the flag and a tap at (200,100) clears
        // it.
        clickedOutside = !global.contains(Math.round(e.getX()), Math.round(e.getY()));
        // Returning true marks the down event as handled.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    //如果点击外部,则取消
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (clickedOutside) {
            // Scrolls, flings and long presses never reach here, so only a plain tap cancels.
            wrapper.notifyCancelEvent("ClickOutside");
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Returns false, leaving scrolls unhandled.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
