/*
 * Backs an on-screen number keypad in which each string of mNumData is one key, laid out by
 * position. Positions 9 and 11 (clear and delete) get the smaller text size. Binding the last key
 * tells the listener that the keypad is filled. Each key scales to 1.1 and lifts by the shadow
 * elevation while focused. A click reports the position stored at bind time to the weakly held
 * listener.
 */
package com.youku.passport.viewadapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.passport.R;
import com.youku.passport.listener.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class NumKeyboardAdapter extends RecyclerView.Adapter<NumKeyboardAdapter.NumItemHolder> {
    /**
     * Keys at these positions use mStrTextSize instead of mNumTextSize.
     */
    public static final int POS_CLEAR = 9, POS_DELETE = 11;
    public static final int DEFAULT_PHONE_NUM_FOCUS_POSITION = 0;
    public static final int DEFAULT_UP_FOCUS_POSITION = 10;
    public static final int DEFAULT_FOCUS_POSITION = 4;
    public final Context mContext;
    public final List<String> mNumData;
    public final WeakReference<OnItemClickListener> mOnItemClickListener;
    public final View mParent;
    /**
     * Pixel sizes read once in the constructor and applied with COMPLEX_UNIT_PX, so no further
     * density scaling happens.
     */
    public final float mNumTextSize, mStrTextSize;

    public NumKeyboardAdapter(View parent, List<String> data, OnItemClickListener onItemClickListener) {
        this.mContext = parent.getContext();
        this.mNumData = data;
        this.mParent = parent;
        this.mOnItemClickListener = new WeakReference<>(onItemClickListener);
        Resources res = parent.getResources();
        mNumTextSize = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res, R.dimen.px48);
        mStrTextSize = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res, R.dimen.px36);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the key label, so two keys with the same text share an id.
        return mNumData.get(position).hashCode();
    }

    @NonNull
    @Override
    public NumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(mContext), R.layout.passport_item_num_layout, parent, false);
        final NumItemHolder holder = new NumItemHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NumItemHolder holder, int position) {
        // This fires on every bind of the last position, including rebinds after scrolling or data
        // changes, not just the first layout.
        if (position == mNumData.size() - 1) {
            if (mOnItemClickListener != null) {
                final OnItemClickListener listener = mOnItemClickListener.get();
                if (listener != null) {
                    listener.onItemAddFinished();
                }
            }
        }
        if (POS_CLEAR == position || POS_DELETE == position) {
            holder.itemContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStrTextSize);
        } else {
            holder.itemContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNumTextSize);
        }
        holder.itemContent.setText(mNumData.get(position));
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return mNumData.size();
    }

    class NumItemHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {
        public TextView itemContent;
        public int elevation;
        /**
         * Set in onBindViewHolder; onClick reports this value instead of asking RecyclerView for
         * the position.
         */
        public int position;

        public NumItemHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.passport_item_tv_num);
            // The listeners sit on the inner TextView, so focus and clicks are handled there and
            // not on the item root.
            itemContent.setOnFocusChangeListener(this);
            itemContent.setOnClickListener(this);
            elevation = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(itemView.getResources(), R.dimen.passport_bg_shadow_elevation);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The parent redraws on both gain and loss of focus, so it repaints around a key whose
            // scale and elevation change.
            mParent.invalidate();
            if (hasFocus) {
                v.setScaleX(1.1f);
                v.setScaleY(1.1f);
                ViewCompat.setTranslationZ(v, elevation);
            } else {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                ViewCompat.setTranslationZ(v, 0.0f);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                final OnItemClickListener listener = mOnItemClickListener.get();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        }
    }
}
