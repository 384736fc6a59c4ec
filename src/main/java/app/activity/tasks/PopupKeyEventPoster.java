package app.activity.tasks;

import com.youku.raptor.framework.event.EventKit;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.log.Log;

import c.o.m.f.common.EventDef2;

/**
 * Runnable that republishes a key code to the message-popup listeners through the global EventKit
 * bus.
 */
public class PopupKeyEventPoster implements Runnable {

    public final BaseActivity activity;
    public final int keyCode;

    public PopupKeyEventPoster(BaseActivity activity, int keyCode) {
        this.activity = activity;
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        Log.d(BaseActivity.TAG, "isMsgPopHandlerKey side show post=");
        EventKit kit = EventKit.getGlobalInstance();
        // Pending posts under the popup key-code name are cleared first, so an earlier queued key
        // code is not delivered alongside this one.
        kit.cancelPost("event_msg_popup_key_code");
        EventDef2.MsgPopupKeyCodeEvent event = new EventDef2.MsgPopupKeyCodeEvent(this.keyCode);
        // The new event carries only the key code captured at construction.
        kit.post(event, true);
    }
}
