/*
 * Drives a horizontal row that drifts by itself, one pixel per step, while it does not hold focus.
 * Each time more than one item width has drifted past, the selection moves to the next item.
 * bindData hands the node list to a CycleScrollContentAdapter, restores or picks a selected
 * position, and sizes the row to the adapter height. It then starts or stops the drift according
 * to focus. Attaching, exposure and the first finished layout with children restart the drift,
 * while gaining focus or unbinding stops it. runnableListViewScroll reposts itself through
 * mItemHandler on the main looper, and mScrollWidth counts the pixels drifted since the last
 * hand-off.
 */
package com.youku.uikit.item.impl.list;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitParam;
import com.youku.uikit.item.ItemScrollExposure;
import com.youku.uikit.item.impl.list.adapter.CycleScrollContentAdapter;

import java.util.List;

public class ItemCycleScrollList extends ItemScrollBase<HorizontalGridView> implements WeakHandler.IHandleMessage {

    public static final String TAG = "ItemCycleScrollList";

    /**
     * Delay in milliseconds between drift steps; with LIST_VIEW_SCROLL_X at 1 pixel, the row moves
     * at most about 100 pixels per second.
     */
    public static final int LIST_VIEW_SCROLL_INTERVAL = 10;
    public static final int LIST_VIEW_SCROLL_X = 1;

    /**
     * Static, so all instances share it: null until the first start reads UIKitParam, then cached
     * for the life of the process.
     */
    public static Boolean sNeedAutoScroll;
    public CycleScrollContentAdapter mAdapter;
    public List<ENode> mItemDataList;

    /**
     * Runs on the main looper; handleMessage is empty, so the handler is used only to post and
     * cancel runnableListViewScroll.
     */
    public WeakHandler mItemHandler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Pixels drifted since the selection last moved; reset to 0 once it passes the selected item's
     * width.
     */
    public int mScrollWidth = 0;

