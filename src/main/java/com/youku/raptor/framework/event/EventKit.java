/*
 * Wraps a single EventBus behind the IEventKit calls. Posts are checked for validity and then
 * reach the bus either at once or, when a positive delay is given, through a WeakHandler bound to
 * the main looper that hands the event back in handleMessage. Subscriptions are registered one
 * event type at a time, with the integer thread mode turned into a ThreadMode. A shared instance
 * comes from getGlobalInstance, but the default constructor can also be used directly.
 */
package com.youku.raptor.framework.event;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.youku.raptor.foundation.eventBus.impl.EventBus;
import com.youku.raptor.foundation.eventBus.impl.ThreadMode;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.event.interfaces.IEventKit;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.tv.uiutils.log.Log;

public class EventKit implements IEventKit, WeakHandler.IHandleMessage {

    public static EventKit instance = null;

    public EventBus eventBus = new EventBus();
    /**
     * Bound to the main looper with this object as callback, so delayed events reach the bus from
     * the main thread through handleMessage.
     */
    public WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Lazily creates the shared instance; the second null check inside the class lock stops two
     * threads racing on the first call from each building one.
     */
    public static EventKit getGlobalInstance() {
        if (instance == null) {
            synchronized (EventKit.class) {
                if (instance == null) {
                    instance = new EventKit();
                }
            }
        }
        return instance;
    }

    @Override
    public void post(Event event, boolean sticky) {
        // Null or invalid events are dropped with a warning rather than thrown, so callers get no
        // signal besides the log.
        if (event == null || !event.isValid()) {
            Log.w("EventKit", "Fail to post invalid event: " + event);
            return;
        }

        if (sticky) {
            this.eventBus.postSticky(event);
        } else {
            this.eventBus.post(event);
        }
    }

    @Override
    public void postDelay(Event event, long delay, boolean sticky) {
        if (event == null || !event.isValid()) {
            Log.w("EventKit", "Fail to postDelay invalid event: " + event);
            return;
        }

        // A zero or negative delay skips the handler and posts on the calling thread.
        if (delay <= 0) {
            this.post(event, sticky);
        } else {
            // The message code is the event type's hash code, so cancelPost can find pending posts
            // by type. Types whose hashes are equal are cancelled together. arg1 carries the sticky
            // flag to handleMessage.
            this.handler.sendMessage(event.eventType.hashCode(), sticky ? 1 : 0, 0, event, delay);
        }
    }

    @Override
    public void cancelPost(String eventType) {
        // TextUtils.isEmpty treats null and "" alike, so both are rejected here.
        if (TextUtils.isEmpty(eventType)) {
            Log.w("EventKit", "Fail to cancel invalid event type: " + eventType);
            return;
        }
        // Only messages still waiting in the handler are removed; events already handed to the bus
        // are not recalled.
        this.handler.removeMessages(eventType.hashCode());
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages without an Event payload are ignored; arg1 equal to 1 is the sticky flag that
        // postDelay encodes.
        if (msg != null && msg.obj instanceof Event) {
            Event event = (Event)msg.obj;
            if (msg.arg1 == 1) {
                this.eventBus.postSticky(event);
            } else {
                this.eventBus.post(event);
            }
        }
    }

    // 1 = main thread, 2 = async, anything else = posting thread
    public final ThreadMode toThreadMode(int systemThreadMode) {
        ThreadMode threadMode = ThreadMode.PostThread;
        switch (systemThreadMode) {
            case 1:
                threadMode = ThreadMode.MainThread;
                break;
            case 2:
                threadMode = ThreadMode.Async;
                break;
            default:
                break;
        }
        return threadMode;
    }

    @Override
    public void subscribe(ISubscriber subscriber, String[] eventTypes, int threadMode, boolean sticky, int priority) {
        if (eventTypes == null || eventTypes.length == 0) {
            Log.w("EventKit", "Fail to subscribe with empty eventTypes");
            return;
        }

        // Each type is registered separately with the same thread mode and priority, so three
        // types mean three registrations for the subscriber.
        for (String eventType : eventTypes) {
            if (sticky) {
                this.eventBus.registerSticky(subscriber, eventType, toThreadMode(threadMode), priority);
            } else {
                this.eventBus.register(subscriber, eventType, toThreadMode(threadMode), priority);
            }
        }
    }

    @Override
    public void unsubscribe(ISubscriber subscriber, String[] eventTypes) {
        if (eventTypes == null || eventTypes.length == 0) {
            Log.w("EventKit", "Fail to subscribe with empty eventTypes");
            return;
        }

        for (String eventType : eventTypes) {
            this.eventBus.unregister(subscriber, eventType);
        }
    }

    @Override
    public void unsubscribeAll(ISubscriber subscriber) {
        this.eventBus.unregister(subscriber);
    }

}
