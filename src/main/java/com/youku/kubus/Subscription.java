/*
 * Pairs a subscriber object with one of its methods and an active flag that starts true. Equality
 * needs the same subscriber instance and equal methods, so one object registered twice for one
 * method gives equal subscriptions.
 */
package com.youku.kubus;

@NoProguard
public final class Subscription {
    public final Object subscriber;
    public volatile boolean active;
    public final SubscriberMethod subscriberMethod;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the method by methodString, so equal subscriptions also need
        // SubscriberMethod.equals to agree with methodString.
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
