package app.message.ui.popup.weex.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.youku.message.ui.weex.dialog.FilmEventDialogProxyCallback;

/**
 * Handler that dismisses the film event dialog when MSG_DELAY_TO_DISMISS_DIALOG arrives and the
 * callback reports the dialog can be dismissed.
 */
public class PopupMessageHandler extends Handler {
    public final FilmEventDialogProxyCallback callback;

    public PopupMessageHandler(FilmEventDialogProxyCallback callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Other message codes are ignored, and a dismiss is skipped while canDismiss() is false.
        if (msg.what == FilmEventDialogProxyCallback.MSG_DELAY_TO_DISMISS_DIALOG && callback.canDismiss()) {
            callback.dismiss();
        }
    }
}
