/*
 * Called by EventBus on the thread that the subscription's ThreadMode picks.
 */
package com.youku.raptor.foundation.eventBus.interfaces;

/**
 * Receives the events of the types it subscribed to.
 */
public interface ISubscriber {

    void onEvent(Event event);
}
