/*
 * Starts a fresh sync of baby info and of the blacklist through their managers, ignoring both
 * outcomes because each call gets a null callback.
 */
package app.child.settings.listeners;

import app.babyinfo.BabyInfoManager;
import app.callback.ResultCallback;
import user.sync.BlacklistManager;

import com.youku.child.tv.app.activity.manager.ChildManagerActivity;

/**
 * Task that re-syncs baby info and blacklist data without callbacks.
 */
public class ChildManagerCacheClearTask implements Runnable {

    public final ChildManagerActivity activity;

    public ChildManagerCacheClearTask(ChildManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The casts on null choose which overload of each sync method is called.
        BabyInfoManager.getInstance().syncBabyInfoFromServer((BabyInfoManager.SyncCallback) null);
        BlacklistManager.getInstance().syncBlacklist((ResultCallback) null);
    }
}
