/*
 * View contract for showing a generated QR bitmap or a loading state.
 */
package login.qrcode;

import android.graphics.Bitmap;

import app.resource.ids2.BaseView;

public interface QrCodeView extends BaseView {
    void showQrCode(Bitmap bitmap);

    void showLoading();
}
