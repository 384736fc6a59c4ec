// Stand-in for the member (sign-in) SDK's entry: starts at once (it holds no server state) and
// hands out its services, one of each.
package com.ali.user.open.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.core.context.KernelContext;

import java.util.HashMap;
import java.util.Map;

public class AliMemberSDK {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static volatile Environment environment = Environment.ONLINE;
    private static volatile boolean debug;
    private static volatile String site;

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static void turnOnDebug() {
        debug = true;
    }

    /** The callback comes on the main thread. */
    public static void init(Context context, String siteName, final InitResultCallback callback) {
        KernelContext.setApplicationContext(context);
        site = siteName;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** One instance of each service class (which needs a no-argument constructor). */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        synchronized (SERVICES) {
            Object service = SERVICES.get(serviceClass);
            if (service == null) {
                try {
                    service = serviceClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("no service " + serviceClass, e);
                }
                SERVICES.put(serviceClass, service);
            }
            return (T) service;
        }
    }
}
