/*
 * Implements TurnAnimation without drawing anything: turns are reported directly to a
 * PageTurnListener. A drag is tracked from ACTION_DOWN. Once horizontal movement passes the paging
 * touch slop, the direction is fixed and turning is set. On ACTION_UP, a distance of at least a
 * third of the view width or a fling triggers the turn. A cached target page is reported to the
 * listener, while an uncached one is requested from the player and announced on the event bus as
 * loading. Boundary flags set by the host turn requests into no-next or no-previous callbacks.
 */
package pageview.turn;

import c.o.l.c.callback.PlayerController;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.rensaro.control.PlayerModel;
import app.book.player.core.listener.PageTurnListener;
import pageview.PageView;
import app.util3.Logger2;

import com.youku.kubus.Event;

/**
 * 不需要进行动画翻页，只需要进行翻页的处理。
 *
 */

public class NonAnimationTurner implements TurnAnimation {
    private static final String TAG = "NonAnimation";
    public Context context;
    public PageView pageView;
    public PageTurnListener turnListener;
    public int viewWidth;
    /**
     * True from the first move past the slop until up or cancel. While it is set,
     * playTurnNextAnimation and playTurnPreviousAnimation do nothing.
     */
    public boolean turning;
    /**
     * True for a leftward drag toward the next page and false for a rightward one; it is set once
     * per gesture by checkTurnDirection.
     */
    public boolean nextDirection;
    public boolean noNextPage, noPreviousPage;
    /**
     * A copy made with MotionEvent.obtain because the framework may reuse the delivered event.
     * ACTION_MOVE and ACTION_UP read it, so they need a prior ACTION_DOWN.
     */
    public MotionEvent downEvent;
    public VelocityTracker velocityTracker;
    public Handler handler;

    public NonAnimationTurner(Context context, PageView pageView) {
        this.context = context;
        velocityTracker = VelocityTracker.obtain();
        this.handler = new Handler(Looper.getMainLooper());
        this.pageView = pageView;
    }

    @Override
    public void setNoNextPage(boolean noNextPage) {
        this.noNextPage = noNextPage;
        Logger2.debug(TAG, "setNoNextPage :" + noNextPage);
    }

    @Override
    public void setNoPreviousPage(boolean noPreviousPage) {
        this.noPreviousPage = noPreviousPage;
        Logger2.debug(TAG, "setNoPreviousPage :" + noPreviousPage);
    }

    /**
     * Returns noNextPage, so true means "do not turn". At the boundary it also tells the listener,
     * if there is one, via onNoNextPage.
     */
    public final boolean invokeNextCallback(boolean isUser) {
        if (noNextPage) {
            if (turnListener != null) {
                Logger2.debug(TAG, "no next page, invoke callback.");
                turnListener.onNoNextPage(isUser);
            }
        }
        return noNextPage;
    }

