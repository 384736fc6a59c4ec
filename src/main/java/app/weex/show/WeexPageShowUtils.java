/*
 * Asks a Weex or mini-program dialog to show itself by sending a broadcast Intent that is limited
 * to the app's own package. The Intent carries a scene, the hashCode of the current activity as a
 * string, and the popup data as extras. sendShowPlayPushToWeex is throttled by checkWeexShowTime,
 * which compares the time now with the last Weex show time from MessageTimeUtils. weexKeyShow is
 * not throttled; it chooses the half-screen mini-program action or the live-dialog action through
 * isMinip and getIntentAction. Each broadcast is sent from the application context.
 */
package app.weex.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.exit.data.ExitPopup;
import message.popup.time.MessageTimeUtils;
import app.message.ui.popup.OttMessageUiController;
import app.message.util.PushPopLogger;
import app.player.util.MinpConfig;
import app.talvelix.TalveLixConfig;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.message.ui.entity.PopupItem;
import com.youku.ott.miniprogram.minp.ottminpid.MinpIdRoute;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;

public class WeexPageShowUtils {
    public static boolean showEnabled;
    /**
     * Minimum gap between shows, in the units MessageTimeUtils uses; in release builds, values up
     * to 300 are raised to 300.
     */
    public static int minSpaceTime;
    public static void sendShowPlayPushToWeex(Context context, ExitPopup content, int pos, String id) {
        if (content == null) return;
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("WeexPageShowUtils", "weex_for_detail sendShowPlayPushToWeex: content = "+content.toString());
        }
        if (!checkWeexShowTime()) {
            Log.d("WeexPageShowUtils", "sendShowPlayPushToWeex checkWeexShowTime reurn=");
            return;
        }
        // The receiver can only tell activities apart by this hashCode string; the passed context
        // is not used to send the broadcast.
        String activity = context.hashCode() + "";
        Intent intent = new Intent(TalveLixConfig.DialogAction.ACTION_SHOW_LIVE_DIALOGE);
        intent.setPackage(AppEnvProxy.getProxy().getPackageName());
        intent.putExtra("scene", "yingshi_youku_detail");
        intent.putExtra("activity", activity);
        // A null id is sent as an empty string, so the extra is always present.
        intent.putExtra("id", id == null ? "" : id);
        intent.putExtra("pushData", content.toString());
        intent.putExtra("pos", pos);
        Context c = OneService.getApplication().getApplicationContext();
        c.sendBroadcast(intent);
    }

    public static void weexKeyShow(PopupItem item, String data) {
        try {
            Log.d("WeexPageShowUtils", "weexKeyShow, got message!");
            Activity activity = OttMessageUiController.getInstance().getCurrentActivity();
            // Bails out when there is no data, no item or no current activity, because the
            // broadcast needs all three.
            if (TextUtils.isEmpty(data) || item == null || activity == null) {
                Log.w("WeexPageShowUtils", "weexKeyShow, got message null return!");
                return;
            }

            String activityName = activity.hashCode() + "";
            boolean isMinip = isMinip(item);
            Log.d("WeexPageShowUtils", "weexKeyShow, got message isMinip=" + isMinip);
            Intent intent = new Intent(getIntentAction(isMinip));
            intent.setPackage(AppEnvProxy.getProxy().getPackageName());
            intent.putExtra("scene", item.weexKey);
            intent.putExtra("activity", activityName);
            intent.putExtra("pushItemData", data);
            Context c = OneService.getApplication().getApplicationContext();
            c.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getIntentAction(boolean isMinip) {
        String action = isMinip ? "com.yunos.tv.action.minp.SHOW_HALFSCREEN" : TalveLixConfig.DialogAction.ACTION_SHOW_LIVE_DIALOGE;
        if (DebugConfig.DEBUG) {
            Log.d("WeexPageShowUtils", "getIntentAction=" + action);
        }
        return action;
    }

    public static boolean isMinip(PopupItem item) {
        // Every condition must hold: a non-empty mini-program id, a non-empty Alipay id mapped
        // from it, and both MinpConfig switches on. Otherwise the Weex dialog action is used.
        if (item != null && !TextUtils.isEmpty(item.miniProgramId) && !TextUtils.isEmpty(MinpIdRoute.inst().toAlipayMinpId(item.miniProgramId)) && MinpConfig.isMinpEnabled() && MinpConfig.isMinpReplaceWeex()) {
            return true;
        }
        return false;
    }

    public static boolean checkWeexShowTime() {
        // release builds wait at least 300 between shows
        long spaceTime = minSpaceTime;
        // For example, in a release build minSpaceTime 0 becomes 300 and 500 stays 500, while a
        // debug build keeps 0.
        if (!DebugConfig.DEBUG && spaceTime <= 300) {
            spaceTime = 300;
        }
        long showTime = MessageTimeUtils.getWeexShowTime();

        long currentTime = MessageTimeUtils.getCurrentTime();
        long deltaTime = currentTime - showTime;
        Log.d("WeexPageShowUtils", "checkWeexShowTime spaceTime=" + spaceTime + ",currentSpaceTime=" + deltaTime);
        // The comparison is strict: with spaceTime 300 and a delta of exactly 300, the show is
        // refused.
        if (deltaTime > spaceTime) {
            return true;
        }
        if (DebugConfig.DEBUG) {
            // In debug builds, setting this system property to "2" skips the gap check.
            String debugSpaceTime = SystemProperties.get("debug.show.spacetime");
            if ("2".equals(debugSpaceTime)) {
                return true;
            }
        }
        return false;
    }
}
