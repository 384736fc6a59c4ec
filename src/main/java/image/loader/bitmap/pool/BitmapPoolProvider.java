/*
 * A single stateless accessor that returns BitmapPools.getDefault() on each call.
 */
package image.loader.bitmap.pool;

import app.image.pool.BitmapPools;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * The bitmap pool the image effects draw into (the app's shared pool).
 */
public class BitmapPoolProvider {

    public static BitmapProcessor.BitmapSupplier getPool() {
        return BitmapPools.getDefault();
    }
}
