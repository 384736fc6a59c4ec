/*
 * Passport callback for a QR code request that hands a successful result to the image's
 * onGetQrCodeSuccess and, on failure, only logs a warning and makes no further request.
 */
package app.message.ui.listener;

import android.support.annotation.NonNull;
import android.util.Log;

import com.youku.message.ui.view.PassportQrcodeImage;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.result.TResult;

public class QrCodeFetchCallback implements ICallback<TResult<QrCodeData>> {
    public final PassportQrcodeImage qrcodeImage;

    public QrCodeFetchCallback(PassportQrcodeImage qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    @Override
    public void onFailure(@NonNull TResult<QrCodeData> qrCodeDataTResult) {
        // The image is not told about the failure, so its state stays as it was before the
        // request.
        Log.w("PassportQrcodeImage", "on Fail retry qrcode, Give up");
    }

    @Override
    public void onSuccess(@NonNull TResult<QrCodeData> qrCodeDataTResult) {
        qrcodeImage.onGetQrCodeSuccess(qrCodeDataTResult);
    }
}
