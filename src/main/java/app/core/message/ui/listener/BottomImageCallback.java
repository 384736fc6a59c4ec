/*
 * Receives a loaded image and sets it on the float view's lower image when that view exists. A
 * failed load does nothing, so whatever was shown before stays.
 */
package app.core.message.ui.listener;

import android.graphics.drawable.Drawable;

import com.youku.message.ui.view.MsgFloatView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Puts the second picture of the float message into its lower image.
 */
public class BottomImageCallback implements ImageUser {
    public final MsgFloatView view;

    public BottomImageCallback(MsgFloatView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        if (view.mBottomImageView != null) {
            view.mBottomImageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
    }
}
