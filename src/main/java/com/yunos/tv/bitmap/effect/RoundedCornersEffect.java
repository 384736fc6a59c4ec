/*
 * Makes a copy of the bitmap with rounded corners by drawing a rounded rectangle painted with the
 * source bitmap onto a new transparent bitmap of the same size. The source bitmap is only read.
 */
package com.yunos.tv.bitmap.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners of the bitmap with the given radius, inset by margin pixels.
 */
public class RoundedCornersEffect extends ImageEffect {

    public final int radius;
    public final int margin;

    public RoundedCornersEffect(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public String getId() {
        // The id contains both settings, so two effects with a different radius or margin never
        // share an id.
        return "RoundedCorners(radius=" + radius + ", margin=" + margin + ")";
    }

    @Override
    public Bitmap effect(String bitmapCacheKey, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The copy is ARGB_8888 and starts fully transparent, so the corners and the margin band
        // stay transparent.
        Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the source pixel for pixel from the origin, so the margin crops the
        // picture rather than scaling it.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 100x80 bitmap with margin 4 is drawn into the rectangle from (4,4) to
        // (96,76).
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return dst;
    }
}
