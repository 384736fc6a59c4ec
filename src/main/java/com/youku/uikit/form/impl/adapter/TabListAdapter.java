/*
 * Adapter for the first-level tab list. Items use form_tab_list_item with TabListViewHolder and a
 * 24dp corner radius. Items with a picture URL get view type 1 and text items get 0. The focus
 * block is padded outward around each item. setData also preloads the list's icon images, and
 * checkViewAnimation forwards an update type to every visible tab holder.
 */
package com.youku.uikit.form.impl.adapter;

import android.graphics.Rect;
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

import java.util.List;

/**
 * 列表样式一引导视图适配器类.
 */
public class TabListAdapter extends BaseListAdapter {
    /**
     * 构造函数.
     *
     * @param context RaptorContext
     */
    public TabListAdapter(RaptorContext context) {
        super(context);

        mRadius = ResourceKit.dpToPixel(mRaptorContext.getApplicationContext(), 24.0f);
    }

    @Override
    public int getViewResourceId() {
        return R.layout.form_tab_list_item;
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

    @Override
    public Rect getFocusManualPaddingRect() {
        // Negative left and top values with positive right and bottom values grow the focus block
        // outward: 18dp on each side, 2.8dp above and 3.4dp below.
        return new Rect(
                -(mRaptorContext.getResourceKit().dpToPixel(18.0f)),
                -(mRaptorContext.getResourceKit().dpToPixel(2.8f)),
                (mRaptorContext.getResourceKit().dpToPixel(18.0f)),
                (mRaptorContext.getResourceKit().dpToPixel(3.4f)));
    }

    /**
     * 检测界面的动画效果.
     *
     * @param type 需要刷新的类型
     */
    public void checkViewAnimation(TypeDef.NodeUpdateType type) {
        // Touches only the attached children and skips any holder that is not a TabListViewHolder.
        // mRecyclerView must already be set.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
            if (holder instanceof TabListViewHolder) {
                ((TabListViewHolder) holder).checkAnimation(type);
            }
        }
    }

    @Override
    public boolean setData(List<ETabNode> tabList) {
        boolean bResult = super.setData(tabList);

        // Preloading runs whatever the base result is and receives the raw input list, which may
        // be null or empty.
        BaseListViewHolder.preloadIconImage(mRaptorContext, tabList);

        return bResult;
    }
}
