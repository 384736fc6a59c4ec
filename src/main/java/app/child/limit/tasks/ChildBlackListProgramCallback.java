/*
 * Stores the program blacklist load result in the activity, or null on failure, then counts the
 * load and asks the activity whether every load has finished.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildBlackListActivity;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.exception.BaseException;

import java.util.List;

import app.callback.AsyncCallback;

public class ChildBlackListProgramCallback extends AsyncCallback<List<Program>, Integer> {
    public final ChildBlackListActivity activity;

    public ChildBlackListProgramCallback(ChildBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean loaded, List<Program> data, Integer strategy, BaseException error) {
        // The count and the list are both set before runCheckLoadComplete runs, so the check sees
        // the new values.
        ChildBlackListActivity.incrementLoadCount(activity);
        if (loaded) {
            ChildBlackListActivity.setProgramBlackList(activity, data);
        } else {
            ChildBlackListActivity.setProgramBlackList(activity, null);
        }
        ChildBlackListActivity.runCheckLoadComplete(activity);
    }
}
