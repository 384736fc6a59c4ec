/*
 * Declares an event dispatcher. Events go out now or after a delay, optionally sticky, and pending
 * posts can be cancelled by type. Subscribers register for event types with a thread mode,
 * stickiness and a priority.
 */
package com.youku.raptor.framework.event.interfaces;

import android.os.Message;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;

/**
 * Posts events to their subscribers, now or later, and keeps the subscriptions.
 */
public interface IEventKit {

    void post(Event event, boolean sticky);

    void postDelay(Event event, long delay, boolean sticky);

    void cancelPost(String eventType);

    void handleMessage(Message msg);

    void subscribe(ISubscriber subscriber, String[] eventTypes, int threadMode, boolean sticky, int priority);

    void unsubscribe(ISubscriber subscriber, String[] eventTypes);

    void unsubscribeAll(ISubscriber subscriber);
}
