/*
 * ServerSyncTask posts this to the manager's main-thread handler, only when its callback is set,
 * to deliver the synced server info, which may be null.
 */
package app.babyinfo;

import com.youku.child.tv.babyinfo.BabyInfo;

/**
 * Task for callback
 *
 */
public class BabyInfoCallbackTask implements Runnable{

    public final BabyInfo info;
    public final ServerSyncTask syncTask;

    public BabyInfoCallbackTask(ServerSyncTask syncTask, BabyInfo info) {
        this.syncTask = syncTask;
        this.info = info;
    }

    @Override
    public void run() {
        syncTask.callback.onSynced(info);
    }
}
