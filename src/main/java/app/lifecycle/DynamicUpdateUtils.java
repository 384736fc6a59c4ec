/*
 * Drives a dynamic-update service in the app's own package by sending it action intents through
 * startService: init, foreground, background, exit and remote download. Each sender addresses the
 * service by class name inside the caller's package and swallows any Throwable after logging, so
 * callers never see a failure. sendInitIntent also registers the shared listener with
 * AppStatObserver, after which foreground and background changes flow back through
 * DynamicUpdateListener into onForeground and onBackground.
 */
package app.lifecycle;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AppStatObserver;
import com.youku.android.mws.provider.log.LogProviderProxy;

public class DynamicUpdateUtils {

    /**
     * A single listener instance is created at class load, so the object that is registered is the
     * same one that receives events.
     */
    public static final AppStatObserver.IAppStatListener appStatListener = new DynamicUpdateListener();

    public static void onForeground(Context paramContext) {
        sendForegroundIntent(paramContext);
    }

    public static void onBackground(Context paramContext) {
        sendBackgroundIntent(paramContext);
    }


    /**
     * Only the action string separates this request from the other intents sent by this class.
     */
    public static void sendInitIntent(Context paramContext) {

        try {
            Intent localIntent = new Intent("init");
            localIntent.setClassName(paramContext.getPackageName(), "com.yingshi.dynamic_update.DynamicUpdateService");
            paramContext.startService(localIntent);

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "init startService getPackageName=" + paramContext.getPackageName());
            }

            // Registration happens only after startService returned without throwing. A failure
            // jumps to the catch and leaves the listener unregistered.
            AppStatObserver.getInst().registerListener(appStatListener);
            return;
        } catch (Throwable t) {

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "init Throwable");
            }
            t.printStackTrace();
            return;
        }
    }

    /**
     * There is no null check on the context here. A null argument throws inside the try, is logged
     * as a Throwable and is swallowed.
     */
    public static void sendBackgroundIntent(Context paramContext) {
        try {
            Intent localIntent = new Intent("background");
            localIntent.setClassName(paramContext.getPackageName(), "com.yingshi.dynamic_update.DynamicUpdateService");

            paramContext.startService(localIntent);

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "onBackground startService getPackageName=" + paramContext.getPackageName());
            }
            return;
        } catch (Throwable t) {

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "onBackground Throwable");

            }
            t.printStackTrace();
            return;
        }
    }


    /**
     * As in the background sender, any failure, including a null context, is logged and swallowed.
     */
    public static void sendExitIntent(Context paramContext) {

        try {
            Intent localIntent = new Intent("exit");
            localIntent.setClassName(paramContext.getPackageName(), "com.yingshi.dynamic_update.DynamicUpdateService");
            paramContext.startService(localIntent);

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "onExit startService getPackageName=" + paramContext.getPackageName());
            }
            return;
        } catch (Throwable t) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "onExit Throwable");
            }
            t.printStackTrace();
            return;
        }
    }

    public static void sendForegroundIntent(Context paramContext) {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("DynamicUpdateUtils", "onForeground ...");
        }

        // A null context is rejected up front with an error log, instead of failing inside the
        // try.
        if (paramContext == null) {

            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e("DynamicUpdateUtils", "onForeground param context = null");
            }
            return;
        }

        try {
            Intent localIntent = new Intent("foreground");
            localIntent.setClassName(paramContext.getPackageName(), "com.yingshi.dynamic_update.DynamicUpdateService");
            // startService returns null when no matching service is found, so the component name
            // is logged only when it is non-null.
            ComponentName componentName = paramContext.startService(localIntent);
            if ((componentName != null) && (LogProviderProxy.isLoggable(Log.DEBUG))) {
                LogProviderProxy.d("DynamicUpdateUtils", "onForeground startService return componentName=" + componentName.getClassName());
            }

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "onForeground startService getPackageName=" + paramContext.getPackageName());
            }

            return;
        } catch (Throwable t) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "onForeground Throwable");
            }
            t.printStackTrace();
            return;
        }
    }

    /**
     * Asks the service to fetch a remote bundle. bundleName and uri are passed through as extras
     * under those keys without checks, including null values.
     */
    public static void sendRemoteBundleDownload(Context paramContext, String bundleName, String uri) {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("DynamicUpdateUtils", "onRemotebundleDownload ...");
        }
        if (paramContext == null) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e("DynamicUpdateUtils", "onRemotebundleDownload param context = null");
            }
            return;
        }

        try {
            Intent localIntent = new Intent("remotedownload");
            localIntent.setClassName(paramContext.getPackageName(), "com.yingshi.dynamic_update.DynamicUpdateService");
            localIntent.putExtra("bundleName", bundleName);
            localIntent.putExtra("uri", uri);
            ComponentName componentName = paramContext.startService(localIntent);
            if ((componentName != null) && (LogProviderProxy.isLoggable(Log.DEBUG))) {
                LogProviderProxy.d("DynamicUpdateUtils", "onRemotebundleDownload startService return componentName=" + componentName.getClassName());
            }

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "onRemotebundleDownload startService getPackageName=" + paramContext.getPackageName());
            }
            return;
        } catch (Throwable t) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("DynamicUpdateUtils", "onRemotebundleDownload Throwable");
            }
            t.printStackTrace();
            return;
        }
    }
}
