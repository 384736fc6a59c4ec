/*
 * Turns a URL string into a view Intent and starts it through Starter from the application
 * context. An http(s) link ending in .mp4 becomes a video intent; any other URL is first passed
 * through the DModeProxy URL mapping. buildIntent returns null for an empty URL, and openUrl then
 * does nothing; errors while starting are printed and dropped.
 */
package app.tools;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.router.Starter;

/**
 * 帮助跳转的工具类
 */
public class AdJumpHelper {

    public static void openUrl(String url, TBSInfo tbsInfo, String from) {
        Intent intent = buildIntent(url);
        if (intent != null) {
            // The start below uses the application context rather than an activity, and Android
            // requires NEW_TASK when starting an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                Starter.startActivity(UIKitConfig.getAppContext(), intent,tbsInfo,from);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void openUrlSimple(String url) {
        openUrl(url,null,null);
    }

    /**
     * Returns null for a null or empty uri, so any caller other than openUrl must check the
     * result.
     */
    public static Intent buildIntent(String uri) {
        Intent intent = null;
        if (!TextUtils.isEmpty(uri)) {
            intent = new Intent();
            if (uri.endsWith(".mp4") && uri.startsWith("http")) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(uri), "video/*");
            } else {
                uri = DModeProxy.getProxy().getNewactivityUrl(uri);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
            }
            Log.i("ADUtil", "intent url = " + intent.toString());
        }
        return intent;
    }
}
