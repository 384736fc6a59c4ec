/*
 * Receives the centre picture for an AppExitAdView. A usable bitmap sizes the view's float layout
 * and fills its float image, and then layoutBrokenPic runs. A failed load schedules a
 * CenterPicRetry two seconds later, which asks the view to handle the centre picture again.
 */
package app.autoboot;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.message.util.PushPopLogger;

import com.youku.message.ui.exit.AppExitAdView;
import com.yunos.tv.bitmap.ImageUser;

public class AppExitCenterPicListener implements ImageUser {

    public final AppExitAdView adView;

    public AppExitCenterPicListener(AppExitAdView appExitAdView) {
        this.adView = appExitAdView;
    }

    @Override
    public void onImageReady(Drawable bitmap) {
        // A null drawable returns early, so layoutBrokenPic is skipped in that case.
        if (bitmap == null) {
            PushPopLogger.logError("AppExitAdView", "loadImage bitmap is null or recycle");
            return;
        }
        PushPopLogger.logDebug("AppExitAdView", "handle center picture, onResourceReady: " + bitmap);
        try {
            // Only a BitmapDrawable whose bitmap is present and not recycled is shown. Any other
            // drawable falls through to layoutBrokenPic with the float layout untouched.
            if (bitmap instanceof BitmapDrawable) {
                BitmapDrawable drawable = (BitmapDrawable) bitmap;
                if (drawable != null) {
                    Bitmap b = drawable.getBitmap();
                    if (b != null && !b.isRecycled()) {
                        this.adView.initFloatLayout(b.getWidth(), b.getHeight());
                        this.adView.mFloatImage.setImageBitmap(b);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adView.layoutBrokenPic();
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        PushPopLogger.logWarn("AppExitAdView", "handle center picture, onLoadFailed, try after " + 2000 + " millis");
        // The retry is posted on the view only while isValidBrokenItem holds; otherwise the
        // failure is only logged.
        if (this.adView.isValidBrokenItem()) {
            this.adView.postDelayed(new CenterPicRetry(this), 2000);
        }
    }
}
