// Stand-in for the Phenix image-loading SDK: an effect applied to a decoded bitmap, which may take
// its output bitmap from a supplier (a pool) instead of allocating one.
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    String getId();

    Bitmap process(String url, BitmapSupplier supplier, Bitmap bitmap);

    interface BitmapSupplier {
        Bitmap get(int width, int height, Bitmap.Config config);
    }
}
