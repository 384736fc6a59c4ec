/*
 * Shows a horizontal row of child items backed by a ScrollContentAdapter. bindData passes the node
 * list to the lazily created adapter and keeps or restores the selected position. It also picks a
 * focus-alignment strategy from the item width and optional style keys, and sizes the grid to the
 * adapter height. unbindData clears the adapter and strategy before the base teardown. Page pause
 * and resume are forwarded to attached child items, and calculateListHeight computes the height
 * needed for a row of given nodes.
 */
package com.youku.uikit.item.impl.list;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.ItemScrollExposure;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.recycler.RecycledStrategyProvider;

import java.util.List;

public class ItemScrollList extends ItemScrollBase<HorizontalGridView> {
    public static final String TAG = "ItemScrollList";
    public ScrollContentAdapter mAdapter;
    /**
     * Reset to 2 in unbindData; a value read from the style in bindData stays in effect for that
     * binding.
     */
    public int mScrollStrategy = 2; // 0:居左对齐 1:居中对齐 2:自动处理
    public List<ENode> mItemDataList;

    public ItemScrollList(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);

        // When the context supplies a pool the grid uses it, and a new RecycledStrategyProvider is
        // set on every bind.
        if (mRaptorContext.getRecycledViewPool() != null) {
            mScrollListView.setRecycledViewPool(mRaptorContext.getRecycledViewPool());
        }
        mScrollListView.setOnRecycledStrategyProvider(new RecycledStrategyProvider(mScrollListView));

