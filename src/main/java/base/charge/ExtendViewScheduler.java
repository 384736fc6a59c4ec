/*
 * Schedules background preparation of the player's menu and recommend extension views, and
 * releases both. showMenu and showRecommend each queue an inflation through InflateViewMgr and
 * then a delayed task on the shared thread pool. Each keeps one future, so a new call cancels the
 * pending one. The factories and tasks read controller, sourceTag and startTime through the static
 * accessors. Cached views are keyed by the controller hash plus the view class hash, so releasing
 * only drops entries made for this controller.
 */
package base.charge;

import android.text.TextUtils;

import app.child.card.PlaylistEpisodeHolder;
import app.child.card.SeriesCardHolder;
import app.pool.ItemViewPool;
import app.preload.view.ViewCreator;
import app.ui.menu.MenuItemViewHolder;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.child.tv.app.detail.mediacontroller.extend.RecommendExtendView;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.child.tv.video.mediacontroller.BaseMediaController;
import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ExtendViewScheduler {

    public BaseMediaController controller;
    public ViewCreator<MenuExtendView> menuCallback = new MenuExtendViewFactory(this);
    public Runnable showMenuTask = new ViewPoolWarmupTask(this);
    /**
     * Pending menu task; cancelled when rescheduled or released.
     */
    public ScheduledFuture menuFuture;

    public ViewCreator<RecommendExtendView> recommendCallback = new RecommendExtendViewFactory(this);
    public Runnable showRecommendTask = new RecommendViewPoolTask(this);
    public ScheduledFuture recommendFuture;

    /**
     * Shared by both schedules: a later showRecommend overwrites the source set by showMenu.
     */
    public String sourceTag;
    public long startTime;

    // Accessors the view factories and warm-up tasks call.
    public static BaseMediaController getController(ExtendViewScheduler scheduler) {
        return scheduler.controller;
    }

    public static String getSourceTag(ExtendViewScheduler scheduler) {
        return scheduler.sourceTag;
    }

    public static long getStartTime(ExtendViewScheduler scheduler) {
        return scheduler.startTime;
    }

    public ExtendViewScheduler(BaseMediaController controller) {
        this.controller = controller;
    }

    public ViewCreator<MenuExtendView> getMenuCallback() {
        return menuCallback;
    }

    public ViewCreator<RecommendExtendView> getRecommendCallback() {
        return recommendCallback;
    }

    public void releaseMenu() {
        // The key is the controller hash plus the class hash, the same form getRecommendViewKey
        // returns for the recommend view.
        InflateViewMgr.getInstance().removeCachedView(controller.hashCode() + MenuExtendView.class.hashCode());
        if (menuFuture != null) {
            // cancel(true) also interrupts the task if it is already running.
            menuFuture.cancel(true);
        }
        // With a limit of 0, no recycled holders of the types the menu uses are kept.
        ItemViewPool.getInstance().setMaxRecycledViews(MenuItemViewHolder.class.hashCode(), 0);
        ItemViewPool.getInstance().setMaxRecycledViews(PlaylistEpisodeHolder.class.hashCode(), 0);
        ItemViewPool.getInstance().setMaxRecycledViews(SeriesCardHolder.class.hashCode(), 0);
    }

    public void releaseRecommend() {
        if (recommendFuture != null) {
            recommendFuture.cancel(true);
        }
        ItemViewPool.getInstance().setMaxRecycledViews(RecommendExtendView.GuessLikeViewHolder.class.hashCode(), 0);
        InflateViewMgr.getInstance().removeCachedView(controller.hashCode() + RecommendExtendView.class.hashCode());
    }

    public void showMenu(String source, long startTime) {
        // 预加载菜单视图
        InflateViewMgr.getInstance().scheduleInflate(menuCallback, null, 2000);

        // Only one menu task is kept: any earlier pending one is cancelled before the source and
        // start time are replaced.
        if (menuFuture != null) {
            menuFuture.cancel(true);
        }
        sourceTag = source;
        this.startTime = startTime;
        // The task runs 2500 ms later on the shared thread pool.
        menuFuture = ThreadProviderProxy.getProxy().schedule(showMenuTask, 2500, TimeUnit.MILLISECONDS);
    }

    public void showRecommend(String source) {
        // A null or empty source skips the recommend preload entirely and leaves any earlier
        // pending one in place.
        if (!TextUtils.isEmpty(source)) {
            // 预加载推荐视图
            InflateViewMgr.getInstance().scheduleInflate(recommendCallback, null, 4500);

            if (recommendFuture != null) {
                recommendFuture.cancel(true);
            }
            sourceTag = source;
            recommendFuture = ThreadProviderProxy.getProxy().schedule(showRecommendTask, 4000, TimeUnit.MILLISECONDS);
        }
    }
    /**
     * Warms the menu and recommend views for the program now playing; the series list is
     * preloaded too when the program belongs to a series.
     */
    public void preload(String programId) {
        // With no video view or no program, the series id stays 0.
        long seriesId = 0L;
        if (controller.getVideoView() != null && controller.getVideoView().getProgram() != null) {
            seriesId = controller.getVideoView().getProgram().seriesId;
        }
        // The series id is passed as showMenu's startTime, so the menu task reads it under that
        // name.
        showMenu(programId, seriesId);
        showRecommend(programId);
    }

    /**
     * Cancels the pending preloads and drops the cached views and pooled holders.
     */
    public void release() {
        releaseMenu();
        releaseRecommend();
    }

    /**
     * The key the recommend view of this controller is cached under.
     */
    public int getRecommendViewKey() {
        // The int sum wraps on overflow, which still gives the same key each time for the same
        // controller.
        return controller.hashCode() + RecommendExtendView.class.hashCode();
    }
}
