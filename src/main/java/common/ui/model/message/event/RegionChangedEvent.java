/*
 * Passes its fixed type string and the list to the event-bus base class; the weak references do
 * not keep the buttons alive, so a receiver can find a reference already cleared.
 */
package common.ui.model.message.event;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.uikit.widget.topBtn.TopBtnBase;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The buttons of the top bar changed (param: weak references to the buttons now shown).
 */
public class RegionChangedEvent extends Event {
    public static final String EVENT_TYPE = "tabBar_regionChange";

    public RegionChangedEvent(List<WeakReference<TopBtnBase>> param) {
        super(EVENT_TYPE, param);
    }
}
