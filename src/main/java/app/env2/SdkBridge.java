/*
 * Starts and stops the services whose full class names are in sServices, all in this app's
 * package. Stopping goes through CommonUtil, which matches simple names only.
 */
package app.env2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.youku.android.mws.provider.OneService;

import java.util.ArrayList;
import java.util.List;

import app.common.util.process.CommonUtil;

/**
 * The background services that bundled SDK modules declare: started once the device info is
 * known, stopped again where the global config turns the module's UI off.
 */
public class SdkBridge {
    public static final String TAG = "SdkBridge";
    public static final List<String> sServices = new ArrayList<>();

    public static synchronized void startServices() {
        Context context = OneService.getAppCxt();
        if (context == null) {
            return;
        }
        for (String className : sServices) {
            try {
                Intent intent = new Intent();
                // Each service is started in its own try, so one that fails is logged and the rest
                // still start.
                intent.setComponent(new ComponentName(context.getPackageName(), className));
                context.startService(intent);
            } catch (Throwable e) {
                Log.w(TAG, "startService " + className, e);
            }
        }
    }

    public static synchronized void stopServices() {
        Context context = OneService.getAppCxt();
        // An empty list returns here, so names is never null below; a null names would make
        // CommonUtil stop every service of the app.
        if (context == null || sServices.isEmpty()) {
            return;
        }
        String[] names = new String[sServices.size()];
        for (int i = 0; i < names.length; i++) {
            String className = sServices.get(i);
            // Reduced to the simple name, as CommonUtil compares that: "a.b.PushService" becomes
            // "PushService". A same-named class in another package of the app would therefore stop
            // too.
            names[i] = className.substring(className.lastIndexOf('.') + 1);
        }
        CommonUtil.stopServices(context, names);
    }
}
