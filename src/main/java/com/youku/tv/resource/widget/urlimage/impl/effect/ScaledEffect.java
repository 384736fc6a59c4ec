/*
 * Resizes images as a bitmap-pipeline step, either stretching to a target size or scaling
 * uniformly to fit inside it. The outer effect only creates and exposes a ScaledBitmapProcessor;
 * its width, height and scale type drive process and are encoded in getId. setLayoutSize can
 * change the size afterwards. Both paths return the source unchanged when no resize is needed.
 * Otherwise they draw it, filtered, into a fresh bitmap from BitmapUtils.create.
 */
package com.youku.tv.resource.widget.urlimage.impl.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.yunos.tv.bitmap.effect.ImageEffect;

public class ScaledEffect extends ImageEffect {

    /**
     * These scale-type constants are shared with RoundedEffect's processor: 1 stretches to the
     * exact size, 2 keeps the aspect ratio.
     */
    public static final int SCALE_TYPE_FITXY = 1;
    public static final int SCALE_TYPE_FIT_CENTER = 2;
    
    public ScaledBitmapProcessor processor = null;

    public ScaledEffect(int width, int height) {
        processor = new ScaledBitmapProcessor(width, height);
    }
    
    public ScaledEffect(int width, int height, int scaleType) {
        processor = new ScaledBitmapProcessor(width, height, scaleType);
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Bitmap effect(String id, Bitmap bitmap) {
        return null;
    }

    @Override
    public BitmapProcessor getBitmapProcessor() {
        return this.processor;
    }

    /**
     * Updates the target size read by the next process call; getId changes with it.
     */
    public void setLayoutSize(int width, int height) {
        if (processor != null) {
            processor.width = width;
            processor.height = height;
        }
    }
    
    public class ScaledBitmapProcessor implements BitmapProcessor {

        public int width;
        public int height;
        public int scaleType = SCALE_TYPE_FITXY;
        
        public ScaledBitmapProcessor(int width, int height) {
            this.width = width;
            this.height = height;
        }
        
        public ScaledBitmapProcessor(int width, int height, int type) {
            this.width = width;
            this.height = height;
            this.scaleType = type;
        }
        
        @Override
        public String getId() {
            // E.g. width 300, height 200 and fit-center give FITW300$FITH200$SCALE2.
            return "FITW" + width + "$FITH" + height + "$SCALE" + scaleType;
        }

        @Override
        public Bitmap process(String id, BitmapSupplier supplier, Bitmap bitmap) {
            // Unknown scale types use the stretch path.
            if (scaleType == SCALE_TYPE_FITXY) {
                return fix(id, supplier, bitmap);
            } else if (scaleType == SCALE_TYPE_FIT_CENTER) {
                return fitCenter(id, supplier, bitmap);
            }
            return fix(id, supplier, bitmap);
        }

        /**
         * Fits the source inside width×height keeping its aspect ratio, so the result matches the
         * target on one side and is no larger on the other.
         */
        public final Bitmap fitCenter(String id, BitmapSupplier supplier, Bitmap bitmap) {
            int bitmapOriginalWidth = bitmap.getWidth();
            int bitmapOriginalHeight = bitmap.getHeight();

            int fitWidth = bitmapOriginalWidth;
            int fitHeight = bitmapOriginalHeight;
            // Resizing happens only when both target sides are positive and the target differs
            // from the source size.
            boolean origSizeOK = width > 0 && height > 0 &&
                    (width != bitmapOriginalWidth||height != bitmapOriginalHeight);

            if (origSizeOK) {
                int targetWidth = width;
                int targetHeight = height;

                // This is the "center inside" scaling case, so we should match
                // aspect ratios.
                if (bitmapOriginalWidth * targetHeight > bitmapOriginalHeight * targetWidth) {
                    // The source is relatively wider: fit to the target width.
                    float scale = (float) targetWidth / (float) bitmapOriginalWidth;
                    // E.g. 400x300 into 200x200: 400*200 > 300*200, so scale is 0.5 and the result
                    // is 200x150; the added 0.5 rounds to the nearest pixel.
                    int scaledWidth = (int) ((bitmapOriginalWidth * scale) + 0.5);
                    int scaledHeight = (int) ((bitmapOriginalHeight * scale) + 0.5);
                    fitWidth = scaledWidth;
                    fitHeight = scaledHeight;
                } else {
                    // The source is relatively taller: fit to the target height.
                    float scale = (float) targetHeight / (float) bitmapOriginalHeight;
                    // E.g. 300x400 into 200x200 takes this branch with scale 0.5, giving 150x200.
                    int scaledWidth = (int) ((bitmapOriginalWidth * scale) + 0.5);
                    int scaledHeight = (int) ((bitmapOriginalHeight * scale) + 0.5);
                    fitWidth = scaledWidth;
                    fitHeight = scaledHeight;
                }
            }
            
            Bitmap mask = null;
            Canvas canvas = null;
            if (origSizeOK) {
                mask = BitmapUtils.create(supplier, fitWidth, fitHeight);
                // A null from the supplier is passed back as null.
                if (mask == null) {
                    return null;
                }
                canvas = new Canvas(mask);
                //将bitmap画到画布中
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The whole source is drawn onto the whole mask, which already has the fitted
                // aspect ratio, so the scale is uniform and filtering smooths it.
                canvas.drawBitmap(bitmap, rect, new RectF(0, 0, mask.getWidth(), mask.getHeight()), new Paint() {{
                    setAntiAlias(true);
                    setFilterBitmap(true);
                }});
            } else {
                return bitmap;
            }
            
            return mask;
        }
        
        /**
         * Stretches the source to exactly width×height, ignoring aspect ratio.
         */
        public final Bitmap fix(String id, BitmapSupplier supplier, Bitmap bitmap) {
            int bitmapOriginalWidth = bitmap.getWidth();
            int bitmapOriginalHeight = bitmap.getHeight();
            
            boolean origSizeOK = width > 0 && height > 0 &&
                    (width!=bitmapOriginalWidth||height!=bitmapOriginalHeight);
            
            // Both sides zero means no target size, so the source is returned untouched.
            boolean bogusSizeOK = width == 0 && height == 0;
            
            if (bogusSizeOK) {
                return bitmap;
            }
            
            Bitmap mask = null;
            Canvas canvas = null;
            // A target with only one side set, or equal to the source size, also returns the
            // source. Otherwise a 200x100 source with a 100x100 target is drawn squeezed to half
            // width.
            if (origSizeOK) {
                mask = BitmapUtils.create(supplier, this.width, this.height);
                if (mask == null) {
                    return null;
                }
                canvas = new Canvas(mask);
                //将bitmap画到画布中
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, rect, new RectF(0, 0, mask.getWidth(), mask.getHeight()), new Paint() {{
                    setAntiAlias(true);
                    setFilterBitmap(true);
                }});
            } else {
                return bitmap;
            }
            
            return mask;
        }
        
    }
}
