/*
 * Wraps an IBabyManager.BabyInfoObserver as a BabyInfoManager.BabyInfoListener so that baby-info
 * changes reach the observer. The new and old BabyInfo values are dropped, and the manager
 * reference is only stored.
 */
package app.child.impl;

import app.babyinfo.BabyInfoManager;

import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.tv.service.apis.child.IBabyManager;

public class BabyInfoObserverAdapter implements BabyInfoManager.BabyInfoListener{

    public final BabyManagerImpl manager;
    public final IBabyManager.BabyInfoObserver observer;

    public BabyInfoObserverAdapter(BabyManagerImpl manager, IBabyManager.BabyInfoObserver observer) {
        this.manager = manager;
        this.observer = observer;
    }

    @Override
    public void onBabyInfoChanged(BabyInfo newInfo, BabyInfo oldInfo) {
        observer.onBabyInfoChanged();
    }
}
