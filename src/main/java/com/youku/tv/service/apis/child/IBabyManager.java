/*
 * An observer is added and removed as the same instance. onBabyInfoChanged carries no data, so
 * observers fetch the new profile themselves.
 */
package com.youku.tv.service.apis.child;

/**
 * The child's profile (baby info) service, with observers of its changes.
 */
public interface IBabyManager {

    void registerObserver(BabyInfoObserver observer);

    void unRegisterObserver(BabyInfoObserver observer);

    /**
     * Hears the child's profile change.
     */
    interface BabyInfoObserver {
        void onBabyInfoChanged();
    }
}
