/*
 * Static helpers over the Atlas bundle framework: one reports whether Atlas lists a bundle with a
 * given location, the other registers a bundle listener only when AppEnvConfig enables plugin
 * support.
 */
package app.bundle;

import android.app.Application;
import android.taobao.atlas.framework.Atlas;
import android.util.Log;

import com.yunos.tv.yingshi.boutique.AppEnvConfig;

import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Bundle;

public class BundleUpdater {

    public static final Map<String, Object> bundleCache = new HashMap<String, Object>();
    public static final Map<String, Object> bundleExtras = new HashMap<String, Object>();

    public static boolean isBundleLoaded(String bundle) {
        boolean status = false;
        try {
            for (Bundle b : Atlas.getInstance().getBundles()) {
                // Locations are compared ignoring case, so "Foo" matches "foo"; the first match
                // ends the loop, and any Throwable from Atlas is printed and leaves the result
                // false.
                if (b.getLocation().equalsIgnoreCase(bundle)) {
                    status = true;
                    Log.d("init.BundleUpdate", "bundle:" + bundle + " state:" + b.getState());
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return status;
    }

    public static void initBundleUpdate(Application application, BundleInitOptions options) {
        Log.d("init.BundleUpdate", "init:" + AppEnvConfig.enablePluginSupport);
        // With plugin support off no listener is added, so no bundle events are received.
        if (!AppEnvConfig.enablePluginSupport) return;
        Atlas.getInstance().addBundleListener(new AppBundleListener(application));
    }
}
