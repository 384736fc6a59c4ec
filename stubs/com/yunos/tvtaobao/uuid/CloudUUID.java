// Stand-in for the cloud device-UUID SDK: with no registration server, the UUID is made on this
// device (a random UUID, kept in the app's preferences); a device-wide (system) UUID never exists here.
package com.yunos.tvtaobao.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.UUID;

public class CloudUUID {
    private static final String PREFS = "cloud_uuid";
    private static final String KEY_UUID = "uuid";

    private static volatile Context appContext;
    private static volatile boolean debug;
    private static volatile boolean androidOnly;
    private static volatile boolean canChangeWifi = true;
    private static volatile String authCode;

    public static void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        debug = isDebug;
    }

    public static void setAndroidOnly(boolean only) {
        androidOnly = only;
    }

    public static void setSMGAuthcode(String code) {
        authCode = code;
    }

    public static void setCanChangeWifi(boolean can) {
        canChangeWifi = can;
    }

    public static boolean isSystemUUIDExist() {
        return false;
    }

    public static TVAppUUIDImpl.UUID_FORM_WHERE isUUIDExist() {
        return getCloudUUID().isEmpty() ? TVAppUUIDImpl.UUID_FORM_WHERE.NONE : TVAppUUIDImpl.UUID_FORM_WHERE.APP;
    }

    /** The UUID made so far, or "" before one is made. */
    public static String getCloudUUID() {
        Context context = appContext;
        return context == null ? "" : prefs(context).getString(KEY_UUID, "");
    }

    /** Makes the UUID on a worker thread (keeping one that exists) and tells the listener; error 1 before init. */
    public static void generateUUIDAsyn(final IUUIDListener listener, String deviceMode, String pid, int license) {
        // deviceMode, pid and license are not used here. The flags set by setAndroidOnly,
        // setCanChangeWifi, setSMGAuthcode and init's debug are stored but never read. The UUID is
        // always a random one made on the device, and the reported time is how long that took.
        new Thread(() -> {
            long start = SystemClock.elapsedRealtime();
            int error = 0;
            Context context = appContext;
            if (context == null) {
                error = 1;
            } else {
                synchronized (CloudUUID.class) {
                    if (getCloudUUID().isEmpty()) {
                        String uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                        prefs(context).edit().putString(KEY_UUID, uuid).commit();
                    }
                }
            }
            if (listener != null) {
                listener.onCompleted(error, (SystemClock.elapsedRealtime() - start) / 1000f);
            }
        }, "cloud-uuid").start();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
