/*
 * Contract for a page-turn strategy driven by its host view. It receives size, bitmaps, boundary
 * flags and a listener, gets touch and draw calls, and performs next or previous turns on the UI
 * thread, reporting the outcomes to a PageTurnListener.
 */
package pageview.turn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.UiThread;
import android.view.MotionEvent;

import app.book.player.core.listener.PageTurnListener;

public interface TurnAnimation {
    void setNoNextPage(boolean noNextPage);

    void setNoPreviousPage(boolean noPreviousPage);

    void setTurnPageListener(PageTurnListener turnListener);

    void setSize(int width, int height, int oldWidth, int oldHeight);

    void setAnimationBitmaps(Bitmap[] bitmaps);

    boolean onTouchEvent(MotionEvent event);

    void reset();

    void onDetachedFromWindow();

    boolean onDraw(Canvas canvas);

    @UiThread
    void playTurnNextAnimation(boolean isUser);

    @UiThread
    void playTurnPreviousAnimation(boolean isUser);
}
