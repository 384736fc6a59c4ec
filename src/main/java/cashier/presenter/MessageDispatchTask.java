/*
 * Main-thread runnable that passes a message's what code and obj payload to the presenter's
 * dispatchMessage.
 */
package cashier.presenter;

import android.os.Message;

public class MessageDispatchTask implements Runnable {
    public final MessageCallback handler;
    public final Message message;

    public MessageDispatchTask(MessageCallback handler, Message message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        handler.presenter.dispatchMessage(message.what, message.obj);
    }
}
