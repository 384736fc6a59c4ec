/*
 * Provides the shared behaviour for an item that hosts a scrolling grid of child Item views.
 * initViews must run first. It fetches the grid from getScrollListView, sets its focus and
 * spacing, and hooks the click, selection and layout-completed callbacks back into this class.
 * Selection changes go to the selected child Item and also schedule a delayed region-change event.
 * The first completed layout with children sets up the reach-edge listener. unbindData undoes the
 * binding: it unbinds the attached children and resets the layout and exposure state so the next
 * bind starts fresh.
 */
package com.youku.uikit.item.impl.list;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.framework.model.params.ComponentParam;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemScrollExposure;

public abstract class ItemScrollBase<T extends BaseGridView> extends ItemScrollExposure<T> {
    /**
     * Set in initViews. handleFocusState, onComponentSelectedChanged, refreshContextInternal and
     * unbindData use it directly, so they must run after initViews has found a grid.
     */
    public T mScrollListView;
    public boolean mNeedClipCanvas = false;
    /**
     * Item position to select when the grid has no valid selection of its own; -1 means none, and
     * unbindData resets it to -1.
     */
    public int mDefaultItemPos = -1;
    /**
     * Set by the first completed layout that has children and cleared in unbindData, so the
     * reach-edge update runs once per binding.
     */
    public boolean mIsLayoutDone = false; // 标记视图是否已经展示出来过
    /**
     * Horizontal padding in pixels. dispatchDraw derives its clip inset from it, and
     * refreshContextInternal may replace it with the component's padding.
     */
    public float mLRPadding = ResourceKit.getGlobalInstance().dpToPixel(UIKitConfig.DEFAULT_LR_PADDING_VALUE);
    public OnScrollListItemClickListener mOnScrollListItemClickListener;

