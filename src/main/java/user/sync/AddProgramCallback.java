/*
 * Handles the server reply to the add-to-blacklist request that BlacklistManager.addProgram starts
 * for one program id. On success it puts the id into the manager's cached id set and posts a
 * program-add ChangeEvent through StatusChangeManager. In both cases it shows a short toast and
 * then reports the outcome to the caller's callback.
 */
package user.sync;

import android.widget.Toast;

import app.core.context.AppContext;
import app.callback.ResultCallback;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.mtop.MtopException;

import app.BaseStringIds;

public class AddProgramCallback extends MtopRequestCallback<String> {
    public final BlacklistManager manager;
    public final String programId;
    public final ResultCallback callback;

    public AddProgramCallback(BlacklistManager manager, String programId
            , ResultCallback callback) {
        this.manager = manager;
        this.programId = programId;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String result, MtopTask<String> task, MtopException e) {
        // The cached set changes only after the request succeeds, so isBlacklisted never reports
        // an id whose add failed.
        if (success) {
            if (manager.getBlacklistIds() != null) {
                manager.getBlacklistIds().add(programId);
            }
            BlacklistManager.dispatchChange(manager, BlacklistManager.BLACK_TYPE_PROGRAM,
                    BlacklistManager.BLACK_LIST_CHANGED_PROGRAM_ADD, programId);
            Toast.makeText(AppContext.getContext(), BaseStringIds.child_blacklist_add_success, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(AppContext.getContext(), BaseStringIds.child_blacklist_add_fail
                    , Toast.LENGTH_SHORT).show();
        }
        // The caller is told last, after the cache update, so calling isBlacklisted from inside
        // the callback already sees the new id on success.
        if (callback != null) {
            callback.onResult(success,null,0, null);
        }
    }
}
