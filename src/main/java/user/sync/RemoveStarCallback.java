/*
 * Handles the server reply to BlacklistManager.removeStar. It tells the caller first, with the
 * star id and any exception, and then shows a toast. On success it starts a full refetch of the
 * program blacklist and posts a star-remove ChangeEvent.
 */
package user.sync;

import android.widget.Toast;

import app.core.context.AppContext;
import app.callback.ResultCallback;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.mtop.MtopException;

import app.BaseStringIds;

public class RemoveStarCallback extends MtopRequestCallback<String> {
    public final BlacklistManager manager;
    public final ResultCallback callback;
    public final String starId;

    public RemoveStarCallback(BlacklistManager manager, ResultCallback callback, String starId) {
        this.manager = manager;
        this.callback = callback;
        this.starId = starId;
    }

    @Override
    public void onResult(boolean success, String result, MtopTask<String> task, MtopException e) {
        if (callback != null) {
            callback.onResult(success,starId,0, e);
        }
        if (success) {
            Toast.makeText(AppContext.getContext(), BaseStringIds.child_blacklist_star_remove_success
                    , Toast.LENGTH_SHORT).show();
            // The cached program ids are not edited here. The refetch runs later on a submitted
            // task, so listeners can receive the star-remove event before the refetched ids are in
            // the set.
            BlacklistManager.getInstance().syncBlacklist(null);
            BlacklistManager.dispatchChange(manager, BlacklistManager.BLACK_TYPE_STAR,
                    BlacklistManager.BLACK_LIST_CHANGED_STAR_REMOVE, starId);
        } else {
            Toast.makeText(AppContext.getContext(), BaseStringIds.child_blacklist_remove_fail
                    , Toast.LENGTH_SHORT).show();
        }
    }
}
