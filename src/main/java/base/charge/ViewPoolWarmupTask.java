/*
 * Pre-fills the shared ItemViewPool for menu-item, playlist-episode and series-card holders,
 * setting their recycle caps of ten, ten and five before filling each cache. It then preloads the
 * series request for the scheduler's source tag and start time, with no callback.
 */
package base.charge;

import android.text.TextUtils;

import app.child.card.PlaylistEpisodeHolder;
import app.child.card.SeriesCardHolder;
import app.ui.menu.MenuItemViewHolder;
import app.core.mtop.ChildMtopApi;
import app.pool.ItemViewPool;
import app.preload.PreloadManager;

public class ViewPoolWarmupTask implements Runnable {
    public final ExtendViewScheduler owner;

    public ViewPoolWarmupTask(ExtendViewScheduler extendViewScheduler)
    {
        this.owner = extendViewScheduler;
    }

    @Override
    public void run() {
        ItemViewPool.getInstance().setMaxRecycledViews(MenuItemViewHolder.class.hashCode(), 10);
        ItemViewPool.getInstance().setMaxRecycledViews(PlaylistEpisodeHolder.class.hashCode(), 10);
        ItemViewPool.getInstance().setMaxRecycledViews(SeriesCardHolder.class.hashCode(), 5);
        ItemViewPool.getInstance().fillCache(MenuItemViewHolder.class.hashCode());
        ItemViewPool.getInstance().fillCache(PlaylistEpisodeHolder.class.hashCode());
        ItemViewPool.getInstance().fillCache(SeriesCardHolder.class.hashCode());
        // The series preload runs only when the start time is above zero and the source tag is
        // non-empty; otherwise only the view pools are warmed.
        if ((ExtendViewScheduler.getStartTime(owner) > 0L) && (!TextUtils.isEmpty(ExtendViewScheduler.getSourceTag(owner))))
            PreloadManager.getInstance().preloadWithCallback(
                    ChildMtopApi.series(ExtendViewScheduler.getSourceTag(owner), ExtendViewScheduler.getStartTime(owner), true), null);
    }
}
