/*
 * Result handler for the first QR code request: success hands the result to the image view's
 * onGetQrCodeSuccess, and failure issues one more request.
 */
package app.vip.account.dialog;

import android.support.annotation.NonNull;

import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.result.TResult;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

public class QrCodeFetchCallback implements ICallback<TResult<QrCodeData>> {


    public final YoukuQrcodeImage qrcodeImage;

    public QrCodeFetchCallback(YoukuQrcodeImage qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    @Override
    public void onFailure(@NonNull TResult<QrCodeData> result) {
        YLog.i("YoukuQrcodeImage", "on Fail get qrcode");
        // The repeat request is built from a fresh generateQrCodeParam and takes the view's
        // retry_qrcode field as its callback; without a helper the failure is only logged.
        if (qrcodeImage.qrCodeHelper != null) {
            qrcodeImage.qrCodeHelper.sendQrCodeRequest(qrcodeImage.generateQrCodeParam(), qrcodeImage.retry_qrcode);
        }
    }

    @Override
    public void onSuccess(@NonNull TResult<QrCodeData> result) {
        qrcodeImage.onGetQrCodeSuccess(result);
    }
}
