/*
 * Puts a loaded image into the retain dialog's picture view; if loading fails, it shows the skin's
 * default retain image.
 */
package app.blacklist;

import android.graphics.drawable.Drawable;

import BaseCore.DrawableRes2;

import app.core.context.SkinResources;

import com.yunos.tv.bitmap.ImageUser;

public class ImageLoadCallback implements ImageUser {

    public final QuitRetainDialog host;

    public ImageLoadCallback(QuitRetainDialog host) {
        this.host = host;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        host.getPicView().setImageDrawable(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable fallback) {
        // The loader's fallback drawable is ignored in favour of the skin default.
        host.getPicView().setImageDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_img_retain_default));
    }
}
