/*
 * Static helpers for rounded backgrounds. getDrawable builds a two-colour gradient drawable with
 * optional per-corner radii. processRoundedCorner redraws a bitmap into a new ARGB_8888 bitmap
 * with rounded corners, first scaling it to cover a target size when one is given. Neither method
 * keeps state between calls.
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
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Keep;

@Keep
public class ResourceUtil {

    public static Drawable getDrawable(int beginColor, int endColor, GradientDrawable.Orientation orientation, int cornerLeftTop, int cornerRightTop, int cornerRightBottom, int cornerLeftBottom) {
        // Either colour equal to 0 yields null instead of a drawable.
        if (beginColor == 0 || endColor == 0) {
            return null;
        }
        GradientDrawable shapeDrawable = new GradientDrawable(orientation, new int[]{beginColor, endColor});
        // Radii are applied only if at least one corner is positive. Shape 0 is
        // GradientDrawable.RECTANGLE, and each corner value fills both its x and y radius.
        if (cornerLeftTop > 0 || cornerRightTop > 0 || cornerRightBottom > 0 || cornerLeftBottom > 0) {
            shapeDrawable.setShape(0);
            shapeDrawable.setCornerRadii(new float[]{cornerLeftTop, cornerLeftTop, cornerRightTop, cornerRightTop, cornerRightBottom, cornerRightBottom, cornerLeftBottom, cornerLeftBottom});
        }
        return shapeDrawable;
    }

    /**
     * Follows the same steps as CornerEffect's processor, but always allocates a fresh bitmap and
     * accepts null radii.
     */
    public static Bitmap processRoundedCorner(Bitmap src, float[] radii, int width, int height) {
        boolean scale;
        float scaleSize;
        int originalWidth = src.getWidth();
        int originalHeight = src.getHeight();
        boolean shouldScale = width > 0 && height > 0 && (width != originalWidth || height != originalHeight);
        float appliedScale = 1.0f;
        // Scale the source so it covers the target size, keeping its aspect ratio
        if (shouldScale) {
            // Example: a 100x300 source for a 100x100 target gives 10000 > 30000, which is false.
            // The else branch then uses a width scale of 1, and the output stays 100x300.
            if (originalWidth * height > originalHeight * width) {
                float heightScale = (float) height / originalHeight;
                originalWidth = (int) ((originalWidth * heightScale) + 0.5d);
                originalHeight = height;
                scaleSize = heightScale;
            } else {
                float widthScale = (float) width / originalWidth;
                originalHeight = (int) ((originalHeight * widthScale) + 0.5d);
                originalWidth = width;
                scaleSize = widthScale;
            }
            scale = true;
            appliedScale = scaleSize;
        } else {
            // shouldScale is false here, so no shader matrix is set.
            scale = shouldScale;
        }
        Bitmap output = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (scale) {
            Matrix matrix = new Matrix();
            matrix.setScale(appliedScale, appliedScale);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        Path path = new Path();
        // Null radii become eight zeros, which gives square corners.
        path.addRoundRect(new RectF(0.0f, 0.0f, originalWidth, originalHeight), radii != null ? radii : new float[8], Path.Direction.CW);
        canvas.drawPath(path, paint);
        return output;
    }
}
