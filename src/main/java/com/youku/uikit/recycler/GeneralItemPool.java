/*
 * Keeps a process-wide cache of item views, grouped by item type and, within a type, by an
 * optional secondary type, so lists can reuse them across screens. putRecycledView resets an item
 * and files its holder in the secondary list when that list has room, else in the primary list, or
 * drops it. getRecycledView pops from the secondary list first and falls back to the primary one.
 * Per-type caps come from the item factory at construction, and system trim-memory callbacks
 * shrink every list by a ratio through clear.
 */
package com.youku.uikit.recycler;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;

import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneralItemPool {
    /**
     * Only gates the log line written when a lookup finds nothing.
     */
    public static boolean DEBUG = false;

    /**
     * Created lazily by getInstance with the application context.
     */
    public static GeneralItemPool sInstance;

    public RaptorContext raptorContext;

    /**
     * One ScrapData per item type, created on demand by getScrapData.
     */
    public SparseArray<ScrapData> scrapDataArray = new SparseArray<>();

    public ComponentCallbacks2 memoryCallbacks = new ComponentCallbacks2() {
        @Override
        public void onTrimMemory(int level) {
            if (UIKitConfig.isDebugMode()) {
                Log.d("GeneralItemPool", "onTrimMemory: level = " + level);
            }
            // TRIM_MEMORY_MODERATE and above empty every list; from TRIM_MEMORY_BACKGROUND up to
            // moderate, each list keeps half its cap. Lower levels, such as the running and
            // UI-hidden ones, leave the pool as it is.
            if (level >= TRIM_MEMORY_MODERATE) {
                clear(1);
                return;
            }

            if (level >= TRIM_MEMORY_BACKGROUND) {
                clear(0.5f);
                return;
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }
    };

    public GeneralItemPool(Context context) {
        this.raptorContext = new RaptorContext.Builder(context).build();
        initPoolLimits();// 依赖于raptorContext
        // Registering last means trim callbacks can only arrive after the limits are in place.
        registerMemoryCallbacks(context);
    }

    /**
     * Builds the pool on first call; later calls return the same pool with its own RaptorContext.
     */
    public static GeneralItemPool getInstance() {
        if (sInstance == null) {
            sInstance = new GeneralItemPool(Raptor.getAppCxt());
        }
        return sInstance;
    }

    public final void registerMemoryCallbacks(Context context) {
        // ComponentCallbacks2 and Context.registerComponentCallbacks exist from API level 14, so
        // older systems get no trimming.
        if (context == null || Build.VERSION.SDK_INT < 14) {
            return;
        }
        context.registerComponentCallbacks(memoryCallbacks);
    }

    public void clear() {
        clear(1);
    }

    public Set<Integer> getGeneralItemTypes() {
        return raptorContext == null ? null : raptorContext.getItemFactory().getGeneralItemTypes();
    }

    /**
     * Reports the factory's configured size, which can differ from the live cap after
     * setMaxRecycledViews.
     */
    public int getItemCapacity(int itemType) {
        return this.raptorContext.getItemFactory().getCachedSize(itemType);
    }

    /**
     * Creates the type's ScrapData if needed, so an unconfigured type reports the default cap of
     * 5.
     */
    public int getMaxRecycledViews(int itemType) {
        ScrapData scrapData = getScrapData(itemType);
        return scrapData.maxSize;
    }

    public Item getRecycledItem(RaptorContext context, int itemType) {
        RecyclerView.ViewHolder holder = getRecycledView(context, itemType);
        if (holder != null && holder.itemView instanceof Item) {
            return (Item) holder.itemView;
        }

        return null;
    }

    public RecyclerView.ViewHolder getRecycledView(RaptorContext context, int itemType) {
        return getRecycledView(context, itemType, null);
    }

    public int getRecycledViewCount(int itemType) {
        return getRecycledViewCount(itemType, null);
    }

    /**
     * A secondary type with no recorded cap is allowed 6 holders.
     */
    public int getSecondaryMaxRecycledViews(int itemType, String secondaryItemType) {
        ScrapData scrapData = getScrapData(itemType);
        if (scrapData.secondaryMaxSizes.containsKey(secondaryItemType)) {
            return scrapData.secondaryMaxSizes.get(secondaryItemType);
        }
        return 6;
    }

    /**
     * The new ItemHolder is tagged with itemType, and that tag drives the general-item check in
     * putRecycledView, while the bucket comes from the item's own getItemType.
     */
    public void putRecycledItem(int itemType, Item view) {
        if (view != null) {
            RecyclerView.ViewHolder holder = new ItemHolder(view, itemType);
            putRecycledView(holder);
        }
    }

    public void putRecycledView(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }

        // Only item types the factory marks as general are pooled; any other holder is ignored.
        if (!raptorContext.getItemFactory().isGeneralItem(holder.getItemViewType())) {
            return;
        }

        if (!(holder.itemView instanceof Item)) {
            return;
        }

        Item item = (Item) holder.itemView;
        int itemType = item.getItemType();
        String secondaryType = item.getSecondaryType();

        if (holder.getClass() != ItemHolder.class) { // holder类型不同,抛弃
            return;
        }

        // The item is recycled and switched to the pool's own context before storage; the
        // context-taking getRecycledView later switches it to the caller's context and calls
        // reuse.
        item.recycle();
        item.refreshContext(raptorContext);

        ScrapData scrapData = getScrapData(itemType);
        List<RecyclerView.ViewHolder> array = null;

        // With a secondary type, the holder goes to that type's list while it is below
        // getSecondaryMaxRecycledViews; a full secondary list makes it fall back to the primary
        // list.
        if (!TextUtils.isEmpty(secondaryType)) {
            if (!scrapData.secondaryViews.containsKey(secondaryType)) {
                List<RecyclerView.ViewHolder> al = new ArrayList<>();
                scrapData.secondaryViews.put(secondaryType, al);
            }
            List<RecyclerView.ViewHolder> secondaryArray = scrapData.secondaryViews.get(secondaryType);
            if (getSecondaryMaxRecycledViews(itemType, secondaryType) > secondaryArray.size()) {
                array = secondaryArray;
            }
        }

        // The lookup below reads the same entry getScrapData just ensured, so it is not null.
        if (array == null) {
            array = scrapData.views;
            if (scrapDataArray.get(item.getItemType()).maxSize <= array.size()) { // 达到上限,抛弃
                return;
            }
        }

        android.support.v7.widget.ViewHolderAccess.resetInternal(holder);
        array.add(holder);
    }

    /**
     * Lowering a cap drops holders from the end of the primary list until it fits; raising it only
     * allows more.
     */
    public void setMaxRecycledViews(int itemType, int max) {
        ScrapData scrapData = getScrapData(itemType);
        scrapData.maxSize = max;
        List<RecyclerView.ViewHolder> array = scrapData.views;
        if (array != null) {
            while (array.size() > max) {
                array.remove(array.size() - 1);
            }
        }
    }

    /**
     * Records the secondary cap and trims that list from the end if it already exists; the list
     * itself is only created by putRecycledView.
     */
    public void setSecondaryMaxRecycledViews(int itemType, String secondaryType, int max) {
        ScrapData scrapData = getScrapData(itemType);
        scrapData.secondaryMaxSizes.put(secondaryType, max);

        List<RecyclerView.ViewHolder> array = scrapData.secondaryViews.get(secondaryType);
        if (array != null) {
            while (array.size() > max) {
                array.remove(array.size() - 1);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder();

        // Output looks like "[7_2|k_1]   total size = 3": type 7 with two primary holders and one
        // under secondary type k. Types with no primary holders and no secondary lists are
        // skipped, and calling getScrapData here creates entries for every factory type.
        Set<Integer> typeSet = raptorContext.getItemFactory().getAllItemTypes();
        List<Integer> l = new ArrayList<>(typeSet);
        Collections.sort(l);

        int sum = 0;
        for (int itemType : l) {
            ScrapData scrapData = getScrapData(itemType);
            int count = getRecycledViewCount(itemType);
            if (count <= 0 && scrapData.secondaryViews.size() <= 0) { // type为空且无二级类型
                continue;
            }

            sum += count;
            info.append("[" + itemType + "_" + count);

            Set<String> keySet = scrapData.secondaryViews.keySet();
            for (String key : keySet) {
                count = getRecycledViewCount(itemType, key);
                sum += count;
                info.append("|" + key + "_" + count);
            }
            info.append("] ");
        }
        info.append("  total size = " + sum);

        return info.toString();
    }

    /**
     * Each list is cut to (int)(cap * (1 - ratio)): with cap 5, ratio 0.5 keeps 2 and ratio 1
     * keeps none. Any exception ends the pass and is only logged.
     */
    public void clear(float ratio) { // 释放指定比例
        if (UIKitConfig.isDebugMode()) {
            Log.d("GeneralItemPool", "clear: ratio = " + ratio);
        }
        try {
            for (int i = 0; i < scrapDataArray.size(); ++i) {
                scrapDataArray.valueAt(i).clear(ratio);
            }
        } catch (Exception e) {
            Log.w("GeneralItemPool", "clear view pool failed: " + Log.getSimpleMsgOfThrowable(e));
        }
    }

    /**
     * Same lookup as getRecycledView(int, String), plus switching a found Item to the caller's
     * context and calling reuse on it.
     */
    public RecyclerView.ViewHolder getRecycledView(RaptorContext context, int itemType, String secondaryType) {
        RecyclerView.ViewHolder holder = getRecycledView(itemType, secondaryType);
        if (holder != null && holder.itemView instanceof Item) {
            ((Item) holder.itemView).refreshContext(context);
            ((Item) holder.itemView).reuse();
        }

        return holder;
    }

    /**
     * A non-empty secondary type counts only that secondary list, giving 0 if it was never
     * created; otherwise the primary list is counted, creating the type's entry if needed.
     */
    public int getRecycledViewCount(int itemType, String secondaryItemType) {
        if (!TextUtils.isEmpty(secondaryItemType)) {
            Map<String, List<RecyclerView.ViewHolder>> secondaryView = getScrapData(itemType).secondaryViews;
            if (secondaryView.containsKey(secondaryItemType)) {
                List<RecyclerView.ViewHolder> list = secondaryView.get(secondaryItemType);
                return list.size();
            }
            return 0;
        }

        return getScrapData(itemType).views.size();
    }

    /**
     * Copies the factory's primary and secondary cache sizes into the pool for every general item
     * type.
     */
    public final void initPoolLimits() {
        if (raptorContext == null) {
            return;
        }
        Set<Integer> typeSet = raptorContext.getItemFactory().getGeneralItemTypes();
        for(int itemType:typeSet) {
            int cachedSize = raptorContext.getItemFactory().getCachedSize(itemType);
            setMaxRecycledViews(itemType, cachedSize);
            Map<String, Integer> secondaryCachedSize = raptorContext.getItemFactory().getSecondaryCachedSize(itemType);
            if(secondaryCachedSize != null && secondaryCachedSize.size() > 0) {
                Set<String> keys = secondaryCachedSize.keySet();
                for(String key:keys) {
                    setSecondaryMaxRecycledViews(itemType, key, secondaryCachedSize.get(key));
                }
            }
        }
    }

    public RecyclerView.ViewHolder getRecycledView(int itemType) {
        return getRecycledView(itemType, null);
    }

    public RecyclerView.ViewHolder getRecycledView(int itemType, String secondaryType) {
        // Unlike getScrapData, this reads without creating an entry, so an unknown type returns
        // null.
        ScrapData scrapData = scrapDataArray.get(itemType);
        if (scrapData != null) {
            RecyclerView.ViewHolder holder = null;
            List<RecyclerView.ViewHolder> array = null;

            boolean isComplete = false;
            if (!TextUtils.isEmpty(secondaryType)) {
                array = scrapData.secondaryViews.get(secondaryType);
                RecycledStatistics.sCountSecondaryTypeRequest++;
            } else {
                RecycledStatistics.sCountTypeRequest++;
            }

            // 二级类型的ItemType缓存为空或没有
            if (array == null || array.isEmpty()) {
                // The primary list serves as fallback, so a secondary request can still be a
                // partial hit.
                array = scrapData.views;
            } else {
                isComplete = true;
            }
            // 缓存中是否有可复用的holder
            if (array != null && !array.isEmpty()) {
                // Statistics split secondary requests into complete hits from the secondary list
                // and partial hits from the primary list.
                if (!TextUtils.isEmpty(secondaryType)) {
                    if (isComplete) {
                        RecycledStatistics.sCountSecondaryTypeHitComplete++;
                    } else {
                        RecycledStatistics.sCountSecondaryTypeHitPart++;
                    }
                } else {
                    RecycledStatistics.sCountTypeHit++;
                }

                // Holders are taken from the end, so the most recently stored one is reused first.
                holder = array.remove(array.size() - 1);
                return holder;
            }

            if (DEBUG) {
                Log.d("GeneralItemPool", "getRecycledView from GeneralItemPool failed: viewType = " + itemType + ", secondaryType = " + secondaryType);
            }
        }

        return null;
    }

    public final ScrapData getScrapData(int itemType) {
        ScrapData scrapData = scrapDataArray.get(itemType);
        if (scrapData == null) {
            scrapData = new ScrapData();
            scrapDataArray.put(itemType, scrapData);
        }
        return scrapData;
    }

    /**
     * Per-type storage: the primary list capped by maxSize, which is 5 until configured, and
     * per-secondary-type lists whose caps live in secondaryMaxSizes.
     */
    private static class ScrapData {
        public List<RecyclerView.ViewHolder> views = new ArrayList<>();
        public Map<String, List<RecyclerView.ViewHolder>> secondaryViews = new HashMap<>();
        public Map<String, Integer> secondaryMaxSizes = new HashMap<>();
        public int maxSize = 5;

        public void clear(float ratio) {
            // Ratios outside 0..1 are ignored.
            if (ratio < 0 || ratio > 1) {
                return;
            }

            int maxSizeTmp = (int) (maxSize * (1 - ratio));
            while (views.size() > maxSizeTmp) {
                views.remove(views.size() - 1);
            }

            Set<String> keySet = secondaryViews.keySet();
            for (String key : keySet) {
                // Secondary lists with no recorded cap are left untouched.
                Integer maxSize = secondaryMaxSizes.get(key);
                if (maxSize == null) {
                    continue;
                }

                maxSizeTmp = (int) (maxSize * (1 - ratio));
                List<RecyclerView.ViewHolder> array = secondaryViews.get(key);
                while (array.size() > maxSizeTmp) {
                    array.remove(array.size() - 1);
                }
            }
        }
    }
}
