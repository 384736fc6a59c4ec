/*
 * Click listener for the message-centre grid. It finds the clicked message by position in the
 * activity's list, reports the click, and opens the message's uri with the page's tracking info.
 */
package app.modules.message.center;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.modules.message.center.model.CenterMessage;

import com.youku.message.msgcenter.MsgCenterActivity;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.uikit.router.ActivityJumperUtils;

/**
 * Opens the link of the clicked message and reports the click.
 */
public class ItemClickListener implements BaseGridView.OnItemClickListener {
    public final MsgCenterActivity activity;

    public ItemClickListener(MsgCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // A position outside the current list is ignored instead of throwing.
        if (position < 0 || position >= activity.messages.size()) {
            return;
        }
        CenterMessage item = activity.messages.get(position);
        // The click is reported even when the item is null or has no uri to open.
        activity.reportClick(position, item);
        if (item != null && !TextUtils.isEmpty(item.uri)) {
            ActivityJumperUtils.startActivityByUri(activity, item.uri, activity.getTBSInfo(), false);
        }
    }
}
