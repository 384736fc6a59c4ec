/*
 * Loads an image by uri at a requested size and corner radius, runs a list of ImageEffect steps on
 * it, and reports the resulting Drawable to a Listener. The returned Ticket lets the caller cancel
 * the load or release it. Other methods pause and resume all work for a Context, and drive
 * animated drawables passed in as plain Object.
 */
package com.youku.android.mws.provider.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import java.util.List;

/**
 * Loads images for the services.
 */
public interface ImageLoader {

    Ticket getBitmap(String uri, int width, int height, float[] radius, Listener listener, List<ImageEffect> effects);

    void pauseAllWorks(Context context);

    void resumeAllWorks(Context context);

    void startAnimatedDrawable(Object drawable);

    void stopAnimatedDrawable(Object drawable);

    void setAnimatedDrawableRadius(Object drawable, float[] radius);

    boolean isAnimatedDrawable(Object drawable);

    /**
     * A running load; cancel stops it, release frees what it holds.
     */
    interface Ticket {
        void cancel();

        void release();
    }

    interface Listener {
        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadFailed(Exception error, Drawable drawable);
    }

    /**
     * A change applied to a loaded bitmap; getId tells effects apart in cache keys.
     */
    interface ImageEffect {
        String getId();

        Bitmap effect(String uri, Bitmap bitmap);
    }
}
