/*
 * A plain carrier that EventBus routes by eventType, with an untyped param that subscribers must
 * cast.
 */
package com.youku.raptor.foundation.eventBus.interfaces;

import android.text.TextUtils;

/**
 * An event: its type, which subscribers register for, and an optional parameter.
 */
public class Event {

    public String eventType;

    public Object param;

    public Event() {
    }

    public Event(String eventType) {
        this.eventType = eventType;
    }

    public Event(String eventType, Object param) {
        this.eventType = eventType;
        this.param = param;
    }

    /**
     * Both null and empty types fail here, while EventBus.post rejects only a null type.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(eventType);
    }

    @Override
    public String toString() {
        return "Event[type: " + eventType + ", param: " + param + "]";
    }
}
