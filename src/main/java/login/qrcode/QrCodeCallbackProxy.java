/*
 * Relays a QR-code generation result to the caller's callback, which a QrCodeHelper holds weakly.
 * It then nulls the reference, so a caller that has been collected is not kept alive or called,
 * and each registration receives at most one result.
 */
package login.qrcode;

import android.support.annotation.NonNull;

import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.result.TResult;

public class QrCodeCallbackProxy implements ICallback<TResult<QrCodeData>> {
    public final QrCodeHelper requester;

    public QrCodeCallbackProxy(QrCodeHelper requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(@NonNull TResult<QrCodeData> tResult) {
        // Both a null reference and a collected callback skip the dispatch silently.
        if (QrCodeHelper.getQrCodeCallbackRef(requester) != null && QrCodeHelper.getQrCodeCallbackRef(requester).get() != null) {
            ((ICallback) QrCodeHelper.getQrCodeCallbackRef(requester).get()).onFailure(tResult);
        }
        // Runs after the dispatch, so the callback may start a new request from inside onFailure.
        // That new request's reference is then wiped here.
        QrCodeHelper.setQrCodeCallbackRef(requester, null);
    }

    @Override
    public void onSuccess(@NonNull TResult<QrCodeData> result) {
        if (QrCodeHelper.getQrCodeCallbackRef(requester) != null && QrCodeHelper.getQrCodeCallbackRef(requester).get() != null) {
            ((ICallback) QrCodeHelper.getQrCodeCallbackRef(requester).get()).onSuccess(result);
        }

        QrCodeHelper.setQrCodeCallbackRef(requester, null);
    }
}
