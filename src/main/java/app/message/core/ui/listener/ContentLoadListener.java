/*
 * Image callback for a popup's content picture: success only logs the URL, and failure logs it and
 * dismisses the view.
 */
package app.message.core.ui.listener;

import android.graphics.drawable.Drawable;

import app.message.util.PushPopLogger;

import com.youku.message.ui.view.BaseMessageView;
import com.yunos.tv.bitmap.ImageUser;

/**
 * Follows the loading of a popup's content picture: the loader puts it into the view's image, and
 * a popup whose picture can't be had is dismissed rather than left empty.
 */
public class ContentLoadListener implements ImageUser {
    public final BaseMessageView view;

    public ContentLoadListener(BaseMessageView view) {
        this.view = view;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // The drawable is not used here.
        PushPopLogger.logDebug(BaseMessageView.TAG, "content loaded: " + view.mContentUrl);
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        PushPopLogger.logError(BaseMessageView.TAG, "content load failed: " + view.mContentUrl);
        view.dismiss();
    }
}
