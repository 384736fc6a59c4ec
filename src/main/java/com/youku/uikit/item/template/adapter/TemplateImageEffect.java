/*
 * Packs template image options into an image loader effect whose drawing happens in its bitmap
 * processor. DefaultBitmapProcessor holds the eight corner radii, the target width and height, and
 * the CloudView effect list. getId folds all of these into a key. process redraws the decoded
 * bitmap onto a surface at the target size, clips it to a rounded rectangle when any radius is
 * positive, and then runs each effect in order. The outer effect and getId methods return null and
 * do no work.
 */
package com.youku.uikit.item.template.adapter;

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
import com.youku.android.mws.provider.env.DeviceJudgeProxy;
import com.youku.cloudview.proxy.ImageLoaderProxy;
import com.yunos.tv.bitmap.effect.ImageEffect;

import java.util.Arrays;
import java.util.List;

public class TemplateImageEffect extends ImageEffect {

    public DefaultBitmapProcessor bitmapProcessor;

    public TemplateImageEffect(float[] radius, int width, int height, List<ImageLoaderProxy.ImageEffect> effectList) {
        bitmapProcessor = new DefaultBitmapProcessor(radius, width, height, effectList);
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

    public class DefaultBitmapProcessor implements BitmapProcessor {
        public float[] radii;
        public int width;
        public int height;
        public List<ImageLoaderProxy.ImageEffect> effectList;

        public DefaultBitmapProcessor(float[] radius, int width, int height, List<ImageLoaderProxy.ImageEffect> effectList) {
            radii = radius;
            this.width = width;
            this.height = height;
            this.effectList = effectList;
        }

        /**
         * False for both a null list and an empty one.
         */
        public final boolean hasEffects() {
            if (null != effectList && effectList.size() > 0) {
                return true;
            }
            return false;
        }

        /**
         * True as soon as any radius is above zero; null or all-zero radii mean a plain rectangle.
         */
        public final boolean hasRoundedCorners() {
            if(radii != null){
                for (float radius : radii) {
                    if (radius > 0) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Width 300, height 200 and radii {4, 4, 4, 4, 0, 0, 0, 0} give "W300$H200$R[4.0, 4.0,
         * 4.0, 4.0, 0.0, 0.0, 0.0, 0.0]". After that comes "|id" for each effect, and effects with
         * null or empty ids add nothing.
         */
        @Override
        public String getId() {
            StringBuilder sb = new StringBuilder();
            String radiiStr = radii == null ? "null" : Arrays.toString(radii);
            sb.append("W").append(width).append("$H").append(height).append("$R").append(radiiStr);
            if(hasEffects()){
                for(ImageLoaderProxy.ImageEffect effect : effectList){
                    if(!TextUtils.isEmpty(effect.getId())){
                        sb.append("|").append(effect.getId());
                    }
                }
            }
            return sb.toString();
        }

        @Override
        public Bitmap process(String s, BitmapSupplier bitmapSupplier, Bitmap bitmap) {
            // With no rounding and no effects the input comes back as is, with no copy and no
            // resize even when the target size differs.
            if(!hasRoundedCorners() && !hasEffects()){
                return bitmap;
            }
            Bitmap result = null;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            int surfaceWidth = bitmapWidth;
            int surfaceHeight = bitmapHeight;

            boolean needResize = false;
            // Resizing needs both target sizes positive and different from the bitmap. A 600x400
            // bitmap with target 300x200 gets a 300x200 surface, while target 0x200 keeps 600x400.
            if (width > 0 && height > 0 && !(width == bitmapWidth && height == bitmapHeight)) {
                surfaceWidth =  width;
                surfaceHeight = height;
                needResize = true;
            }
            // A given BitmapSupplier provides the surface; otherwise a new bitmap is created. Both
            // branches pick the config the same way.
            if (bitmapSupplier != null) {
                // RGB_565 is used only when the device proxy asks for it, the source has no alpha
                // and no corner is rounded. RGB_565 has no alpha channel, so it cannot keep
                // transparent pixels outside a rounded path.
                if (DeviceJudgeProxy.getProxy().isBitmapRgb565() && !bitmap.hasAlpha() && !hasRoundedCorners()) {
                    config =  Bitmap.Config.RGB_565;
                }
                result = bitmapSupplier.get(surfaceWidth, surfaceHeight, config);
            } else {
                if (DeviceJudgeProxy.getProxy().isBitmapRgb565() && !bitmap.hasAlpha() && !hasRoundedCorners()) {
                    config =  Bitmap.Config.RGB_565;
                }
                result = Bitmap.createBitmap(surfaceWidth, surfaceHeight, config);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            if (hasRoundedCorners()) {
                // CLAMP tiling paints the bitmap inside the path. When resizing, the local matrix
                // scales it by surface over bitmap size, for example 300/600 = 0.5 on each axis.
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                if (needResize) {
                    Matrix matrix = new Matrix();
                    float scaleX = (float) surfaceWidth / (float) bitmap.getWidth();
                    float scaleY = (float) surfaceHeight / (float) bitmap.getHeight();
                    matrix.setScale(scaleX, scaleY);
                    shader.setLocalMatrix(matrix);
                }
                Path path = new Path();
                // radii is used as Path's x/y pair per corner, and Path requires at least eight
                // values here.
                path.addRoundRect(new RectF(0, 0, surfaceWidth, surfaceHeight), radii, Path.Direction.CW);
                canvas.drawPath(path, paint);
            } else {
                // Without rounding, the whole bitmap is stretched into the surface rectangle.
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dst = new Rect(0, 0, surfaceWidth, surfaceHeight);
                canvas.drawBitmap(bitmap, src, dst, paint);
            }

            if(hasEffects()){
                // Effects run in list order; each gets the previous output, and its return value
                // becomes result.
                for(ImageLoaderProxy.ImageEffect effect : effectList){
                    result = effect.effect(s, result);
                }
            }
            return result;
        }
    }
}
