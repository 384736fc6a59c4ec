/*
 * Handles the server reply to BlacklistManager.addStar. Unlike the program callbacks, it tells the
 * caller first, passing the star id and any exception, and only then shows a toast. On success it
 * also starts a full refetch of the program blacklist and posts a star-add ChangeEvent.
 */
package user.sync;

import android.widget.Toast;

import app.core.context.AppContext;
import app.callback.ResultCallback;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.mtop.MtopException;

import java.util.List;

import app.BaseStringIds;

public class AddStarCallback extends MtopRequestCallback<List<Program>> {
    public final BlacklistManager manager;
    public final ResultCallback callback;
    public final String starId;

    public AddStarCallback(BlacklistManager manager, ResultCallback callback, String starId) {
        this.manager = manager;
        this.callback = callback;
        this.starId = starId;
    }

    @Override
    public void onResult(boolean success, List<Program> result, MtopTask<List<Program>> task, MtopException e) {
        if (callback != null) {
            callback.onResult(success,starId,0, e);
        }
        if (success) {
            Toast.makeText(AppContext.getContext(), BaseStringIds.child_blacklist_star_add_success
                    , Toast.LENGTH_SHORT).show();
            // The cached program id set is not edited here. Instead, syncBlacklist(null) refetches
            // it on a submitted task, so the star-add event below can be posted before the
            // refetched ids are in the set.
            BlacklistManager.getInstance().syncBlacklist(null);
            BlacklistManager.dispatchChange(manager, BlacklistManager.BLACK_TYPE_STAR,
                    BlacklistManager.BLACK_LIST_CHANGED_STAR_ADD, starId);
        } else {
            Toast.makeText(AppContext.getContext(), BaseStringIds.child_blacklist_add_fail
                    , Toast.LENGTH_SHORT).show();
        }
    }
}
