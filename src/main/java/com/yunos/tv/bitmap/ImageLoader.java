/*
 * Serves as the static front of the image library. create returns a new BitmapRequest for each
 * load. The other calls set up or adjust the shared ImageCacheManager (caches, thread pools,
 * scaling, pixel format, animation, large-bitmap handling, monitoring) or pause and resume the
 * WorkDispatcher. Settings made here apply to every later request, because they live in the shared
 * image core.
 */
package com.yunos.tv.bitmap;

import android.content.Context;

import app.image.loader.net.http.HttpLoader;
import app.imagemonitor.ImageLoadListener;

import image.loader2.BitmapRequest;
import image.loader2.WorkDispatcher;
import imagecore.ImageCacheManager;

/**
 * The entry of the image library: ImageLoader.create(context).load(url).into(view or user)
 * .start(). Each request is a BitmapRequest; the caches, threads and decoding that the static
 * calls set up live in the image core (ImageCacheManager).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * All three create calls return a new, independent BitmapRequest; the context or fragment
     * passed in is not handed on.
     */
    public static Loader create() {
        return new BitmapRequest();
    }

    public static Loader create(Context context) {
        return new BitmapRequest();
    }

    /** For a load that a fragment starts, as create(Context) is for an activity. */
    public static Loader create(android.app.Fragment fragment) {
        return new BitmapRequest();
    }

    /**
     * Sets up the image core: the application, the memory and disk cache sizes in bytes, and the
     * http loader that fetches images.
     */
    public static void init(Context context, int memCacheSize, int diskCacheSize, HttpLoader httpLoader) {
        ImageCacheManager.getInstance().init(context, memCacheSize, diskCacheSize, httpLoader);
    }

    /**
     * Sets the core and maximum thread counts, first for network fetches and then for decoding.
     */
    public static void initThreadPool(int networkCore, int networkMax, int decodeCore, int decodeMax) {
        ImageCacheManager.getInstance().initThreadPool(networkCore, networkMax, decodeCore, decodeMax);
    }

    public static void pauseAllWorks(Context context) {
        // All three pause and resume pairs set the same WorkDispatcher flag. Pausing decoding
        // therefore also pauses loading, any resume undoes any pause, and the context is not used.
        WorkDispatcher.setPaused(true);
    }

    public static void resumeAllWorks(Context context) {
        WorkDispatcher.setPaused(false);
    }

    public static void pauseAllLoading(Context context) {
        WorkDispatcher.setPaused(true);
    }

    public static void resumeAllLoading(Context context) {
        WorkDispatcher.setPaused(false);
    }

    public static void pauseAllDecodeing(Context context) {
        WorkDispatcher.setPaused(true);
    }

    public static void resumeAllDecodeing(Context context) {
        WorkDispatcher.setPaused(false);
    }

    public static void clearMemoryCache() {
        ImageCacheManager.getInstance().clearMemoryCache();
    }

    public static void trimGPUMemory() {
        // Does the same as clearMemoryCache: it empties the image core's memory cache.
        ImageCacheManager.getInstance().clearMemoryCache();
    }

    public static void trimMemCacheSize(int divisor, boolean clear) {
        // Passes the divisor and clear flag unchanged to the image core.
        ImageCacheManager.getInstance().trimMemCacheSize(divisor, clear);
    }

    public static void recoverMemCacheSize() {
        ImageCacheManager.getInstance().recoverMemCacheSize();
    }

    /**
     * Scales images by this ratio to the screen; 0 or less turns scaling off.
     */
    public static void forceScaleImage(float scale) {
        ImageCacheManager.getInstance().setScaleRatio(scale);
    }

    /**
     * Decodes images with two bytes a pixel (RGB_565).
     */
    public static void forceImageDemotion(boolean demotion) {
        ImageCacheManager.getInstance().setImageDemotion(demotion);
    }

    /**
     * Shows only the first frame of animated images.
     */
    public static void forceUseStaticImage(boolean useStatic) {
        ImageCacheManager.getInstance().setStaticAnimation(useStatic);
    }

    public static void forceSkipCacheWhenBitmapTooLarge(boolean skip) {
        ImageCacheManager.getInstance().setSkipCacheWhenBitmapTooLarge(skip);
    }

    public static void setLargeBitmapLine(int bytes) {
        // Sets the size, in bytes, above which a bitmap counts as large; it works together with
        // forceSkipCacheWhenBitmapTooLarge.
        ImageCacheManager.getInstance().setLargeBitmapLine(bytes);
    }

    public static void setBitmapMonitor(ImageLoadListener monitor) {
        // The monitor passed in receives the image core's load events.
        ImageCacheManager.getInstance().setBitmapMonitor(monitor);
    }
}
