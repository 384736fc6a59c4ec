/*
 * Allocates ARGB_8888 bitmaps for the effect processors. It takes them from the pipeline's
 * supplier when one is given and from Bitmap.createBitmap otherwise. Each is erased to transparent
 * so drawing starts on an empty canvas.
 */
package com.youku.tv.resource.widget.urlimage.impl.effect;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class BitmapUtils {
    
    public static Bitmap create(BitmapProcessor.BitmapSupplier supplier, int width, int height) {
        Bitmap bitmap = null;
        if(supplier != null) {
            bitmap = supplier.get(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        clearBitmap(bitmap);
        return bitmap;
    }
    
    public static void clearBitmap(Bitmap bitmap) {
        // Null or zero-sized bitmaps are left alone, so create passes a supplier's null straight
        // back to its caller.
        if (null != bitmap && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
    }
}
