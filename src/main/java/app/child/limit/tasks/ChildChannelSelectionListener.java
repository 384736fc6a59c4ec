/*
 * Mirrors selection onto the channel list's holders, which must all be non-null BaseViewHolders,
 * and reports the selected position to the activity's handler after 200 ms.
 */
package app.child.limit.tasks;

import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.youku.child.tv.app.activity.ChildChannelActivity;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;

import widget.item.recycler.BaseViewHolder;

public class ChildChannelSelectionListener extends OnChildViewHolderSelectedListener {
    public final ChildChannelActivity activity;

    public ChildChannelSelectionListener(ChildChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                                          int position, int subposition, boolean selected) {
        ((BaseViewHolder) child).setSelected(selected);
        // Message 1 carries the selected position in arg1
        activity.mHandler.removeMessages(1);
        // Pending messages are removed first, so during quick moves only the last position reaches
        // the handler, e.g. 7 in arg1 with arg2 set to 0. Deselection also sends a message with
        // its own position.
        Message msg = activity.mHandler.obtainMessage(1, position, 0);
        activity.mHandler.sendMessageDelayed(msg, 200);
    }
}
