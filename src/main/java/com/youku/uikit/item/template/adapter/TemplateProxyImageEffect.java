/*
 * Wraps a single CloudView image effect as an image loader effect. ProxyBitmapProcessor hands the
 * cache id and the bitmap processing to the wrapped effect. A null effect gives a null id and
 * leaves bitmaps unchanged, while the outer effect and getId return null.
 */
package com.youku.uikit.item.template.adapter;

import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.youku.cloudview.proxy.ImageLoaderProxy;
import com.yunos.tv.bitmap.effect.ImageEffect;

public class TemplateProxyImageEffect extends ImageEffect {

    public ProxyBitmapProcessor bitmapProcessor;

    public TemplateProxyImageEffect(ImageLoaderProxy.ImageEffect effect) {
        bitmapProcessor = new ProxyBitmapProcessor(effect);
    }

    @Override
    public BitmapProcessor getBitmapProcessor() {
        return bitmapProcessor;
    }

    @Override
    public Bitmap effect(String s, Bitmap bitmap) {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    public class ProxyBitmapProcessor implements BitmapProcessor {
        public ImageLoaderProxy.ImageEffect effect;

        public ProxyBitmapProcessor(ImageLoaderProxy.ImageEffect effect) {
            this.effect = effect;
        }

        @Override
        public String getId() {
            // The id is whatever the wrapped effect reports, which may itself be null.
            if(effect != null) {
                return effect.getId();
            }
            return null;
        }

        @Override
        public Bitmap process(String s, BitmapSupplier bitmapSupplier, Bitmap bitmap) {
            if(effect != null) {
                // The effect's return value is used when present; otherwise the input bitmap,
                // possibly changed in place, is returned.
                Bitmap result = effect.effect(s, bitmap);
                if (result != null) {
                    return result;
                }
            }
            return bitmap;
        }
    }
}
