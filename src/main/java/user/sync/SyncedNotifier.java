/*
 * Runnable that posts a synced ChangeEvent with the program type and a null target.
 * BlacklistManager queues it on the main thread.
 */
package user.sync;

public class SyncedNotifier implements Runnable {

    public final BlacklistManager manager;

    public SyncedNotifier(BlacklistManager manager) {
        this.manager = manager;
    }

    /**
     * 黑名单同步数据
     */
    @Override
    public void run() {
        BlacklistManager.dispatchChange(manager, BlacklistManager.BLACK_TYPE_PROGRAM,
                BlacklistManager.BLACK_LIST_CHANGED_SYNCED, null);
    }
}