        // Without child nodes nothing else changes, and the adapter keeps whatever data it already
        // held.
        if (data != null && data.hasNodes()) {
            mItemDataList = data.nodes;
            if (mAdapter == null) {
                // The adapter is created only by getContentAdapter. Until then the list is stored
                // but not shown.
                return;
            }

            // Overrides the false set in initViews, so the grid reclaims focus after laying out
            // children only while this item holds focus.
            mScrollListView.setAskFocusAfterLayoutChildren(hasFocus());

            // Read before setData so the previous selection can be carried over.
            int settedPos = mScrollListView.getSelectedPosition();
            EComponentClassicData componentNodeData = getComponentNodeData(data);
            mDefaultItemPos = componentNodeData != null ? componentNodeData.focusItemPos : -1;
            if (UIKitConfig.isDebugMode()) {
                Log.d("ItemScrollList", "bindData: hasFocus = " + hasFocus() + ", position = " + settedPos + ", defaultItemPos = " + mDefaultItemPos);
            }
            mAdapter.setDataHandleDelegate(mDataHandleDelegate);
            mAdapter.setData(mItemDataList);

            if (mScrollListView.getAdapter() != mAdapter) {
                mScrollListView.setAdapter(mAdapter);
            }

            // 根据解析时设置的默认焦点item位置，重设焦点位置。
            if (settedPos >= 0 && settedPos < mAdapter.getItemCount()) {
                // The old selection is kept if it fits the new item count; otherwise focusItemPos
                // is used. For example, old position 5 with 3 new items and focusItemPos 1 selects
                // 1. If neither fits, the selection is left alone.
                mScrollListView.setSelectedPosition(settedPos);
            } else if (mDefaultItemPos >= 0 && mDefaultItemPos < mAdapter.getItemCount()) {
                mScrollListView.setSelectedPosition(mDefaultItemPos);
            }

            // Alignment is set only once the adapter reports a positive item width, which the auto
            // case divides by.
            if (mAdapter.getWidth() > 0) {
                if (data.style != null && data.style.xJsonObject != null) {
                    // optInt and optBoolean fall back to the current values, so absent keys keep
                    // what an earlier bind set.
                    mScrollStrategy = data.style.xJsonObject.optInt("scrollStrategy", mScrollStrategy);
                    mNeedClipCanvas = data.style.xJsonObject.optBoolean("needClipCanvas", mNeedClipCanvas);
                }
                if (mScrollStrategy == 0) {
                    mScrollListView.setFocusScrollStrategy(1);
                } else if (mScrollStrategy == 1) {
                    mScrollListView.setFocusAlignedItems(1);
                } else if (mScrollStrategy == 2) {
                    // Auto case example: a 1920 px screen with no padding and 400 px items gives 4
                    // columns. That is even, so 2 items are focus-aligned; 5 columns would give 1.
                    int column = (ScreenResolutionProxy.getProxy().getScreenWidth() - mScrollListView.getPaddingLeft() - mScrollListView.getPaddingRight())
                            / mAdapter.getWidth();
                    if (column % 2 == 0) {
                        mScrollListView.setFocusAlignedItems(2);
                    } else {
                        mScrollListView.setFocusAlignedItems(1);
                    }
                }
            }

            ViewGroup.LayoutParams lp = mScrollListView.getLayoutParams();
            // The grid height follows the adapter height, and the layout params are reset only
            // when the two differ.
            if (lp != null && lp.height != mAdapter.getHeight()) {
                lp.height = mAdapter.getHeight();
                mScrollListView.setLayoutParams(lp);
            }
        }
    }

    public ScrollContentAdapter createContentAdapter() {
        return new ScrollContentAdapter(mRaptorContext);
    }

    @Override
    public void doActionOnPagePause() {
        super.doActionOnPagePause();

        if (mScrollListView != null) {
            // Only attached children that are ItemBase receive the pause; resume below works the
            // same way.
            for (int i = 0; i < mScrollListView.getChildCount(); i++) {
                if (mScrollListView.getChildAt(i) instanceof ItemBase) {
                    ((ItemBase) mScrollListView.getChildAt(i)).doActionOnPagePause();
                }
            }
        }
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();

        if (mScrollListView != null) {
            for (int i = 0; i < mScrollListView.getChildCount(); i++) {
                if (mScrollListView.getChildAt(i) instanceof ItemBase) {
                    ((ItemBase) mScrollListView.getChildAt(i)).doActionOnPageResume();
                }
            }
        }
    }

    @Override
    public ItemScrollExposure.ItemScrollAdapter getContentAdapter() {
        // Created on first call through the overridable createContentAdapter, so bindData sees a
        // null adapter until this has run.
        if (mAdapter == null) {
            mAdapter = createContentAdapter();
        }
        return mAdapter;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public HorizontalGridView getScrollListView() {
        return (HorizontalGridView) findViewById(R.id.scroll_list);
    }

    @Override
    public void refreshContextInternal(RaptorContext raptorContext) {
        super.refreshContextInternal(raptorContext);

        if (mAdapter != null) {
            mAdapter.setContext(raptorContext);
        }
    }

    public void setNeedClipCanvas(boolean needClipCanvas) {
        mNeedClipCanvas = needClipCanvas;
    }

    @Override
    public void unbindData() {
        if (mData == null) {
            super.unbindData();
            return;
        }
        if (mAdapter != null) {
            // Clears the adapter's data and delegate before the base unbind releases the attached
            // children and detaches the adapter.
            mAdapter.setData(null);
            mAdapter.setDataHandleDelegate(null);
        }
        mScrollStrategy = 2;
        super.unbindData();
    }

    // 计算页面中滑动条的高度
    public static int calculateListHeight(List<ENode> itemList) {
        // Returns 0 for a null or empty list, and also when no node has a valid layout.
        if (itemList == null || itemList.size() == 0) {
            return 0;
        }
        int listHeight = 0;
        ResourceKit resourceKit = ResourceKit.getGlobalInstance();
        for (int i = 0; i < itemList.size(); i++) {
            ELayout lp = itemList.get(i).layout;
            if (lp != null && lp.isValid()) {
                // Example: a layout height of 300 gives dpToPixel(200), plus the node's extra
                // height from ItemBase.getIncreasedHeight. The result is the tallest such value.
                int itemHeight = resourceKit.dpToPixel(lp.height / 1.5f) + ItemBase.getIncreasedHeight(itemList.get(i));
                listHeight = listHeight < itemHeight ? itemHeight : listHeight;
            }
        }
        return listHeight;
    }

    public ItemScrollList(Context context) {
        super(context);
    }

    public ItemScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemScrollList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
