/*
 * Clips images to a rounded rectangle with per-corner radii as a bitmap-pipeline step. The outer
 * effect only builds and exposes a RoundedBitmapProcessor; its own getId and effect return null,
 * so the work is reached through getBitmapProcessor. The processor's process picks a stretch path
 * (processFix) or an aspect-fit path (processFitCenter) from scaleType. Each path draws the source
 * into a fresh transparent bitmap from BitmapUtils.create. Width, height and radii, set at
 * construction or later through setLayoutSize, are read on every process call and folded into
 * getId. When every radius is zero the circle flag is set, and the paths then draw the source
 * without a rounded clip or return it untouched.
 */
package com.youku.tv.resource.widget.urlimage.impl.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.yunos.tv.bitmap.effect.ImageEffect;

import java.util.Arrays;

/**
 * 圆角特效
 */
public class RoundedEffect extends ImageEffect {

    public RoundedBitmapProcessor processor = null;

    /**
     * The array follows Path.addRoundRect's layout of an x and y radius per corner, clockwise from
     * top-left.
     */
    public RoundedEffect(float[] radiis, int width, int height) {
        processor = new RoundedBitmapProcessor(radiis, width, height, isZeroRadii(radiis));
    }

    /**
     * Each corner radius is used for both x and y; circle is set only when all four are zero.
     */
    public RoundedEffect(float topLeft, float topRight, float bottomRight, float bottomLeft, int width, int height) {
        processor = new RoundedBitmapProcessor(topLeft, topRight, bottomRight, bottomLeft, width, height, isZeroRadius(topLeft, topRight, bottomRight, bottomLeft));
    }

    public RoundedEffect(float topLeft, float topRight, float bottomRight, float bottomLeft, int width, int height, int scaleType) {
        processor = new RoundedBitmapProcessor(topLeft, topRight, bottomRight, bottomLeft, width, height, isZeroRadius(topLeft, topRight, bottomRight, bottomLeft), scaleType);
    }

    /**
     * One radius for all four corners; edge 0 sets circle, the same result isZeroRadius gives for
     * four zeros.
     */
    public RoundedEffect(float edge, int width, int height) {
        processor = new RoundedBitmapProcessor(edge, edge, edge, edge, width, height, edge == 0);
    }

    /**
     * True only when all eight x/y entries are zero; it reads indices 0 to 7, so the array needs
     * at least eight entries or an ArrayIndexOutOfBoundsException is thrown.
     */
    public final boolean isZeroRadii(float[] radiis) {
        return radiis[0] == 0 && radiis[1] == 0 && radiis[2] == 0 && radiis[3] == 0 &&
                radiis[4] == 0 && radiis[5] == 0 && radiis[6] == 0 && radiis[7] == 0;
    }

