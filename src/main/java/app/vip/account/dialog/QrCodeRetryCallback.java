/*
 * Result handler for the repeated QR code request: success goes to the same onGetQrCodeSuccess as
 * the first request, and failure is only logged.
 */
package app.vip.account.dialog;

import android.support.annotation.NonNull;

import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.result.TResult;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

public class QrCodeRetryCallback implements ICallback<TResult<QrCodeData>> {

    public final YoukuQrcodeImage qrcodeImage;

    public QrCodeRetryCallback(YoukuQrcodeImage qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    @Override
    public void onFailure(@NonNull TResult<QrCodeData> result) {
        // No further request is made here, so a failure at this stage leaves the view without a
        // new QR code.
        YLog.i("YoukuQrcodeImage", "on Fail retry qrcode, Give up");
    }

    @Override
    public void onSuccess(@NonNull TResult<QrCodeData> result) {
        qrcodeImage.onGetQrCodeSuccess(result);
    }

}
