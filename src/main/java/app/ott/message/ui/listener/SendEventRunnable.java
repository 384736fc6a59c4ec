/*
 * Posts one MsgPopupShowEvent carrying the show flag on the global EventKit. Calling cancelPost
 * before post leaves at most the newest event of that type pending, so a quick show then hide
 * delivers only the hide.
 */
package app.ott.message.ui.listener;

import com.youku.message.ui.view.MsgBaseView;
import com.youku.raptor.framework.event.EventKit;

import c.o.m.f.common.EventDef2;

/**
 * Tells the pages that a message popup was shown or hidden; a pending event of the same type is
 * cancelled first, so only the latest state arrives.
 */
public class SendEventRunnable implements Runnable {
    public final MsgBaseView view;
    public final boolean show;

    public SendEventRunnable(MsgBaseView view, boolean show) {
        this.view = view;
        this.show = show;
    }

    @Override
    public void run() {
        EventKit.getGlobalInstance().cancelPost(EventDef2.MsgPopupShowEvent.getEventType());
        EventKit.getGlobalInstance().post(new EventDef2.MsgPopupShowEvent(show), true);
    }
}
