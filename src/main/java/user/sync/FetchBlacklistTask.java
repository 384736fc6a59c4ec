/*
 * Runnable submitted by BlacklistManager.syncBlacklist. It runs fetchBlacklist on the executing
 * thread and passes the list to the callback, with success meaning the list is not null.
 */
package user.sync;

import app.callback.ResultCallback;

import com.youku.child.tv.base.entity.program.Program;

import java.util.List;

public class FetchBlacklistTask implements Runnable {

    public final BlacklistManager manager;
    public final ResultCallback callback;

    public FetchBlacklistTask(BlacklistManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Program> list = manager.fetchBlacklist();
        if(callback != null) {
            // A logged-out user and a failed request both produce success false with a null list.
            callback.onResult(list!=null, list, 0, null);
        }
    }
}
