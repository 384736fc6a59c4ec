/*
 * Replays the manager's current info, with null as the old value, to a single newly added listener
 * on the main thread. It reads the info when it runs, not when it is posted.
 */
package app.babyinfo;

public class ListenerNotifyTask implements Runnable {

    public final BabyInfoManager manager;
    public final BabyInfoManager.BabyInfoListener listener;

    public ListenerNotifyTask(BabyInfoManager manager, BabyInfoManager.BabyInfoListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onBabyInfoChanged(null, BabyInfoManager.getBabyInfoOf(manager));
    }
}
