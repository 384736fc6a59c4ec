/*
 * Passport callback for a QR code request that hands a success to the image's onGetQrCodeSuccess
 * and, on failure, asks the image's qrCodeHelper for another QR code, with retry_qrcode as the
 * callback for that attempt.
 */
package app.message.ui.listener;

import android.support.annotation.NonNull;
import android.util.Log;

import com.youku.message.ui.view.PassportQrcodeImage;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.result.TResult;

public class QrCodeRetryCallback implements ICallback<TResult<QrCodeData>> {
    public final PassportQrcodeImage qrcodeImage;

    public QrCodeRetryCallback(PassportQrcodeImage qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    @Override
    public void onFailure(@NonNull TResult<QrCodeData> qrCodeDataTResult) {
        Log.i("PassportQrcodeImage", "on Fail get qrcode");
        // With no helper the failure is only logged; the retry uses freshly generated parameters
        // rather than those of the failed request.
        if (qrcodeImage.qrCodeHelper != null) {
            qrcodeImage.qrCodeHelper.fetchQrCode(qrcodeImage.generateQrCodeParam(), qrcodeImage.retry_qrcode);
        }
    }

    @Override
    public void onSuccess(@NonNull TResult<QrCodeData> qrCodeDataTResult) {
        qrcodeImage.onGetQrCodeSuccess(qrCodeDataTResult);
    }
}
