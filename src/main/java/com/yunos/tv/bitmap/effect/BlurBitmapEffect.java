/*
 * Wraps a blur processor as an image effect: each constructor builds a BlurBitmapProcessor from
 * the context and, optionally, a radius and down-sampling factor. getBitmapProcessor hands that
 * instance out, while getId and effect return null here.
 */
package com.yunos.tv.bitmap.effect;

import android.content.Context;
import android.graphics.Bitmap;

import lib.imaging.bitmap.effect.blur.BlurBitmapProcessor;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class BlurBitmapEffect extends ImageEffect {

    public BlurBitmapProcessor mBlurBitmapProcessor = null;

    public BlurBitmapEffect(Context context) {
        mBlurBitmapProcessor = new BlurBitmapProcessor(context);
    }

    public BlurBitmapEffect(Context context, int radius) {
        mBlurBitmapProcessor = new BlurBitmapProcessor(context, radius);
    }

    public BlurBitmapEffect(Context context, int radius, int downSampling) {
        mBlurBitmapProcessor = new BlurBitmapProcessor(context, radius, downSampling);
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Bitmap effect(String bitmapCacheKey, Bitmap bitmap) {
        return null;
    }

    /**
     * Returns the processor built by the constructor, unless the public field has been reassigned
     * since.
     */
    @Override
    public BitmapProcessor getBitmapProcessor() {
        return mBlurBitmapProcessor;
    }
}
