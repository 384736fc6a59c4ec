package app.tv.child.core.catalog.activity;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.layout.RecyclerView;

import user.sync.BlacklistManager;

/**
 * Keeps the catalog list in step with the blacklist: when a program is added to it or removed
 * from it, the cards on the list are bound again so they show their blacklist state.
 */
public class ActivityStateListener extends app.callback.StatusListener {
    public final CatalogListActivity activity;

    public ActivityStateListener(CatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(BlacklistManager.ChangeEvent data) {
        if (data == null || activity.isFinishing()) {
            return;
        }
        if (data.changeType == BlacklistManager.BLACK_LIST_CHANGED_PROGRAM_ADD
                || data.changeType == BlacklistManager.BLACK_LIST_CHANGED_PROGRAM_REMOVE) {
            RecyclerView recyclerView = activity.getRecyclerView();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
