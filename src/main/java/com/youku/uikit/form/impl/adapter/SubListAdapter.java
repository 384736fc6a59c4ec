/*
 * Adapter for second-level tabs. Items use form_sub_list_item with SubListViewHolder, and corners
 * are 16dp. The default selector is preset to the shared empty selector, so updateItemSelector
 * never builds one and ordinary items show no focus block unless they have a custom or VIP
 * selector.
 */
package com.youku.uikit.form.impl.adapter;

import android.text.TextUtils;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.managers.SelectorManager;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.R;
import com.youku.uikit.form.impl.holder.BaseListViewHolder;
import com.youku.uikit.form.impl.holder.SubListViewHolder;
import com.youku.uikit.model.entity.ETabNode;

/**
 * 二级tab的适配器类.
 */
public class SubListAdapter extends BaseListAdapter {

    /**
     * 构造函数.
     *
     * @param context RaptorContext对象
     */
    public SubListAdapter(RaptorContext context) {
        super(context);

        mRadius = ResourceKit.dpToPixel(mRaptorContext.getApplicationContext(), 16.0f);

        mDefaultSelector = SelectorManager.sEmptySelector;
    }

    @Override
    public int getViewResourceId() {
        return R.layout.form_sub_list_item;
    }

    @Override
    public BaseListViewHolder getViewHolder(RaptorContext context, View itemView) {
        return new SubListViewHolder(context, itemView);
    }

    @Override
    public int getItemViewType(int position) {
        ETabNode etabNode = getItem(position);
        if (etabNode != null && !TextUtils.isEmpty(etabNode.picUrl)) {
            // Items with a picture URL use view type 3 and all others use 2.
            return 3;
        } else {
            return 2;
        }
    }
}
