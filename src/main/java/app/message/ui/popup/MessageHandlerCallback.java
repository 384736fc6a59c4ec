/*
 * Implements WeakHandler's message callback with an empty body, so any message delivered to it is
 * dropped without effect.
 */
package app.message.ui.popup;

import android.os.Message;

import com.youku.raptor.framework.handler.WeakHandler;

public class MessageHandlerCallback implements WeakHandler.IHandleMessage {
    public final OttMessageUiController controller;
    
    public MessageHandlerCallback(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void handleMessage(Message msg) {
    }
}
