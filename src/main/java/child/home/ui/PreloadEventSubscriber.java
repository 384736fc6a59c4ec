/*
 * Forwards the preload_home_data event to its HomePreloader, which then starts loading; other
 * event types are ignored.
 */
package child.home.ui;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;

public class PreloadEventSubscriber implements ISubscriber {

    public final HomePreloader owner;

    public PreloadEventSubscriber(HomePreloader owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Event event) {
        // Checked again here even though HomePreloader subscribes with this one type.
        if ("preload_home_data".equals(event.eventType)) {
            HomePreloader.preloadData(owner);
        }
    }
}
