/*
 * Hands image loading and animated-drawable control to an adapter that is plugged in later through
 * setImageLoaderAdapter. Every forwarding method first checks that an adapter is set. When none is
 * set, getBitmap returns null, isAnimatedDrawable returns false, and the other calls do nothing.
 */
package com.youku.cloudview.proxy;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Desc : 图片加载器代理类
 */
public class ImageLoaderProxy {
    /**
     * Stays null until setImageLoaderAdapter runs; every forwarding method reads it afresh on each
     * call.
     */
    public ImageLoaderProxy.IImageLoaderAdapter mImageLoaderAdapter;

    /**
     * getBitmap returns this handle so the caller can cancel or release a load; what either call
     * does is decided by the adapter.
     */
    public interface Ticket {

        void cancel();

        void release();
    }

    public interface Listener {
        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadFailed(Exception exception, Drawable drawable);
    }

    public interface ImageEffect {
        String getId();

        Bitmap effect(String source, Bitmap bitmap);
    }

    public interface IImageLoaderAdapter {
        Ticket getBitmap(String borderImage, int width, int height, float[] radii, Listener listener, List<ImageEffect> imageEffects);

        boolean isAnimatedDrawable(Object drawable);

        void startAnimatedDrawable(Object drawable);

        void stopAnimatedDrawable(Object drawable);

        void setAnimatedDrawableRadius(Object drawable, float[] radii);
    }

    public void setImageLoaderAdapter(IImageLoaderAdapter adapter) {
        this.mImageLoaderAdapter = adapter;
    }

    /**
     * With no adapter this returns null and the listener is never called, so callers must
     * null-check the ticket. The url is passed to the adapter's parameter named borderImage.
     */
    public Ticket getBitmap(String url, int width, int height, float[] radii, Listener listener, List<ImageEffect> imageEffects) {
        if (mImageLoaderAdapter != null) {
            return mImageLoaderAdapter.getBitmap(url, width, height, radii, listener, imageEffects);
        }
        return null;
    }

    public void startAnimatedDrawable(Object drawable) {
        if (mImageLoaderAdapter != null && drawable != null) {
            mImageLoaderAdapter.startAnimatedDrawable(drawable);
        }
    }

    public void stopAnimatedDrawable(Object drawable) {
        if (mImageLoaderAdapter != null && drawable != null) {
            mImageLoaderAdapter.stopAnimatedDrawable(drawable);
        }
    }

    public void setAnimatedDrawableRadius(Object drawable, float[] radii) {
        // A null radii array is skipped here, while getBitmap passes radii through unchecked.
        if (mImageLoaderAdapter != null && drawable != null && radii != null) {
            mImageLoaderAdapter.setAnimatedDrawableRadius(drawable, radii);
        }
    }

    /**
     * Takes a Drawable while the adapter accepts any Object; a null drawable or missing adapter
     * gives false.
     */
    public boolean isAnimatedDrawable(Drawable drawable) {
        if (mImageLoaderAdapter != null && drawable != null) {
            return mImageLoaderAdapter.isAnimatedDrawable(drawable);
        }
        return false;
    }
}
