/*
 * Splits RecyclerView recycling between two stores. View types registered in the shared
 * ItemViewPool singleton are fetched from and returned to that singleton, and all other types use
 * this pool's own inherited storage. The context field is handed to the singleton when a cached
 * holder is taken, so a pre-built holder is rebound to this pool's context.
 */
package app.pool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import child.lifecycle.AppConfig;

public class ItemRecycledPool extends RecyclerView.RecycledViewPool {
    public Context context;

    public ItemRecycledPool(Context context) {
        this.context = context;
    }


    @Override
    public void clear() {
        try {
            super.clear();
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        RecyclerView.ViewHolder ret = null;
        // isPooled is true only for types given a positive max through
        // ItemViewPool.setMaxRecycledViews, so each call routes a type by its current registration
        // in the singleton.
        if (ItemViewPool.getInstance().isPooled(viewType)) {
            ret = ItemViewPool.getInstance().obtainCached(context, viewType);
        } else {
            ret = super.getRecycledView(viewType);
        }
        // A null result makes RecyclerView create a new holder; the log lists the singleton's
        // registered types and their limits.
        if (AppConfig.debug && ret == null) {
            LogFacade.debug("RecycledItemPool", "getRecycledView failed: viewType = " + viewType + ", pool = " + ItemViewPool.getInstance().toString());
        }
        return ret;
    }

    @Override
    public int getRecycledViewCount(int viewType) {
        if (ItemViewPool.getInstance().isPooled(viewType)) {
            return ItemViewPool.getInstance().getRecycledViewCount(viewType);
        } else {
            return super.getRecycledViewCount(viewType);
        }
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        if (ItemViewPool.getInstance().isPooled(scrap.getItemViewType())) {
            ItemViewPool.getInstance().putRecycledView(scrap);
        } else {
            super.putRecycledView(scrap);
        }
        if (AppConfig.debug) {
            LogFacade.debug("RecycledItemPool", "putRecycledView viewType = " + scrap.getItemViewType() + ", pool = " + ItemViewPool.getInstance().toString());
        }
    }



}
