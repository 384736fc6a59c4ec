package lib.image.loader.util;

import android.content.Context;

import com.youku.android.mws.provider.OneService;

/**
 * Image urls for local resources.
 */
public final class ImageUrlUtils {
    private ImageUrlUtils() {
    }

    /**
     * The res:// url, as the image core reads it, of a drawable resource of the app ("" for 0 or
     * before the app context exists).
     */
    public static String getImageUrl(int resId) {
        Context context = OneService.getAppCxt();
        // An empty string is returned instead of null, so callers can always pass the result on as
        // a url string.
        if (resId == 0 || context == null) {
            return "";
        }
        return imagecore.ImageRequest.RES_PREFIX + resId;
    }
}
