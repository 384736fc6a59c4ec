/*
 * Root frame layout that paints a focus effect for whichever direct child holds focus, using a
 * FocusRender it creates at construction. Drawing goes from dispatchDraw to drawChild. There the
 * focused child is drawn with the focus highlight below or above it, as its SelectorParam asks,
 * followed by a lighting pass. After all children a darkening pass runs, plus a second lighting
 * pass when needDrawUnFocusView is set. The renderer draws only after the first layout; before
 * that each focus draw schedules another redraw 30 ms later. Focus into descendants can be blocked
 * with interceptFocusRequest, key and touch input switch a mouse-mode flag, and host lifecycle
 * calls are passed on to the renderer.
 */
package com.youku.raptor.framework.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.raptor.framework.focus.interfaces.IFocusRoot;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.SelectorParam;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;

/**
 * Use this root view to enable focusable feature for all the sub views.
 *
 */

public class FocusRootLayout extends FrameLayout implements IFocusRoot {

    public static final String TAG = "FocusRootLayout";

    /**
     * Created in init() by every constructor, so it is non-null unless reassigned through this
     * public field; the null checks below guard that case.
     */
    public FocusRender mFocusRender;
    /**
     * When true, focus search finds no focusables here and descendant focus requests are absorbed;
     * set through interceptFocusRequest.
     */
    public boolean mIsInterceptFocus;
    public Paint mDebugPaint;
    /**
     * Set after the first onLayout; renderer drawing is skipped until then.
     */
    public boolean mLayoutDone = false;
    /**
     * Enables an extra lighting pass in dispatchDraw after all children, not only the one after
     * the focused child.
     */
    public boolean needDrawUnFocusView = false;
    /**
     * True after a touch event from a mouse source, cleared by any key event or by a non-mouse
     * touch.
     */
    public boolean mIsInMouseMode = false;

