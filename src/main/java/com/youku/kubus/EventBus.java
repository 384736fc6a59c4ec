/*
 * register scans the subscriber's class once through findSubscriberMethods, inserts a Subscription
 * per method into the list for its type by priority, and delivers any sticky events of those
 * types. post takes the list for the event's type under the bus lock and walks it without the
 * lock. Each Subscription goes to deliver, which picks the thread from its ThreadMode, then to
 * invoke, which calls the method by reflection. The bus's own monitor guards its three maps; the
 * method cache has its own lock and is shared by every bus.
 */
package com.youku.kubus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The player's event bus: objects register, their @Subscribe methods receive the events of their
 * types in order of priority, each on its thread. A sticky event is kept for subscribers that
 * register later. A subscriber may release an event to end its delivery.
 */
public class EventBus {
    private static final String TAG = "kubus.EventBus";

    /**
     * Posted when an event has no subscriber, when the bus was built to say so.
     */
    public static final String NO_SUBSCRIBER_EVENT = "kubus://eventbus/notification/no_subscriber";
    /**
     * Posted when a subscriber throws, when the bus was built to say so.
     */
    public static final String SUBSCRIBER_EXCEPTION_EVENT = "kubus://eventbus/notification/subscriber_exception";

    /**
     * Only ever added to, so each class is scanned once per process; a class whose scan throws is
     * never cached and throws again at each register.
     */
    private static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new HashMap<>();

    /**
     * Each list runs from highest to lowest priority. Being copy-on-write, it can be walked by
     * post while register or unregister change it, and the walk sees the list as it stood when it
     * began.
     */
    private final Map<String, CopyOnWriteArrayList<Subscription>> mSubscriptionsByType = new HashMap<>();
    /**
     * Keyed by the subscriber's equals and hashCode; this entry is what makes a second register of
     * the same object do nothing.
     */
    private final Map<Object, List<Subscription>> mSubscriptionsBySubscriber = new HashMap<>();
    private final Map<String, Event> mStickyEvents = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Adds threads as needed; it runs every ASYNC subscriber and the BACKGROUND ones posted from
     * the main thread.
     */
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private final EventBusBuilder mBuilder;

    public EventBus() {
        this(new EventBusBuilder());
    }

