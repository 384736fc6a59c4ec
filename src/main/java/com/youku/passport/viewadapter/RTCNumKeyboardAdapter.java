/*
 * Backs a RecyclerView number keypad in which each string of the caller's list becomes one
 * TextView cell. Binding sizes each cell's text by position, so positions 9 and 11 get the smaller
 * text size and every other position gets the larger one. Binding the last position also calls the
 * listener's onItemAddFinished. Each holder remembers the position it was bound to and passes that
 * position to the listener on click. Focus changes scale a cell up or back over 100 ms and redraw
 * the parent view.
 */
package com.youku.passport.viewadapter;

import android.support.v4.view.ViewPropertyAnimatorCompat;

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

public class RTCNumKeyboardAdapter extends RecyclerView.Adapter<RTCNumKeyboardAdapter.NumItemHolder> {
    /**
     * 数字1~9
     * 清空 0 删除
     */
    public static final int POS_CLEAR = 9;
    /**
     * Following the key order above, positions 0 to 8 hold 1 to 9, position 9 is clear, position
     * 10 is 0 and position 11 is delete.
     */
    public static final int POS_DELETE = 11;
    /**
     * With that order, position 4 is the middle key of the digit grid and position 10 is the 0 key
     * between clear and delete.
     */
    public static final int DEFAULT_FOCUS_POSITION = 4;
    public static final int DEFAULT_UP_FOCUS_POSITION = 10;
    public static final int DEFAULT_PHONE_NUM_FOCUS_POSITION = 0;

    public final Context mContext;
    /**
     * The listener is held weakly, so once it is collected, get() returns null and clicks and bind
     * notices are silently dropped.
     */
    public final WeakReference<OnItemClickListener> mOnItemClickListener;
    public final List<String> mNumData;
    public final float mNumTextSize;
    public final float mStrTextSize;
    public final View mParent;

    public RTCNumKeyboardAdapter(View parent, List<String> data, OnItemClickListener onItemClickListener) {
        mContext = parent.getContext();
        mNumData = data;
        mParent = parent;
        mOnItemClickListener = new WeakReference<>(onItemClickListener);
        final Resources resources = parent.getResources();
        // Both text sizes are read once here as pixel values, which is why binding applies them
        // with COMPLEX_UNIT_PX rather than letting sp scaling change them again.
        mNumTextSize = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.px48);
        mStrTextSize = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.px30);
    }


    @Override
    public int getItemCount() {
        return mNumData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the label's hash, so two cells with the same label would report the same id.
        return mNumData.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull NumItemHolder holder, int position) {
        // This fires every time the last position is bound, including rebinds after scrolling or a
        // data change, not only on the first layout.
        if (position == mNumData.size() - 1 && mOnItemClickListener != null) {
            final OnItemClickListener onItemClickListener = mOnItemClickListener.get();
            if (onItemClickListener != null) {
                onItemClickListener.onItemAddFinished();
            }
        }
        // For example, position 9 (clear) and position 11 (delete) hold words and get
        // mStrTextSize, while position 10 (the 0 key) gets mNumTextSize.
        if (POS_CLEAR == position || POS_DELETE == position) {
            holder.itemContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStrTextSize);
        } else {
            holder.itemContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNumTextSize);
        }

        holder.itemContent.setText(mNumData.get(position));
        // onClick reports this stored value rather than asking the RecyclerView, so it stays the
        // index from the most recent bind.
        holder.position = position;

    }

    @NonNull
    @Override
    public NumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(mContext),
                R.layout.passport_ott_rtc_item_num_layout, parent, false);
        final NumItemHolder holder = new NumItemHolder(view);
        view.setTag(holder);
        return holder;
    }

    class NumItemHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {

        public int elevation;
        public int position;
        public TextView itemContent;

        public NumItemHolder(View itemView) {
            super(itemView);
            itemContent = (TextView) itemView.findViewById(R.id.passport_item_tv_num);
            itemContent.setOnFocusChangeListener(this);
            itemContent.setOnClickListener(this);
            elevation = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(itemView.getResources(),
                    R.dimen.passport_bg_shadow_elevation);
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                final OnItemClickListener onItemClickListener = mOnItemClickListener.get();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The parent is redrawn on both gaining and losing focus, before the scale animation
            // starts.
            mParent.invalidate();
            if (hasFocus) {
                ViewPropertyAnimatorCompat viewAnimatorCompat = ViewCompat.animate(v);
                viewAnimatorCompat.setDuration(100L);
                viewAnimatorCompat.scaleX(1.1f);
                viewAnimatorCompat.scaleY(1.1f);
                viewAnimatorCompat.start();
            } else {
                ViewPropertyAnimatorCompat viewAnimatorCompat = ViewCompat.animate(v);
                viewAnimatorCompat.setDuration(100L);
                viewAnimatorCompat.scaleX(1.0f);
                viewAnimatorCompat.scaleY(1.0f);
                viewAnimatorCompat.start();
            }

        }
    }
}
