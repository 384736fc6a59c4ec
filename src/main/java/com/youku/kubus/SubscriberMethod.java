/*
 * Holds what EventBus needs to order and call one method for one event type.
 */
package com.youku.kubus;

import java.lang.reflect.Method;

/**
 * One subscriber method: the method, the event type it takes, its thread and priority.
 */
@NoProguard
public final class SubscriberMethod {
    public final Method method;
    public final String eventType;
    public final ThreadMode threadMode;
    public final int priority;
    public final String methodString;

    public SubscriberMethod(Method method, String eventType, ThreadMode threadMode, int priority) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        // Declaring class, name and event type, as in "a.B#onX(t)"; used for equality and in
        // failure logs.
        this.methodString = method.getDeclaringClass().getName() + '#' + method.getName() + '(' + eventType + ')';
    }

    @Override
    public boolean equals(Object other) {
        // The parameter type is not part of the key, so overloads with one name in one class and
        // the same event type count as one.
        return other instanceof SubscriberMethod && methodString.equals(((SubscriberMethod) other).methodString);
    }

    @Override
    public int hashCode() {
        return methodString.hashCode();
    }
}
