/*
 * Holds the ENode items for one section of a DelegateAdapter and pairs them with the LayoutHelper
 * that places them. Subclasses choose the helper and the item cap in init(), which the constructor
 * calls last. View holders come from the context's item factory, keyed by each node's numeric
 * type. A full bind applies style and then data, and data goes to the data handle delegate when
 * one is set and to the holder otherwise. The margin, padding, focus-offset and
 * background-listener setters reach the helper only when it is of the matching helper type.
 */
package com.youku.raptor.framework.model.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.layout.helpers.AbsoluteLayoutHelper;
import com.youku.raptor.framework.layout.helpers.SingleLayoutHelper;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.framework.model.interfaces.IDataHandleDelegate;
import com.youku.raptor.framework.model.interfaces.LayoutBackgroundListener;
import com.youku.raptor.vLayout.DelegateAdapter;
import com.youku.raptor.vLayout.LayoutHelper;
import com.youku.raptor.vLayout.VirtualLayoutManager;
import com.youku.raptor.vLayout.layout.BaseLayoutHelper;
import com.youku.raptor.vLayout.layout.MarginLayoutHelper;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseLayoutAdapter extends DelegateAdapter.Adapter<ItemHolder> {

    /**
     * setData replaces this list with a new one when it receives items; it does not refill the old
     * one.
     */
    public List<ENode> mDataList = new ArrayList<>();
    /**
     * Maximum number of items setData keeps; the default of 0 keeps all of them.
     */
    public int mMaxCount = 0;
    public RaptorContext mRContext;
    public LayoutHelper mLayoutHelper;
    public IDataHandleDelegate mDataHandleDelegate;
    /**
     * When set, a copy is applied to each item view in onBindViewHolder.
     */
    public VirtualLayoutManager.LayoutParams mLayoutParams;
    public LayoutBackgroundListener mLayoutBackgroundListener;

    public BaseLayoutAdapter(RaptorContext rContext) {
        this(rContext, null);
    }

    public BaseLayoutAdapter(RaptorContext rContext, VirtualLayoutManager.LayoutParams lp) {
        mRContext = rContext;
        mLayoutParams                   = lp;
        // Runs during construction, before any subclass constructor body, so overrides cannot rely
        // on subclass fields initialised in declarations or constructor bodies.
        init();
    }

    public void init() {
    }

    public void enableFocusBoundsConverter(boolean enable) {
    }

    public List<ENode> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position >= 0 && position < getItemCount()) {
            // The node's type must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException; out-of-range positions map to view type 0.
            viewType = Integer.parseInt(mDataList.get(position).type);
        }
        return viewType;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = mRContext.getItemFactory().createViewHolder(mRContext, viewType);
        if (Raptor.DEBUG) Log.d(Raptor.TAG_ITEM_TRACE, "onCreateViewHolder: viewType = " + viewType + ", itemHolder = " + holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (mLayoutParams != null && holder != null && holder.itemView != null) {
            // A fresh LayoutParams copy for each view keeps views from sharing one mutable
            // instance.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        }
    }

    @Override
    public void onBindViewHolderWithOffset(ItemHolder holder, int position, int offsetTotal, List<Object> payloads) {
        // No payloads means a full bind; with payloads only the partial bindData runs and
        // bindStyle is skipped.
        if(payloads == null || payloads.isEmpty()) {
            this.onBindViewHolderWithOffset(holder, position, offsetTotal);
        } else {
            if (holder != null && holder.itemView != null
                    && position >= 0 && position < getItemCount()) {
                ENode node = mDataList.get(position);
                if (Raptor.DEBUG) Log.d(Raptor.TAG_ITEM_TRACE, "onBindViewHolderWithOffset: offsetTotal = " + offsetTotal
                        + ", holder.itemView = " + holder.itemView + ", node.id = " + node.id + ", payloads = " + payloads);
                // A delegate, when set, replaces the holder's own binding entirely.
                if(mDataHandleDelegate != null)
                    mDataHandleDelegate.bindData(holder, node, payloads);
                else
                    holder.bindData(node, payloads);
            }
        }
    }

    @Override
    public void onBindViewHolderWithOffset(ItemHolder holder, int position, int offsetTotal) {
        if (holder != null && holder.itemView != null
                && position >= 0 && position < getItemCount()) {
            ENode node = mDataList.get(position);
            if (Raptor.DEBUG) Log.d(Raptor.TAG_ITEM_TRACE, "onBindViewHolderWithOffset: offsetTotal = " + offsetTotal
                    + ", holder.itemView = " + holder.itemView + ", node.id = " + node.id);
            // Style is applied before data on every full bind.
            bindStyle(node, holder.itemView);
            if(mDataHandleDelegate != null)
                mDataHandleDelegate.bindData(holder, node);
            else
                holder.bindData(node);
        }
    }

    public void setLayoutBackgroundListener(LayoutBackgroundListener lis) {
        mLayoutBackgroundListener = lis;
        // Listeners are wired only when the helper is a BaseLayoutHelper, so this must be called
        // after init() has set the helper; otherwise the listener is just stored.
        if(mLayoutHelper instanceof BaseLayoutHelper) {
            BaseLayoutHelper bh = (BaseLayoutHelper)mLayoutHelper;
            if(mLayoutBackgroundListener != null) {
                bh.setLayoutViewBindListener(new BaseLayoutHelper.LayoutViewBindListener() {
                    @Override
                    public void onBind(View view, BaseLayoutHelper helper) {
                        // Reads the field at call time, so it forwards to whichever listener is
                        // current.
                        mLayoutBackgroundListener.onBind(view, helper);
                    }
                });
                bh.setLayoutViewUnBindListener(new BaseLayoutHelper.LayoutViewUnBindListener(){
                    @Override
                    public void onUnbind(View view, BaseLayoutHelper helper) {
                        mLayoutBackgroundListener.onUnbind(view, helper);
                    }
                });
            } else {
                // Passing null detaches both helper listeners.
                bh.setLayoutViewBindListener(null);
                bh.setLayoutViewUnBindListener(null);
            }
        }
    }

    public LayoutBackgroundListener getLayoutBackgroundListener() {
        return mLayoutBackgroundListener;
    }

    public void setData(List<ENode> dataList, Map<ENode, Rect> leftNodeMarginMap) {
        // The rect map is ignored here; AbsoluteLayoutAdapter overrides this method to use it.
        this.setData(dataList);
    }

    public void setData(List<ENode> dataList) {
        // Clears the old list first, so a list obtained earlier from getDataList is left empty
        // rather than refilled.
        mDataList.clear();
        if (dataList != null) {
            int size = dataList.size();
            if (size > 0) {
                // mMaxCount 0 or less means no cap, here and in the loop below.
                if (mMaxCount > 0 && size > mMaxCount) {
                    // size still holds the original length, so the loop below also stops at
                    // mMaxCount; with mMaxCount 3 and five items with a null at index 1, items 0
                    // and 2 are kept.
                    dataList = dataList.subList(0, mMaxCount);
                }
                mDataList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    if(mMaxCount > 0 && i >= mMaxCount) break;
                    ENode item = dataList.get(i);
                    // Null entries are dropped, so the result can be shorter than the cap.
                    if (item != null) mDataList.add(item);
                }
            }
        }
    }

    public void setMargin(int left, int top, int right, int bottom) {
        // Margin and padding calls have no effect unless the helper is a MarginLayoutHelper.
        if (mLayoutHelper instanceof MarginLayoutHelper) {
            ((MarginLayoutHelper)mLayoutHelper).setMargin(left, top, right, bottom);
        }
    }

    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (mLayoutHelper instanceof MarginLayoutHelper) {
            ((MarginLayoutHelper)mLayoutHelper).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void setFocusBoundOffset(int left, int top, int right, int bottom) {
        // Only these two helper types accept a focus bound offset; for any other helper the call
        // does nothing.
        if(mLayoutHelper instanceof SingleLayoutHelper) {
            ((SingleLayoutHelper)mLayoutHelper).setFocusBoundOffset(left, top, right, bottom);
        } else if(mLayoutHelper instanceof AbsoluteLayoutHelper) {
            ((AbsoluteLayoutHelper)mLayoutHelper).setFocusBoundOffset(left, top, right, bottom);
        }
    }

    /**
     * 设置上边距
     */
    public void setPaddingTop(int paddingTop) {
        if (mLayoutHelper instanceof MarginLayoutHelper) {
            ((MarginLayoutHelper)mLayoutHelper).setPaddingTop(paddingTop);
        }
    }

    /**
     * 设置右边距
     */
    public void setPaddingRight(int paddingRight) {
        if (mLayoutHelper instanceof MarginLayoutHelper) {
            ((MarginLayoutHelper)mLayoutHelper).setPaddingRight(paddingRight);
        }
    }

    /**
     * 设置左边距
     */
    public void setPaddingLeft(int paddingLeft) {
        if (mLayoutHelper instanceof MarginLayoutHelper) {
            ((MarginLayoutHelper)mLayoutHelper).setPaddingLeft(paddingLeft);
        }
    }

    /**
     * 设置下边距
     */
    public void setPaddingBottom(int paddingBottom) {
        if (mLayoutHelper instanceof MarginLayoutHelper) {
            ((MarginLayoutHelper)mLayoutHelper).setPaddingBottom(paddingBottom);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItemViewData(int position) {
        // Out of range returns the boxed Integer 0 rather than null.
        return position >= 0 && position < getItemCount() ?  mDataList.get(position) : 0;
    }

    public final void bindStyle(ENode node, View view){
        if(node == null)
            return;

        // Only views that implement Item receive style.
        if(view instanceof Item){
            ((Item) view).bindStyle(node);
        }
    }

    public void setDataHandleDelegate(IDataHandleDelegate handle) {
        mDataHandleDelegate = handle;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper chosen in init(); it stays null if a subclass never sets one.
        return mLayoutHelper;
    }

    public LayoutHelper getLayoutHelper() {
        return mLayoutHelper;
    }
}
