/*
 * Runnable that renders the image's qrcodeUrl into a QR code bitmap sized by the dp_364 dimension
 * and sets it on the image. Nothing happens when the URL is null or empty, and any exception is
 * printed rather than thrown.
 */
package app.message.ui.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.youku.message.ui.view.PassportQrcodeImage;
import com.youku.raptor.framework.resource.ResourceKit;

import app.res.drawable2.DimenIds;
import app.tools.ImageLoader2;

public class QrCodeBitmapLoader implements Runnable {
    public final PassportQrcodeImage qrcodeImage;

    public QrCodeBitmapLoader(PassportQrcodeImage qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    @Override
    public void run() {
        Bitmap mBitmap;
        try {
            if (!TextUtils.isEmpty(qrcodeImage.qrcodeUrl)) {
                final int dpWidth = ResourceKit.getGlobalInstance().getDimensionPixelSize(DimenIds.dp_364);
                mBitmap = ImageLoader2.createQrCode(qrcodeImage.qrcodeUrl, dpWidth);
                // createQrCode can return null; the image then keeps whatever it already showed,
                // and only a log line records the miss.
                if (null != mBitmap) {
                    qrcodeImage.setImageBitmap(mBitmap);
                    Log.d("PassportQrcodeImage", "mBitmap has:");
                } else {
                    Log.d("PassportQrcodeImage", "mBitmap null:");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
