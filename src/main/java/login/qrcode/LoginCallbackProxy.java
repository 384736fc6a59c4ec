/*
 * Relays a QR-code login result from the passport manager to the caller's callback, which a
 * QrCodeHelper holds weakly. After forwarding, it nulls that reference, so a second result for the
 * same request finds no callback.
 */
package login.qrcode;

import android.support.annotation.NonNull;

import com.youku.passport.callback.ICallback;
import com.youku.passport.result.LoginResult;

//扫码登陆结果回调
public class LoginCallbackProxy implements ICallback<LoginResult> {
    public final QrCodeHelper requester;

    public LoginCallbackProxy(QrCodeHelper requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(@NonNull LoginResult loginResult) {
        // The reference may be unset, or its target already collected; in either case the result
        // is dropped without error.
        if (QrCodeHelper.getLoginCallbackRef(requester) != null && QrCodeHelper.getLoginCallbackRef(requester).get() != null) {
            ((ICallback) QrCodeHelper.getLoginCallbackRef(requester).get()).onFailure(loginResult);
        }

        // Cleared on failure as well as on success.
        QrCodeHelper.setLoginCallbackRef(requester, null);
    }

    @Override
    public void onSuccess(@NonNull LoginResult loginResult) {
        if (QrCodeHelper.getLoginCallbackRef(requester) != null && QrCodeHelper.getLoginCallbackRef(requester).get() != null) {
            ((ICallback) QrCodeHelper.getLoginCallbackRef(requester).get()).onSuccess(loginResult);
        }
        QrCodeHelper.setLoginCallbackRef(requester, null);
    }

}
