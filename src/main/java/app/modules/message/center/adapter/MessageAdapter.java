/*
 * RecyclerView adapter that reads MsgCenterActivity.messages live. The count and each bound row
 * come straight from that list, so the activity must notify the adapter after changing it. Each
 * row is inflated from item_msgcenter_list, filled with title, subtitle and time, and reset to the
 * unselected style.
 */
package app.modules.message.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.modules.message.center.model.CenterMessage;
import app.res.drawable2.LayoutRes2;
import app.res.drawable2.ViewIds;

import com.youku.message.msgcenter.MsgCenterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the message centre: the title and the time each message was sent, from the page's
 * message list.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    public final MsgCenterActivity activity;

    public MessageAdapter(MsgCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(parent.getContext()),
                LayoutRes2.item_msgcenter_list, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        CenterMessage item = activity.messages.get(position);
        // Each view is null-checked; in this holder the subtitle view is always null.
        if (holder.titleText != null) {
            holder.titleText.setText(item.title);
        }
        if (holder.subTitleText != null) {
            holder.subTitleText.setText(item.subTitle);
            holder.subTitleText.setVisibility(TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE);
        }
        if (holder.timeText != null) {
            // agooSendTime is used first, with startTime as the fallback. The value is taken as
            // seconds and multiplied by 1000 for Date.
            long time = item.agooSendTime > 0 ? item.agooSendTime : item.startTime;
            // A time of 0 or less shows an empty string; a new formatter with the CHINA locale is
            // built on every bind.
            holder.timeText.setText(time > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time * 1000)) : "");
        }
        // Bound rows always start unselected, so a recycled holder does not keep its old selected
        // style.
        activity.applyItemState(false, holder);
    }

    @Override
    public int getItemCount() {
        return activity.messages.size();
    }

    /**
     * A row: its title, subtitle (absent from the plain row layout) and time.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView subTitleText;
        public final TextView timeText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(ViewIds.content_textview);
            // No subtitle view is looked up, so this holder never shows subtitles.
            subTitleText = null;
            timeText = (TextView) itemView.findViewById(ViewIds.content_textview_time);
        }
    }
}
