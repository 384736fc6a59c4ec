/*
 * Holds one process-wide pool of pre-built view holders for a fixed set of holder classes, keyed
 * by view types equal to each class's hashCode. A type is pooled only after setMaxRecycledViews
 * gives it a positive limit, which records it in maxCounts. fillCache then builds holders up to
 * that limit with createViewHolder. Holders returned through putRecycledView are reset and bound
 * to the application context before storage, and obtainCached rebinds a taken holder to the
 * caller's context.
 */
package app.pool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import app.child.card.CartoonStarTagHolder;
import app.child.card.CartoonStarViewHolder;
import app.child.card.PlaylistEpisodeHolder;
import app.child.card.SeriesCardHolder;
import app.child.card.TabTextHolder;
import app.child.card2.ChildCardHolder;
import app.context.InflaterContextWrapper;
import app.core.context.AppContext;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import app.ui.menu.MenuItemViewHolder;
import widget.item.recycler.BaseViewHolder;
import child.lifecycle.AppConfig;

import com.youku.child.tv.app.detail.mediacontroller.extend.RecommendExtendView;

import java.lang.reflect.Field;

public class ItemViewPool extends RecyclerView.RecycledViewPool {

    /**
     * Application context from AppContext; holders are bound to it while they sit in the pool, and
     * new holders are built on it.
     */
    public Context context; //set context to hold view recycled by this pool

    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    public static ItemViewPool instance;
    public static ItemViewPool getInstance() {
        if (instance==null) {
            instance = new ItemViewPool();
        }
        return instance;
    }

    /**
     * Maps each pooled view type to its configured maximum; isPooled tests only whether a key is
     * present.
     */
    public SparseArray<Integer> maxCounts = new SparseArray<>();

    public ItemViewPool() {
        context = AppContext.getContext();
    }

    public void fillCache(int viewType) {
        if (isPooled(viewType)) {
            // The isPooled check above means the Integer is never null when it is unboxed here.
            // Example: a max of 6 with 2 holders already stored gives count 4, so four new holders
            // are built; a full or overfull store gives zero or less, and nothing is built.
            int count = maxCounts.get(viewType) - super.getRecycledViewCount(viewType);
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    // Stores directly in the superclass, skipping the recycle and context step of
                    // this class's putRecycledView override.
                    super.putRecycledView(createViewHolder(viewType));
                }
            }
            if (AppConfig.debug && count > 0) {
                LogFacade.debug("GeneralItemPool", "fillCache type " + viewType + ":" + count);
            }
        }
    }

    public boolean isPooled(int viewType) {
        return maxCounts.get(viewType) != null;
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
    public void putRecycledView(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        // Holders of unregistered types are not stored and are dropped. The same happens to
        // holders of pooled types that are not BaseViewHolder instances.
        if (isPooled(holder.getItemViewType())) {
            if (AppConfig.debug) {
                LogFacade.debug("GeneralItemPool", "putRecycledView to GeneralItemPool: viewType = " + holder.getItemViewType());
            }
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder)holder).setContext(context);
                ((BaseViewHolder)holder).recycle();
                super.putRecycledView(holder);
            }
        }
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        // A max of zero or less unregisters the type, so isPooled turns false and ItemRecycledPool
        // routes that type to its own storage; the superclass limit is also set to zero.
        if (max <= 0) {
            maxCounts.remove(viewType);
            super.setMaxRecycledViews(viewType, 0);
        } else {
            maxCounts.put(viewType, max);
            super.setMaxRecycledViews(viewType, max);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maxCounts.size(); ++i) {
            // Produces one entry such as [type_max] for every registered type; used in debug logs.
            sb.append("[" + maxCounts.keyAt(i) + "_" + maxCounts.valueAt(i) + "] ");
        }
        return sb.toString();
    }

    public RecyclerView.ViewHolder obtainCached(Context context, int viewType) {
        // Calls the inherited getRecycledView, not ItemRecycledPool's override, so it reads this
        // singleton's stored holders and returns null when that type's store is empty.
        RecyclerView.ViewHolder ret = getRecycledView(viewType);
        if (ret instanceof BaseViewHolder) {
            ((BaseViewHolder) ret).setContext(context);
        }
        if (AppConfig.debug && ret != null) {
            LogFacade.debug("GeneralItemPool", "getRecycledView " + viewType + " hit cache");
        }
        return ret;
    }

    public final BaseViewHolder createViewHolder(int viewType) {
        // Holders are inflated through a wrapper around the pool's application context, not the
        // caller's context.
        InflaterContextWrapper context = new InflaterContextWrapper(this.context);
        BaseViewHolder viewHolder = null;
        // Each supported holder class is matched by its hashCode, which is the viewType value
        // callers register; an unmatched type yields null.
        if (viewType == TabTextHolder.class.hashCode()) {
            viewHolder = new TabTextHolder(context, null);
        } else if (viewType == ChildCardHolder.class.hashCode()) {
            viewHolder = new ChildCardHolder<>(context, null);
        }else if (viewType == MenuItemViewHolder.class.hashCode()) {
            viewHolder = new MenuItemViewHolder(context, null);
        } else if (viewType == CartoonStarViewHolder.class.hashCode()) {
            viewHolder = new CartoonStarViewHolder(context, null);
        } else if (viewType == CartoonStarTagHolder.class.hashCode()) {
            viewHolder = new CartoonStarTagHolder(context, null);
        } else if (viewType == PlaylistEpisodeHolder.class.hashCode()) {
            viewHolder = new PlaylistEpisodeHolder(context, null);
        } else if (viewType == SeriesCardHolder.class.hashCode()) {
            viewHolder = new SeriesCardHolder(context, null);
        } else if (viewType == RecommendExtendView.GuessLikeViewHolder.class.hashCode()) {
            viewHolder = new RecommendExtendView.GuessLikeViewHolder(context, null);
        }
        if (viewHolder != null) {
            viewHolder.itemView.setTag(viewHolder);
            try {
                // Writing the private item view type field by reflection makes getItemViewType
                // return viewType, which isPooled and putRecycledView depend on. If the field
                // lookup or the write fails, the stack trace is printed and the holder is still
                // returned with its default type.
                Field mItemViewTypeField = RecyclerView.ViewHolder.class.getDeclaredField("mItemViewType"); //NON-NLS
                mItemViewTypeField.setAccessible(true);
                mItemViewTypeField.set(viewHolder, viewType);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return viewHolder;
    }
}
