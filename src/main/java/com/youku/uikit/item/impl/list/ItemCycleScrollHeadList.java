/*
 * A horizontal header row whose cells come from a lazily created CycleScrollHeadAdapter. bindData
 * returns early when the new child nodes carry the same classic data as the old ones. Otherwise it
 * hands the nodes to the adapter and restores a selection, either the previous position or the
 * adapter's default. It then applies the scroll strategy and clip flag from the style JSON and
 * resizes the row to the adapter height. If the row had focus, it clears focus first and requests
 * it again 50 ms later. unbindData clears the adapter and resets the strategy; page pause and
 * resume are forwarded to each ItemBase child.
 */
package com.youku.uikit.item.impl.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.model.interfaces.OnItemReachEdgeListener;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.ItemScrollExposure;
import com.youku.uikit.item.impl.list.adapter.CycleScrollHeadAdapter;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.List;

public class ItemCycleScrollHeadList extends ItemScrollBase<HorizontalGridView> {
    public static final String TAG = "ItemCycleScrollHeadList";

    public CycleScrollHeadAdapter mAdapter;
    public List<ENode> mItemDataList;
    /**
     * A value of 2 is restored on unbind; each bind may override it with the style JSON key
     * "scrollStrategy", falling back to the current value.
     */
    public int mScrollStrategy = 2; //滚动方式 0item 1first 2middle

    public ItemCycleScrollHeadList(RaptorContext raptorContext) {
        super(raptorContext);
    }

