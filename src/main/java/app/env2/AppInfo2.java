/*
 * Thin static wrappers that ask the registered app-environment proxy on every call. Nothing is
 * cached, and the proxy must be registered before the first call, as its result is used without a
 * check.
 */
package app.env2;

import com.youku.android.mws.provider.env.AppEnvProxy;

/**
 * The app's own package, version code and version name, as the registered app environment gives
 * them, for the boot tasks.
 */
public class AppInfo2 {

    public static String getPackageName3() {
        return AppEnvProxy.getProxy().getPackageName();
    }

    public static int getVersionCode2() {
        return AppEnvProxy.getProxy().getVersionCode();
    }

    public static String getVersionName3() {
        return AppEnvProxy.getProxy().getVersionName();
    }
}
