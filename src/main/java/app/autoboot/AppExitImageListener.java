/*
 * Callback for the image that AppExitAdHelper preloads. On success it turns the bitmap's width and
 * height into layout params stored on the helper; on failure it only logs.
 */
package app.autoboot;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.message.util.LayoutParamsCreater;
import app.message.util.PushPopLogger;

import com.youku.android.mws.provider.OneService;
import com.yunos.tv.bitmap.ImageUser;

public class AppExitImageListener implements ImageUser {

    public final AppExitAdHelper helper;

    public AppExitImageListener(AppExitAdHelper appExitAdHelper) {
        this.helper = appExitAdHelper;
    }

    @Override
    public void onImageReady(Drawable bitmap) {
        // The ticket is released first, even when the drawable turns out to be null.
        if (AppExitAdHelper.getImageTicket(this.helper) != null) {
            AppExitAdHelper.getImageTicket(this.helper).release();
        }
        if (bitmap == null) {
            PushPopLogger.logError("AppExitAdHelper", "loadImage bitmap is null or recycle");
            return;
        }
        PushPopLogger.logDebug("AppExitAdHelper", "preload AppExit pic success!");
        // Layout params are set only for a BitmapDrawable with a live bitmap; otherwise the
        // helper's layoutParams is left as it was.
        if (bitmap instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) bitmap).getBitmap();
            if (b != null && !b.isRecycled()) {
                AppExitAdHelper.setLayoutParams(this.helper, LayoutParamsCreater.createLayoutParams(OneService.getApplication().getApplicationContext(), b.getWidth(), b.getHeight()));
            }
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        PushPopLogger.logError("AppExitAdHelper", "preload AppExit pic failed!");
    }
}
