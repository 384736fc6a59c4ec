/*
 * Runnable that passes a QR code login result code to the image view's callbacks and, for two
 * specific codes, tells the user the code is invalid and restarts the view.
 */
package app.vip.account.dialog;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.passport.result.LoginResult;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

import app.res4.StringResources;
import app.tv.common.vip.member.utils.ToastUtils;

public class QrCodeResultRunnable implements Runnable {

    public final LoginResult loginResult;
    public final YoukuQrcodeImage qrcodeImage;

    public QrCodeResultRunnable(YoukuQrcodeImage qrcode, LoginResult loginResult) {
        this.qrcodeImage = qrcode;
        this.loginResult = loginResult;
    }

    @Override
    public void run() {
        if (qrcodeImage.mCallbacks != null) {
            qrcodeImage.mCallbacks.onLoginResult(loginResult.getResultCode());
        }
        int resultCode = loginResult.getResultCode();
        // 二维码失效时提示并重新获取
        switch (resultCode) {
            // Result codes 575 and 608 both lead to the invalid-QR-code toast and onStart; every
            // other code is only forwarded to the callbacks, which run first in all cases.
            case 575:
            case 608:
                ToastUtils.showToast(qrcodeImage.getContext(), Resources.getString((qrcodeImage.getContext()).getResources(), StringResources.account_qrcode_invalid));
                qrcodeImage.onStart();
                break;
        }
    }
}
