/*
 * A one-shot listener on the time-update notifier. On its first notification it posts the
 * manager's current info as a change with a null old value, then unregisters itself so later
 * notifications are ignored.
 */
package app.babyinfo;

import com.youku.child.tv.babyinfo.BabyInfo;

import app.babyinfo2.TimeUpdateNotifier;

public class InitCompleteListener implements TimeUpdateNotifier.TimeUpdateListener {

    public final BabyInfoManager manager;

    public InitCompleteListener(BabyInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTimeUpdated() {
        // 收到通知时派发一次当前宝宝信息，之后不再监听
        BabyInfo babyInfo = BabyInfoManager.getBabyInfoOf(manager);
        BabyInfoManager.notifyBabyInfoChanged(manager, null, babyInfo);
        TimeUpdateNotifier.getInstance().removeListener(this);
    }
}
