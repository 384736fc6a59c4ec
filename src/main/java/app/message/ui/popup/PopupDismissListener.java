/*
 * Handles the dismissal of the image popup built by PopupImageCallback and reaches the controller
 * through that callback. Every dismissal clears the dialog reference. Only a home-page popup,
 * while a home activity is held, also posts a HomePopDismissEvent carrying the push id and resets
 * home-popup state.
 */
package app.message.ui.popup;

import android.content.DialogInterface;
import android.util.Log;

import c.o.m.f.common.EventDef2.HomePopDismissEvent;
import app.passport.dialog.IMessageDialog;

import com.youku.message.ui.MessagePageType;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.event.EventKit;

public class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final PopupImageCallback host;
    
    public PopupDismissListener(PopupImageCallback host) {
        this.host = host;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dialog reference is cleared first, for every dismissal, before any home check.
        OttMessageUiController.setDialog(this.host.controller, (IMessageDialog)null);
        Log.d("OttMessageUIController", "onDismiss");
        // All three conditions must hold. For example, a detail page type skips both the event and
        // the home reset.
        if (OttMessageUiController.getHomeActivityRef(this.host.controller) != null && 
            OttMessageUiController.getCurrentPageType(this.host.controller) != null && 
            MessagePageType.HOME_PAGE.getName().equals(OttMessageUiController.getCurrentPageType(this.host.controller))) {
            
            Log.d("OttMessageUIController", "onDismiss home pop=");
            if (OttMessageUiController.getCurrentMessage(this.host.controller) != null) {
                Log.d("OttMessageUIController", "onDismiss pushid=" + OttMessageUiController.getCurrentMessage(this.host.controller).pushId);
                Event event = new HomePopDismissEvent(
                    OttMessageUiController.getCurrentMessage(this.host.controller).pushId
                );
                EventKit.getGlobalInstance().cancelPost(event.eventType);
                EventKit.getGlobalInstance().post(event, false);
            }
            // The home state is reset even when there is no current message, in which case no
            // event is posted.
            OttMessageUiController.resetHomePopState(this.host.controller);
        }
    }
}
