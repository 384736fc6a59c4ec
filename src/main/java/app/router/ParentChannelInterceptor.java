/*
 * Handles the parents_channel and temporary_unlock paths itself and passes every other path on.
 * For parents_channel, goToParentChannel picks how to leave for a home screen from the device flag
 * and, for some flags, from the stored last home mode. It then asks the app lifecycle callback to
 * exit. temporary_unlock finishes the current activity and suspends the child duration timer.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.account.DeviceInfo;
import app.core.config.PreferenceStore;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.preload.view.ActivityResolver;
import child.limit.ChildDurationManager;
import child.lifecycle.ChildAppLifeCallback;

import java.util.List;

public class ParentChannelInterceptor implements Interceptor2 {
    
    @Override
    public boolean intercept(Interceptor2.Chain chain) {
        Route route = chain.getRoute();
        String path = route.getPath();
        // Both handled cases return true without proceeding, so later interceptors never see them.
        switch(path) {
            case "parents_channel":
                goToParentChannel(route.getContext());
                return true;
            case "temporary_unlock":
                Activity activity = ActivityResolver.findActivity(route.getContext());
                if (activity != null) {
                    activity.finish();
                }
                // 暂停计时
                ChildDurationManager.getInstance().setSuspended(true);
                return true;
            default:
                return chain.proceed(route);
        }
    }
    
    public static void goToParentChannel(Context context) {
        try {
            // res starts as the success code, so the floating-home path reports success even
            // though its launch happens 500 ms later.
            int res = RouterConstants.lockStatus;
            int deviceFlag = DeviceInfo.getDeviceFlag();
            LogFacade.debug("ChildInterceptor", "The device flag is:" + deviceFlag);
            // Flags -1 and 1 share one branch. Flags outside -1 to 4 start nothing and leave res
            // at its initial value.
            if (-1 == deviceFlag || 1 == deviceFlag) {
                int homeMode = PreferenceStore.getInstance().getInt("last_home_mode");
                LogFacade.debug("ChildInterceptor", "The last home mode is:" + homeMode);
                if (3 == homeMode) {
                    res = RouteHelper.startUri(context, "yunostv_homeshell://start_home");
                } else {
                    Intent intent = new Intent("com.yunos.tv.homeshell.FLOATING_HOME");
                    List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
                    LogFacade.debug("ChildInterceptor", "activities:" + (activities == null ? null : activities.size()));
                    // The floating-home launch is only posted when some activity resolves the
                    // intent. Otherwise res becomes invalidCode and nothing starts.
                    if (null != activities && activities.size() > 0) {
                        ThreadUtils.postToMainDelayed(new FloatingHomeLauncher(context), 500L);
                    } else {
                        res = RouterConstants.invalidCode;
                    }
                }
            } else if (2 == deviceFlag) {
                res = RouteHelper.startAction(context, "com.yunos.intent.action.HOMESHELL_HALL", "");
            } else if (3 == deviceFlag) {
                res = RouteHelper.startAction(context, Intent.ACTION_MAIN, "android.intent.category.COMMON_HOME");
            } else if (4 == deviceFlag) {
                res = RouteHelper.startUri(context, "yunostv_homeshell://start_home");
            }
            LogFacade.debug("ChildInterceptor", "go to parent channel result:" + res);
            // Exit runs whatever res holds, including invalidCode. Any exception is only printed,
            // so a failure above skips the exit.
            ChildAppLifeCallback.getInstance().exitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
