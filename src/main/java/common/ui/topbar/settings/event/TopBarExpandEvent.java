/*
 * Same pattern as the other top-bar events: a fixed type string, "topBar_expand", and the Boolean
 * as the payload.
 */
package common.ui.topbar.settings.event;

import com.youku.raptor.foundation.eventBus.interfaces.Event;


/**
 * The top bar expanded (true) or collapsed (false).
 */
public class TopBarExpandEvent extends Event {
    public static final String EVENT_TYPE = "topBar_expand";

    public TopBarExpandEvent(Boolean param) {
        super(EVENT_TYPE, param);
    }
}
