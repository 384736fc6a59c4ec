/*
 * Warms up recommendation views: it caps the shared ItemViewPool at five recycled
 * GuessLikeViewHolder views, fills that cache, then preloads the play-recommend request for the
 * scheduler's source tag with no callback.
 */
package base.charge;

import app.core.mtop.ChildMtopApi;
import app.pool.ItemViewPool;
import app.preload.PreloadManager;

import com.youku.child.tv.app.detail.mediacontroller.extend.RecommendExtendView;

public class RecommendViewPoolTask implements Runnable {
    public final ExtendViewScheduler owner;

    public RecommendViewPoolTask(ExtendViewScheduler extendViewScheduler)
    {
        this.owner = extendViewScheduler;
    }

    @Override
    public void run() {
        ItemViewPool.getInstance().setMaxRecycledViews(RecommendExtendView.GuessLikeViewHolder.class.hashCode(), 5);
        ItemViewPool.getInstance().fillCache(RecommendExtendView.GuessLikeViewHolder.class.hashCode());
        PreloadManager.getInstance().preloadWithCallback(ChildMtopApi.playRecommend(ExtendViewScheduler.getSourceTag(owner), true), null);
    }


}
