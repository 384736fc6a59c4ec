/*
 * Bridges IBabyManager observers onto BabyInfoManager by making one BabyInfoObserverAdapter per
 * observer and keeping it in observerMap, keyed by that observer. Unregistering can then remove
 * the same listener instance that was added.
 */
package app.child.impl;

import app.babyinfo.BabyInfoManager;

import com.youku.child.tv.applike.ChildModeAppLike;
import com.youku.tv.service.apis.child.IBabyManager;

import java.util.HashMap;

public class BabyManagerImpl implements IBabyManager {

    public final ChildModeAppLike appLike;
    public HashMap<BabyInfoObserver, BabyInfoManager.BabyInfoListener> observerMap;

    public BabyManagerImpl(ChildModeAppLike appLike) {
        this.appLike = appLike;
        this.observerMap = new HashMap<>();
    }

    @Override
    public void registerObserver(BabyInfoObserver observer) {
        // Null or already registered observers are ignored, so each observer gets at most one
        // listener.
        if (null == observer || null != observerMap.get(observer)) {
            return;
        }
        BabyInfoManager.BabyInfoListener listener = new BabyInfoObserverAdapter(this, observer);
        observerMap.put(observer, listener);
        BabyInfoManager.getInstance().addListener(listener);
    }

    @Override
    public void unRegisterObserver(BabyInfoObserver observer) {
        // An observer that was never registered is ignored. The map entry and the manager's
        // listener are removed together.
        if (null == observer || null == observerMap.get(observer)) {
            return;
        }
        BabyInfoManager.BabyInfoListener listener = observerMap.remove(observer);
        BabyInfoManager.getInstance().removeListener(listener);
    }
}
