/*
 * All four flags start false, so a plain EventBus neither logs nor posts notifications; each
 * setter returns the builder for chaining.
 */
package com.youku.kubus;

/**
 * Builds an EventBus: whether it logs, and whether it reports events that nobody hears and
 * exceptions thrown by subscribers.
 */
public class EventBusBuilder {
    /**
     * Covers only subscriber exceptions; unheard events have their own flag below.
     */
    boolean loggable;
    boolean logNoSubscriberMessages;
    boolean sendNoSubscriberEvent;
    boolean sendSubscriberExceptionEvent;

    public EventBusBuilder loggable(boolean loggable) {
        this.loggable = loggable;
        return this;
    }

    public EventBusBuilder logNoSubscriberMessages(boolean log) {
        this.logNoSubscriberMessages = log;
        return this;
    }

    public EventBusBuilder sendNoSubscriberEvent(boolean send) {
        this.sendNoSubscriberEvent = send;
        return this;
    }

    public EventBusBuilder sendSubscriberExceptionEvent(boolean send) {
        this.sendSubscriberExceptionEvent = send;
        return this;
    }

    /**
     * The bus keeps this builder rather than a copy, so setters called after build change that
     * bus.
     */
    public EventBus build() {
        return new EventBus(this);
    }
}
