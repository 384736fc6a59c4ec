/*
 * Receives a loaded image and sets it on the float view's single image when that view exists. A
 * failed load does nothing, so the previous content stays.
 */
package app.core.message.ui.listener;

import android.graphics.drawable.Drawable;

import com.youku.message.ui.view.MsgFloatView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Puts the only picture of the float message into its single image.
 */
public class SingleImageCallback implements ImageUser {
    public final MsgFloatView view;

    public SingleImageCallback(MsgFloatView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        if (view.mImageSingle != null) {
            view.mImageSingle.setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
    }
}