    /**
     * Compares lists element by element using only their EItemClassicData payloads; a node whose
     * payload is of another type is compared as null. The list elements must be non-null.
     */
    private boolean areDataListTheSame(List<ENode> list1, List<ENode> list2) {
        if(list1 == list2)
            return true;

        if(list1 == null || list2 == null)
            return false;

        if(list1.size() != list2.size())
            return false;

        for(int i = 0; i < list1.size(); ++i) {
            ENode eNode1 = list1.get(i);
            ENode eNode2 = list2.get(i);
            EItemClassicData data1 = null;
            EItemClassicData data2 = null;
            if(eNode1.data != null && eNode1.data.s_data instanceof EItemClassicData) {
                data1 = (EItemClassicData) eNode1.data.s_data;
            }
            if(eNode2.data != null && eNode2.data.s_data instanceof EItemClassicData) {
                data2 = (EItemClassicData) eNode2.data.s_data;
            }
            if(!EItemClassicData.equals(data1, data2)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void bindData(ENode itemData) {
        // The old node is captured before super.bindData replaces mData.
        ENode oldItemData = mData;
        super.bindData(itemData);
        // With equal data the method returns before touching the pool, adapter, selection or
        // layout, so the previous binding stays as it is.
        if(oldItemData != null && mData != null && areDataListTheSame(oldItemData.nodes, mData.nodes)) {
            return;
        }

        if (mRaptorContext.getRecycledViewPool() != null) {
            mScrollListView.setRecycledViewPool(mRaptorContext.getRecycledViewPool());
        }

        // The shared pool has already been set at this point even when the data is empty.
        if (itemData == null || !itemData.hasNodes())
            return;
        
        mItemDataList = itemData.nodes;
        
        // The adapter is created only through getContentAdapter; until then bindData just stores
        // the node list.
        if (mAdapter == null)
            return;  
        
        boolean hasFocus = hasFocus();
        
        // Focus is cleared before the data changes and restored later by the delayed task below.
        if(hasFocus) {
            // clear focus before setting data
            clearFocus();
        }
        
        mAdapter.setDataHandleDelegate(mDataHandleDelegate);
        mAdapter.setData(mItemDataList);

        if (mScrollListView.getAdapter() != mAdapter) {
            mScrollListView.setAdapter(mAdapter);
        }
        
        final int position = mScrollListView.getSelectedPosition();
        // scrollBack applies only when the row is focused, the selected item is the first fully
        // visible one and a next item exists. For example, at position 3, first visible 3 and 10
        // items, position 4 is selected now and the delayed task moves it back to 3.
        final boolean scrollBack = hasFocus && mRaptorContext.getWeakHandler() != null
                && mScrollListView.getFirstCompletelyVisiblePos() == position
                && position + 1 < mAdapter.getItemCount();
        
        mDefaultItemPos = mAdapter.getDefaultItemPos();
        // Position 0 or an out-of-range position falls back to the adapter default. For example,
        // position 0, default 2 and 5 items select 2; a default outside the range leaves the
        // selection as it is.
        if(position > 0 && position < mAdapter.getItemCount()) {
            mScrollListView.setSelectedPosition(scrollBack ? position + 1 : position);
        } else if(mDefaultItemPos >= 0 && mDefaultItemPos < mAdapter.getItemCount()){
            mScrollListView.setSelectedPosition(mDefaultItemPos);
        }
        if(UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData: hasFocus = " + hasFocus() + ", position = " + position + ", defaultItemPos = " + mDefaultItemPos);
        }

        // A width of 0 or less skips the style read and the strategy, which also avoids dividing
        // by zero below.
        if (mAdapter.getWidth() > 0) {
            EUnknown style = itemData.style;
            if (style != null && style.xJsonObject != null) {
                mScrollStrategy = style.xJsonObject.optInt("scrollStrategy", mScrollStrategy);
                mNeedClipCanvas = style.xJsonObject.optBoolean("needClipCanvas", mNeedClipCanvas);
            }

            if (mScrollStrategy == 0) {
                mScrollListView.setFocusScrollStrategy(1);
            } else if (mScrollStrategy == 1) {
                mScrollListView.setFocusAlignedItems(1);
            } else if (mScrollStrategy == 2) {
                // For example, a 1920 screen with no padding and 480-wide cells fits 4 cells,
                // which is even, so 2 is passed; 640-wide cells fit 3, so 1 is passed.
                int screenWidth = ScreenResolutionProxy.getProxy().getScreenWidth();
                int listWidth = screenWidth - mScrollListView.getPaddingLeft() - mScrollListView.getPaddingRight();
                int numRow = listWidth / mAdapter.getWidth();
                if (numRow % 2 == 0) {
                    mScrollListView.setFocusAlignedItems(2);
                } else {
                    mScrollListView.setFocusAlignedItems(1);
                }
            }
        }

        // resize scroll list height
        final ViewGroup.LayoutParams tabParams = mScrollListView.getLayoutParams();
        // The layout params are set only when the height differs, so a rebind with the same height
        // requests no new layout.
        if (tabParams != null && tabParams.height != mAdapter.getHeight()) {
            tabParams.height = mAdapter.getHeight();
            mScrollListView.setLayoutParams(tabParams);
        }
        
        if(hasFocus && mRaptorContext.getWeakHandler() != null) {
            // restore focus after the new children are laid out
            mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isAttached()) {
                        // The focus render is cleared before focus is requested again.
                        getParentRootView().getFocusRender().clearCurrentFocus();
                        clearFocus();
                        requestFocus();
                        if(scrollBack) {
                            // Reverses the +1 applied when scrollBack was chosen.
                            final int newPosition = mScrollListView.getSelectedPosition();
                            mScrollListView.setSelectedPosition(newPosition - 1);
                        }
                    }
                }
            }, 50);
        }
    }

    @Override
    public void unbindData() {
        // Cleanup runs only if data was bound; the strategy returns to its default of 2 for the
        // next bind.
        if (mData != null) {
            if (mAdapter != null) {
                mAdapter.setData(null);
                mAdapter.setDataHandleDelegate(null);
            }
            mScrollStrategy = 2;
        }
        super.unbindData();
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();
        if (mScrollListView != null) {
            // Each ItemBase child among the visible children gets the page-resume callback.
            for (int i = 0; i < mScrollListView.getChildCount(); i++) {
                if (mScrollListView.getChildAt(i) instanceof ItemBase) {
                    ((ItemBase) mScrollListView.getChildAt(i)).doActionOnPageResume();
                }
            }
        }
    }

    @Override
    public void doActionOnPagePause() {
        super.doActionOnPagePause();
        if (mScrollListView != null) {
            // Each ItemBase child among the visible children gets the page-pause callback.
            for (int i = 0; i < mScrollListView.getChildCount(); i++) {
                if (mScrollListView.getChildAt(i) instanceof ItemBase) {
                    ((ItemBase) mScrollListView.getChildAt(i)).doActionOnPagePause();
                }
            }
        }
    }

    @Override
    public void exposureItems(boolean reset) {
        // Exposure covers only fully visible positions, and only once the list and adapter exist.
        if (getScrollListView() != null && getContentAdapter() != null) {
            exposureItems(reset, getScrollListView().getFirstCompletelyVisiblePos(), getScrollListView().getLastCompletelyVisiblePos());
        }
    }

    @Override
    public ItemScrollExposure.ItemScrollAdapter getContentAdapter() {
        // Creates the adapter on first use; bindData relies on this having already happened.
        if (mAdapter == null) {
            mAdapter = new CycleScrollHeadAdapter(mRaptorContext);
        }
        return mAdapter;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void setOnItemReachEdgeListener(OnItemReachEdgeListener listener) {

    }

    @Override
    public void refreshContextInternal(RaptorContext raptorContext) {
        super.refreshContextInternal(raptorContext);
        // Keeps the adapter on the same context as the item after a context refresh.
        if (mAdapter != null) {
            mAdapter.setContext(raptorContext);
        }
    }

    public void setNeedClipCanvas(boolean flag) {
        mNeedClipCanvas = flag;
    }

    @Override
    public HorizontalGridView getScrollListView() {
        // Looks the list up by id on every call rather than caching it.
        return (HorizontalGridView) findViewById(R.id.cycle_scroll_list);
    }

    public ItemCycleScrollHeadList(Context context) {
        super(context);
    }

    public ItemCycleScrollHeadList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCycleScrollHeadList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
