/*
 * Shows a horizontal, lazily inflated strip of page thumbnails over the player and keeps it in
 * step with player events from the event bus. onCreate registers for events and builds the page
 * cache and the ThumbImageLoader. onInflate runs when the layout inflates and wires the
 * RecyclerView with ThumbAdapter, ThumbSpacingDecoration and ThumbScrollListener. Page events
 * touch the list only once the container is inflated, since thumbList is assigned only in
 * onInflate. showThumbs and hideThumbs slide and fade the strip, and updateShadows shows an edge
 * shadow on each side where more thumbnails lie off screen.
 */
package pb.thumb;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import c.o.l.c.callback.PlayerController;
import c.o.l.c.config.PluginConfig;
import app.reader.cache.PreRenderPageCache;
import app.res.DimenRes;
import app.res.IdRes;
import app.res.LayoutRes2;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.calbetra.agileplugin.redirect.Resources;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.rensaro.base.plugins.thumb.PageThumbView;
import com.youku.pbplayer.core.ui.IMultiDpiController;
import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;
import com.youku.rensaro.player.view.LazyInflatedView;

public class ThumbPlugin extends AbsPlugin implements LazyInflatedView.OnInflateListener {

    public LazyInflatedView container;
    public RecyclerView thumbList;
    public PreRenderPageCache thumbDecoder;
    public ImageView leftShadow;
    public ImageView rightShadow;

    public PlayerController player;
    /**
     * Page index last reported by player.getDuration(), kept so its item can be rebound to clear
     * the selection mark when the page changes.
     */
    public int lastPage = 0;
    public int pageMark = 0;
    public ThumbImageLoader loader;

