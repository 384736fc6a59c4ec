/*
 * Loads more catalog content as the selection nears the end of the channel list.
 */
package app.child.limit.tasks;

import android.support.v7.widget.RecyclerView;

import com.youku.child.tv.app.activity.ChildChannelActivity;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;

public class ChildChannelPagingListener extends OnChildViewHolderSelectedListener {
    public final ChildChannelActivity activity;

    public ChildChannelPagingListener(ChildChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                                          int position, int subposition, boolean selected) {
        // Load the next page when the selection comes within 10 items of the end
        if (selected && position + 10 >= activity.contentList.getAdapter().getItemCount()) {
            // For example, with 40 items, selecting position 30 or later calls reload, but only
            // while more pages remain; deselection events are ignored.
            if (activity.catalogPresenter.hasMorePages()) {
                // Every qualifying selection can call reload again; hasMorePages is the only guard
                // here.
                activity.catalogPresenter.reload();
            }
        }
    }
}
