/*
 * Static logging helpers build a tag from a prefix, the process id and the thread id, and a
 * message from text plus alternating key/value arguments. Debug and info output goes to the
 * platform log only while `sDebug` is set. Warnings and errors always go to the TLog adapter and
 * also to the platform log when the adapter reports it is not valid. Short notes can be held in a
 * capped in-memory buffer through `cache`; `flushCache` empties that buffer into an error log, can
 * upload it by RPC when a remote config flag allows it, and repeats the log later for the "init"
 * action. App and device details for the upload are gathered by `getAppInfo`, which fills the app
 * label and version lazily.
 */
package com.youku.passport.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.device.UTDevice;
import com.youku.passport.PassportManager;
import com.youku.passport.mtop.MtopUtil;
import com.youku.passport.orange.OrangeManager;
import com.youku.passport.rpc.CommRpcServiceImpl;
import com.youku.passport.rpc.RpcRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Wrapper of log using android.util.Log. <br/>
 * You can set log prefix using {@link #setLogPrefix(String)}
 */
public class Logger {
    /**
     * Android log tag
     */
    public static final String TAG = "Passport";
    /**
     * log tag = log prefix + pid + "." + threadID
     */
    public static String sLogPrefix = TAG + ".";
    /**
     * DEBUG mode
     */
    public static boolean sDebug = false;
    public static final boolean sDev = false;
    /**
     * 缓存日志的最大长度
     */
    public static final int MAX_CACHE_SIZE = 2048;
    /**
     * 日志缓存
     */
    public static final StringBuilder sLogCache = new StringBuilder();
    /**
     * 延迟时间
     */
    public static final long DELAYED_TIME = 20 * 1000;
    /**
     * 应用名称
     */
    public static String mAppLabel;
    /**
     * 应用的版本号，'e.g 3.1.2'
     */
    public static String mAppVersion;

    /**
     * Replaces the prefix that the no-argument `buildLogTag` uses for every later log line.
     */
    public static void setLogPrefix(String logPrefix) {
        sLogPrefix = logPrefix;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * The prefix is followed directly by the pid, so it needs its own trailing separator. With the
     * default "Passport." prefix, pid 1234 and thread 5, the tag is "Passport.1234.5". An empty
     * module falls back to `TAG` with no dot.
     */
    public static String buildLogTag(String module) {
        return new StringBuilder(TextUtils.isEmpty(module) ? TAG : module).append(
                android.os.Process.myPid()).append(".").append(
                Thread.currentThread().getId()).toString();
    }

    public static String buildLogTag() {
        return buildLogTag(sLogPrefix);
    }

    /**
     * Null keys or values print as empty text, so a pair (null, 3) becomes ":3".
     */
    public static String formatKv(Object k, Object v) {
        return String.format("%s:%s", k == null ? "" : k, v == null ? "" : v);
    }

    /**
     * Returns "" only when both arguments are null. Otherwise it writes the message, then ",k:v"
     * for each pair of arguments.
     */
    public static String buildLogMsg(String msg, Object... keyValueArguments) {
        if (msg == null && keyValueArguments == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            if (sb.length() > 0) {
                sb.append(" ");
            }

            sb.append(msg);
        }

        if (keyValueArguments != null) {
            int len = keyValueArguments.length;
            // The loop advances by two each pass, one step from `i = i + 1` and one from `i++`.
            // With 5 arguments it formats indexes 0–1 and 2–3; `i + 1 < len` stops it before
            // pairing index 4.
            for (int i = 0; i + 1 < len; i++) {
                sb.append(",").append(formatKv(keyValueArguments[i], keyValueArguments[i + 1]))
                        .toString();
                i = i + 1;
            }
            // This condition is true exactly when the length is odd: for len 5, 4 > 3; for len 4,
            // 3 > 3 is false; for len 0, -1 > -1 is false. The unpaired last argument is then
            // appended alone, for example a trailing exception.
            if (len - 1 > (len / 2) * 2 - 1) {//odd number
                int index = len - 1;
                sb.append(",").append(keyValueArguments[index]);
            }

        }

        return sb.toString();
    }

    public static String buildLogMsg(String msg, Map<String, String> keyValueArguments) {
        // Unlike the varargs form, a null message or a null map returns "" here.
        if (msg == null || keyValueArguments == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(msg);
        }
        // Pairs are written in the map's iteration order, so a `HashMap` gives no fixed order.
        Iterator iterator = keyValueArguments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            sb.append(",");
            sb.append(entry.getKey());
            sb.append(":");
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 缓存日志，不输出log；超出缓存上限时直接写入TLog
     */
    public static void cache(String msg) {
        try {
            if (!TextUtils.isEmpty(msg) && sLogCache != null) {
                // A message is buffered only when it keeps the total at or under `MAX_CACHE_SIZE`
                // characters; the appended newline is not counted. A message that would overflow
                // is sent straight to the TLog adapter and is not buffered.
                if (sLogCache.length() + msg.length() <= MAX_CACHE_SIZE) {
                    sLogCache.append(msg).append("\n");
                } else {
                    AdapterForTLog.loge(sLogPrefix + "cacheLog", msg);
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 输出缓存日志，按配置上报服务器
     */
    public static void flushCache(final String action) {
        try {
            // An empty buffer means no log, no upload and no delayed repeat.
            if (sLogCache == null || sLogCache.length() <= 0) {
                return;
            }
            // The buffer is copied and then cleared, so later `cache` calls start a new batch
            // while this copy is logged and sent.
            final String logCache = sLogCache.toString();
            sLogCache.delete(0, sLogCache.length());
            e("flushCache1", logCache);

            // Upload happens only when the "upload_log" remote config is true; the default is
            // "false".
            if(OrangeManager.getConfig("upload_log", "false")) {
                Map<String, String> actionExt = new HashMap<>();
                // The action name is also used as the key for the cached text in the upload's
                // extension map.
                actionExt.put(action, logCache);
                try {
                    sendToServer(action, actionExt);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
            if("init".equals(action)) {
                // For "init" only, the same snapshot is logged again after `DELAYED_TIME` (20
                // seconds) on the thread pool.
                ThreadPool.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("flushCache2", logCache);
                    }
                }, DELAYED_TIME);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 输出带键值对的debug日志
     */
    public static void d(String msg, Map<String, String> keyValueArguments) {
        if (sDebug) {
            Log.d(buildLogTag(), buildLogMsg(msg, keyValueArguments));
        }
    }

    /**
     * ******************************* Debug ********************************
     */

    public static void d(String msg, Object... keyValueArguments) {
        if (sDebug) {
            try{
                String tag = buildLogTag();
                String msg1 = buildLogMsg(msg, keyValueArguments);
                // Messages over 2048 characters are split into 2048-character pieces. For a length
                // of 5000 the pieces are 0–2048, 2048–4096 and 4096–5000; the loop stops when
                // `end` reaches the length.
                if(!TextUtils.isEmpty(msg1) && msg1.length() > 2048) {
                    int start = 0;
                    int end = 2048;
                    int length = msg1.length();
                    while(true) {
                        Log.d(tag, msg1.substring(start, end));
                        if (end == length) {
                            break;
                        }
                        start = end;
                        end = end + 2048 > length ? length : end + 2048;
                    }
                } else {
                    Log.d(tag, msg1);
                }

            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
    }

    public static void d() {
        if (sDebug) {
            // With a null message and an empty varargs array, `buildLogMsg` returns "", so this
            // logs an empty debug line.
            Log.d(buildLogTag(), buildLogMsg(null));
        }
    }

    /**
     * ******************************* Info ********************************
     */

    public static void i(String msg, Object... keyValueArguments) {
        if (sDebug) {
            Log.i(buildLogTag(), buildLogMsg(msg, keyValueArguments));
        }
    }

    /**
     * ******************************* Warning ********************************
     */
    public static void w(String msg, Object... keyValueArguments) {
        String tag = buildLogTag();
        String msg1 = buildLogMsg(msg, keyValueArguments);
        // Warnings always go to the TLog adapter, whatever `sDebug` is; the platform log is
        // written only when the adapter is not valid.
        AdapterForTLog.logw(tag, msg1);
        if (!AdapterForTLog.isValid()) {
            Log.w(tag, msg1);
        }
    }

    /**
     * This overload is chosen only when a `Throwable` is the second argument. Calls that pass the
     * exception last match the varargs form, where the exception is appended as text.
     */
    public static void w(String msg, Throwable tr, Object... keyValueArguments) {
        String tag = buildLogTag();
        String msg1 = buildLogMsg(msg, keyValueArguments);
        AdapterForTLog.logw(tag, msg1, tr);
        if (!AdapterForTLog.isValid()) {
            Log.w(tag, msg1, tr);
        }
    }

    /***********************************
     * Error
     ********************************/
    public static void e(String msg, Object... keyValueArguments) {
        String tag = buildLogTag();
        String msg1 = buildLogMsg(msg, keyValueArguments);
        // Errors follow the same routing as warnings: always to the adapter, and to the platform
        // log as a fallback.
        AdapterForTLog.loge(tag, msg1);
        if (!AdapterForTLog.isValid()) {
            Log.e(tag, msg1);
        }
    }

    public static void e(String msg, Throwable tr, Object... keyValueArguments) {
        String tag = buildLogTag();
        String msg1 = buildLogMsg(msg, keyValueArguments);
        AdapterForTLog.loge(tag, msg1, tr);
        if (!AdapterForTLog.isValid()) {
            Log.e(tag, msg1, tr);
        }
    }

    /**
     * ******************************* Set Debug ********************************
     */
    public static void setDebug(boolean isDebug) {
        // The change is always logged at info level, even when debug output is being turned off.
        Log.i(TAG, "set environment =" + isDebug);
        sDebug = isDebug;
    }

    /**
     * ******************************* Get Stack Trace
     * ********************************
     */
    public static StackTraceElement getStackTrace() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (final StackTraceElement ste : stackTrace) {
            // Returns the first frame that is neither native nor in `Thread` or `Logger`; class
            // names are compared using the redirect helper's `getName`. It returns null if every
            // frame is excluded.
            if (!ste.isNativeMethod()
                    && !ste.getClassName().equals(com.calbetra.agileplugin.redirect.Class.getName(Thread.class))
                    && !ste.getClassName().equals(com.calbetra.agileplugin.redirect.Class.getName(Logger.class))) {
                return ste;
            }
        }
        return null;
    }

    public static void logIntent(Intent intent) {
        // Prints each extra as "key:value", then the component and the data URI, only in debug
        // mode.
        if (sDebug && intent != null) {
            // 获取 extras
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Set<String> keySet = extras.keySet();
                for (String k : keySet) {
                    Log.d(TAG, "key:" + k + " value:" + extras.get(k));
                }
            }
            Log.d(TAG, "component:" + intent.getComponent());
            Log.d(TAG, "data:" + intent.getData());
        }
    }

    /**
     * 服务端记录日志
     * @param actionKey 访问哪个页面或哪个接口
     * @param actionExt 详细日志
     */
    public static void sendToServer(final String actionKey, final Map<String, String> actionExt) {
        // The app info object is captured by the background thread, so the action fields must be
        // added before the thread starts.
        JSONObject app_info = getAppInfo();
        try {
            if (!TextUtils.isEmpty(actionKey)) {
                app_info.put("action", actionKey);
            }

            if (actionExt != null) {
                app_info.put("actionExt", JSONUtils.toJsonObject(actionExt));
            }
            // The RPC runs on a new thread so the caller never waits for the network; its result
            // is logged at error level.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RpcRequest request = new RpcRequest();
                    request.API_NAME = "mtop.taobao.havana.mlogin.userTracerLog";
                    request.VERSION = "1.0";
                    request.addParam("userTracerInfo", app_info);
                    // The request carries the current time in milliseconds as a string in "ts".
                    request.addParam("ts", "" + System.currentTimeMillis());
                    String result = CommRpcServiceImpl.getInstance().invoke(request);
                    Logger.e("Passport", "result=" + result);
                }
            }).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each group of fields is added in its own try block, so a failure such as a missing user info
     * only drops that group. The remaining fields are still sent.
     */
    public static JSONObject getAppInfo() {
        JSONObject app_info = new JSONObject();
        Context context = PassportManager.getInstance().getContext();
        try {
            app_info.put("deviceId", UTDevice.getUtdid(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            app_info.put("osType", "android");
            app_info.put("osVersion", "" + Build.VERSION.SDK_INT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            app_info.put("sdkName", "alibabauth_sdk");
            app_info.put("sdkVersion", "android_4.8.2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            app_info.put("appKey", MtopUtil.getMtopAppKey(context));
            app_info.put("appName", getAppLabel());
            app_info.put("appVersion", getAppVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // "hid" is the current user's ytid; a null ytid becomes the text "null".
            app_info.put("hid", String.valueOf(PassportManager.getInstance().getUserInfo().ytid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app_info;
    }

    public static String getAppLabel() {
        // One package lookup fills both `mAppLabel` and `mAppVersion`, so a call to either getter
        // caches both. A failed lookup leaves them null, and the lookup is retried on the next
        // call.
        if (mAppLabel == null) {
            try {
                Context context = PassportManager.getInstance().getContext();
                PackageManager pm = context.getApplicationContext().getPackageManager();
                PackageInfo pi = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(pm,
                        context.getApplicationContext().getPackageName(), 0);
                if (pi != null) {
                    mAppVersion = pi.versionName;
                    mAppLabel = "" + pm.getApplicationLabel(pi.applicationInfo);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        return mAppLabel;
    }

    public static String getAppVersion() {
        // Same lookup as `getAppLabel`, but only `Exception` is caught here, so an `Error` raised
        // during the lookup propagates to the caller.
        if (mAppVersion == null) {
            try {
                Context context = PassportManager.getInstance().getContext();
                PackageManager pm = context.getApplicationContext().getPackageManager();
                PackageInfo pi = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(pm,
                        context.getApplicationContext().getPackageName(), 0);
                if (pi != null) {
                    mAppVersion = pi.versionName;
                    mAppLabel = "" + pm.getApplicationLabel(pi.applicationInfo);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mAppVersion;
    }
}
