/*
 * Sets the image-load result as the background of one view. On success that is the loaded
 * drawable; on failure it is the fallback drawable passed with the failure.
 */
package app.cashier.fastpay.listener;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.yunos.tv.bitmap.ImageUser;

public class BackgroundImageLoader implements ImageUser {
    public final VipCashierDeskFragment paymentFragment;
    public final View targetView;

    public BackgroundImageLoader(VipCashierDeskFragment paymentFragment, View targetView) {
        this.paymentFragment = paymentFragment;
        this.targetView = targetView;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        targetView.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable backDrawable) {
        // The exception is not logged; the view simply shows the fallback drawable.
        targetView.setBackgroundDrawable(backDrawable);
    }
}
