/*
 * RecyclerView adapter that shows a list of strings as text items, each with a rounded background
 * chosen by backgroundType. With more than three items it reports Integer.MAX_VALUE items and maps
 * each position back into the list by modulo, so the list can keep scrolling in one direction.
 * Recycled holders have their background and text cleared.
 */
package com.youku.uikit.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.view.ViewUtils;
import com.youku.uikit.R;

import java.util.List;

public class AutoRollAdapter extends RecyclerView.Adapter<AutoRollAdapter.BaseViewHolder> {
    public static final int BLACK_BG_TYPE = 0;
    public static final int COLOR_BG_TYPE = 1;
    public int backgroundType;
    public final List<String> items;
    public float radius;

    public AutoRollAdapter(List<String> items, int bgType) {
        this.items = items;
        this.backgroundType = bgType;
        this.radius = (float) ResUtil.dp2px(20.0f);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_auto_roll_layout, parent, false));
    }

    public int getItemSize() {
        List<String> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Up to three items are reported as they are. A null list counts as 0, so binding never
        // runs on it.
        int count = getItemSize();
        if (count <= 3) {
            return count;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (DebugConfig.DEBUG) {
            Log.i("AutoRollAdapter", "onBindViewHolder : " + position);
        }
        // Position 12 with 5 items binds items.get(12 % 5 = 2). The list cannot be empty here,
        // because getItemCount returns 0 for an empty list.
        String message = this.items.get(position % this.items.size());
        holder.textView.setText(message);
        // Types 1 and 0 pick different color tokens, both with a 20 dp radius on three corners and
        // 0 on the fourth. Any other type leaves whatever background the view already had.
        int i = this.backgroundType;
        if (i == 1) {
            ViewUtils.setBackground(holder.textView, DrawableTokenUtil.getDrawable("color_bg_primaryGrouped_black", this.radius, this.radius, this.radius, 0.0f, false));
        } else if (i == 0) {
            ViewUtils.setBackground(holder.textView, DrawableTokenUtil.getDrawable("color_secondaryInfo_black", this.radius, this.radius, this.radius, 0.0f, false));
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        if (holder != null) {
            holder.textView.setBackgroundDrawable(null);
            holder.textView.setText("");
        }
    }
}
