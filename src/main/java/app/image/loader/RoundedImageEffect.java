/*
 * Supplies the backing loader with a RoundedProcessor through getBitmapProcessor, while the outer
 * effect and getId return null. The processor copies the decoded bitmap into a new ARGB_8888
 * bitmap, scaled to the requested size when that differs, clipped to a rounded rectangle if any
 * radius is positive. It then runs the caller's effects in list order.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.youku.android.mws.provider.imageloader.ImageLoader;
import com.yunos.tv.bitmap.effect.ImageEffect;

import java.util.Arrays;
import java.util.List;

public class RoundedImageEffect extends ImageEffect {
    public RoundedProcessor processor;

    public RoundedImageEffect(float[] radius, int width, int height, List<ImageLoader.ImageEffect> effects) {
        processor = new RoundedProcessor(radius, width, height, effects);
    }

    public class RoundedProcessor implements BitmapProcessor {
        public float[] radii;
        public int width;
        public int height;
        public List<ImageLoader.ImageEffect> effects;

        public RoundedProcessor (float[] radii, int width, int height, List<ImageLoader.ImageEffect> effects) {
            this.radii = radii;
            this.width = width;
            this.height = height;
            this.effects = effects;
        }

        public final boolean hasEffects() {
            return effects != null && effects.size() > 0;
        }


        /**
         * Zero or negative radii count as no rounding; one positive value among the eight is
         * enough.
         */
        public final boolean hasRadius() {
            if (radii != null) {
                for (float r : radii) {
                    if (r > 0f) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Builds a key from size, radii and effect ids, e.g. 200x100 with zero radii gives
         * "W200$H100$R[0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]". Each effect with a non-empty id
         * appends "|id", and effects with empty ids add nothing.
         */
        @Override
        public String getId() {
            StringBuilder key = new StringBuilder();
            String radius = radii == null ? "null" : Arrays.toString(radii);
            key.append("W").append(width).append("$H").append(height).append("$R").append(radius);

            if (hasEffects()) {
                for (ImageLoader.ImageEffect effect : effects) {
                    if (!TextUtils.isEmpty(effect.getId())) {
                        key.append("|").append(effect.getId());
                    }
                }
            }

            return key.toString();
        }

        @Override
        public Bitmap process(String url, BitmapSupplier bitmapSupplier, Bitmap src) {
            // With nothing to do, the source bitmap itself is returned, not a copy, and no scaling
            // is applied.
            if (!hasRadius() && !hasEffects()) {
                return src;
            }

            int dstWidth = src.getWidth();
            int dstHeight = src.getHeight();
            // A 400x300 source with a requested 200x100 gives a 200x100 output. If either
            // requested side is non-positive, the source size is kept.
            boolean needScale = width > 0 && height > 0 && (width != dstWidth || height != dstHeight);
            if (needScale) {
                dstWidth = width;
                dstHeight = height;
            }

            Bitmap dst;
            // The supplier, when given, provides the output bitmap; otherwise a fresh one is
            // allocated.
            if (bitmapSupplier != null) {
                dst = bitmapSupplier.get(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            } else {
                dst = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(dst);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            if (hasRadius()) {
                // CLAMP repeats edge pixels if the shader area exceeds the bitmap, which the scale
                // matrix below prevents when sizes differ.
                BitmapShader bshader = new BitmapShader(src,
                        Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(bshader);

                if (needScale) {
                    // 使用矩阵将原图缩放到目标尺寸
                    Matrix matrix = new Matrix();
                    // For the 400x300 to 200x100 case this scales by 0.5 and about 0.333, mapping
                    // the whole source onto the output.
                    matrix.setScale((float) dstWidth / src.getWidth(), (float) dstHeight / src.getHeight());
                    bshader.setLocalMatrix(matrix);
                }

                Path path = new Path();
                path.addRoundRect(new RectF(0, 0, dstWidth, dstHeight), radii, Path.Direction.CW);
                canvas.drawPath(path, paint);
            } else {
                // Without rounding, the full source rectangle is stretched into the output
                // rectangle.
                canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, dstWidth, dstHeight), paint);
            }

            if (hasEffects()) {
                // Each effect receives the previous result, and the last effect's return value
                // becomes the output.
                for (ImageLoader.ImageEffect effect : effects) {
                    dst = effect.effect(url, dst);
                }
            }

            return dst;
        }
    }

    @Override
    public BitmapProcessor getBitmapProcessor() {
        return processor;
    }

    /**
     * The outer effect does no work and returns null; all processing happens in the processor.
     */
    @Override
    public Bitmap effect(String uri, Bitmap bitmap) {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }
}
