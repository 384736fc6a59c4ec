/*
 * Receives the result of an image load and puts the drawable into the target view. Only ImageView
 * and YoukuQrcodeImage views are filled; for any other view type the drawable is dropped.
 */
package app.cashier.qrcode;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

public class ImageViewTarget implements ImageUser {
    public final Order2CodeCommonActivity activity;
    public final View view;

    public ImageViewTarget(Order2CodeCommonActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override // com.yunos.tv.bitmap.ImageUser
    public void onImageReady(Drawable drawable) {
        if (this.view instanceof ImageView) {
            ((ImageView) this.view).setImageDrawable(drawable);
        } else if (this.view instanceof YoukuQrcodeImage) {
            ((YoukuQrcodeImage) this.view).setImageDrawable(drawable);
        }
    }

    /**
     * Failures are only logged; the drawable passed with the failure is not applied to the view.
     */
    @Override // com.yunos.tv.bitmap.ImageUser
    public void onLoadFail(Exception e, Drawable drawable) {
        YLog.e("Order2CodeCommonActivity", "onLoadFail:param=");
    }
}
