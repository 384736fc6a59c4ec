/*
 * Image load callback for one DoubleBtnView. A ready drawable becomes the background of
 * mDoubleBtnView. A null drawable or a missing view is ignored, and a failure is only logged.
 */
package app.ott.message.ui.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.youku.message.ui.view.DoubleBtnView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Shows the popup's picture as the background of its button area.
 */
public class Image1Callback implements ImageUser {
    public final DoubleBtnView view;

    public Image1Callback(DoubleBtnView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        if (drawable != null && view.mDoubleBtnView != null) {
            view.mDoubleBtnView.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        Log.w(DoubleBtnView.TAG, "load image1 failed", e);
    }
}
