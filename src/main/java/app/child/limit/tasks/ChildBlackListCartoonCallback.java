/*
 * Stores the result of the cartoon star blacklist load in the activity, then lets the activity
 * check whether all its loads are done.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildBlackListActivity;
import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.child.tv.base.exception.BaseException;

import java.util.List;

import app.callback.AsyncCallback;

public class ChildBlackListCartoonCallback
        extends AsyncCallback<List<CartoonStarVO>, Integer> {
    public final ChildBlackListActivity activity;

    public ChildBlackListCartoonCallback(ChildBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean loaded, List<CartoonStarVO> data,
                         Integer strategy, BaseException error) {
        // The count rises on success and failure alike, so a failed load still counts toward
        // completion.
        ChildBlackListActivity.incrementLoadCount(activity);
        if (loaded) {
            ChildBlackListActivity.setStarBlackList(activity, data);
        } else {
            // On failure the list is set to null rather than keeping an earlier result.
            ChildBlackListActivity.setStarBlackList(activity, null);
        }
        ChildBlackListActivity.runCheckLoadComplete(activity);
    }
}