    public ItemCycleScrollList(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemCycleScrollList(Context context) {
        super(context);
    }

    public ItemCycleScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCycleScrollList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public HorizontalGridView getScrollListView() {
        return (HorizontalGridView) findViewById(R.id.cycle_scroll_list);
    }

    @Override
    public void initViews() {
        super.initViews();
        // While focus is inside the row the drift is stopped and the scroll listener is re-added;
        // losing focus schedules the drift again.
        mScrollListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    stopListViewScroll();
                } else {
                    startListViewScroll();
                }
            }
        });
    }

    @Override
    public ItemScrollExposure.ItemScrollAdapter getContentAdapter() {
        // Created on first request and reused, so later binds feed new data into the same adapter.
        if (mAdapter == null) {
            mAdapter = new CycleScrollContentAdapter(mRaptorContext);
        }
        return mAdapter;
    }

    @Override
    public void bindData(ENode itemData) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "bindData++++++++ node@" + Integer.toHexString(itemData.hashCode()));
        }

        super.bindData(itemData);
        // The shared recycled pool is applied before the empty-data check, so it is set even when
        // there are no nodes to show.
        if (mRaptorContext.getRecycledViewPool() != null) {
            mScrollListView.setRecycledViewPool(mRaptorContext.getRecycledViewPool());
        }
        if (itemData == null || !itemData.hasNodes()) {
            return;
        }

        mItemDataList = itemData.nodes;
        // mAdapter exists only after getContentAdapter has run; until then bind keeps the list but
        // shows nothing.
        if (mAdapter == null) {
            return;
        }

        // The grid asks for focus again after laying out its children only when this item already
        // has focus.
        mScrollListView.setAskFocusAfterLayoutChildren(hasFocus());

        mAdapter.setDataHandleDelegate(mDataHandleDelegate);
        mAdapter.setData(mItemDataList);
        if (mScrollListView.getAdapter() != mAdapter) {
            mScrollListView.setAdapter(mAdapter);
        }

        // A selection above 0 that is still in range is kept. Position 0 or an out-of-range
        // selection falls back to the adapter default, for example selected 0 with default 3 and
        // 10 items selects 3. If neither check passes, the selection is left alone.
        int selectedPosition = mScrollListView.getSelectedPosition();
        mDefaultItemPos = mAdapter.getDefaultItemPos();
        if (selectedPosition > 0 && selectedPosition < mAdapter.getItemCount()) {
            mScrollListView.setSelectedPosition(selectedPosition);
        } else if (mDefaultItemPos >= 0 && mDefaultItemPos < mAdapter.getItemCount()) {
            mScrollListView.setSelectedPosition(mDefaultItemPos);
        }

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "bindData: hasFocus = " + hasFocus()
                    + ", position = " + selectedPosition + ", defaultItemPos = " + mDefaultItemPos);
        }

        // A width of 0 or less skips the clip flag and the alignment setup, and the drift later
        // treats width 0 as "never hand off".
        int itemWidth = mAdapter.getWidth(mScrollListView.getSelectedPosition());
        if (itemWidth > 0) {
            EUnknown style = itemData.style;
            if (style != null) {
                IXJsonObject jsonObject = itemData.style.xJsonObject;
                if (jsonObject != null) {
                    // needClipCanvas from the style JSON overrides the current value; a missing
                    // key keeps it.
                    mNeedClipCanvas = jsonObject.optBoolean("needClipCanvas", mNeedClipCanvas);
                }
            }
            // With an item width the list aligns focus near the trailing edge (99%), so
            // the selected item sits at the right side while the row drifts.
            mScrollListView.setFocusAlignedItems(1);
            mScrollListView.setItemAlignmentOffsetPercent(99.0f);
        }

        ViewGroup.LayoutParams layoutParams = mScrollListView.getLayoutParams();
        // Layout params are set only when the height differs, so an unchanged height triggers no
        // new layout request.
        if (layoutParams != null && layoutParams.height != mAdapter.getHeight()) {
            layoutParams.height = mAdapter.getHeight();
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "lp.height " + mAdapter.getHeight());
            }
            mScrollListView.setLayoutParams(layoutParams);
        }

        // Final step of bind: the drift runs only if the item is not focused.
        if (hasFocus()) {
            stopListViewScroll();
        } else {
            startListViewScroll();
        }
    }

    public Runnable runnableListViewScroll = new Runnable() {
        @Override
        public void run() {
            try {
                // This returns without reposting, so the loop ends here. It resumes only when
                // startListViewScroll is called again, by focus loss, attach, exposure, first
                // layout or bind.
                if(mAdapter == null || mScrollListView == null || mScrollListView.findFocus() != null || !mScrollListView.isShown()) {
                    if (DebugConfig.isDebug()) {
                        Log.d(TAG, "runnableListViewScroll return");
                    }
                    return;
                }

                // The scroll listener is detached during the drift, so self-scrolling does not
                // reach it; stopListViewScroll attaches it again.
                mScrollListView.removeOnScrollListener(mOnScrollStateChangedListener);
                mScrollListView.scrollBy(LIST_VIEW_SCROLL_X, 0);

                mScrollWidth = mScrollWidth + LIST_VIEW_SCROLL_X;
                int itemWidth = mAdapter.getWidth(mScrollListView.getSelectedPosition());
                // Hand-off rule: with itemWidth 300, the 301st step makes mScrollWidth 301 > 300,
                // which moves the focus position and resets the counter.
                if (itemWidth != 0 && mScrollWidth > itemWidth
                        && mScrollListView.getLayoutManager() instanceof GridLayoutManager) {
                    if (DebugConfig.isDebug()) {
                        Log.d(TAG, "runnableListViewScroll scrollBy "
                                + " mScrollWidth:" + mScrollWidth
                                + "itemWidth:" + itemWidth
                                + "getSelectedPosition:" + mScrollListView.getSelectedPosition());
                    }
                    GridLayoutManager layoutManager = (GridLayoutManager) mScrollListView.getLayoutManager();
                    int position = mScrollListView.getSelectedPosition() + 1;
                    if (position < mAdapter.getItemCount()) {
                        // The next position is focused only when it lies strictly between the
                        // first and last visible positions. Otherwise the counter still resets and
                        // the selection stays where it is.
                        if (position > mScrollListView.getFirstVisiblePos() && position < mScrollListView.getLastVisiblePos()) {
                            layoutManager.setFocusPosition(position);
                        }
                    } else {
                        // Past the last item the focus wraps back to the default position, which
                        // keeps the cycle going.
                        layoutManager.setFocusPosition(mDefaultItemPos);
                    }
                    mScrollWidth = 0;
                    // The selection has moved on, so the items now in view are reported for
                    // exposure.
                    postExposureItemsRunnable();
                }

                // Reposts the next step. An exception thrown earlier skips this line, so the loop
                // stops until it is started again.
                startListViewScroll();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void unbindData() {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "unbindData------------");
        }

        // Drift and adapter data are cleared only when something was bound.
        if (mData != null) {
            stopListViewScroll();
            if (mAdapter != null) {
                mAdapter.setData(null);
                mAdapter.setDataHandleDelegate(null);
            }
        }

        super.unbindData();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mIsLayoutDone is set by onGridLayoutManagerCompleted. An attach before the first layout
        // leaves the start to that callback.
        if (mIsLayoutDone) {
            startListViewScroll();
        }

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "onAttachedToWindow startListViewScroll");
        }
    }

    @Override
    public void onExposure() {
        super.onExposure();
        startListViewScroll();

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "onExposure startListViewScroll");
        }
    }

    @Override
    public void onGridLayoutManagerCompleted(RecyclerView.State state) {
        int cc = mScrollListView.getChildCount();
        // Only the first completed layout that has at least one child starts the drift; later
        // layouts do nothing here.
        if (!mIsLayoutDone && cc > 0) {
            mIsLayoutDone = true;
            startListViewScroll();
        }
    }

    /**
     * Does nothing while unbound or when the UIKitParam switch turns auto scroll off.
     */
    private void startListViewScroll() {
        if (mData == null) {
            return;
        }
        if (sNeedAutoScroll == null) {
            sNeedAutoScroll = UIKitParam.get().isItemCycleScrollListAutoScroll();
        }
        if (!sNeedAutoScroll) {
            return;
        }
        // The GridLayoutManager flag marks the drift as running; stopListViewScroll clears it.
        if (mScrollListView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) mScrollListView.getLayoutManager()).isAutoScrolling = true;
        }

        // Removing before posting keeps at most one step pending, so repeated starts do not speed
        // up the drift.
        mItemHandler.removeCallbacks(runnableListViewScroll);
        mItemHandler.postDelayed(runnableListViewScroll, LIST_VIEW_SCROLL_INTERVAL);
    }

    private void stopListViewScroll() {
        mItemHandler.removeCallbacks(runnableListViewScroll);
        if (mScrollListView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) mScrollListView.getLayoutManager()).isAutoScrolling = false;
        }
        mScrollListView.addOnScrollListener(mOnScrollStateChangedListener);
    }

}
