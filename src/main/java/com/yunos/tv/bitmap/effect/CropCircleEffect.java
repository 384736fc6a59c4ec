/*
 * Turns an image into a circle: it keeps the centred square of the source and draws it as a circle
 * on a new transparent ARGB_8888 bitmap. Pixels outside the circle stay clear.
 */
package com.yunos.tv.bitmap.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops the middle square of the bitmap to a circle.
 */
public class CropCircleEffect extends ImageEffect {

    @Override
    public String getId() {
        return "CropCircle";
    }

    @Override
    public Bitmap effect(String bitmapCacheKey, Bitmap bitmap) {
        if (bitmap == null) {
            // A null input gives null, and ImageEffect's processor then falls back to the original
            // bitmap.
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (size <= 0) {
            // With a zero width or height there is nothing to crop, so the input is returned as
            // is.
            return bitmap;
        }
        Bitmap dst = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source so the centred square sits at the origin. For example, 200x100 gives
        // size 100 and a shift of (-50, 0), so columns 50 to 149 are kept. An odd difference gives
        // a half-pixel shift.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        // A radius of half the side touches all four edges of the square.
        canvas.drawCircle(r, r, r, paint);
        return dst;
    }
}
