/*
 * Event-bus subscriber that ignores null or invalid events and asks the AccountRelatedHelper to
 * queue server refreshes for its account modules on refresh_account_module; any other event type
 * does nothing.
 */
package app.uikit.refresh;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;

public class RefreshEventSubscriber implements ISubscriber {

    public final AccountRelatedHelper helper;

    public RefreshEventSubscriber(AccountRelatedHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onEvent(Event event) {
        if (event == null || !event.isValid()) {
            return;
        }

        switch (event.eventType) {
            case "refresh_account_module":
                this.helper.updateAccountModulesServer();
                break;
            default:
                break;
        }
    }
}
