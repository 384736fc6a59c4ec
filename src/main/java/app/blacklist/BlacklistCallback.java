/*
 * Receives the result of a blacklist add started by the confirm button, hides the loading
 * indicator shown on that dialog, then passes the result unchanged to the caller's callback kept
 * on the click listener.
 */
package app.blacklist;

import android.content.DialogInterface;

import app.callback.ResultCallback;

import com.youku.child.tv.base.exception.BaseException;

public class BlacklistCallback implements ResultCallback<String, Integer> {
    public final BlacklistManager.BlacklistSession.ConfirmClickListener listener;
    public final DialogInterface dialog;
    public BlacklistCallback(BlacklistManager.BlacklistSession.ConfirmClickListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }
    @Override
    public void onResult(boolean success, String mode, Integer obj, BaseException e) {
        if(dialog instanceof AliceAlertDialog) {
            ((AliceAlertDialog)dialog).hideLoading();
        }
        // The callback is read at result time and can be null, since addProgram and addStar accept
        // a null listener.
        if(listener.callback != null)
            listener.callback.onResult(success, mode, obj, e);
    }
}
