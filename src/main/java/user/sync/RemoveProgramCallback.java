/*
 * Handles the server reply to BlacklistManager.removeProgram for one program id. On success it
 * removes the id from the cached set and posts a program-remove ChangeEvent. In both cases it
 * shows a short toast and then passes the success flag, the raw server result and any exception to
 * the caller.
 */
package user.sync;

import android.widget.Toast;

import app.core.context.AppContext;
import app.callback.ResultCallback;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.mtop.MtopException;

import app.BaseStringIds;

public class RemoveProgramCallback extends MtopRequestCallback<String> {
    public final BlacklistManager manager;
    public final String programId;
    public final ResultCallback callback;

    public RemoveProgramCallback(BlacklistManager manager, String programId
            , ResultCallback callback) {
        this.manager = manager;
        this.programId = programId;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String result, MtopTask<String> task, MtopException e) {
        if (success) {
            if (manager.getBlacklistIds() != null) {
                // Removing an id that is not in the set leaves the set unchanged, so a repeated
                // removal is harmless for the cache.
                manager.getBlacklistIds().remove(programId);
            }
            BlacklistManager.dispatchChange(manager, BlacklistManager.BLACK_TYPE_PROGRAM,
                    BlacklistManager.BLACK_LIST_CHANGED_PROGRAM_REMOVE, programId);
            Toast.makeText(AppContext.getContext(), BaseStringIds.child_blacklist_remove_success, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(AppContext.getContext(), BaseStringIds.child_blacklist_remove_fail
                    , Toast.LENGTH_SHORT).show();
        }
        // The caller is told after the cache update, so isBlacklisted already returns false for
        // this id inside the callback on success.
        if (callback != null) {
            callback.onResult(success,result,null, e);
        }
    }
}
