/*
 * Image load callback that sets the loaded icon as the left compound drawable of mVipTextView. A
 * null drawable, a missing text view or a failure leaves the button as it was.
 */
package app.ott.message.ui.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.message.util.DimenUtils;

import com.youku.message.ui.view.DoubleBtnView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Puts the loaded icon at the start of the VIP button, 32 design units square.
 */
public class Image2Callback implements ImageUser {
    public final DoubleBtnView view;

    public Image2Callback(DoubleBtnView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        if (drawable != null && view.mVipTextView != null) {
            // setCompoundDrawables uses the drawable's own bounds, so a square of 32 units, scaled
            // by DimenUtils for the screen, is set first.
            int size = DimenUtils.scaleSize(32.0f);
            drawable.setBounds(0, 0, size, size);
            view.mVipTextView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        Log.w(DoubleBtnView.TAG, "load icon failed", e);
    }
}
