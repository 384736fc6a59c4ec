/*
 * Keeps two registries: a static map of component objects built by class name through reflection,
 * and a per-instance map of named service objects reached through a lazily created singleton. The
 * service methods synchronize on that singleton and ignore null input. Typed lookup returns an
 * entry only when it matches the requested class.
 */
package app.router2;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.youku.tv.service.engine.applicationlike.IApplicationLike;

import java.util.HashMap;

public class ComponentRouter {
    /**
     * volatile so that the double-checked getInstance sees a fully constructed router when another
     * thread created it.
     */
    public static volatile ComponentRouter instance = null;
    public HashMap<String, Object> services;
    /**
     * Shared by all instances and filled only by registerComponent, keyed by class name.
     */
    public static HashMap<String, IApplicationLike> appLikes = new HashMap<String, IApplicationLike>();

    public static ComponentRouter getInstance() {
        if (instance == null) {
            synchronized (ComponentRouter.class) {
                if (instance == null) {
                    instance = new ComponentRouter();
                }
            }
        }
        return instance;
    }

    public ComponentRouter() {
        services = new HashMap<String, Object>();
    }

    public static void registerComponent(@Nullable String classname) {
        if (TextUtils.isEmpty(classname)) {
            Log.v("RouterAppLike","registerComponent skip when classname is null");
            return;
        }
        // A name already recorded is skipped, so onCreate never runs twice for the same class.
        if (appLikes.keySet().contains(classname)) {
            Log.v("RouterAppLike","registerComponent skip when has regist");
            return;
        }
        try {
            Log.v("RouterAppLike","registerComponent start classname = "+classname);
            Class<?> aClass = Class.forName(classname);
            IApplicationLike similarInstanceOfApplicationLike = (IApplicationLike) aClass.newInstance();
            similarInstanceOfApplicationLike.onCreate();
            // The entry is recorded only after onCreate returns. If loading, construction, the
            // cast or onCreate throws, the name stays unrecorded and a later call retries it; the
            // error is only logged.
            appLikes.put(classname, similarInstanceOfApplicationLike);
            Log.v("RouterAppLike","registerComponent end classname = "+classname);
        } catch (Exception e) {
            Log.v("RouterAppLike","registerComponent error = "+e);
            e.printStackTrace();
        }
        Log.v("RouterAppLike","registerComponent done");
    }

    public synchronized void removeService(String serviceName) {
        if (serviceName == null) {
            Log.v("RouterAppLike","removeService skip input param is null");
            return;
        }
        Log.v("RouterAppLike","removeService serviceName = "+serviceName);
        services.remove(serviceName);
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        if (serviceName == null || serviceImpl == null) {
            Log.v("RouterAppLike","addService skip input param is null");
            return;
        }
        Log.v("RouterAppLike","addService done serviceName = "+serviceName + " serviceImpl = " + serviceImpl);
        // put replaces any service already stored under this name.
        services.put(serviceName, serviceImpl);
    }

    public synchronized Object getService(String serviceName) {
        if (serviceName == null) {
            return null;
        }
        return services.get(serviceName);
    }

    public synchronized <T> T getService(Class<T> serviceClass) {
        if (serviceClass == null) {
            return null;
        }
        // The key comes from the helper's getSimpleName for the class. A stored object that is not
        // assignable to the class yields null rather than a ClassCastException.
        String serviceName = com.calbetra.agileplugin.redirect.Class.getSimpleName(serviceClass);
        Object serviceImpl = services.get(serviceName);
        if (serviceImpl == null) {
            return null;
        }
        if (com.calbetra.agileplugin.redirect.Class.isAssignableFrom(serviceClass, serviceImpl.getClass())) {
            return (T) serviceImpl;
        }
        return null;
    }

}
