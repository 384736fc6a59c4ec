/*
 * A mutable carrier: data and message are untyped, so subscribers cast them, and toString leaves
 * the message out.
 */
package com.youku.kubus;

/**
 * An event of the player's bus: its type (a "kubus://..." address), its data and a message.
 * A subscriber that handles it for good releases it, which ends its delivery.
 */
@NoProguard
public class Event {

    public String type;

    public Object data;

    public Object message;

    /**
     * Set by EventBus.release; package-private, and volatile so a release on one thread is seen by
     * a delivery loop on another.
     */
    volatile boolean consumed;

    public Event() {
    }

    public Event(String type) {
        this.type = type;
    }

    public Event(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public boolean isConsumed() {
        return consumed;
    }

    @Override
    public String toString() {
        return "Event[type: " + type + ", data: " + data + "]";
    }
}
