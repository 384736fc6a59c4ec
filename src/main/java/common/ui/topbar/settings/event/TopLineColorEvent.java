/*
 * Carries the color as text, not as a parsed int, under the fixed type "topLine_color";
 * getEventType returns that constant without an instance.
 */
package common.ui.topbar.settings.event;

import com.youku.raptor.foundation.eventBus.interfaces.Event;


/**
 * Asks the top bar to draw its line in a color (param: the color text, e.g. "#FF0000").
 */
public class TopLineColorEvent extends Event {
    public static final String EVENT_TYPE = "topLine_color";

    public static String getEventType() {
        return EVENT_TYPE;
    }

    public TopLineColorEvent(String param) {
        super(EVENT_TYPE, param);
    }
}
