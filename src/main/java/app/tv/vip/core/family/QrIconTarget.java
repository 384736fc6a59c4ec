/*
 * Receives the result of loading the share code's centre icon and draws the code from qr's short
 * url into the page's code view. It draws with the icon when the load succeeded and with no icon
 * when it failed, so the code appears either way.
 */
package app.tv.vip.core.family;

import android.graphics.drawable.Drawable;

import com.youku.business.vip.entity.EVipQr;
import com.youku.business.vip.family.VipFamilySharedActivity;
import com.youku.business.vip.widget.VipQrImageView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Gets the icon for the middle of the share code, then draws the code with it; without the icon
 * the code is drawn plain.
 */
public class QrIconTarget implements ImageUser {
    public final VipFamilySharedActivity activity;
    public final EVipQr qr;

    public QrIconTarget(VipFamilySharedActivity activity, EVipQr qr) {
        this.activity = activity;
        this.qr = qr;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        show(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        show(null);
    }

    /**
     * Does nothing on a finishing page or when the page has no code view, so a late image answer
     * never draws into a closing screen.
     */
    private void show(Drawable icon) {
        if (activity.isFinishing()) {
            return;
        }
        VipQrImageView imageView = VipFamilySharedActivity.getQrImageView(activity);
        if (imageView != null) {
            imageView.setQrContent(qr.getShortUrl(), icon);
        }
    }
}
