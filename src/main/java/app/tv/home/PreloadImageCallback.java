/*
 * Completion callback for each page preload; the decoded drawable is not used, success is only
 * logged in debug mode, and failures are ignored.
 */
package app.tv.home;

import android.graphics.drawable.Drawable;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageUser;

public class PreloadImageCallback implements ImageUser {

    public final PageResPreloadManager manager;
    public final String  url;

    public PreloadImageCallback(PageResPreloadManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("PageResPreloadManager", "preloadPageRes success: url = " + url);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
    }
}
