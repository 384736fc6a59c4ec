/*
 * Posted to the context's handler by MessageContainerDialog.postSideShowEvent; when run, it
 * cancels any still-pending popup-show event and then posts a MsgPopupShowEvent carrying the
 * captured show flag.
 */
package app.passport.dialog;

import android.util.Log;

import com.youku.raptor.framework.event.EventKit;

import c.o.m.f.common.EventDef2;

public class ShowEventTask implements Runnable {
    public final MessageContainerDialog container;
    public final boolean sideShow;

    public ShowEventTask(MessageContainerDialog messageContainerDialog, boolean b) {
        container = messageContainerDialog;
        sideShow = b;
    }

    @Override
    public void run() {
        Log.d(MessageContainerDialog.MSG_TAG, "sendEventMsg side show post=" + sideShow);
        EventKit.getGlobalInstance().cancelPost("event_msg_popup_show");
        EventKit.getGlobalInstance().post(new EventDef2.MsgPopupShowEvent(sideShow), true);
    }
}