    EventBus(EventBusBuilder builder) {
        mBuilder = builder;
    }

    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    private static List<SubscriberMethod> findSubscriberMethods(Class<?> clazz) {
        synchronized (METHOD_CACHE) {
            List<SubscriberMethod> methods = METHOD_CACHE.get(clazz);
            if (methods != null) {
                return methods;
            }
            methods = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            // Subclasses are scanned first, so an inherited non-private method with the same name,
            // parameter and type as a non-private one already seen is skipped.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null) {
                        continue;
                    }
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                        throw new IllegalArgumentException("@Subscribe method must take one Event: " + method);
                    }
                    method.setAccessible(true);
                    // A method listing several types yields one SubscriberMethod per type. Private
                    // methods skip the seen set, so a private one in a superclass is kept beside a
                    // same-named one below it.
                    for (String type : subscribe.eventType()) {
                        if (!Modifier.isPrivate(method.getModifiers())
                                && !seen.add(method.getName() + '>' + params[0].getName() + '>' + type)) {
                            continue;
                        }
                        SubscriberMethod subscriberMethod = new SubscriberMethod(method, type, subscribe.threadMode(), subscribe.priority());
                        if (!methods.contains(subscriberMethod)) {
                            methods.add(subscriberMethod);
                        }
                    }
                }
            }
            METHOD_CACHE.put(clazz, methods);
            return methods;
        }
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<SubscriberMethod> methods = findSubscriberMethods(subscriber.getClass());
        List<Event> stickies = new ArrayList<>();
        List<Subscription> added = new ArrayList<>();
        synchronized (this) {
            if (mSubscriptionsBySubscriber.containsKey(subscriber)) {
                return;
            }
            List<Subscription> own = new ArrayList<>();
            for (SubscriberMethod method : methods) {
                Subscription subscription = new Subscription(subscriber, method);
                CopyOnWriteArrayList<Subscription> list = mSubscriptionsByType.get(method.eventType);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    mSubscriptionsByType.put(method.eventType, list);
                }
                int index = 0;
                // The >= puts a new subscription after all of equal priority, so ties run in
                // registration order. Trace: existing priorities 5, 0, 0 and a new 3 give index 1;
                // a new 0 gives index 3, the end.
                while (index < list.size() && list.get(index).subscriberMethod.priority >= method.priority) {
                    index++;
                }
                list.add(index, subscription);
                own.add(subscription);
                Event sticky = mStickyEvents.get(method.eventType);
                if (sticky != null) {
                    stickies.add(sticky);
                    added.add(subscription);
                }
            }
            // Recorded even when empty, so a class without @Subscribe methods still counts as
            // registered.
            mSubscriptionsBySubscriber.put(subscriber, own);
        }
        // added and stickies grow in step, so index i pairs a subscription with its sticky event.
        // They are delivered after the lock is released, so subscriber code runs without it.
        for (int i = 0; i < added.size(); i++) {
            deliver(added.get(i), stickies.get(i));
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return mSubscriptionsBySubscriber.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> own = mSubscriptionsBySubscriber.remove(subscriber);
        if (own == null) {
            return;
        }
        for (Subscription subscription : own) {
            // Cleared before removal so calls already queued on the main handler or executor find
            // it inactive in invoke and are skipped.
            subscription.active = false;
            List<Subscription> list = mSubscriptionsByType.get(subscription.subscriberMethod.eventType);
            if (list != null) {
                list.remove(subscription);
            }
        }
    }

    public void post(Event event) {
        if (event == null || event.type == null) {
            return;
        }
        List<Subscription> list;
        synchronized (this) {
            list = mSubscriptionsByType.get(event.type);
        }
        // An empty list, left when unregister removed the last subscriber of a type, counts as
        // none.
        if (list == null || list.isEmpty()) {
            if (mBuilder.logNoSubscriberMessages) {
                Log.d(TAG, "no subscriber for " + event.type);
            }
            // The notification types are excluded so an unheard notification does not post another
            // without end; the unheard event travels as data.
            if (mBuilder.sendNoSubscriberEvent && !NO_SUBSCRIBER_EVENT.equals(event.type)
                    && !SUBSCRIBER_EXCEPTION_EVENT.equals(event.type)) {
                post(new Event(NO_SUBSCRIBER_EVENT, event));
            }
            return;
        }
        for (Subscription subscription : list) {
            // Checked before each delivery, so release stops the rest only if it comes first. A
            // subscriber run inline (POSTING, or MAIN or BACKGROUND when already on that thread)
            // can stop it; one handed to another thread may be too late.
            if (event.consumed) {
                break;
            }
            deliver(subscription, event);
        }
    }

    /**
     * Posts the event and keeps it for subscribers of its type that register later.
     */
    public void postSticky(Event event) {
        if (event == null || event.type == null) {
            return;
        }
        synchronized (this) {
            // Stored before posting, so a subscriber that registers while the event is being
            // delivered receives it too.
            mStickyEvents.put(event.type, event);
        }
        post(event);
    }

    public synchronized void removeAllStickyEvents() {
        mStickyEvents.clear();
    }

    /**
     * Ends the delivery of the event: the subscribers after the current one don't receive it.
     */
    public void release(Event event) {
        if (event != null) {
            event.consumed = true;
        }
    }

    private void deliver(final Subscription subscription, final Event event) {
        // Handed-off calls run after deliver returns, so with mixed thread modes priority order
        // holds only among subscribers run inline.
        switch (subscription.subscriberMethod.threadMode) {
            case MAIN:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(subscription, event);
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscription, event);
                        }
                    });
                }
                break;
            case BACKGROUND:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscription, event);
                        }
                    });
                } else {
                    invoke(subscription, event);
                }
                break;
            case ASYNC:
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        invoke(subscription, event);
                    }
                });
                break;
            default:
                invoke(subscription, event);
                break;
        }
    }

    private void invoke(Subscription subscription, Event event) {
        if (!subscription.active) {
            return;
        }
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // Reflection wraps the subscriber's exception; its cause is what gets logged and
            // posted.
            Throwable cause = e.getCause();
            if (mBuilder.loggable) {
                Log.e(TAG, "subscriber " + subscription.subscriberMethod.methodString + " failed", cause);
            }
            // Posted on the thread that ran the subscriber, and skipped when an exception event's
            // own handler fails, which would otherwise loop.
            if (mBuilder.sendSubscriberExceptionEvent && !SUBSCRIBER_EXCEPTION_EVENT.equals(event.type)) {
                post(new Event(SUBSCRIBER_EXCEPTION_EVENT, cause));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
