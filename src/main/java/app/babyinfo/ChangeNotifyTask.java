/*
 * The manager posts this to its main-thread handler to deliver one change to every registered
 * listener, with info as the old value and newInfo as the new one.
 */
package app.babyinfo;

import com.youku.child.tv.babyinfo.BabyInfo;

import java.util.Set;

public class ChangeNotifyTask implements Runnable {

    public final BabyInfoManager manager;
    public final BabyInfo info;
    public final BabyInfo newInfo;

    public ChangeNotifyTask(BabyInfoManager manager, BabyInfo info, BabyInfo newInfo) {
        this.manager = manager;
        this.info = info;
        this.newInfo = newInfo;
    }

    @Override
    public void run() {
        // Holding the set's monitor keeps addListenerAndNotify from adding while the loop
        // iterates.
        synchronized (BabyInfoManager.getListenersOf(manager)) {
            for (BabyInfoManager.BabyInfoListener listener : (Set<BabyInfoManager.BabyInfoListener>) BabyInfoManager.getListenersOf(manager)) {
                if (listener != null) {
                    listener.onBabyInfoChanged(info, newInfo);
                }
            }
        }
    }
}
