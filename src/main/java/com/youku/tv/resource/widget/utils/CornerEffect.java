/*
 * Rounds the corners of a bitmap, optionally rescaling it first, and offers that work to the image
 * loader as a BitmapProcessor. Every constructor turns its corner arguments into an eight-value
 * radii array and passes it, with an optional target size, to a single inner processor.
 * getBitmapProcessor returns that processor, while getId and effect return null. setLayoutSize can
 * change the target size after construction, which also changes the processor's id, so the new
 * size only reaches images processed after the call.
 */
package com.youku.tv.resource.widget.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.yunos.tv.bitmap.effect.ImageEffect;

import java.util.Arrays;

public class CornerEffect extends ImageEffect {
    /**
     * Every constructor creates this, so it is non-null unless a caller assigns null to this
     * public field.
     */
    public RoundedCornersBitmapProcessor processor = null;

    public CornerEffect(float cornerRadius) {
        // Eight copies of one radius give every corner the same x and y radius, and a 0 by 0 size
        // turns scaling off.
        this(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, 0, 0);
    }

    public CornerEffect(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this(topLeft, topRight, bottomRight, bottomLeft, 0, 0);
    }

    public CornerEffect(float topLeft, float topRight, float bottomRight, float bottomLeft, int width, int height) {
        // Each corner becomes an x,y pair in the order top-left, top-right, bottom-right,
        // bottom-left, which is the order Path.addRoundRect reads.
        this(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, width, height);
    }

    public CornerEffect(float[] radii, int width, int height) {
        this.processor = new RoundedCornersBitmapProcessor(radii, width, height);
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Bitmap effect(String recycleKey, Bitmap source) {
        return null;
    }

    @Override
    public BitmapProcessor getBitmapProcessor() {
        return this.processor;
    }

    /**
     * Writes into the live processor, so later getId calls and process runs use the new size.
     */
    public void setLayoutSize(int width, int height) {
        if (this.processor != null) {
            this.processor.width = width;
            this.processor.height = height;
        }
    }

    /**
     * A width or height of zero or less means the image is drawn at the source size.
     */
    public class RoundedCornersBitmapProcessor implements BitmapProcessor {
        public int height;
        public float[] radii;
        public int width;

        public RoundedCornersBitmapProcessor(float[] radii, int width, int height) {
            this.radii = radii;
            this.width = width;
            this.height = height;
        }

        @Override
        public String getId() {
            String radiiStr;
            if (this.radii == null) {
                radiiStr = "null";
            } else {
                radiiStr = Arrays.toString(this.radii);
            }
            // For width 0, height 0 and all radii 8, this yields "W0$H0$R[8.0, 8.0, 8.0, 8.0, 8.0,
            // 8.0, 8.0, 8.0]", so a different size or different radii give a different id.
            return "W" + this.width + "$H" + this.height + "$R" + radiiStr;
        }

        @Override
        public Bitmap process(String key, BitmapProcessor.BitmapSupplier bitmapSupplier, Bitmap src) {
            int originalHeight;
            int originalWidth = src.getWidth();
            int srcHeight = src.getHeight();
            // Scaling applies only when both target sides are positive and the source differs from
            // the target in at least one side.
            boolean scale = this.width > 0 && this.height > 0 && (this.width != originalWidth || this.height != srcHeight);
            float f = 1.0f;
            // Scale the source so it covers the target size, keeping its aspect ratio
            if (scale) {
                // Compares aspect ratios by cross-multiplying. A 400x200 source for a 100x100
                // target gives 40000 > 20000, so f = 100/200 = 0.5 and the output is 200x100,
                // which covers the target without cropping.
                if (originalWidth * this.height > srcHeight * this.width) {
                    f = (float) this.height / srcHeight;
                    originalHeight = this.height;
                    originalWidth = (int) ((originalWidth * f) + 0.5d);
                } else {
                    f = (float) this.width / originalWidth;
                    originalHeight = (int) ((srcHeight * f) + 0.5d);
                    originalWidth = this.width;
                }
            } else {
                originalHeight = srcHeight;
            }
            Bitmap output;
            if (bitmapSupplier != null) {
                // Lets the caller supply a reusable bitmap; otherwise a new ARGB_8888 bitmap is
                // created.
                output = bitmapSupplier.get(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
            } else {
                output = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (scale) {
                Matrix matrix = new Matrix();
                matrix.setScale(f, f);
                // The shader would otherwise sample the source at its own size, so the matrix maps
                // it onto the scaled output.
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            Path path = new Path();
            path.addRoundRect(new RectF(0.0f, 0.0f, originalWidth, originalHeight), this.radii, Path.Direction.CW);
            // Only pixels inside the rounded path are painted, so on a newly created bitmap the
            // cut-off corners stay transparent.
            canvas.drawPath(path, paint);
            return output;
        }
    }
}
