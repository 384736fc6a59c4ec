/*
 * Hands out Item views for a RaptorContext, taking them first from the shared GeneralItemPool when
 * UIKitConfig.ENABLE_GENERAL_ITEM_POOL is on and otherwise from the context's item factory, then
 * applies layout params. The recycleItem overloads feed that same pool from three sources: a
 * RecyclerView holder, a bare Item, or a whole RecycledViewPool. Items going into the pool have
 * unbindData called first, so anything handed out again carries no old data.
 */
package com.youku.uikit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.params.ItemParam;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.classic.ItemClassicBase;
import com.youku.uikit.recycler.GeneralItemPool;

public class UIKitFacade {
    private static final String TAG = "UIKitFacade";
    /**
     * Public switch for debug logging of cache hits and recycling; off unless set.
     */
    public static boolean debugEnabled;
    
    /**
     * Same as the four-argument form with fromRecycledCache set to true.
     */
    public static Item getUIKitItem(RaptorContext raptorContext, int itemType, ViewGroup.MarginLayoutParams lp) {
        return getUIKitItem(raptorContext, itemType, lp, true);
    }

    public static Item getUIKitItem(RaptorContext raptorContext, int itemType,
            ViewGroup.MarginLayoutParams lp, boolean fromRecycledCache) {
        Item item = null;
        // A null context or a negative item type returns null without touching the pool or the
        // factory.
        if(raptorContext != null && itemType >= 0) {
            if(fromRecycledCache && UIKitConfig.ENABLE_GENERAL_ITEM_POOL) {
                item = GeneralItemPool.getInstance().getRecycledItem(raptorContext, itemType);
            }
            if(fromRecycledCache && debugEnabled) {
                Log.d(TAG, (item == null ? "getUIKitItem from cache failed" : "getUIKitItem from cache")
                        + ", itemType = " + itemType);
            }
            
            // Falls back to the factory when the pool is off, bypassed, or has no item of this
            // type.
            if(item == null) {
                item = raptorContext.getItemFactory().createItem(raptorContext, itemType);
            }
            
            ItemParam itemParam = raptorContext.getItemParam();
            if(item instanceof ItemClassicBase) {
                ItemBase.TitleLayoutType titleLayoutType = ItemBase.TitleLayoutType.TITLE_OUTSIDE_ONE;
                // titleType 0 to 3 picks the TitleLayoutType at that ordinal, so 2 gives
                // values()[2]; any other value keeps TITLE_OUTSIDE_ONE.
                if(itemParam.titleType >= 0 && itemParam.titleType < 4) {
                    titleLayoutType = ItemBase.TitleLayoutType.values()[itemParam.titleType];
                }
                // Only a fixed positive height grows by the title's extra height; MATCH_PARENT and
                // WRAP_CONTENT are negative and left alone. The caller's lp object is changed in
                // place.
                if(lp != null && lp.height > 0) {
                    lp.height += ItemBase.getIncreasedHeight(titleLayoutType);
                }
            }
            
            if(item != null && lp != null) {
                item.setViewLayoutParams(lp);
            }
        }

        return item;
    }
    
    public static void recycleItem(RecyclerView.ViewHolder holder) {
        if(debugEnabled) {
            Log.d(TAG, "recycleItem" + ", getItemViewType = " + holder.getItemViewType());
        }
        if(UIKitConfig.ENABLE_GENERAL_ITEM_POOL && holder != null) {
            View view = holder.itemView;
            if(view instanceof Item) {
                ((Item) view).unbindData();
                GeneralItemPool.getInstance().putRecycledView(holder);
            }
        }
    }

    public static void recycleItem(Item item) {
        if(debugEnabled) {
            Log.d(TAG, "recycleItem" + ", itemType = " + item.getItemType());
        }
        if(UIKitConfig.ENABLE_GENERAL_ITEM_POOL) {
            if(item != null) {
                item.unbindData();
                if(item.getItemType() >= 0) {
                    GeneralItemPool.getInstance().putRecycledItem(item.getItemType(), item);
                }
            }
        }
    }

    /**
     * 回收无法复用静态常驻View的item
     **/
    public static void recycleItem(RecyclerView.RecycledViewPool recycledViewPool) {
        if(debugEnabled) {
            Log.d(TAG, "recycleItem" + ", recycledViewPool = " + recycledViewPool);
        }
        if(UIKitConfig.ENABLE_GENERAL_ITEM_POOL) {
            if(recycledViewPool != null) {
                for(Integer itemType : GeneralItemPool.getInstance().getGeneralItemTypes()) {
                    // Moves at most the room left in the general pool: with 5 recycled views of a
                    // type, a capacity of 4 and 1 already held, min(5, 4 - 1) moves 3.
                    int getCount = Math.min(recycledViewPool.getRecycledViewCount(itemType),
                            GeneralItemPool.getInstance().getItemCapacity(itemType) -
                                    GeneralItemPool.getInstance().getRecycledViewCount(itemType));
                    for(int i = 0; i < getCount; i++) {
                        RecyclerView.ViewHolder viewHolder = recycledViewPool.getRecycledView(itemType);
                        GeneralItemPool.getInstance().putRecycledView(viewHolder);
                    }
                }
                // Views that did not fit in the general pool are dropped along with everything
                // else here.
                recycledViewPool.clear();
            }
        }
    }
}
