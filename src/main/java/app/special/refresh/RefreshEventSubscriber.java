/*
 * Forwards event-bus node refresh events to a SpecialRefreshManager. It drops null or invalid
 * events and any event whose type is not "node_refresh". A "node_refresh" event that is not an
 * EventDef.EventNodeRefresh instance is also dropped.
 */
package app.special.refresh;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.uikit.defination.EventDef;

public class RefreshEventSubscriber implements ISubscriber {

    public final SpecialRefreshManager manager;

    public RefreshEventSubscriber(SpecialRefreshManager manager){
        this.manager = manager;
    }

    @Override
    public void onEvent(Event event) {
        if(event == null || !event.isValid()){
            return;
        }

        switch (event.eventType){
            case "node_refresh":
                if(event instanceof EventDef.EventNodeRefresh){
                    EventDef.EventNodeRefresh refresh = (EventDef.EventNodeRefresh) event;
                    SpecialRefreshManager.dispatchNodeRefresh(manager, refresh);
                }
                break;
        }
    }
}