    /**
     * The chain of equalities reduces to all four radii being zero, e.g. (0,0,0,0) gives true and
     * (0,0,0,4) gives false.
     */
    public final boolean isZeroRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return topLeft == topRight && bottomRight == bottomLeft && topRight == bottomRight && topLeft == 0;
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
        return processor;
    }

    /**
     * Changes the target size after construction; the next process call uses the new size, and
     * getId changes with it.
     */
    public void setLayoutSize(int width, int height) {
        if (processor != null) {
            processor.width = width;
            processor.height = height;
        }
    }

    /**
     * radii goes straight to Path.addRoundRect; width and height are the layout size, with zero
     * meaning unset; circle means draw without a rounded clip.
     */
    public class RoundedBitmapProcessor implements BitmapProcessor {

        public float[] radii;
        public int width;
        public int height;
        public boolean circle;
        /**
         * Stretch is the default when a constructor gives no scale type.
         */
        public int scaleType = ScaledEffect.SCALE_TYPE_FITXY;
        
        public RoundedBitmapProcessor(float[] radii, int width, int height, boolean circle) {
            this(radii, width, height, circle, ScaledEffect.SCALE_TYPE_FITXY);
        }

        /**
         * Expands each corner radius into an equal x and y pair, giving the eight-entry form
         * addRoundRect expects.
         */
        public RoundedBitmapProcessor(float topLeft, float topRight, float bottomRight, float bottomLeft, int width, int height, boolean circle) {
            this(new float[]{topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft}, width, height, circle);
        }
        
        public RoundedBitmapProcessor(float topLeft, float topRight, float bottomRight, float bottomLeft, int width, int height, boolean circle, int scaleType) {
            this(new float[]{topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft}, width, height, circle, scaleType);
        }
        
        public RoundedBitmapProcessor(float[] radii, int width, int height, boolean circle, int scaleType) {
            this.radii = radii;
            this.width = width;
            this.height = height;
            this.circle = circle;
            this.scaleType = scaleType;
        }
        
        @Override
        public String getId() {
            // The id includes every parameter that changes the output, e.g. width 100, height 50,
            // all radii 8 and stretch give W100$H50$R[8.0, 8.0, 8.0, 8.0, 8.0, 8.0, 8.0, 8.0]$S1.
            String radius =  radii == null ?"null": Arrays.toString(radii);
            return "W"+width + "$H"+height+ "$R"+radius+"$S"+scaleType;
        }

        @Override
        public Bitmap process(String id, BitmapProcessor.BitmapSupplier supplier, Bitmap bitmap) {
            // Any scale type other than the two known constants falls back to the stretch path.
            if (scaleType == ScaledEffect.SCALE_TYPE_FITXY) {
                return processFix(id, supplier, bitmap);
            } else if (scaleType == ScaledEffect.SCALE_TYPE_FIT_CENTER) {
                return processFitCenter(id, supplier, bitmap);
            }
            return processFix(id, supplier, bitmap);
        }

        /**
         * Scales the source uniformly to fit inside width×height, then clips it with a rounded
         * rectangle sized to the layout and centred on the result.
         */
        public Bitmap processFitCenter(String id, BitmapProcessor.BitmapSupplier supplier, Bitmap bitmap) {
            int bitmapOriginalWidth = bitmap.getWidth();
            int bitmapOriginalHeight = bitmap.getHeight();
            // Scaling applies only when both layout sides are positive and differ from the source;
            // otherwise the source keeps its size and scale stays 1.
            boolean origSizeOK = width > 0 && height > 0 && (width!=bitmapOriginalWidth||height!=bitmapOriginalHeight);
            float scale = 1;
            int computeWidth = bitmapOriginalWidth;
            int computeHeight = bitmapOriginalHeight;
            if (origSizeOK) {
                int targetWidth = width;
                int targetHeight = height;
                // Compares aspect ratios by cross-multiplying, and a relatively wider source fits
                // to the target width. E.g. 200x100 into 100x100: 200*100 > 100*100, so scale is
                // 0.5 and the result is 100x50.
                if (bitmapOriginalWidth * targetHeight > bitmapOriginalHeight * targetWidth) {
                    scale = (float) targetWidth / (float) bitmapOriginalWidth;
                    if (scale != 0) {
                        // Adding 0.5 before the int cast rounds to the nearest pixel.
                        computeWidth = (int) ((bitmapOriginalWidth * scale) + 0.5) ;
                        computeHeight = (int) ((bitmapOriginalHeight * scale) + 0.5);
                    }
                } else {
                    scale = (float) targetHeight / (float) bitmapOriginalHeight;
                    if (scale != 0) {
                        computeWidth = (int) ((bitmapOriginalWidth * scale) + 0.5);
                        computeHeight = (int) ((bitmapOriginalHeight * scale) + 0.5) ;
                    }
                }
            }
            // With no radii and no size change there is nothing to draw, so the source is returned
            // as is.
            if (!origSizeOK && circle) {
                return bitmap;
            }

            Bitmap mask = BitmapUtils.create(supplier, computeWidth, computeHeight);
            if (mask == null) {
                return null;
            }

            Canvas canvas = null;
            canvas = new Canvas(mask);
            
            Log.v("RoundedBitmapProcessor", " processFitCenter = "+mask.getWidth() + " "+mask.getHeight());
            
            // No radii: the whole source is drawn onto the mask, which already has the fitted
            // aspect ratio, so the scale is uniform.
            if (circle) {
                //将bitmap画到画布中
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, rect, new RectF(0, 0, mask.getWidth(), mask.getHeight()), new Paint() {{
                    setAntiAlias(true);
                    setFilterBitmap(true);
                }});
            } else {
                
                int canvasWidth = this.width;
                int canvasHeight = this.height;
                
                // A zero layout side falls back to the mask size, so the rounded rect covers the
                // whole result.
                if (canvasWidth== 0||canvasHeight==0) {
                    canvasWidth = mask.getWidth();
                    canvasHeight = mask.getHeight();
                }

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);

                //创建bitmap对应的BitmapShader，并与paint关联
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // The shader matrix uses the same scale that sized the mask, so source pixels line
                // up with the mask.
                if (origSizeOK) {
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    shader.setLocalMatrix(matrix);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.setScale(1, 1);
                    shader.setLocalMatrix(matrix);
                }
                paint.setShader(shader);

                //创造等比的矩形
                Path path = new Path();

                // The offsets centre the layout-sized rect on the mask and go negative when the
                // layout is larger. E.g. a 100x50 mask with a 100x100 layout gives dbY -25, so the
                // rect spans -25 to 75 vertically.
                int dbX = (mask.getWidth() - canvasWidth) / 2;
                int dbY = (mask.getHeight() - canvasHeight) / 2;
                
                path.addRoundRect(new RectF(dbX, dbY, canvasWidth + dbX, canvasHeight + dbY),
                        radii, Path.Direction.CW);

                //将图片剪切为圆角矩形
                canvas.drawPath(path, paint);

            }

            return mask;
        }

        /**
         * Stretches the source to exactly width×height, ignoring aspect ratio, and clips it to a
         * rounded rectangle covering the whole result.
         */
        public Bitmap processFix(String id, BitmapProcessor.BitmapSupplier supplier, Bitmap bitmap) {
            int bitmapOriginalWidth = bitmap.getWidth();
            int bitmapOriginalHeight = bitmap.getHeight();
            // An unset layout, only one side set, or a layout equal to the source size keeps the
            // source size with no scaling.
            boolean origSizeOK = width > 0 && height > 0 && (width!=bitmapOriginalWidth||height!=bitmapOriginalHeight);
            if (origSizeOK) {
                bitmapOriginalWidth = width;
                bitmapOriginalHeight = height;
            }
            if (!origSizeOK && circle) {
                return bitmap;
            }

            Bitmap mask = BitmapUtils.create(supplier, bitmapOriginalWidth, bitmapOriginalHeight);
            // A null from the supplier yields null rather than a partly drawn result.
            if (null == mask) {
                return null;
            }

            Canvas canvas = null;
            canvas = new Canvas(mask);
            
            Log.v("RoundedBitmapProcessor", " processFix = "+mask.getWidth() + " "+mask.getHeight());
            
            if (circle) {
                //将bitmap画到画布中
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, rect, new RectF(0, 0, mask.getWidth(), mask.getHeight()), new Paint() {{
                    setAntiAlias(true);
                    setFilterBitmap(true);
                }});
            } else {

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);

                //创建bitmap对应的BitmapShader，并与paint关联
                BitmapShader bitmatShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // The per-axis scale maps source pixels onto the mask, e.g. a 200x100 source into
                // a 100x100 layout scales x by 0.5 and y by 1.0.
                if (origSizeOK) {
                    Matrix matrix = new Matrix();
                    matrix.setScale(mask.getWidth() * 1.0f / (float) bitmap.getWidth(),
                            mask.getHeight() * 1.0f / (float) bitmap.getHeight());
                    bitmatShader.setLocalMatrix(matrix);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.setScale(1, 1);
                    bitmatShader.setLocalMatrix(matrix);
                }
                paint.setShader(bitmatShader);

                //创造对应bitmap的圆角矩形
                Path path = new Path();
                // The rect spans the mask exactly, so every corner gets its full given radius.
                path.addRoundRect(new RectF(0, 0, bitmapOriginalWidth, bitmapOriginalHeight),
                        radii, Path.Direction.CW);

                //将图片剪切为圆角矩形
                canvas.drawPath(path, paint);

            }

            return mask;
        }
    }

}
