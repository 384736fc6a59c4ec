/*
 * Image callback for a popup's mask. On success the drawable becomes the view's background; on
 * failure the URL is logged and the popup is left as it is.
 */
package app.message.core.ui.listener;

import android.graphics.drawable.Drawable;

import app.message.util.PushPopLogger;

import com.youku.message.ui.view.BaseMessageView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Puts the loaded mask picture behind a popup's content, over the whole window.
 */
public class MaskLoadListener implements ImageUser {
    public final BaseMessageView view;

    public MaskLoadListener(BaseMessageView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // A null drawable, or a mask that arrives after the popup stopped showing, is dropped.
        if (drawable != null && view.isShowing()) {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        PushPopLogger.logError(BaseMessageView.TAG, "mask load failed: " + view.mBackgroundMaskUrl);
    }
}
