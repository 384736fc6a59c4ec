/*
 * Base class for changes applied to a decoded bitmap. getBitmapProcessor wraps a subclass in a
 * BitmapProcessor that shares its id and calls effect with the url as the cache key.
 */
package com.yunos.tv.bitmap.effect;

import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * A change made to a decoded bitmap before it is shown. getId tells effects apart in cache keys;
 * the loader runs an effect through its bitmap processor, which by default applies effect().
 */
public abstract class ImageEffect {

    public abstract String getId();

    public abstract Bitmap effect(String bitmapCacheKey, Bitmap bitmap);

    public BitmapProcessor getBitmapProcessor() {
        // Each call builds a new processor, and the processor keeps no state of its own.
        return new BitmapProcessor() {
            @Override
            public String getId() {
                return ImageEffect.this.getId();
            }

            @Override
            public Bitmap process(String url, BitmapSupplier supplier, Bitmap bitmap) {
                Bitmap result = effect(url, bitmap);
                // When effect returns null, the processor passes on the original bitmap, so a
                // failed effect leaves the image unchanged.
                return result != null ? result : bitmap;
            }
        };
    }
}
