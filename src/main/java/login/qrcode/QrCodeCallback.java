/*
 * Receives the outcome of a QR-code generation request for one QrCodePresenterImpl. On success the
 * data goes to the presenter. On failure it is logged and reported. Both paths reset the static
 * in-flight flag that requestQrCode checks, so a new code can be requested.
 */
package login.qrcode;

import android.support.annotation.NonNull;
import android.util.Log;

import app.resource.ids2.util.QrCodeGenerator;

import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.result.TResult;

public class QrCodeCallback implements ICallback<TResult<QrCodeData>> {
    public final QrCodePresenterImpl presenter;

    public QrCodeCallback(QrCodePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(@NonNull TResult<QrCodeData> tResult) {
        Log.i("LoginQrCodePresenter", "on Fail get qrcode");
        QrCodeGenerator.logFailure(presenter.context, "GetQrCode faild");

        // Without this reset, every later requestQrCode would return early.
        QrCodePresenterImpl.isQrCodeRequesting().compareAndSet(true, false);
    }

    @Override
    public void onSuccess(@NonNull TResult<QrCodeData> tResult) {
        Log.i("devuser", "getqrcode" + Thread.currentThread().getId());
        // The result is forwarded before the flag is reset, so a requestQrCode made during
        // handling still sees a request in flight.
        QrCodePresenterImpl.forwardQrCodeResult(presenter, tResult);
        QrCodePresenterImpl.isQrCodeRequesting().compareAndSet(true, false);
    }
}
