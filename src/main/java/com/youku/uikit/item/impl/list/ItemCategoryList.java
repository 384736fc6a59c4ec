/*
 * Extends the rank-list item so its tab strip is driven by a CategoryTabAdapter. createTabAdapter
 * supplies that adapter and initViews sets the gap between tabs. bindData attaches the adapter and
 * the context's shared view pool, chooses focus alignment from the tab width, sizes the tab row to
 * the adapter height and pushes the content list below it. unbindTabList undoes this: it clears
 * the adapter's data and delegate, unbinds the visible tab children, then detaches the adapter and
 * pool. mTabListView, mTabListAdapter, mContentListView, mScrollStrategy and mDataHandleDelegate
 * are inherited state shared by these methods.
 */
package com.youku.uikit.item.impl.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.list.adapter.CategoryTabAdapter;
import com.youku.uikit.item.impl.list.adapter.ScrollTabAdapter;

public class ItemCategoryList extends ItemRankList {
    public static final String TAG = "ItemCategoryList";
    
    public ItemCategoryList(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void bindData(ENode itemData) {
        // The base bind runs even for null or empty data; the early return below skips only the
        // tab setup.
        super.bindData(itemData);
        if(itemData == null || !itemData.hasNodes())
            return;

        if (mRaptorContext.getRecycledViewPool() != null) {
            mTabListView.setRecycledViewPool(mRaptorContext.getRecycledViewPool());
        }
        // Reattaching only when a different adapter is set avoids resetting the list on every
        // rebind; after unbindTabList the adapter is null, so the next bind always reattaches.
        if(mTabListView.getAdapter() != mTabListAdapter) {
            mTabListView.setAdapter(mTabListAdapter);
        }
        
        if(mTabListAdapter instanceof CategoryTabAdapter) {
            CategoryTabAdapter adapter = (CategoryTabAdapter) mTabListAdapter;
            adapter.setDataHandleDelegate(mDataHandleDelegate);
            // A tab width of 0 or less skips focus alignment, which also keeps the division below
            // from dividing by zero.
            if(adapter.getWidth() > 0) {
                if(mScrollStrategy == 0) {
                    mTabListView.setFocusScrollStrategy(1);
                } else if(mScrollStrategy == 1) {
                    mTabListView.setFocusAlignedItems(1);
                } else if(mScrollStrategy == 2) {
                    // Counts how many whole tabs fit across the screen. For example, a 1920 screen
                    // with 60 padding on each side and 300-wide tabs gives 1800 / 300 = 6, which
                    // is even, so 2 is passed; 360-wide tabs give 5, which is odd, so 1 is passed.
                    int screenWidth = ScreenResolutionProxy.getProxy().getScreenWidth();
                    int listWidth = screenWidth - mTabListView.getPaddingLeft() - mTabListView.getPaddingRight();
                    int numRow = listWidth / adapter.getWidth();
                    if(numRow % 2 == 0) {
                        mTabListView.setFocusAlignedItems(2);
                    } else {
                        mTabListView.setFocusAlignedItems(1);
                    }
                }
            }
            
            // resize tab list height
            ViewGroup.LayoutParams tabParams = mTabListView.getLayoutParams();
            if(tabParams != null) {
                tabParams.height = adapter.getHeight();
                mTabListView.setLayoutParams(tabParams);
                // The cast requires the content list to sit in a FrameLayout. Its top margin
                // becomes the tab height plus a 24dp gap, so a 120px tab row and a 36px gap give
                // 156.
                FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) mContentListView.getLayoutParams();
                if(contentParams != null) {
                    contentParams.topMargin = tabParams.height + mRaptorContext.getResourceKit().dpToPixel(24.0f);
                    mContentListView.setLayoutParams(contentParams);
                }
            }
        }
        
    }
    
    @Override
    public ScrollTabAdapter createTabAdapter() {
        return new CategoryTabAdapter(mRaptorContext);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTabListView.setHorizontalMargin(mRaptorContext.getResourceKit().dpToPixel(UIKitConfig.DEFAULT_INTERVAL_VALUE));
    }

    @Override
    public void unbindTabList() {
        // Data and delegate are cleared before the children are unbound, so the adapter no longer
        // refers to the delegate that is about to be released.
        if(mTabListAdapter instanceof CategoryTabAdapter) {
            CategoryTabAdapter adapter = (CategoryTabAdapter) mTabListAdapter;
            adapter.setData(null);
            adapter.setDataHandleDelegate(null);
        }
        
        final int childCount = mTabListView.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = mTabListView.getChildAt(i);
            if(child instanceof Item) {                    
                RecyclerView.ViewHolder holder = mTabListView.getChildViewHolder(child);
                // When a delegate exists, it unbinds each holder so it can release its per-holder
                // state; otherwise the item unbinds itself.
                if(holder instanceof ItemHolder && mDataHandleDelegate != null) {
                    mDataHandleDelegate.unBindData( (ItemHolder) holder);
                } else {
                    ((Item) child).unbindData();    
                }
            }
        }
        
        // Detaching both adapter and pool leaves the list empty until the next bindData reattaches
        // them.
        mTabListView.setAdapter(null);
        mTabListView.setRecycledViewPool(null);
    }

    public ItemCategoryList(Context context) {
        super(context);
    }

    public ItemCategoryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCategoryList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
}
