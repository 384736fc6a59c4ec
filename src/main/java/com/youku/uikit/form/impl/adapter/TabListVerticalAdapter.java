/*
 * Vertical tab list adapter using form_tab_list_vertical_item with TabListViewHolder and a 4dp
 * corner radius. Items with a picture URL get view type 1 and others get 0. Unlike TabListAdapter,
 * it keeps the base zero focus padding and does not preload icons in setData.
 */
package com.youku.uikit.form.impl.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.R;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.form.impl.holder.BaseListViewHolder;
import com.youku.uikit.form.impl.holder.TabListViewHolder;
import com.youku.uikit.model.entity.ETabNode;

/**
 * 列表样式一引导视图适配器类.
 */
public class TabListVerticalAdapter extends BaseListAdapter {
    /**
     * 构造函数.
     *
     * @param context RaptorContext
     */
    public TabListVerticalAdapter(RaptorContext context) {
        super(context);

        mRadius = ResourceKit.dpToPixel(mRaptorContext.getApplicationContext(), 4.0f);
    }

    @Override
    public int getViewResourceId() {
        return R.layout.form_tab_list_vertical_item;
    }

    @Override
    public BaseListViewHolder getViewHolder(RaptorContext context, View itemView) {
        return new TabListViewHolder(context, itemView);
    }

    @Override
    public int getItemViewType(int position) {
        ETabNode etabNode = getItem(position);
        if (etabNode != null && !TextUtils.isEmpty(etabNode.picUrl)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 检测界面的动画效果.
     *
     * @param type 需要刷新的类型
     */
    public void checkViewAnimation(TypeDef.NodeUpdateType type) {
        // Forwards the update type to each visible TabListViewHolder. mRecyclerView must already
        // be set through setListView.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
            if (holder instanceof TabListViewHolder) {
                ((TabListViewHolder) holder).checkAnimation(type);
            }
        }
    }
}
