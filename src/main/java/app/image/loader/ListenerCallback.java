/*
 * Bridges the backing loader's ImageUser callbacks to a provider Listener, logging the URI and
 * forwarding success or failure. A null listener makes both callbacks no-ops.
 */
package app.image.loader;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.youku.android.mws.provider.imageloader.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;

public class ListenerCallback implements ImageUser {
    public final GlideImageLoader loader;
    public final ImageLoader.Listener listener;
    public final String uri;

    public ListenerCallback(GlideImageLoader loader, ImageLoader.Listener listener, String uri) {
        this.loader = loader;
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void onImageReady(Drawable drawable){
        if (listener != null) {
            Log.d("ImageLoader", "onImageReady" + uri);
            listener.onImageLoadSuccess(drawable);
        }
    }

    @Override
    public void onLoadFail(Exception error, Drawable drawable){
        if (listener != null) {
            Log.d("ImageLoader", "onLoadFail" + uri);
            // The fallback drawable supplied by the loader is passed on together with the error.
            listener.onImageLoadFailed(error, drawable);
        }
    }
}
