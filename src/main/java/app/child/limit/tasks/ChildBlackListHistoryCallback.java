/*
 * Stores the watch history load result in the activity, keeping both the raw history and a
 * filtered list built from it, then counts the load and lets the activity check whether all loads
 * are done.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildBlackListActivity;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.exception.BaseException;

import java.util.List;

import app.callback.AsyncCallback;

public class ChildBlackListHistoryCallback extends AsyncCallback<List<ProgramHistory>, Integer> {
    public final ChildBlackListActivity activity;

    public ChildBlackListHistoryCallback(ChildBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean loaded, List<ProgramHistory> data,
                         Integer strategy, BaseException error) {
        ChildBlackListActivity.incrementLoadCount(activity);
        if (loaded) {
            ChildBlackListActivity.setProgramHistories(activity, data);
            // The filtered list is built from the raw list just stored, so the two match.
            ChildBlackListActivity.setHistoryList(activity,
                    ChildBlackListActivity.getFilteredHistory(activity, ChildBlackListActivity.getProgramHistories(activity)));
        } else {
            // On failure both lists become null, so no filtered list outlives its source.
            ChildBlackListActivity.setProgramHistories(activity, null);
            ChildBlackListActivity.setHistoryList(activity, null);
        }
        ChildBlackListActivity.runCheckLoadComplete(activity);
    }
}