    public ThumbPlugin(RensaRoContext context, PluginConfig pluginConfig) {
        super(context, pluginConfig);
        try {
            // Looks up this plugin's layer by class name and wraps its container so the thumbs
            // layout inflates lazily. If the lookup throws, the exception is only printed and
            // container stays null.
            ViewGroup vg = (ViewGroup) context.getLayerManager().getLayerById(pluginConfig.getClassName(), context.getContext()).getUIContainer();
            container = new LazyInflatedView(context.getContext(), vg, LayoutRes2.thumbs_layout);
            this.mAttachToParent = true;
            container.setOnInflateListener(this);
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors that let the listener and task classes in this package reach the plugin's
     * inherited context fields and its loader.
     */
    public static Context getContext(ThumbPlugin plugin) {
        return plugin.mContext;
    }

    public static RensaRoContext getPlayerContext6(ThumbPlugin plugin) {
        return plugin.mPlayerContext;
    }

    public static RensaRoContext getPlayerCtx(ThumbPlugin plugin) {
        return plugin.mPlayerContext;
    }

    public static Context getAppContext(ThumbPlugin plugin) {
        return plugin.mContext;
    }

    public static ThumbImageLoader getThumbLoader(ThumbPlugin plugin) {
        return plugin.loader;
    }

    public static RensaRoContext getEventPlayerContext(ThumbPlugin plugin) {
        return plugin.mPlayerContext;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1)
    public void onActivityDestroy(Event event) {
        // Releases in order: cache cleared, loader executor shut down and its futures dropped,
        // then the plugin is unregistered from the event bus.
        super.onDestroy();

        if (thumbDecoder != null) {
            thumbDecoder.clearCache();
        }
        if (loader != null) {
            loader.release();
        }
        mPlayerContext.getEventBus().unregister(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayerContext.getEventBus().register(this);
        player = mPlayerContext.getPlayer();

        // Page cache shared by the adapter, which sets its book content, and the loader, which
        // decodes from it.
        thumbDecoder = new PreRenderPageCache(mContext, mPlayerContext.getPlayerConfig(), 30, IMultiDpiController.MultiDpiAdapterType.TYPE_FILL_VIEW_HOST_CENTER);

        // The thumbnail dimension resources become the decode size for every load.
        int thumbWidth = Resources.getDimensionPixelSize(mContext.getResources(), DimenRes.pb_thumbnail_width);
        int thumbHeight = Resources.getDimensionPixelSize(mContext.getResources(), DimenRes.pb_thumbnail_height);
        loader = new ThumbImageLoader(thumbDecoder, thumbWidth, thumbHeight);
    }

    @Override
    public void onInflate(View holder) {
        mHolderView = holder;
        this.thumbList = (RecyclerView) holder.findViewById(IdRes.pb_thumbnails_view);
        // Wires the horizontal list. The spacing decoration and scroll listener both read back
        // into this plugin.
        thumbList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager llManager = new LinearLayoutManager(mContext);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbList.setLayoutManager(llManager);
        thumbList.setAdapter(new ThumbAdapter());
        thumbList.addItemDecoration(new ThumbSpacingDecoration(this));
        thumbList.addOnScrollListener(new ThumbScrollListener(this));
        leftShadow = (ImageView) holder.findViewById(IdRes.thumb_left_shadow);
        rightShadow = (ImageView) holder.findViewById(IdRes.thumb_right_shadow);
    }

    @Subscribe(eventType = "kubus://pb_player/notification/on_page_loaded")
    public void onPageLoaded(Event event) {
        int position = (int) event.data;
        // A page finished loading, so only its thumbnail is rebound.
        if (container.isInflated()) {
            thumbList.getAdapter().notifyItemChanged(position);
        }
    }

    @Subscribe(eventType = {"kubus://pb_player/notification/on_player_prepared", "kubus://pb_player/notification/on_turned_to_next", "kubus://pb_player/notification/on_turned_to_previous", "kubus://pb_player/notification/on_turned_to_page"})
    public void onPageStart(Event event) {
        if (container.isInflated()) {
            // Rebinds the new current page and the previous one, so the selection mark moves.
            // Going from page 4 to page 5 rebinds items 5 and 4, and lastPage then becomes 5.
            thumbList.getAdapter().notifyItemChanged(player.getDuration());
            thumbList.getAdapter().notifyItemChanged(lastPage);
        }

        lastPage = player.getDuration();

        if ("kubus://pb_player/notification/on_player_prepared".equals(event.type)) {
            // On prepare, every item is rebound when pageMark is 0 or differs from the layer
            // manager's pageMark.
            if (pageMark == 0 || player.getLayerManager().pageMark != pageMark) {
                if (container.isInflated()) {
                    thumbList.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://pb_player/notification/on_parent_tips_show"})
    public void onParentTipsShow(Event event) {
        this.hideThumbs();
    }


    @Subscribe(eventType = "kubus://pb_player/notification/on_thumb_icon_clicked")
    public void onThumbIconClicked(Event event) {
        // Toggles the strip: it opens when the container is hidden or the list is not visible, and
        // closes otherwise.
        if (!container.isShow() || thumbList.getVisibility() != View.VISIBLE) {
            showThumbs();
        } else {
            hideThumbs();
        }
    }

    @Subscribe(eventType = "kubus://detail/notification/on_titlebar_hide")
    public void onTitleBarHide(Event event) {
        container.hide();
    }

    public void showThumbs() {
        // The strip does not open while the player is idle, released or stopped, nor when already showing.
        if (player.getState() == PlayerController.STATE_IDLE || player.getState() == PlayerController.STATE_RELEASED || player.getState() == PlayerController.STATE_STOPED) return;
        if (container.isShow()) return;
        container.show();

        // Picks the initial scroll target. With 20 pages, a value of 18 gives 18 + 3 >= 20 and
        // scrolls to the last item, 19; a value of 1 scrolls to 0; a value of 10 scrolls to 10.
        if (player.getDuration() + 3 >= player.getLayerManager().getPageCount()) {
            thumbList.scrollToPosition(player.getLayerManager().getPageCount() - 1);
        } else if (player.getDuration() < 3) {
            thumbList.scrollToPosition(0);
        } else {
            thumbList.scrollToPosition(player.getDuration());
        }

        thumbList.setVisibility(View.VISIBLE);
        // Starts one strip-height below its place and fully transparent, then slides up and fades
        // in over 300 ms.
        thumbList.setTranslationY(Resources.getDimensionPixelSize(mContext.getResources(), DimenRes.pb_thumbnails_view_height));
        thumbList.animate()
                .translationY(0)
                .setDuration(300).start();

        thumbList.setAlpha(0f);
        thumbList.animate()
                .alpha(1)
                .setDuration(300).start();

        // Posted instead of called directly, because scrollToPosition takes effect only on a later
        // layout, and updateShadows needs the children at the new position.
        thumbList.post(new ThumbInitialScrollTask(this));
        mPlayerContext.getEventBus().post(new Event("kubus://pb_player/notification/on_thumb_show"));
    }

    public void hideThumbs() {
        // Returns early when the strip is already hidden, so repeated hide events do not restart
        // the animation or post the hide event again.
        if (!container.isShow()) return;
        hideView(leftShadow);
        hideView(rightShadow);

        thumbList.animate()
                .translationY(thumbList.getHeight())
                .setDuration(300).start();

        // The listener goes on the fade, which runs alongside the slide; when it ends,
        // ThumbHideAnimatorListener sets the strip GONE and hides the container.
        thumbList.animate()
                .alpha(0)
                .setDuration(300)
                .setListener(new ThumbHideAnimatorListener(this)).start();
        mPlayerContext.getEventBus().post(new Event("kubus://pb_player/notification/on_thumb_hide"));
    }

    /**
     * i is the adapter position of the leftmost attached child, childCount the number of attached
     * children and itemCount the page count.
     */
    public static void forwardUpdate(ThumbPlugin plugin, RecyclerView recyclerView, int i, int childCount, int itemCount) {
        plugin.updateShadows(recyclerView, i, childCount, itemCount);
    }

    public final void updateShadows(RecyclerView recyclerView, int i, int childCount, int itemCount) {
        // An empty list, or a first position of -1 (no adapter position), leaves both shadows
        // unchanged.
        if (i >= 0 && childCount > 0 && itemCount > 0) {
            boolean hideLeft;
            boolean hideRight;
            // The left shadow hides only when page 0 is attached and its left edge is not clipped
            // by the left padding.
            if (i == 0 && recyclerView.getChildAt(0).getLeft() >= recyclerView.getPaddingLeft()) {
                hideLeft = true;
            } else {
                hideLeft = false;
            }

            // The last page is attached only when the positions run to the end: with 10 pages, i
            // of 6 and 4 children give 10, and the last child's right edge is then checked against
            // the inner right bound.
            if (i + childCount == itemCount) {
                View iv = recyclerView.getChildAt(childCount - 1);

                if (recyclerView.getWidth() - recyclerView.getPaddingRight() >= iv.getRight()) {
                    hideRight = true;
                } else {
                    hideRight = false;
                }
            } else {
                hideRight = false;
            }
            if (hideLeft) {
                hideView(leftShadow);
            } else {
                showView(leftShadow);
            }

            if (hideRight) {
                hideView(rightShadow);
            } else {
                showView(rightShadow);
            }

        }
    }

    public final void hideView(View iv) {
        // No-op when already GONE, so the frequent scroll callbacks do not restart the fade.
        if (iv.getVisibility() != View.GONE) {
            iv.clearAnimation();
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(300);
            iv.startAnimation(animation);
            iv.setVisibility(View.GONE);
        }
    }

    public final void showView(View iv) {
        // No-op when already VISIBLE, for the same reason as hideView.
        if (iv.getVisibility() != View.VISIBLE) {
            iv.clearAnimation();
            iv.setVisibility(View.VISIBLE);
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);
            iv.startAnimation(animation);
        }
    }

    class ThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {
        final ThumbPlugin plugin = ThumbPlugin.this;

        @Override
        public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(ThumbPlugin.getAppContext(ThumbPlugin.this));
            ThumbViewHolder holder = ThumbViewHolder.create(inflater, parent, LayoutRes2.thumbnails_item_layout);
            ((PageThumbView) holder.findView(IdRes.pb_thumb)).setThumbLoader(ThumbPlugin.getThumbLoader(ThumbPlugin.this));
            return holder;
        }

        @Override
        public void onBindViewHolder(ThumbViewHolder holder, final int position) {
            // Sets the book content on each bind, so the cache follows the layer manager the
            // player currently holds.
            thumbDecoder.setBookContent(player.getLayerManager());
            ((PageThumbView) holder.findView(IdRes.pb_thumb)).setPageNo(position);
            ((TextView) holder.findView(IdRes.pb_page_no)).setText("-" + (position + 1) + "-");
            // A new listener is made on each bind, because a recycled holder now stands for a
            // different position.
            holder.itemView.setOnClickListener(new ThumbClickListener(this, position));
            // Only the item equal to player.getDuration() shows the selector; every other item
            // shows the unselected frame.
            if (position == player.getDuration()) {
                holder.findView(IdRes.pb_thumb_selector).setVisibility(View.VISIBLE);
                holder.findView(IdRes.pb_thumb_unselector).setVisibility(View.GONE);
            } else {
                holder.findView(IdRes.pb_thumb_selector).setVisibility(View.GONE);
                holder.findView(IdRes.pb_thumb_unselector).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return player.getLayerManager().getPageCount();
        }
    }

    protected static class ThumbViewHolder extends RecyclerView.ViewHolder {
        public SparseArray<View> views = new SparseArray<>();

        public ThumbViewHolder(View itemView) {
            super(itemView);
        }

        public static ThumbViewHolder create(LayoutInflater inflater, ViewGroup parent, int layout) {
            View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, layout, parent, false);
            return new ThumbViewHolder(view);
        }

        /**
         * Caches each lookup by id in the holder. A null result is stored but looked up again next
         * time, since null counts as a miss. The cast is unchecked, so the caller's target type
         * must match the view.
         */
        public <T extends View> T findView(int viewResId) {
            View v = views.get(viewResId);
            if (v == null) {
                v = itemView.findViewById(viewResId);
                views.put(viewResId, v);
            }
            return (T) v;
        }
    }
}
