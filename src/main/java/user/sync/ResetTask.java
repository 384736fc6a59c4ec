/*
 * Listener that BlacklistManager registers with StatusChangeManager to rebuild the blacklist cache
 * when its onLogin is called.
 */
package user.sync;

import app.account.AccountManager;
import app.callback.StatusListener;
import app.core.thread.ThreadUtils;

/**
 * 黑名单同步数据
 */
public class ResetTask extends StatusListener {

    public final BlacklistManager manager;

    public ResetTask(BlacklistManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLogin() {
        // Clearing first drops ids left over from the previous state. When logged out, the synced
        // event then tells listeners that the list is empty.
        manager.clearBlacklist();
        if (AccountManager.getInstance().isLoggedIn()) {
            manager.syncBlacklist(null);
        } else {
            ThreadUtils.runOnMainThread(BlacklistManager.getSyncNotifier(manager));
        }
    }
}
