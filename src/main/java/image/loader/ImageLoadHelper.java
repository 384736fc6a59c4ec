package image.loader;

import android.graphics.Bitmap;

import com.yunos.tv.bitmap.ImageLoader;

import app.tv.common.image.util.ImageUrlUtils;
import imagecore.ImageCacheManager;

public class ImageLoadHelper {

    /**
     * release the image cache.
     */
    public static void releaseImageCache() {
        ImageLoader.clearMemoryCache();
    }

    /**
     * clear the image cache.
     */
    public static void clearDiskCache() {
        ImageCacheManager.getInstance().clearDiskCache();
    }

    /**
     * make all pending loads continue. worked with {@link #pauseAllLoads()} to suspend loading temporarily
     */
    public static void resumeAllLoads() {
        ImageLoader.resumeAllWorks(null);
    }

    /**
     * make all pending loads suspend temporarily. worked with {@link #resumeAllLoads()} to continue loading
     */
    public static void pauseAllLoads() {
        ImageLoader.pauseAllWorks(null);
    }

    /**
     * interface for image load callback
     * 
     * @param <T> DrawableHolder or Bitmap
     */
    public interface LoadCallback<T> {
        /**
         * called when image is loaded.
         * 
         * @param result: true if success, false if failed.
         * @param data: data on this parameter if result is true, and null if result is false.
         */
        public void onResult(boolean result, T data);
    }

    /**
     * load bitmap for specified url.
     * @param url image url
     * @param reqWidth required width
     * @param reqHeight required height
     * @param callback LoadCallback
     */
    public static void loadBitmap(String url, int reqWidth, int reqHeight, LoadCallback<Bitmap> callback) {
        // The url is rewritten with the requested size before loading; 0 x 0 is passed by
        // loadBitmapDefault.
        String newUrl = ImageUrlUtils.getSizedImageUrl(url, reqWidth, reqHeight);
        // The result goes through BitmapLoadCallback, which unwraps the drawable to a Bitmap.
        ImageLoader.create().load(newUrl).into(new BitmapLoadCallback(callback)).start();
    }

    /**
     * load bitmap for specified url.
     * @param url image url
     * @param callback load callback
     */
    public static void loadBitmapDefault(String url, LoadCallback<Bitmap> callback) {
        // Zero width and height are passed through to the url rewrite unchanged.
        loadBitmap(url, 0, 0, callback);
    }
    /**
     * load drawable for specified url.
     * @param url image url
     * @param reqWidth required width
     * @param reqHeight required height
     * @param callback load callback.
     */
    public static void loadDrawable(String url, int reqWidth, int reqHeight, LoadCallback<DrawableHolder> callback) {
        String newUrl = ImageUrlUtils.getSizedImageUrl(url, reqWidth, reqHeight);
        // The result is wrapped in a DrawableHolder that the receiver is responsible for
        // recycling.
        ImageLoader.create().load(newUrl).into(new DrawableWrapCallback(callback)).start();
    }
    
    /**
     * preload image, download only.
     * @param url image url
     */
    public static void preloadImage(String url) {
        // The url is not rewritten with a size here, unlike the load methods.
        ImageLoader.create().load(url).downloadOnly(null).start();
    }
}