    public ItemScrollBase(RaptorContext raptorContext) {
        super(raptorContext);
        mNeedClipCanvas = false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The save and restoreToCount pair limits the clip to this view's children, so it does not
        // carry over to later drawing on the same canvas.
        if (mNeedClipCanvas) {
            int count = canvas.save();

            // Example: with mLRPadding at 60 px and 32 dp resolving to 32 px, leftPadding is 28,
            // so children draw only between x = 28 and width minus 28.
            int leftPadding = (int) (mLRPadding - mRaptorContext.getResourceKit().dpToPixel(32)); // 对焦点框左右设置clip区域，留32作为焦点框padding
            int topPadding = mRaptorContext.getResourceKit().dpToPixel(48);

            // The vertical bounds reach topPadding beyond the view on both sides, so in practice
            // only content on the left and right is cut off.
            canvas.clipRect(leftPadding, -topPadding, getWidth() - leftPadding, getHeight() + topPadding);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Runs from the grid's selection listener, after that listener's default handling.
     */
    public void handleChildViewHolderSelected(RecyclerView parent,
                                       RecyclerView.ViewHolder child,
                                       int position,
                                       int subposition,
                                       boolean suface) {
        // The chosen child learns its surface state only while this component is selected.
        if (mbComponentSelected && child != null && child.itemView instanceof Item) {
            ((Item) child.itemView).onComponentSelectedChanged(suface);
        }

        if (suface) {
            // Cancels any pending item_regionChange post, then schedules a fresh
            // EventItemRegionChange 500 ms later.
            mRaptorContext.getEventKit().cancelPost("item_regionChange");
            mRaptorContext.getEventKit().postDelay(new EventDef.EventItemRegionChange(), 500L, false);
        }
    }

    @Override
    public void handleFocusState(boolean gainFocus) {
        super.handleFocusState(gainFocus);

        // On gaining focus, the child at the selected position is told it is selected again, but
        // only if it is attached and is an Item. The reverse call is made from
        // onComponentSelectedChanged when the component is deselected.
        if (gainFocus && mScrollListView.findViewHolderForAdapterPosition(mScrollListView.getSelectedPosition()) != null
                && mScrollListView.findViewHolderForAdapterPosition(mScrollListView.getSelectedPosition()).itemView instanceof Item) {
            ((Item) (mScrollListView.findViewHolderForAdapterPosition(mScrollListView.getSelectedPosition()).itemView)).onComponentSelectedChanged(true);
        }
    }

    /**
     * Subclasses overriding this must call it, or the grid is never fetched and its listeners are
     * never attached.
     */
    @CallSuper
    @Override
    public void initViews() {
        super.initViews();

        mScrollListView = getScrollListView();
        if (mScrollListView != null) {
            mScrollListView.setFocusable(true);
            mScrollListView.setFocusableInTouchMode(false);
            // A cache size of zero sends views that leave the screen straight to the recycled pool
            // instead of keeping them bound.
            mScrollListView.setItemViewCacheSize(0);
            // Off by default. ItemScrollList turns it on during bindData only when the item has
            // focus.
            mScrollListView.setAskFocusAfterLayoutChildren(false);
            mScrollListView.setForceRememberFocus(true);
            mScrollListView.setItemMargin(mRaptorContext.getResourceKit().dpToPixel(UIKitConfig.DEFAULT_INTERVAL_VALUE));
            mScrollListView.setOnItemClickListener(onItemClickListener);
            mScrollListView.setOnChildViewHolderSelectedListener(mOnChildViewHolderSelectedListener);
            // Layout completion is reported only for a GridLayoutManager. With any other manager,
            // onGridLayoutManagerCompleted never runs and the reach-edge listener is not refreshed
            // from here.
            if (mScrollListView.getLayoutManager() instanceof GridLayoutManager) {
                ((GridLayoutManager) mScrollListView.getLayoutManager()).setLayoutCallBack(new GridLayoutManager.LayoutCallBack() {
                    @Override
                    public void onLayoutCompleted(RecyclerView.State state) {
                        onGridLayoutManagerCompleted(state);
                    }
                });
            }
        }
    }

    @Override
    public void onComponentSelectedChanged(boolean isSelect) {
        // This flag also gates the child notifications in handleChildViewHolderSelected.
        mbComponentSelected = isSelect;
        if (!isSelect && mScrollListView.findViewHolderForAdapterPosition(mScrollListView.getSelectedPosition()) != null
                && mScrollListView.findViewHolderForAdapterPosition(mScrollListView.getSelectedPosition()).itemView instanceof Item) {
            ((Item) (mScrollListView.findViewHolderForAdapterPosition(mScrollListView.getSelectedPosition()).itemView)).onComponentSelectedChanged(false);
        }
    }

    /*等待gridlayoutmanager onLayoutCompleted调用之后，再调用更新设置itemreachedge的刷新*/
    public void onGridLayoutManagerCompleted(RecyclerView.State state) {
        int itemCount = mScrollListView.getChildCount();
        // Layouts that produce no children are ignored, so the flag stays false until real items
        // are on screen.
        if (!mIsLayoutDone && itemCount > 0) {
            mIsLayoutDone = true;
            // Clearing this flag lets updateItemReachEdgeListener apply the listener again now
            // that child views exist.
            mHasSetItemReachEdgeListener = false;
            updateItemReachEdgeListener();
        }
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void refreshContextInternal(RaptorContext raptorContext) {
        super.refreshContextInternal(raptorContext);

        // 获取间距padding
        ComponentParam param = mRaptorContext.getComponentParam();
        // With no component param, or a padding of zero or less, the current padding is kept. The
        // grid is re-padded only when the pixel value actually changes.
        if (param != null && param.mLRPaddingDP > 0) {
            int padding = mRaptorContext.getResourceKit().dpToPixel(param.mLRPaddingDP);
            if (padding != mLRPadding) {
                mLRPadding = padding;
                mScrollListView.setPadding(padding, 0, padding, 0);
            }
        }
    }

    public OnChildViewHolderSelectedListener mOnChildViewHolderSelectedListener = new OnChildViewHolderSelectedListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                int subposition, boolean suface) {
            super.onChildViewHolderSelected(parent, child, position, subposition, suface);
            handleChildViewHolderSelected(parent, child, position, subposition, suface);
        }
    };

    /**
     * The child Item handles its own click first; then the optional external listener receives the
     * view and its adapter position.
     */
    public BaseGridView.OnItemClickListener onItemClickListener = (parent, itemView, position) -> {
        if (itemView instanceof Item) {
            ((Item) itemView).onClick(itemView);
        }
        if (mOnScrollListItemClickListener != null) {
            mOnScrollListItemClickListener.onItemClick(itemView, position);
        }
    };

    public void setOnScrollListItemClickListener(OnScrollListItemClickListener listener) {
        mOnScrollListItemClickListener = listener;
    }

    @Override
    public void unbindData() {
        // With nothing bound there is no grid state to clear, so only the parent's unbind runs.
        if (mData == null) {
            super.unbindData();
            return;
        }

        // Only children currently attached to the grid are visited. A child with an ItemHolder is
        // unbound through the data delegate when one is set; otherwise the Item unbinds itself.
        int count = mScrollListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mScrollListView.getChildAt(i);
            if (child instanceof Item) {
                RecyclerView.ViewHolder holder = mScrollListView.getChildViewHolder(child);
                if (holder instanceof ItemHolder) {
                    if (mDataHandleDelegate != null) {
                        mDataHandleDelegate.unBindData((ItemHolder) holder);
                    } else {
                        ((Item) child).unbindData();
                    }
                } else {
                    ((Item) child).unbindData();
                }
            }
        }
        // Dropping the adapter and the pool detaches the grid, so a later bind can attach them
        // again.
        mScrollListView.setAdapter(null);
        mScrollListView.setRecycledViewPool(null);
        mDefaultItemPos = -1;

        // Resetting these lets the next bind repeat the first-layout reach-edge setup and start
        // exposure tracking from an empty list.
        mIsLayoutDone = false;
        cancelExposureItemsRunnable();
        if (mExposuredIndexList != null) {
            mExposuredIndexList.clear();
        }

        // The parent unbind runs last, after the child views have been released.
        super.unbindData();
    }

    public ItemScrollBase(Context context) {
        super(context);
    }

    public ItemScrollBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemScrollBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called after the child Item's own onClick, with the adapter position of the clicked view.
     */
    public interface OnScrollListItemClickListener {
        void onItemClick(View view, int position);
    }
}
