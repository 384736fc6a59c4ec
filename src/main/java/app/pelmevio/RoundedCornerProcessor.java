/*
 * Redraws a bitmap, rescaled when a target size is given, onto a new ARGB_8888 bitmap clipped to a
 * rounded rectangle with the given per-corner radii. getId folds the size and radii into one
 * string, so processors configured differently get different ids.
 */
package app.pelmevio;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.Arrays;

/**
 * process a bitmap to a rounded corner bitmap
 */
public class RoundedCornerProcessor implements BitmapProcessor {
    public final float[] radii;
    public final int targetWidth;
    public final int targetHeight;

    public RoundedCornerProcessor(float[] radii, int targetWidth, int targetHeight) {
        this.radii = radii;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public String getId() {
        // A null radii array yields the literal "null" in the id, for example "W100$H50$Rnull".
        String could = radii == null ? "null" : Arrays.toString(radii);
        return "W" + targetWidth + "$H" + targetHeight + "$R" + could;
    }

    @Override
    public Bitmap process(String url, BitmapSupplier bitmapSupplier, Bitmap bitmap) {
        final int srcWidth = bitmap.getWidth();
        final int srcHeight = bitmap.getHeight();

        int desWidth = srcWidth;
        int desHeight = srcHeight;

        // Whether need to resize source to target.
        final boolean scaling = targetWidth > 0 && targetHeight > 0 &&
                (targetWidth != srcWidth || targetHeight != srcHeight);

        // 计算缩放比例
        float sx = 1.0f;

        // Scales uniformly so the image covers the target. The relatively shorter side matches the
        // target and the other side ends up at least as large, so the result can exceed the target
        // and is not cropped. Example: 400x200 into 100x100 takes the wider branch with sx 0.5 and
        // gives a 200x100 bitmap.
        if (scaling) {
            if (srcWidth * targetHeight > srcHeight * targetWidth) {
                // Src is wider than target.
                sx = targetHeight / (float) srcHeight;
                desHeight = targetHeight;
                // Adding 0.5 before the int cast rounds to the nearest pixel.
                desWidth = (int) (srcWidth * sx + 0.5);
            } else {
                sx = targetWidth / (float) srcWidth;
                desWidth = targetWidth;
                desHeight = (int) (srcHeight * sx + 0.5);
            }
        }
        final Bitmap rounded = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // CLAMP repeats edge pixels where rounding leaves the canvas slightly beyond the scaled
        // image, and the local matrix applies the same sx that set the size.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (scaling) {
            Matrix matrix = new Matrix();
            matrix.setScale(sx, sx);
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);

        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, desWidth, desHeight), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        return rounded;
    }
}
