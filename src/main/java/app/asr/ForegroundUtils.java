/*
 * Reports whether this app's own process counts as foreground, and packs that flag into a Bundle
 * under the is_foreground key.
 */
package app.asr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * 前台状态工具类
 */
public class ForegroundUtils {
    //返回应用是不是前台
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = com.calbetra.agileplugin.redirect.ActivityManager.getRunningAppProcesses(activityManager);
        // Picks the process whose name equals the package name; any importance other than
        // IMPORTANCE_BACKGROUND, including service or visible, counts as foreground.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        // If no process matches, the app is reported as not in the foreground.
        return false;
    }

    public static Bundle buildForegroundBundle(Context context) {
        // A null context yields null, not a bundle holding false.
        if (context != null) {
            boolean isFg = isAppForeground(context);
            Bundle param = new Bundle();
            param.putBoolean(AsrConstants.KEY_IS_FOREGROUND, isFg);
            return param;
        }
        return null;
    }
}
