/*
 * Checks a clicked web link and hands it on to AdJumpHelper.openUrlSimple. Null and empty urls
 * stop here with a warning in the log, so the helper never sees them.
 */
package app.ui.web.util.link;

import android.text.TextUtils;

import app.tools.AdJumpHelper;

import com.youku.tv.uiutils.log.Log;

/**
 * Opens the web link of a click (an ad, a banner) in the page that shows it.
 */
public class WebUtils {

    public static final String TAG = "WebUtils";

    /**
     * Opens the url: a video file in the player, any other link through the app's page router
     * (which turns it into the page of the current device mode). An empty url does nothing.
     */
    public static void openWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "openWebUrl: empty url");
            return;
        }
        AdJumpHelper.openUrlSimple(url);
    }
}
