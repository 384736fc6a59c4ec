/*
 * One of the bitmap processors ImageRequest runs after decoding. Its id goes into the memory cache
 * key, so each radius and sampling pair gets its own cached bitmap. Each call creates and destroys
 * its own RenderScript context.
 */
package lib.imaging.bitmap.effect.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * Gaussian blur of a decoded image with RenderScript: the bitmap is scaled down by the down
 * sampling factor, blurred with the radius (1..25) and returned at the reduced size. On failure
 * the input is returned.
 */
public class BlurBitmapProcessor implements BitmapProcessor {
    private static final String TAG = "BlurBitmapProcessor";
    public static final int DEFAULT_RADIUS = 15;
    public static final int DEFAULT_DOWN_SAMPLING = 4;

    private final Context mContext;
    private final int mRadius;
    private final int mDownSampling;

    public BlurBitmapProcessor(Context context) {
        this(context, DEFAULT_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public BlurBitmapProcessor(Context context, int radius) {
        this(context, radius, DEFAULT_DOWN_SAMPLING);
    }

    public BlurBitmapProcessor(Context context, int radius, int downSampling) {
        // Only the application context is kept, so holding the processor never holds an activity.
        mContext = context == null ? null : context.getApplicationContext();
        // Clamped to the range ScriptIntrinsicBlur accepts; for example, 40 becomes 25 and 0
        // becomes 1.
        mRadius = Math.max(1, Math.min(25, radius));
        mDownSampling = Math.max(1, downSampling);
    }

    @Override
    public String getId() {
        return "blur_r" + mRadius + "_d" + mDownSampling;
    }

    @Override
    public Bitmap process(String url, BitmapSupplier supplier, Bitmap bitmap) {
        if (bitmap == null || mContext == null) {
            return bitmap;
        }
        RenderScript rs = null;
        try {
            // For example, 1920x1080 with factor 4 gives 480x270; a side never drops below 1.
            int w = Math.max(1, bitmap.getWidth() / mDownSampling);
            int h = Math.max(1, bitmap.getHeight() / mDownSampling);
            Bitmap input = Bitmap.createScaledBitmap(bitmap, w, h, true);
            if (input.getConfig() != Bitmap.Config.ARGB_8888) {
                // The U8_4 blur needs four bytes per pixel, so an RGB_565 bitmap is converted
                // first.
                input = input.copy(Bitmap.Config.ARGB_8888, false);
            }
            // The output comes from the supplier's pool when it has a fitting bitmap, and is newly
            // made otherwise.
            Bitmap output = supplier != null ? supplier.get(w, h, Bitmap.Config.ARGB_8888) : null;
            if (output == null) {
                output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            rs = RenderScript.create(mContext);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation in = Allocation.createFromBitmap(rs, input);
            Allocation out = Allocation.createFromBitmap(rs, output);
            blur.setRadius(mRadius);
            blur.setInput(in);
            blur.forEach(out);
            out.copyTo(output);
            return output;
        } catch (Throwable e) {
            Log.w(TAG, "blur failed", e);
            return bitmap;
        } finally {
            // Destroyed on failure too, so no RenderScript context is left behind.
            if (rs != null) {
                rs.destroy();
            }
        }
    }
}
