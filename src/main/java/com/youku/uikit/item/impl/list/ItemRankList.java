/*
 * Keeps a tab row and a content list in step. initViews finds or creates both lists and attaches
 * the tab selection listener. bindData gives the tabs to mTabListAdapter and picks a starting tab.
 * selectTab is reached from bindData or from the listener, and it loads that tab's child nodes
 * into the content list through bindContentList. mSelectedTabPos and mTabNode hold the shared
 * state, and unbindData clears them along with both adapters' data. The content list is the one
 * returned to the base class as the scroll list.
 */
package com.youku.uikit.item.impl.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemScrollExposure;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.item.impl.list.adapter.ScrollTabAdapter;
import com.youku.uikit.model.entity.component.EComponentClassicData;

/**
 * A rank list: a row of tabs (the item's child nodes) over a scrolling list of the items of the
 * selected tab. Moving along the tabs switches the content list to that tab's items.
 *
 * The tab row is the view with id tab_list and the content list the one with id content_list;
 * when the layout has none, they are created here, the content list 24dp below the tabs.
 */
public class ItemRankList extends ItemScrollBase<HorizontalGridView> {

    public static final String TAG = "ItemRankList";

    public HorizontalGridView mTabListView;
    public HorizontalGridView mContentListView;

    public ScrollTabAdapter mTabListAdapter;
    public ScrollContentAdapter mContentAdapter;

    /**
     * 0: align left, 1: align the centre, 2: decided by how many items fit across the screen.
     */
    public int mScrollStrategy = 2;

    /** The tab whose items the content list shows. */
    public ENode mTabNode;
    /**
     * The position of the tab shown in the content list, or -1 before any tab is shown. selectTab
     * skips a position equal to it.
     */
    public int mSelectedTabPos = -1;

