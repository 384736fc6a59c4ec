/*
 * Callback for one image load on the exchange page, bound to the view given at construction.
 */
package app.plugin.feature.vip.member.page.exchange;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;

/**
 * Puts a loaded image into the page's view (an ImageView or the code image); a failed load keeps
 * the view as it is.
 */
public class ImageLoadTarget implements ImageUser {
    public final VipExchangeActivity activity;
    public final View view;

    public ImageLoadTarget(VipExchangeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // Only an ImageView takes the drawable; for any other view the loaded image is dropped.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        // Only logged, with the exception in the message.
        YLog.e("VipExchangeActivity", "onLoadFail: " + e);
    }
}
