/*
 * Selection listener for the message-centre grid. Each selection change restyles the affected row
 * through applyItemState, and each newly selected position goes to checkExposure.
 */
package app.modules.message.center;

import android.support.v7.widget.RecyclerView;

import app.modules.message.center.adapter.MessageAdapter;

import com.youku.message.msgcenter.MsgCenterActivity;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;

/**
 * Styles the selected and unselected rows and reports the rows that scroll into view.
 */
public class ChildSelectedListener extends OnChildViewHolderSelectedListener {
    public final MsgCenterActivity activity;

    public ChildSelectedListener(MsgCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                                          int subposition, boolean selected) {
        // Rows with another holder type are not styled, but their selection still counts for
        // exposure.
        if (child instanceof MessageAdapter.MessageViewHolder) {
            activity.applyItemState(selected, (MessageAdapter.MessageViewHolder) child);
        }
        // Deselection events are not reported, so one move of the selection reports only the newly
        // selected position.
        if (selected) {
            activity.checkExposure(position);
        }
    }
}