    public ItemRankList(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemRankList(Context context) {
        super(context);
    }

    public ItemRankList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemRankList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs as focus moves along the tab row. Only selected events switch the content list.
     */
    public OnChildViewHolderSelectedListener mOnTabSelectedListener = new OnChildViewHolderSelectedListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                                              int subposition, boolean selected) {
            if (selected) {
                selectTab(position);
            }
        }
    };

    @Override
    public HorizontalGridView getScrollListView() {
        // Created lazily, so initViews and the base class always get the same list.
        if (mContentListView == null) {
            mContentListView = findOrCreateList(R.id.content_list);
        }
        return mContentListView;
    }

    @Override
    public ItemScrollExposure.ItemScrollAdapter getContentAdapter() {
        if (mContentAdapter == null) {
            // Built once through createContentAdapter, so subclasses can supply their own adapter
            // by overriding it.
            mContentAdapter = createContentAdapter();
        }
        return mContentAdapter;
    }

    public ScrollContentAdapter createContentAdapter() {
        return new ScrollContentAdapter(mRaptorContext);
    }

    public ScrollTabAdapter createTabAdapter() {
        return new ScrollTabAdapter(mRaptorContext);
    }

    /**
     * The view of this id in the layout, or a new horizontal list of this id added to the item.
     */
    public HorizontalGridView findOrCreateList(int id) {
        View view = findViewById(id);
        // A view of this id that is not a HorizontalGridView is not used; a new list is added
        // beside it.
        if (view instanceof HorizontalGridView) {
            return (HorizontalGridView) view;
        }
        final HorizontalGridView listView = new HorizontalGridView(getContext());
        listView.setId(id);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(listView, params);
        View tabList = findViewById(R.id.tab_list);
        // Only a created content list is tied to the tab row; a list found in the layout keeps its
        // own position.
        if (id == R.id.content_list && tabList != null) {
            final int spacing = mRaptorContext.getResourceKit().dpToPixel(24);
            // Before layout getBottom is 0, so the margin starts at the spacing alone. The
            // listener below moves it once the tab row has a bottom.
            params.topMargin = tabList.getBottom() + spacing;
            tabList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The check skips setLayoutParams, and the layout pass it would request, when
                    // the bottom has not moved.
                    if (params.topMargin != bottom + spacing) {
                        params.topMargin = bottom + spacing;
                        listView.setLayoutParams(params);
                    }
                }
            });
        }
        return listView;
    }

    @Override
    public void initViews() {
        // The tab row is found first so that a created content list can place itself under it.
        // super.initViews runs only after both lists exist.
        mTabListView = findOrCreateList(R.id.tab_list);
        getScrollListView();
        super.initViews();

        mTabListView.setFocusable(true);
        mTabListView.setFocusableInTouchMode(false);
        mTabListView.setItemViewCacheSize(0);
        mTabListView.setItemMargin(mRaptorContext.getResourceKit().dpToPixel(UIKitConfig.DEFAULT_INTERVAL_VALUE));
        mTabListView.setOnChildViewHolderSelectedListener(mOnTabSelectedListener);

        mTabListAdapter = createTabAdapter();
        mTabListAdapter.setListView(mTabListView);
        getContentAdapter();
    }

    @Override
    public void bindData(ENode itemData) {
        super.bindData(itemData);
        // A node without tabs returns here and leaves both lists as they were.
        if (itemData == null || !itemData.hasNodes()) {
            return;
        }
        if (itemData.style != null && itemData.style.xJsonObject != null) {
            // Example: a style with "scrollStrategy": 0 sets 0. Without the key the current value
            // stays, which is 2 after an unbind.
            mScrollStrategy = itemData.style.xJsonObject.optInt("scrollStrategy", mScrollStrategy);
        }

        mTabListAdapter.setData(itemData.nodes);
        if (mTabListView.getAdapter() != mTabListAdapter) {
            mTabListView.setAdapter(mTabListAdapter);
        }

        // The tab chosen before a rebind is kept; otherwise the component's focus position, or the
        // first tab.
        int tabPos = mSelectedTabPos;
        if (tabPos < 0 || tabPos >= mTabListAdapter.getItemCount()) {
            EComponentClassicData componentData = getComponentNodeData(itemData);
            // Example: on a first bind with five tabs and a component focus position of 3, the row
            // starts on tab 3. A focus position of 7, or no component data, falls back to 0.
            tabPos = componentData != null ? componentData.focusItemPos : -1;
        }
        if (tabPos < 0 || tabPos >= mTabListAdapter.getItemCount()) {
            tabPos = 0;
        }
        // Reset so that selectTab does not skip a position equal to the old one. Without it,
        // rebinding new data on the same tab would keep the old content.
        mSelectedTabPos = -1;
        mTabListView.setSelectedPosition(tabPos);
        selectTab(tabPos);
    }

    /**
     * Shows the items of the tab at position in the content list.
     */
    public void selectTab(int position) {
        // mTabListAdapter is null until initViews has run.
        if (position == mSelectedTabPos || mTabListAdapter == null) {
            return;
        }
        ENode tabNode = mTabListAdapter.getItemData(position);
        // A position with no tab node leaves the current tab shown.
        if (tabNode == null) {
            return;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "selectTab: " + position);
        }
        mSelectedTabPos = position;
        mTabNode = tabNode;
        mTabListAdapter.setSelectedPos(position);
        bindContentList(tabNode);
    }

    public void bindContentList(ENode tabNode) {
        if (mContentAdapter == null || mContentListView == null) {
            return;
        }
        // Pending exposure reports and the list of exposed indexes belong to the old tab's items.
        // Both are dropped before the data changes, and a new report is posted at the end.
        cancelExposureItemsRunnable();
        if (mExposuredIndexList != null) {
            mExposuredIndexList.clear();
        }
        if (mRaptorContext.getRecycledViewPool() != null) {
            // Item views come from the context's shared pool when the context has one.
            mContentListView.setRecycledViewPool(mRaptorContext.getRecycledViewPool());
        }
        // The delegate is set before setData, so the binds that setData triggers go through it.
        mContentAdapter.setDataHandleDelegate(mDataHandleDelegate);
        mContentAdapter.setData(tabNode != null && tabNode.hasNodes() ? tabNode.nodes : null);
        if (mContentListView.getAdapter() != mContentAdapter) {
            mContentListView.setAdapter(mContentAdapter);
        }
        if (mContentAdapter.getItemCount() > 0) {
            // Each tab switch starts the content list at its first item.
            mContentListView.setSelectedPosition(0);
        }
        ViewGroup.LayoutParams lp = mContentListView.getLayoutParams();
        // The list's height follows the tallest item of the new tab, as computed by
        // ScrollContentAdapter.getHeight. A height of 0 leaves the list height as it is.
        if (lp != null && mContentAdapter.getHeight() > 0 && lp.height != mContentAdapter.getHeight()) {
            lp.height = mContentAdapter.getHeight();
            mContentListView.setLayoutParams(lp);
        }
        postExposureItemsRunnable();
    }

    /**
     * The tab whose items are shown.
     */
    public ENode getTabNode() {
        return mTabNode;
    }

    /**
     * Unbinds the tabs on screen and detaches the tab adapter.
     */
    public void unbindTabList() {
        if (mTabListAdapter != null) {
            // Children still attached are unbound one by one before the adapter is detached. An
            // ItemHolder goes through the delegate when one is set; otherwise the item unbinds
            // itself.
            mTabListAdapter.setData(null);
        }
        final int childCount = mTabListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mTabListView.getChildAt(i);
            if (child instanceof Item) {
                RecyclerView.ViewHolder holder = mTabListView.getChildViewHolder(child);
                if (holder instanceof ItemHolder && mDataHandleDelegate != null) {
                    mDataHandleDelegate.unBindData((ItemHolder) holder);
                } else {
                    ((Item) child).unbindData();
                }
            }
        }
        mTabListView.setAdapter(null);
    }

    @Override
    public void unbindData() {
        // With no data bound, only the parent unbinds; the tab and content adapters are left
        // alone.
        if (mData == null) {
            super.unbindData();
            return;
        }
        unbindTabList();
        if (mContentAdapter != null) {
            mContentAdapter.setData(null);
            mContentAdapter.setDataHandleDelegate(null);
        }
        mTabNode = null;
        mSelectedTabPos = -1;
        mScrollStrategy = 2;
        super.unbindData();
    }

    @Override
    public void refreshContextInternal(RaptorContext raptorContext) {
        super.refreshContextInternal(raptorContext);
        if (mContentAdapter != null) {
            // Both adapters keep their own context reference, so each one is updated along with
            // the item.
            mContentAdapter.setContext(raptorContext);
        }
        if (mTabListAdapter != null) {
            mTabListAdapter.setContext(raptorContext);
        }
    }
}
