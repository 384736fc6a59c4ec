/*
 * Image load callback bound to one DoubleBtnView. A ready drawable goes to setBgImage, and a
 * failure is only logged under the view's tag, leaving the background as it was.
 */
package app.ott.message.ui.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.youku.message.ui.view.DoubleBtnView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Puts the loaded background picture behind the two-button popup.
 */
public class BgImageCallback implements ImageUser {
    public final DoubleBtnView view;

    public BgImageCallback(DoubleBtnView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        view.setBgImage(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        Log.w(DoubleBtnView.TAG, "load background failed", e);
    }
}