    public final boolean invokePreviousCallback(boolean isUser) {
        if (noPreviousPage) {
            if (turnListener != null) {
                Logger2.debug(TAG, "no previous page, invoke callback.");
                turnListener.onNoPreviousPage(isUser);
            }
        }
        return noPreviousPage;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onDetachedFromWindow() {
        // 注意：由于动画翻页效果使用的handler发送消息，消息发送之后但是没有真正执行
        // 的时候，Turner可能会detachFromWindow，此时，消息执行时可能引起异常.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onDraw(Canvas canvas) {
        // 不需要进行动画绘制
        Logger2.debug(TAG, "don't draw turn page animation");
        return false;
    }

    @Override
    public void playTurnNextAnimation(boolean isUser) {
        if (turning) return;
        // At the boundary the listener has already received onNoNextPage, so the turn callback is
        // skipped.
        if (!invokeNextCallback(isUser)) {
            if (turnListener != null)
                turnListener.onTurnedToNext(isUser);
        }
    }

    @Override
    public void playTurnPreviousAnimation(boolean isUser) {
        if (turning) return;
        if (!invokePreviousCallback(isUser)) {
            if (turnListener != null)
                turnListener.onTurnedToPrevious(isUser);
        }
    }

    /**
     * 设置翻页事件监听器
     *
     * @param turnListener 监听器
     */
    @Override
    public void setTurnPageListener(PageTurnListener turnListener) {
        this.turnListener = turnListener;
    }

    /**
     * 是否有下一页
     *
     * @return true-有
     */
    public final boolean hasNextPage() {
        // 判断是否有下一页
        if (pageView != null && pageView.getPlayer() != null) {
            PlayerModel layerManager = pageView.getPlayer().getLayerManager();
            // A page counts as available only if it is valid and already cached; for example, with
            // currentPage 3 this checks page 4.
            final int page = layerManager.currentPage + 1;
            return layerManager != null && layerManager.isValidPage(page) && layerManager.isPageCached(page);
        }
        return false;
    }

    /**
     * 设置View的大小
     *
     * @param width  View的宽度
     * @param height View的高度
     */
    @Override
    public void setSize(int width, int height, int OldWidth, int OldHeight) {
        // Only the width is kept, and it is used for the one-third distance threshold in
        // handleTurnPage.
        viewWidth = width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean hasHandled = false;
        Logger2.debug(TAG, "handle motion event:" + event.getAction());
        // Every event, including the down, goes to the tracker so the velocity at release covers
        // the whole gesture.
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 暂时忽略多点
                downEvent = MotionEvent.obtain(event);
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                if (Math.abs(x - downEvent.getX()) > ViewConfiguration.get(context).getScaledPagingTouchSlop()
                        || turning) {
                    // 如果已经处在滑动翻页框架中,偏移小于最小滑动距离也处理
                    if (!turning) {
                        // 第一次判断方式
                        checkTurnDirection(x, y);
                        turning = true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                try {
                    // A gesture that never passed the slop, such as a tap, returns false. The
                    // return value is fixed before the finally block sets hasHandled, while
                    // downEvent and the tracker are still reset.
                    if (!turning) return hasHandled;
                    Logger2.debug(TAG, "Turn page event, action up!");
                    int pointerId = event.getPointerId(0);
                    int maximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
                    int minimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
                    // Units of 1000 give pixels per second, capped at the maximum fling velocity.
                    // A release counts as a fling when its absolute x velocity reaches the minimum
                    // fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    float xVelocity = velocityTracker.getXVelocity(pointerId);
                    boolean fling = Math.abs(xVelocity) >= minimumVelocity;
                    int distance = (int) Math.abs(event.getX() - downEvent.getX());
                    handleTurnPage(distance, fling);
                    turning = false;
                } finally {
                    hasHandled = true;
                    downEvent = null;
                    velocityTracker.clear();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without turning.
                turning = false;
                downEvent = null;
                velocityTracker.clear();
                break;
        }
        return hasHandled;
    }

    /**
     * 是否有上一页
     *
     * @return true-有
     */
    public final boolean hasPreviousPage() {
        if (pageView != null && pageView.getPlayer() != null) {
            PlayerModel layerManager = pageView.getPlayer().getLayerManager();
            final int page = layerManager.currentPage - 1;
            return layerManager != null && layerManager.isValidPage(page) && layerManager.isPageCached(page);
        }
        return false;
    }

    /**
     * Check the next turn page of animate direction.
     *
     * @param x Motion event X position
     * @param y Motion event Y position
     * @return if have next turn direction
     */
    public final boolean checkTurnDirection(float x, float y) {
        // 上翻页和下翻页
        if (x > downEvent.getX()) {// 左边为上一页，需要判断是否有上一页
            nextDirection = false;
            if (!invokePreviousCallback(false)) {
                return true;
            }
        } else {// 右边为下一页，需要判断是否有下一页
            nextDirection = true;
            if (!invokeNextCallback(false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理翻页的情况。
     *
     * @param distance 触摸的偏移距离
     * @param fling    是否有快速滑动事件
     */
    public final void handleTurnPage(int distance, boolean fling) {
        // 状态1表示播放器正在准备中
        boolean isPreparing = pageView.getPlayer().getState() == PlayerController.STATE_PREPARING;
        if (isPreparing) {
            Logger2.warn(TAG, "handleTurnPage isPreparing=true,ignore");
            return;
        }
        // Both the direction and the matching boundary flag must allow the turn. The threshold
        // uses integer division: with viewWidth 900, a 250px drag without a fling does nothing and
        // a 320px drag turns.
        if (nextDirection && !noNextPage) {
            if (distance >= viewWidth / 3 || fling) {// 向左滑动时，可以换下一页面
                if (hasNextPage()) {// 加载完成
                    Logger2.debug(TAG, "turnedToNext");
                    if (turnListener != null) {
                        // The listener is told and the no-loading notification is posted only when
                        // a listener is set; with no listener a cached turn has no effect.
                        turnListener.onTurnedToNext(false);
                        if (pageView != null && pageView.getPlayer() != null) {
                            pageView.getPlayer().getContext().getEventBus().post(new Event("kubus://pb_player/notification/turn_page_no_loading"));
                        }
                    }
                } else {// 加载未完成
                    Logger2.debug(TAG, "loading next");
                    if (pageView != null && pageView.getPlayer() != null) {
                        // Not cached: the player is asked to load currentPage + 1 and a loading
                        // notification is posted, but the listener is not called here.
                        pageView.getPlayer().setLayer(pageView.getPlayer().getLayerManager().currentPage + 1);
                        pageView.getPlayer().getContext().getEventBus().post(new Event("kubus://pb_player/notification/turn_page_loading"));
                    }
                }
            }
        } else if (!nextDirection && !noPreviousPage) {
            // Mirrors the next-page branch, targeting currentPage - 1.
            if (distance >= viewWidth / 3 || fling) {
                if (hasPreviousPage()) {
                    if (turnListener != null) {
                        Logger2.debug(TAG, "turnedToPrevious");
                        turnListener.onTurnedToPrevious(false);
                        if (pageView != null && pageView.getPlayer() != null) {
                            pageView.getPlayer().getContext().getEventBus().post(new Event("kubus://pb_player/notification/turn_page_no_loading"));
                        }
                    }
                } else {
                    Logger2.debug(TAG, "loading previous");
                    if (pageView != null && pageView.getPlayer() != null) {
                        pageView.getPlayer().setLayer(pageView.getPlayer().getLayerManager().currentPage - 1);
                        pageView.getPlayer().getContext().getEventBus().post(new Event("kubus://pb_player/notification/turn_page_loading"));
                    }
                }
            }
        }
    }

    /**
     * No bitmaps are kept because onDraw never draws.
     */
    @Override
    public void setAnimationBitmaps(Bitmap[] bitmaps) {
        //nothing to do here
    }

}
