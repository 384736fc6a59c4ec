/*
 * Builds an event of the fixed type "topBarBgMask" carrying the Boolean; getEventType returns the
 * same constant to callers that need the type without an instance.
 */
package common.ui.topbar.settings.event;

import com.youku.raptor.foundation.eventBus.interfaces.Event;


/**
 * Turns the top bar's background mask on or off (param: Boolean).
 */
public class BackgroundMaskEvent extends Event {
    public static final String EVENT_TYPE = "topBarBgMask";

    public static String getEventType() {
        return EVENT_TYPE;
    }

    public BackgroundMaskEvent(Boolean param) {
        super(EVENT_TYPE, param);
    }
}
