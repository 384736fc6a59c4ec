/*
 * Produces a bitmap processor that scales a source bitmap and paints it into a rounded rectangle.
 * RoundedCornerEffect only builds and exposes a RoundedCornersBitmapProcessor; its own getId and
 * effect return null, so the work is done in process. process first works out an aspect-preserving
 * scale toward the optional target size, then allocates the output, fills a rounded-rect path with
 * a shader over the source, and returns it. setLayoutSize changes the target size in place, which
 * also changes the processor's id.
 */
package com.youku.uikit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.youku.android.mws.provider.env.DeviceJudgeProxy;
import com.yunos.tv.bitmap.effect.ImageEffect;

import java.util.Arrays;

public class RoundedCornerEffect extends ImageEffect {

    public RoundedCornersBitmapProcessor bitmapProcessor = null;

    public RoundedCornerEffect(float radius) {
        // A single radius is repeated eight times, once as x and once as y for each corner.
        this(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, 0, 0);
    }

    public RoundedCornerEffect(float topLeft, float bottomLeft, float bottomRight, float topRight) {
        this(topLeft, bottomLeft, bottomRight, topRight, 0, 0);
    }

    public RoundedCornerEffect(float topLeft, float bottomLeft, float bottomRight, float topRight, int width, int height) {
        // Each radius is written twice because the path API takes an x and a y radius per corner.
        this(new float[]{topLeft, topLeft, bottomLeft, bottomLeft, bottomRight, bottomRight, topRight, topRight}, width, height);
    }

    public RoundedCornerEffect(float[] cornor, int width, int height) {
        bitmapProcessor = new RoundedCornersBitmapProcessor(cornor, width, height);
    }

    @Override
    public BitmapProcessor getBitmapProcessor() {
        return bitmapProcessor;
    }

    /* ****************
      **** overrides ***
     ***************** */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public Bitmap effect(String key, Bitmap bitmap) {
        return null;
    }

    /**
     * Changes the shared processor in place, so both later process calls and getId see the new
     * size.
     */
    public void setLayoutSize(int width, int height){
        if(bitmapProcessor != null) {
            bitmapProcessor.width = width;
            bitmapProcessor.height = height;
        }
    }

    public class RoundedCornersBitmapProcessor implements BitmapProcessor {

        public float[] corners;
        public int width;
        public int height;

        public RoundedCornersBitmapProcessor(float[] corners, int width, int height) {
            this.corners = corners;
            this.width = width;
            this.height = height;
        }

        /* ****************
         * *** overrides ***
         ***************** */
        @Override
        public String getId() {
            // Builds the id from target size and radii, so processors with a different size or
            // radius report different ids.
            return "W" + width + "$H" + height + "$R" + (corners == null ? "null" : Arrays.toString(corners));
        }

        @Override
        public Bitmap process(String key, BitmapSupplier bitmapSupplier, Bitmap bitmap) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Zero or negative target sizes disable scaling and the source keeps its own size.
            boolean needZoom = width > 0 && height > 0 && (width != w || height != h);
            float ratio = 1.0f;
            if (needZoom) {
                // Cross-multiplying compares aspect ratios without division; the scale is chosen
                // so the result covers the target in both directions. Example: a 400x300 source
                // with a 200x100 target gives 40000 vs 60000, so ratio 0.5 and output 200x150. An
                // 800x200 source gives 80000 vs 40000, so ratio 0.5 and output 400x100.
                if (w * height > h * width) {
                    ratio = height * 1.0f / h;
                    w = (int) (w * ratio + 0.5);
                    h = height;
                } else {
                    ratio = width * 1.0f / w;
                    h = (int) (h * ratio + 0.5);
                    w = width;
                }
            }

            // Initialize base bitmap
            Bitmap out;
            if (bitmapSupplier != null) {
                // RGB_565 has no alpha channel, so it is chosen only when the source is opaque and
                // no corner is rounded; otherwise the corners could not be left transparent.
                if (DeviceJudgeProxy.getProxy().isBitmapRgb565() && !bitmap.hasAlpha() && !hasRoundedCorners()) {
                    out = bitmapSupplier.get(w, h, Bitmap.Config.RGB_565);
                } else {
                    out = bitmapSupplier.get(w, h, Bitmap.Config.ARGB_8888);
                }
            } else {
                if (DeviceJudgeProxy.getProxy().isBitmapRgb565() && !bitmap.hasAlpha() && !hasRoundedCorners()) {
                    out = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                } else {
                    out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
            }
            Canvas canvas = new Canvas(out);

            // Initialize canvas painter
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            // CLAMP repeats edge pixels if the path reaches past the scaled source, for example
            // after the +0.5 rounding.
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (needZoom) {
                Matrix matrix = new Matrix();
                matrix.setScale(ratio, ratio);
                // The shader draws the source at its own size, so the same ratio must be set here
                // for it to match the scaled output size.
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);

            // Round rect clip
            Path path = new Path();
            RectF rect = new RectF(0, 0, w, h);
            path.addRoundRect(rect, corners, Path.Direction.CW);
            // Only pixels inside the path are painted; outside it the output keeps whatever the
            // new bitmap held.
            canvas.drawPath(path, paint);

            return out;
        }

        /**
         * Returns false for a null array or for radii that are all zero or negative.
         */
        public final boolean hasRoundedCorners() {
            if (corners != null) {
                for (float radius : corners) {
                    if (radius > 0) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

}
