/*
 * Triggers loading of more search results when focus nears the end of the list.
 */
package app.child.limit.tasks;

import android.support.v7.widget.RecyclerView;

import com.youku.child.tv.app.activity.ChildSearchActivity;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;

public class SearchSelectedListener extends OnChildViewHolderSelectedListener {

    public final ChildSearchActivity activity;

    public SearchSelectedListener(ChildSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
            int position, int subposition, boolean focused) {
        if (!focused) {
            return;
        }
        int count = parent.getAdapter().getItemCount();
        // More is loaded once fewer than 16 items remain after the focused position. With 40
        // items, position 28 gives 12 / 4 = 3 and loads, while position 20 gives 5 and returns.
        int total = (count - position) / 4;
        if (total > 3) {
            return;
        }
        ChildSearchActivity.loadMoreResultOf(this.activity);
    }

}
