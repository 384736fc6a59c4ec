/*
 * Model message callback that re-posts each message to the main thread for the presenter. It
 * always returns true, so null and non-null messages alike count as handled.
 */
package cashier.presenter;

import android.os.Handler;
import android.os.Message;

import com.youku.tv.uiutils.handler.MainHandler;

public class MessageCallback implements Handler.Callback {
    public final BaseCashierPresenter presenter;

    public MessageCallback(BaseCashierPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        MainHandler.post(new MessageDispatchTask(this, msg));
        return true;
    }
}
