/*
 * A RecyclerView view pool that sends each holder either to its own base-class storage or to the
 * shared GeneralItemPool singleton. The choice depends on UIKitConfig.ENABLE_GENERAL_ITEM_POOL and
 * on whether the item factory marks the view type as custom. Put, get and count all use the same
 * test, so a holder is stored where later lookups search. Holders kept here are recycled when put
 * and reused when taken. fullFillViewPool pre-creates holders and, when DEBUG is set, sums bitmap
 * sizes of the new views into the static totalBitmapSize.
 */
package com.youku.uikit.recycler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.adapter.BaseLayoutAdapter;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplatePresetConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecycledItemPool extends RecyclerView.RecycledViewPool {
    /**
     * Must be non-null for put, get, count and toString, which call getItemFactory directly; only
     * fullFillViewPool checks it for null.
     */
    public RaptorContext raptorContext;

    public RecycledItemPool(RaptorContext raptorContext) {
        this.raptorContext = raptorContext;
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(final int viewType) {
        // Passes a null secondary template name; the local branch uses the name only for logging.
        return getRecycledView(viewType, null);
    }

    @Override
    public int getRecycledViewCount(final int viewType) {
        return getRecycledViewCount(viewType, null);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        // With the general pool flag off, every type stays local; with it on, only custom types
        // stay local and the rest go to the shared pool.
        if(!UIKitConfig.ENABLE_GENERAL_ITEM_POOL || raptorContext.getItemFactory().isCustomItem(scrap.getItemViewType())) {
            if (scrap != null && scrap.itemView != null && scrap.itemView instanceof Item) {
                final Item item = (Item) scrap.itemView;
                item.recycle();
                // The limit is reapplied on every put, so it follows the factory's current cached
                // size. For example, a cached size of 4 lets the base pool hold at most 4 holders
                // of that type and drop any extra ones.
                setMaxRecycledViews(item.getItemType(), raptorContext.getItemFactory().getCachedSize(item.getItemType()));
            }
            super.putRecycledView(scrap);
        } else {
            GeneralItemPool.getInstance().putRecycledView(scrap);
        }
    }

    @Override
    public void clear() {
        if (DEBUG) {
            // The Throwable is passed to the log so that the call stack of whoever cleared the
            // pool is recorded.
            Log.d(TAG, "clear ", new Throwable());
        }
        try {
            // Exceptions from the base clear are logged and swallowed, so the caller continues
            // with whatever the pool still holds.
            super.clear();
        }catch (Exception e) {
            Log.w(TAG, "clear view pool failed: " + Log.getSimpleMsgOfThrowable(e));
        }
    }

    /**
     * 按ItemFactory中各类型的cache size，预先创建View填充ViewPool
     */
    public void fullFillViewPool(){
        if (raptorContext == null) {
            return;
        }
        // A fresh adapter serves only as a factory for holders; createViewHolder is given a null
        // parent.
        RecyclerView.Adapter<ItemHolder> adapter = new BaseLayoutAdapter(raptorContext);
        int viewCount = 0;
        Set<Integer> types = raptorContext.getItemFactory().getAllItemTypes();
        Iterator<Integer> itr = types.iterator();
        while(itr.hasNext()) {
            Integer type = itr.next();
            if (!raptorContext.getItemFactory().isSupportPreCreate(type)) {
                continue;
            }
            ItemHolder holder = null;
            try {
                // Only the shortfall is created: a cached size of 5 with 2 already pooled creates
                // 3, and a zero or negative result creates none.
                int size = raptorContext.getItemFactory().getCachedSize(type) - getRecycledViewCount(type);
                for (int i = 0; i < size; i++) {
                    holder = adapter.createViewHolder(null, type);
                    if (holder != null) {
                        // Goes through this class's putRecycledView, so the same local-or-shared
                        // routing applies.
                        putRecycledView(holder);
                        if (DEBUG) {
                            checkViewDrawables(holder.itemView);
                        }
                    }
                    // Counts attempts, so the count also rises when createViewHolder returns null.
                    viewCount++;
                }

                // Maps each secondary template name to the number of holders wanted for it.
                Map<String, Integer> twSize = raptorContext.getItemFactory().getSecondaryCachedSize(type);

                if (twSize != null && twSize.size() > 0) {
                    Iterator<String> itrTw = twSize.keySet().iterator();
                    while (itrTw.hasNext()) {
                        String key = itrTw.next();
                        // The per-name shortfall uses the two-argument count; for locally kept
                        // types that count ignores the name and returns the whole type total.
                        int count = twSize.get(key) - getRecycledViewCount(type, key);
                        for (int i = 0; i < count; i++) {
                            holder = adapter.createViewHolder(null, type);
                            if (holder != null && holder.itemView instanceof ItemTemplate) {
                                ((ItemTemplate) (holder.itemView)).checkCloudViewTemplate(TemplatePresetConst.getPresetTemplate(key), null);
                                putRecycledView(holder);
                                if (DEBUG) {
                                    checkViewDrawables(holder.itemView);
                                }
                            }
                            viewCount++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "fullFillViewPool error, " + Log.getSimpleMsgOfThrowable(e));
            }
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "fullFillViewPool create count = " + viewCount);
        }
        if (DEBUG) {
            Log.d(TAG, "after full fill, view pool is " + this);
        }
    }

    public static int totalBitmapSize;
    public static boolean DEBUG;
    private static final String TAG = "RecycledItemPool";

    /**
     * Returns the view itself or its nearest ancestor that is an Item, or null when the walk runs
     * out of parents.
     */
    public final View findParentItem(View v) {
        while (v != null && !(v instanceof Item)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Walks the tree depth-first and checks each background and each ImageView source that is a
     * BitmapDrawable.
     */
    public final void checkViewDrawables(View view) {
        if (view == null) {
            return;
        }

        Drawable drawable = view.getBackground();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            checkDrawable(drawable, view, "background");
        }
        if (view instanceof ImageView) {
            drawable = ((ImageView)view).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                checkDrawable(drawable, view, "imageSrc");
            }
        }
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup)view).getChildCount();
            View child = null;
            for (int i = 0; i < count; i++) {
                child = ((ViewGroup)view).getChildAt(i);
                checkViewDrawables(child);
            }
        }
    }

    public final void checkDrawable(Drawable drawable, View view, String src) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();

            if (bitmap != null) {
                int bitmapSize;
                // Below API 19 only getByteCount exists; from 19 on, getAllocationByteCount
                // reports the full allocation, which can exceed the byte count for a reused
                // bitmap.
                if (Build.VERSION.SDK_INT < 19) {
                    bitmapSize = bitmap.getByteCount();
                } else {
                    bitmapSize = bitmap.getAllocationByteCount();
                }

                // The static total grows across all pools and calls, and nothing here resets it.
                totalBitmapSize += bitmapSize;

                View viewItem = findParentItem(view);
                Log.e(TAG, "checkDrawable bitmap size: " + bitmapSize
                    + ", type: " + src
                    + ", view: " + view
                    + ", parent: " + viewItem
                    + ", totalSize: " + totalBitmapSize);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only custom item types are listed. For example, type 3 with 2 holders and type 7 with 1
        // holder give "[3_2] [7_1]   total size = 3".
        Set<Integer> auiTypeSet = raptorContext.getItemFactory().getCustomItemTypes();
        List<Integer> sortedList = new ArrayList<>(auiTypeSet);
        Collections.sort(sortedList);
        int totalSize = 0;
        for (Integer auiType : sortedList) {
            int count = getRecycledViewCount(auiType);
            // Types with no pooled holders are left out of the text.
            if (count > 0) {
                totalSize += count;
                sb.append("[" + auiType + "_" + count + "] ");
            }
        }
        sb.append("  total size = " + totalSize);
        return sb.toString();
    }

    //支持按二级模板名获取缓存的View
    public RecyclerView.ViewHolder getRecycledView(final int viewType, String twName) {
        RecyclerView.ViewHolder holder = null;
        if(!UIKitConfig.ENABLE_GENERAL_ITEM_POOL || raptorContext.getItemFactory().isCustomItem(viewType)) {
            holder = super.getRecycledView(viewType);
            if (holder != null && holder.itemView instanceof Item) {
                Item item = (Item) holder.itemView;
                // reuse pairs with the recycle call made in putRecycledView.
                item.reuse();
            }
            if(DEBUG && holder == null) {
                Log.d(TAG, "getRecycledView failed: viewType = " + viewType + ", secondaryViewType = " + twName);
            }
        } else {
            holder = GeneralItemPool.getInstance().getRecycledView(raptorContext, viewType, twName);
        }
        return holder;
    }

    public int getRecycledViewCount(final int viewType, String twName){
        if (!UIKitConfig.ENABLE_GENERAL_ITEM_POOL || raptorContext.getItemFactory().isCustomItem(viewType)) {
            // The local count ignores twName and returns the total for the view type.
            return super.getRecycledViewCount(viewType);
        } else {
            return GeneralItemPool.getInstance().getRecycledViewCount(viewType, twName);
        }
    }
}
