/*
 * Routes events by their eventType string to subscriptions kept per type in mSubscriptions, each
 * list sorted from highest priority down. post copies the list under the lock and calls deliver
 * for each subscription outside it. deliver picks the thread: the caller's, the main looper
 * through a shared Handler, or a cached thread pool made on first use. postSticky stores the
 * latest event of each type in mStickyEvents, and registerSticky replays that stored event to the
 * new subscriber alone.
 */
package com.youku.raptor.foundation.eventBus.impl;

import android.os.Handler;
import android.os.Looper;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers events to the subscribers of their type, in order of priority (highest first), each on
 * the thread it asked for. A sticky event is kept and handed to later sticky subscribers of its
 * type as they register.
 */
public class EventBus {

    private static volatile EventBus sDefault;

    /**
     * Double-checked lazy creation; because sDefault is volatile, other threads see a fully built
     * instance.
     */
    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    private static final class Subscription {
        final ISubscriber subscriber;
        final ThreadMode threadMode;
        final int priority;

        Subscription(ISubscriber subscriber, ThreadMode threadMode, int priority) {
            this.subscriber = subscriber;
            // A null thread mode means delivery on the posting thread.
            this.threadMode = threadMode != null ? threadMode : ThreadMode.PostThread;
            this.priority = priority;
        }
    }

    /**
     * Posts to the main thread's queue when a MainThread subscriber is reached from another
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService sAsync;

    private final Map<String, List<Subscription>> mSubscriptions = new HashMap<>();
    private final Map<String, Event> mStickyEvents = new HashMap<>();

    public void register(ISubscriber subscriber, String eventType, ThreadMode threadMode) {
        register(subscriber, eventType, threadMode, 0);
    }

    /**
     * Subscribes for eventType; registering the same subscriber again for a type replaces its
     * earlier subscription.
     */
    public void register(ISubscriber subscriber, String eventType, ThreadMode threadMode, int priority) {
        if (subscriber == null || eventType == null) {
            return;
        }
        synchronized (mSubscriptions) {
            List<Subscription> list = mSubscriptions.get(eventType);
            if (list == null) {
                list = new ArrayList<>();
                mSubscriptions.put(eventType, list);
            }
            // Dropping any earlier subscription first means a subscriber appears at most once per
            // type, and registering again with a new priority moves it.
            removeSubscriber(list, subscriber);
            int index = 0;
            // Skips entries of equal or higher priority, so equal priorities stay in registration
            // order. Example: with priorities [5, 0, 0], a new 0 goes to index 3 and a new 3 goes
            // to index 1.
            while (index < list.size() && list.get(index).priority >= priority) {
                index++;
            }
            list.add(index, new Subscription(subscriber, threadMode, priority));
        }
    }

    public void registerSticky(ISubscriber subscriber, String eventType, ThreadMode threadMode, int priority) {
        register(subscriber, eventType, threadMode, priority);
        Event sticky;
        synchronized (mStickyEvents) {
            sticky = mStickyEvents.get(eventType);
        }
        // Replayed only to this subscriber, on the thread its mode picks, and only the last sticky
        // event of the type.
        if (sticky != null) {
            deliver(new Subscription(subscriber, threadMode, priority), sticky);
        }
    }

    public void unregister(ISubscriber subscriber, String eventType) {
        if (subscriber == null || eventType == null) {
            return;
        }
        synchronized (mSubscriptions) {
            List<Subscription> list = mSubscriptions.get(eventType);
            if (list != null) {
                removeSubscriber(list, subscriber);
                // Empty lists are dropped, so the map holds only types that have subscribers.
                if (list.isEmpty()) {
                    mSubscriptions.remove(eventType);
                }
            }
        }
    }

    public void unregister(ISubscriber subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscriptions) {
            Iterator<Map.Entry<String, List<Subscription>>> it = mSubscriptions.entrySet().iterator();
            while (it.hasNext()) {
                List<Subscription> list = it.next().getValue();
                removeSubscriber(list, subscriber);
                if (list.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    private static void removeSubscriber(List<Subscription> list, ISubscriber subscriber) {
        for (Iterator<Subscription> it = list.iterator(); it.hasNext(); ) {
            // Compared by identity, not by equals.
            if (it.next().subscriber == subscriber) {
                it.remove();
            }
        }
    }

    public void post(Event event) {
        if (event == null || event.eventType == null) {
            return;
        }
        List<Subscription> targets;
        synchronized (mSubscriptions) {
            List<Subscription> list = mSubscriptions.get(event.eventType);
            // With the copy, delivery runs without the lock held, and an onEvent that registers or
            // unregisters does not change the targets of this round.
            targets = list != null ? new ArrayList<>(list) : null;
        }
        if (targets == null) {
            return;
        }
        for (Subscription subscription : targets) {
            deliver(subscription, event);
        }
    }

    /**
     * Posts the event and keeps it as the sticky event of its type.
     */
    public void postSticky(Event event) {
        if (event == null || event.eventType == null) {
            return;
        }
        synchronized (mStickyEvents) {
            // Only the latest event per type is kept, even when no one has subscribed yet; this
            // class never removes it.
            mStickyEvents.put(event.eventType, event);
        }
        post(event);
    }

    private static void deliver(final Subscription subscription, final Event event) {
        switch (subscription.threadMode) {
            case MainThread:
                // On the main thread already, the call is made at once rather than queued, so it
                // runs before post returns.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    subscription.subscriber.onEvent(event);
                } else {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            subscription.subscriber.onEvent(event);
                        }
                    });
                }
                break;
            case Async:
                // Each event is a separate task on a cached pool, so Async deliveries can run in
                // parallel and in any order.
                async().execute(new Runnable() {
                    @Override
                    public void run() {
                        subscription.subscriber.onEvent(event);
                    }
                });
                break;
            default:
                subscription.subscriber.onEvent(event);
                break;
        }
    }

    /**
     * Synchronized on the class, so the pool is created once and then shared by every bus.
     */
    private static synchronized ExecutorService async() {
        if (sAsync == null) {
            sAsync = Executors.newCachedThreadPool();
        }
        return sAsync;
    }
}