    public FocusRootLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public FocusRootLayout(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusRootLayout(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mFocusRender = new FocusRender(this);
    }

    /**
     * Profiling counters: how many passes ran and the total uptime milliseconds spent in
     * super.onMeasure and super.onLayout.
     */
    public int measureTimes = 0;
    public long measureCosts = 0;
    public int layoutTimes = 0;
    public long layoutCosts = 0;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTimes++;
        long start = SystemClock.uptimeMillis();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        long end = SystemClock.uptimeMillis();
        measureCosts += (end - start);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutTimes++;
        long start = SystemClock.uptimeMillis();
        super.onLayout(changed, left, top, right, bottom);
        mLayoutDone = true;
        long end = SystemClock.uptimeMillis();
        layoutCosts += (end - start);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Darkening runs after every child has been drawn, so it lies on top of them.
        super.dispatchDraw(canvas);
        drawDarkening(canvas);
        if (needDrawUnFocusView) {
            drawLighting(canvas);
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the child returned by getFocusedChild gets the focus treatment; that is the direct
        // child holding or containing focus, not necessarily the deepest focused view.
        if (child == getFocusedChild()) {
            return drawFocusedChild(canvas, child, drawingTime);
        } else if (child == null) {
            return false;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    public boolean drawFocusedChild(Canvas canvas, View child, long drawingTime) {
        FocusParams params = null;
        if (mFocusRender != null) {
            params = mFocusRender.getFocusParams();
        }
        // Without focus params the focused child is drawn like any other child.
        if (params == null) {
            return super.drawChild(canvas, child, drawingTime);
        }

        boolean isAtBottom = false;
        final SelectorParam selectorParam = params.getSelectorParam();
        if (selectorParam != null) {
            isAtBottom = selectorParam.isAtBottom();
        }

        // At-bottom selectors are painted before the child so the child covers them; otherwise the
        // focus is painted over the child.
        if (isAtBottom) {
            drawFocus(canvas, child);
        }

        boolean more = super.drawChild(canvas, child, drawingTime);

        if (!isAtBottom) {
            drawFocus(canvas, child);
        }

        // Lighting follows the focused child on every frame, whatever needDrawUnFocusView says.
        drawLighting(canvas);

        // Returns super.drawChild's result, so a redraw request from the child's own animation is
        // kept.
        return more;
    }

    private void drawFocus(Canvas canvas, View child) {
        if (child == null) {
            return;
        }

        // save and restoreToCount keep any matrix or clip changes made by the renderer from
        // reaching later child draws.
        if (mLayoutDone) {
            int savedCount = canvas.save();
            mFocusRender.draw(canvas);
            canvas.restoreToCount(savedCount);
        } else {
            // Layout has not run yet, so drawing is retried 30 ms later; this repeats on each
            // frame until onLayout sets mLayoutDone.
            postInvalidateDelayed(30);
            Log.d(TAG, "drawFocus delayed 30 ms to invalidate");
        }
    }

    /**
     * Debug overlay that shows layoutTimes in red 50 px text; the paint is created on first use.
     */
    private void drawLayoutTimes(Canvas canvas) {
        if (mDebugPaint == null) {
            mDebugPaint = new Paint();
            mDebugPaint.setTextSize(50f);
            mDebugPaint.setColor(Color.RED);
        }
        int savedCount = canvas.save();
        canvas.drawText("layout times:" + layoutTimes,  200, 200, mDebugPaint);
        canvas.restoreToCount(savedCount);
    }

    private void drawDarkening(Canvas canvas) {
        if (mLayoutDone) {
            mFocusRender.drawDarkening(canvas);
        }
    }

    @Override
    public boolean isDarkeningEnabled() {
        return false;
    }

    private void drawLighting(Canvas canvas) {
        if (mLayoutDone) {
            mFocusRender.drawLighting(canvas);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The renderer sees every key event before normal dispatch, and any key ends mouse mode.
        if (mFocusRender != null) {
            mFocusRender.onRootKeyEvent(event);
        }
        mIsInMouseMode = false;
        return super.dispatchKeyEvent(event);
    }

    /**
     * Find the deepest focused child.
     */
    @Override
    public View getDeepestFocusedChild() {
        // Walks down the focused-child chain from this root and stops at the first view that is
        // itself focused. For example, root to A to B with B focused returns B. Returns null when
        // the chain reaches a non-ViewGroup or a view with no focused child before any view
        // reports isFocused.
        View deepestFocusChild = null;
        View current = this;
        while (current != null) {
            if (current.isFocused()) {
                deepestFocusChild = current;
                break;
            }
            current = (current instanceof ViewGroup) ? ((ViewGroup) current).getFocusedChild() : null;
        }
        return deepestFocusChild;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Adding nothing makes directional focus search see no targets inside this root.
        if (mIsInterceptFocus) {
            return;
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Returning true reports focus as taken without passing it to any descendant, both in
        // touch mode and while intercepting.
        if (isInTouchMode() || mIsInterceptFocus) {
            return true;
        } else {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }

    @Override
    public FocusRender getFocusRender() {
        return mFocusRender;
    }

    @Override
    public void interceptFocusRequest(boolean isIntercept) {
        Log.d(TAG, "interceptFocusRequest: isIntercept = " + isIntercept);
        mIsInterceptFocus = isIntercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Mouse is detected when every SOURCE_MOUSE bit is present in the event source; any other
        // touch source clears the flag.
        if ((ev.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
            mIsInMouseMode = true;
        } else {
            mIsInMouseMode = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isInMouseMode() {
        return mIsInMouseMode;
    }

    /**
     * These lifecycle hooks pass through to the renderer; nothing in this class calls them, so
     * they must be called from outside.
     */
    public void onStart() {
        if (mFocusRender != null) {
            mFocusRender.start();
        }
    }

    public void onResume() {
        if (mFocusRender != null) {
            mFocusRender.onRootResume();
        }
    }

    public void onStop() {
        if (mFocusRender != null) {
            mFocusRender.stop();
        }
    }

    public void onDestroy() {
        if (mFocusRender != null) {
            mFocusRender.release();
        }
    }

    public void setNeedDrawUnFocusView(boolean need) {
        needDrawUnFocusView = need;
    }
}
