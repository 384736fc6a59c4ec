/*
 * Feeds a RecyclerView-based grid from a list of ETabNode items and gives each item view a focus
 * selector, a selected flag and a list-focus flag. Subclasses supply the item layout, the holder
 * type and mRadius. Binding picks a selector, copies the two flags into the holder and then binds
 * the node. setData, insertTab, updateTab and removeTab change mData and call
 * notifyDataSetChanged, posting that call when the grid is computing layout. setListView must be
 * called before checkActivatedView, forceUpdateFocusState or checkViewAnimation, because they use
 * mRecyclerView without a null check.
 */
package com.youku.uikit.form.impl.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.form.impl.holder.BaseListViewHolder;
import com.youku.uikit.model.entity.ETabNode;
import com.youku.uikit.model.entity.page.EPageStyle;
import com.youku.uikit.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器类，支持纵向或者横向滚动.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseListViewHolder> {
    /*
     * 数据源
     */
    public List<ETabNode> mData = null;
    /*
     * RecyclerView控件
     */
    public BaseGridView mRecyclerView = null;
    /*
     * RaptorContext
     */
    public RaptorContext mRaptorContext;
    /*
     * LayoutInflater
     */
    public LayoutInflater mInflater;
    /*
     * 当前选中的位置
     */
    public int mSelectedPos = -1;
    /*
     * 列表的焦点状态
     */
    public boolean mIsListFocused = false;

    /*
     * 个性化焦点的Selector列表缓存
     */
    public Map<String, ISelector> mTabSelectorMap = new HashMap<String, ISelector>();
    /*
     * 默认的方形Selector
     */
    public ISelector mDefaultSelector = null;
    /*
     * vip的方形Selector
     */
    public ISelector mVipSelector = null;
    /*
     * 焦点块的圆角半径，对于不同的样式，半径值不一样，必须子类进行设置
     */
    public int mRadius;

    /**
     * 构造函数.
     *
     * @param context RaptorContext对象
     */
    public BaseListAdapter(RaptorContext context) {
        mRaptorContext = context;
        mInflater = LayoutInflater.from(Raptor.getAppCxt());
    }

    /*
     * 创建个性化的焦点块
     */
    public final void createTabSelectors(List<ETabNode> dataList) {
        // A null or empty list returns before the clear, so selectors built by an earlier call
        // stay in mTabSelectorMap.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        mTabSelectorMap.clear();
        for (int i = 0; i < dataList.size(); i++) {
            ETabNode node = dataList.get(i);
            EPageStyle style = node.style;
            String color1 = null;
            String color2 = null;
            if (style != null) {
                // 焦点边框渐变第一个颜色值
                color1 = style.focusTabIconStartColor;
                // 焦点边框渐变第二个颜色值
                color2 = style.focusTabIconEndColor;
            }
            // Only nodes whose start color is valid get a custom selector. An invalid end color
            // falls back to the start color: with start valid and end null, both stops are the
            // same color and the fill is flat.
            if (ViewUtil.isColorValid(color1)) {
                if (!ViewUtil.isColorValid(color2)) {
                    color2 = color1;
                }

                // The gradient runs top-left to bottom-right and all four corners use mRadius, so
                // subclasses must set mRadius before this runs or the corners get a radius of
                // zero.
                Drawable backgroundDrawable = mRaptorContext.getResourceKit().getDrawable(
                        color1,
                        color2,
                        GradientDrawable.Orientation.TL_BR,
                        mRadius,
                        mRadius,
                        mRadius,
                        mRadius,
                        true
                );

                ArrayList<Drawable> ormDrawables = new ArrayList<>();

                // 创建StaticSelector对象
                ISelector selector = new StaticSelector(backgroundDrawable);
                // Entries are keyed by node id, so when two nodes share an id the later node's
                // selector replaces the earlier one.
                mTabSelectorMap.put(node.id, selector);
            }
        }
    }

    /*
     * 刷新子节点的选中和焦点状态
     */
    public final void checkActivatedView() {
        // Refreshes only the attached children, setting selected where the adapter position equals
        // mSelectedPos. Items bound later get the same flags in onBindViewHolder.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                    View child = mRecyclerView.getChildAt(i);
                    RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
                    if (holder instanceof BaseListViewHolder) {
                        BaseListViewHolder baseHolder = (BaseListViewHolder) holder;
                        baseHolder.setSelected(mSelectedPos == baseHolder.getAdapterPosition());
                        baseHolder.setListFocused(mIsListFocused);
                        baseHolder.updateFocusState(false);
                    }
                }
            }
        };

        // During a layout pass the refresh is posted to the context's weak handler. With no
        // context or no handler it runs at once, even mid-layout.
        if (mRecyclerView.isComputingLayout() && mRaptorContext != null && mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().post(action);
        } else {
            action.run();
        }
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder holder, int position) {
        // getItem returns null when there is no data or the position is out of range, and the
        // holder is then left untouched. The selector and flags are set before bindData runs.
        ETabNode data = getItem(position);
        if (data != null) {
            updateItemSelector(holder.itemView, data);
            holder.setListFocused(mIsListFocused);
            holder.setSelected(mSelectedPos == position);

            holder.bindData(data);
        }
    }

    @Override
    public BaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated from the subclass layout without attaching it to the parent, which
        // RecyclerView requires. Focus parameters are attached once here, not on every bind.
        View root = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(mInflater, getViewResourceId(), parent, false);
        root.setClickable(true);
        decorateItemView(root);
        return getViewHolder(mRaptorContext, root);
    }

    /*
     * 注入itemview的对于焦点的处理
     */
    public void decorateItemView(View itemView) {
        FocusParams focusParams = new FocusParams();
        // Scaling is turned on only when the configured value is above 1.0. For example, 1.1
        // scales both axes by 1.1, while 1.0 or less turns scaling off.
        if (UIKitConfig.FUNC_ITEM_SCALE_VALUE > 1.0f) {
            focusParams.getScaleParam().enableScale(true);

            focusParams.getScaleParam().
                    setScale(UIKitConfig.FUNC_ITEM_SCALE_VALUE, UIKitConfig.FUNC_ITEM_SCALE_VALUE);
        } else {
            focusParams.getScaleParam().enableScale(false);
        }

        focusParams.getSelectorParam().setAtBottom(true);

        FocusRender.setFocusParams(itemView, focusParams);
    }

    @Override
    public void onViewRecycled(BaseListViewHolder holder) {
        super.onViewRecycled(holder);

        // Unbinding lets a recycled holder drop its node before it is reused for another position.
        if (holder != null) {
            holder.unbindData();
        }
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so inserting or removing an item changes the id of every
        // item after it.
        return position;
    }

    /**
     * 设置焦点块的距离.
     */
    public Rect getFocusManualPaddingRect() {
        // The default is a zero padding on every side. TabListAdapter overrides it to enlarge the
        // focus block.
        return new Rect();
    }

    /**
     * 更新ItemView的焦点状态.
     *
     * @param itemView ItemView对象
     * @param data     数据节点
     */
    public void updateItemSelector(View itemView, ETabNode data) {
        // Selectors are chosen in this order: a per-id custom selector, then the VIP selector for
        // mark 2, then the default. The VIP and default selectors are each built once on first
        // need and shared by all items. If a drawable comes back null, the field stays null, the
        // item gets a null selector, and building is tried again on the next bind.
        ISelector selector;
        if (mTabSelectorMap.containsKey(data.id)) {

            selector = mTabSelectorMap.get(data.id);
        } else if (data.mark == 2) {

            if (mVipSelector == null) {

                Drawable focusBackgroundDrawable =
                        ViewUtil.getFuncVipViewBackgroundFocus(mRaptorContext.getResourceKit(), mRadius, false);

                if (focusBackgroundDrawable != null) {
                    mVipSelector = new StaticSelector(focusBackgroundDrawable);
                }
            }

            selector = mVipSelector;
        } else {

            if (mDefaultSelector == null) {

                Drawable focusBackgroundDrawable =
                        ViewUtil.getFuncViewBackgroundFocus(mRaptorContext.getResourceKit(), mRadius, false);

                if (focusBackgroundDrawable != null) {
                    mDefaultSelector = new StaticSelector(focusBackgroundDrawable);
                }
            }

            selector = mDefaultSelector;
        }
        // When the view carries FocusParams under focus_params_id, its manual padding is reset
        // from getFocusManualPaddingRect on every bind.
        if (itemView.getTag(R.id.focus_params_id) instanceof FocusParams) {
            ((FocusParams) itemView.getTag(R.id.focus_params_id)).getSelectorParam().setManualPaddingRect(getFocusManualPaddingRect());
        }
        FocusRender.setSelector(itemView, selector);
    }

    /**
     * 释放所有缓存.
     */
    public void release() {
        // Only the per-tab selectors are dropped. The cached VIP and default selectors are kept.
        mTabSelectorMap.clear();
    }

    /**
     * 获得节点数据.
     */
    public ETabNode getItem(int position) {
        if (mData != null) {
            if (position >= 0 && position < mData.size()) {
                return mData.get(position);
            }
        }
        return null;
    }

    /**
     * 设置媒体标签数据集合.
     *
     * @param tabList Tab的数据集合
     * @return 是否有数据
     */
    public boolean setData(List<ETabNode> tabList) {
        // A non-empty input replaces mData with its non-null nodes, reusing the existing list. An
        // empty or null input clears mData if it held data. The result is true only if something
        // changed and a list view is set; without a list view it returns false even though mData
        // was updated. For example, an empty input when mData is already empty returns false and
        // sends no notification.
        boolean bRet;

        if (tabList != null && tabList.size() > 0) {

            if (mData == null) {
                mData = new ArrayList<ETabNode>();
            } else {
                mData.clear();
            }

            for (ETabNode node : tabList) {
                if (node != null) {
                    mData.add(node);
                }
            }

            bRet = true;
        } else if (mData != null && mData.size() > 0) {

            mData.clear();

            bRet = true;
        } else {
            bRet = false;
        }

        if (bRet && mRecyclerView != null) {
            if (mRecyclerView.isComputingLayout()) {

                // Calling notify during a layout pass is not allowed, so the call is posted to the
                // view to run after the pass.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            } else {
                notifyDataSetChanged();
            }

            // Selectors are rebuilt from the raw input rather than the filtered mData. Rebinding
            // happens in a later layout pass, so rebound items pick up these selectors.
            createTabSelectors(tabList);

            bRet = true;
        } else {
            bRet = false;
        }

        return bRet;
    }

    /**
     * 重置列表的焦点状态.
     *
     * @param bFocused 是否获取焦点
     */
    public void setListFocusState(boolean bFocused) {
        // The flag is stored first so that checkActivatedView pushes the new value into every
        // visible holder.
        mIsListFocused = bFocused;

        this.checkActivatedView();
    }

    /**
     * 设置RecyclerView控件.
     *
     * @param recyclerView RecyclerView控件
     */
    public void setListView(BaseGridView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * 更新焦点块.
     */
    public void forceUpdateFocusState() {
        // Calls updateFocusState(true) on each visible holder except those still animating, which
        // are skipped.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
            if (holder instanceof BaseListViewHolder) {
                BaseListViewHolder baseHolder = (BaseListViewHolder) holder;
                if (!baseHolder.isAnimating()) {
                    baseHolder.updateFocusState(true);
                }
            }
        }
    }

    /**
     * 获得Item样式布局.
     */
    abstract public int getViewResourceId();

    /**
     * 获得Item节点视图ViewHolder.
     */
    abstract public BaseListViewHolder getViewHolder(RaptorContext context, View itemView);

    /**
     * 获得数据集合.
     */
    public List<ETabNode> getData() {
        return mData;
    }

    /**
     * 插入左侧导航信息.
     *
     * @param node     需要插入的左侧导航信息
     * @param position 待插入的Index
     */
    public void insertTab(ETabNode node, int position) {
        if (node == null) {
            return;
        }

        String id = node.id;
        // A position equal to the size appends the node. A null node or id, no data list, or an
        // out-of-range position ignores the call without any signal.
        if (mData == null || id == null || position < 0 || position > mData.size()) {
            return;
        }

        // Selectors are not rebuilt here, so the new node gets the VIP or default selector unless
        // its id already has an entry. mSelectedPos is left unchanged.
        mData.add(position, node);

        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    BaseListAdapter.this.notifyDataSetChanged();
                }
            });
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * 更新左侧导航信息.
     *
     * @param id     需要更新的节点ID
     * @param newTab 左侧导航信息
     */
    public void updateTab(String id, ETabNode newTab) {
        if (id == null || newTab == null || mData == null) {
            return;
        }

        // Replaces the first node whose id matches. newTab may carry a different id, and its
        // custom selector is not rebuilt.
        int index = this.searchTabNode(id);
        if (index >= 0) {
            mData.set(index, newTab);

            if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseListAdapter.this.notifyDataSetChanged();
                    }
                });
            } else {
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除左侧导航信息.
     *
     * @param id 需要更新的节点ID
     */
    public void removeTab(String id) {
        if (id == null) {
            return;
        }

        if (mData == null || mData.size() <= 0) {
            return;
        }

        int index = this.searchTabNode(id);
        if (index >= 0) {
            // Removes only the first match. mSelectedPos and the custom selector map are left
            // unchanged.
            mData.remove(index);

            if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseListAdapter.this.notifyDataSetChanged();
                    }
                });
            } else {
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * 搜索节点ID所在的索引位置.
     *
     * @param id 节点文档ID
     * @return 索引值
     */
    public int searchTabNode(String id) {
        // A null or empty id returns -1, null entries are skipped, and the scan returns the first
        // matching index or -1 if there is none.
        if (mData == null || id == null || TextUtils.isEmpty(id)) {
            return -1;
        }

        final int size = mData.size();
        for (int i = 0; i < size; i++) {
            ETabNode tempTab = mData.get(i);
            if (tempTab == null) {
                continue;
            }

            if (id.equals(tempTab.id)) {
                Log.d("BaseListAdapter", "searchTabNode, index: " + i);
                return i;
            }
        }

        return -1;
    }

    /**
     * 设置当前的选中位置.
     *
     * @param position 位置
     */
    public void setSelectedPos(int position) {
        // Setting the same position does no work. Passing -1 clears the selection on every visible
        // holder.
        if (mSelectedPos != position) {
            mSelectedPos = position;
            checkActivatedView();
        }
    }
}
