/*
 * Wraps the Boolean in an event of the fixed type "topBar_animation"; a null Boolean is passed on
 * unchanged.
 */
package common.ui.topbar.settings.event;

import com.youku.raptor.foundation.eventBus.interfaces.Event;


/**
 * The top bar started (true) or ended (false) its show / hide animation.
 */
public class TopBarAnimationEvent extends Event {
    public static final String EVENT_TYPE = "topBar_animation";

    public TopBarAnimationEvent(Boolean param) {
        super(EVENT_TYPE, param);
    }
}
