/*
 * Builds the QR bitmap on a worker thread started by FamilyAddView.generateQrCode, then passes it
 * to applyQrBitmap, which moves display to the main thread.
 */
package vip.family.add.view;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;

import vip.ui.QrCodeUtil;

/**
 * Qr图片生成
 */
public class QrCodeTask implements Runnable {
    private final String qrContent;
    private final FamilyAddView presenter;

    public QrCodeTask(FamilyAddView presenter, String qrContent) {
        this.presenter = presenter;
        this.qrContent = qrContent;
    }

    @Override
    public void run() {
        try {
            // The bitmap is square: 312 dp converted to pixels for the current screen.
            int qrSize = ResourceKit.getGlobalInstance().dpToPixel(312.0F);
            Bitmap bitmap = QrCodeUtil.createQrBitmap(qrContent, qrSize, qrSize);
            presenter.applyQrBitmap(bitmap);
        } catch (WriterException e) {
            Log.e("VIPFamilyAddView", "asyncRequestCode error, ", e);
        }
    }
}
