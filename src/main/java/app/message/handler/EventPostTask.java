/*
 * Posts two message-center events on the global EventKit bus when run: first one built from the
 * item's newState, then a list event wrapping the JSON params, and for each it cancels any pending
 * post of the same type before posting.
 */
package app.message.handler;

import android.util.Log;

import c.o.m.f.common.EventDef2;
import app.modules.message.center.model.CenterMessage;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.event.EventKit;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.defination.EventDef;

import org.json.JSONObject;

/**
 * 发送消息中心事件
 */
public class EventPostTask implements Runnable {
    public final OttMessageHandler owner;
    public final CenterMessage item;
    public final JSONObject params;

    public EventPostTask(OttMessageHandler paramMessageParser, CenterMessage paramBean, JSONObject paramJO) {
        this.owner = paramMessageParser;
        this.item = paramBean;
        this.params = paramJO;
    }

    public void run() {
        Event event = new EventDef.EventMessageCenterNew(this.item.newState);
        // The cancel-then-post order means an earlier pending event of this type is withdrawn and
        // replaced by the one built from the current state.
        EventKit.getGlobalInstance().cancelPost(event.eventType);
        EventKit.getGlobalInstance().post(event, false);


        Event listEvent = new EventDef2.MsgCenterListEvent(this.params);
        EventKit.getGlobalInstance().cancelPost(listEvent.eventType);
        EventKit.getGlobalInstance().post(listEvent, false);
        if (DebugConfig.DEBUG)
            Log.d(OttMessageHandler.getTag(), "event.param=" + listEvent.param + ",type=" + listEvent.eventType);

    }
}
