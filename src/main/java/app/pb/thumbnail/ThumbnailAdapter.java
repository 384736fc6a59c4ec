/*
 * Feeds a RecyclerView with one thumbnail per page of the book loaded in the player. The item
 * count comes from the player's page count, and items carry no data of their own. bindPlayer must
 * run before the list asks for its count or binds a cell, because it sets the player and builds
 * the page cache and thumbnail loader that the view holders read through the getters. refresh
 * points the cache at the current book content again and redraws every cell.
 */
package app.pb.thumbnail;

import android.content.Context;

import com.calbetra.agileplugin.redirect.Resources;
import com.ut.mini.IUTPageTrack;
import com.youku.pbplayer.core.ui.IMultiDpiController;
import com.youku.pbplayer.player.RensaRoContext;

import BaseCore.Dimens;
import widget.item.recycler.BaseRecyclerAdapter;
import widget.item.recycler.ViewTypeFactory;
import pb.thumb.ThumbImageLoader;
import app.reader.cache.PreRenderPageCache;
import c.o.l.c.callback.PlayerController;

public class ThumbnailAdapter extends BaseRecyclerAdapter {
    public PlayerController player;
    public RensaRoContext playerContext;
    public ThumbImageLoader thumbnailProvider;
    public PreRenderPageCache thumbnailLoader;

    public ThumbnailAdapter(Context context, ViewTypeFactory viewFactory, IUTPageTrack pageTrack) {
        super(context, viewFactory, pageTrack);
    }

    public void bindPlayer(RensaRoContext context) {
        playerContext = context;
        player = playerContext.getPlayer();
        // Thumbnail size in pixels; the loader renders each page at this width and height.
        int width = Resources.getDimensionPixelSize(mContext.getResources(), Dimens.child_pb_thumbnail_width);
        int height = Resources.getDimensionPixelSize(mContext.getResources(), Dimens.child_pb_thumbnail_height);
        // Page pre-render cache for this list, holding up to 20 pages and fitted to the view
        // host's centre.
        thumbnailLoader = new PreRenderPageCache(mContext, playerContext.getPlayerConfig(),
                20,IMultiDpiController.MultiDpiAdapterType.TYPE_FILL_VIEW_HOST_CENTER);
        thumbnailProvider = new ThumbImageLoader(thumbnailLoader, width, height);
        // Gives the cache the player's current book content so that it renders that book's pages.
        thumbnailLoader.setBookContent(player.getLayerManager());
    }

    public PlayerController getPlayer() {
        return player;
    }

    public ThumbImageLoader getThumbnailProvider() {
        return thumbnailProvider;
    }

    /**
     * Call after the book content changes: it updates the cache first, so that the redraw loads
     * the new pages.
     */
    public void refresh() {
        thumbnailLoader.setBookContent(player.getLayerManager());
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        // Cells get no data object; each holder works from its adapter position.
        return null;
    }

    @Override
    public int getItemCount() {
        // One cell per page.
        return player.getLayerManager().getPageCount();
    }
}
