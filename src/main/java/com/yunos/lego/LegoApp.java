/*
 * A static registry with no instances. init stores the app info, and every accessor falls back to
 * a default when init hasn't run or left a field unset. Bundles live in an insertion-ordered map
 * keyed by class name. loadBundles and outside lookups both go through getBundle, so a bundle
 * named twice is created once.
 */
package com.yunos.lego;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.OneService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Lego module framework: the app's info, its main handler, and its bundles, created by class
 * name from the bundle list in the assets or on first lookup.
 */
public class LegoApp {
    private static final String TAG = "LegoApp";

    private static LegoAppInfo sAppInfo;
    private static Handler sHandler;
    /**
     * Guarded by its own lock in getBundle. The LinkedHashMap keeps bundles in creation order.
     */
    private static final Map<String, LegoBundle> sBundles = new LinkedHashMap<>();

    public static void init(LegoAppInfo appInfo) {
        sAppInfo = appInfo;
    }

    /**
     * Falls back to OneService's application when init gave no info or no context.
     */
    public static Application ctx() {
        if (sAppInfo != null && sAppInfo.mAppCtx != null) {
            return sAppInfo.mAppCtx;
        }
        return OneService.getApplication();
    }

    /**
     * Created lazily on the main looper under the class lock, so every caller gets the same
     * handler posting to the main thread.
     */
    public static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static LegoPublic.LegoAppEnv env() {
        // Defaults to ONLINE when init hasn't run or gave no env.
        return sAppInfo != null && sAppInfo.mEnv != null ? sAppInfo.mEnv : LegoPublic.LegoAppEnv.ONLINE;
    }

    public static int verCode() {
        // Without app info the version is 0 and the names below are empty strings.
        return sAppInfo != null ? sAppInfo.mVerCode : 0;
    }

    public static String appShortName() {
        return sAppInfo != null ? sAppInfo.mAppShortName : "";
    }

    public static String ttid() {
        return sAppInfo != null ? sAppInfo.mTtid : "";
    }

    /**
     * Creates the bundles named in the asset file: a JSON array of class names, or an object whose
     * "bundles" array holds them. A missing file loads nothing.
     */
    public static void loadBundles(String assetFile) {
        Application app = ctx();
        // With no application or no file name, nothing is loaded and nothing is logged.
        if (app == null || TextUtils.isEmpty(assetFile)) {
            return;
        }
        String text;
        try {
            InputStream in = app.getAssets().open(assetFile);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, and the loop also stops on 0.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                text = out.toString("UTF-8");
            } finally {
                // Closed in finally, so the asset stream is released even when reading fails.
                in.close();
            }
        } catch (Exception e) {
            // Any open or read failure counts as a missing list: it is logged as a warning and
            // nothing is loaded.
            Log.w(TAG, "no bundle list " + assetFile);
            return;
        }
        try {
            String trimmed = text.trim();
            // The first non-space character decides the format. "[...]" is the array itself;
            // anything else is parsed as an object whose "bundles" array is used. A missing
            // "bundles" leaves names null, and the loop does nothing.
            JSONArray names = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONObject(trimmed).optJSONArray("bundles");
            for (int i = 0; names != null && i < names.length(); i++) {
                Object item = names.get(i);
                // Entries may be plain names or objects with a "class" key, so ["a.B"] and
                // [{"class":"a.B"}] load the same bundle. An object without "class" yields "",
                // which getBundle skips.
                String name = item instanceof JSONObject ? ((JSONObject) item).optString("class") : String.valueOf(item);
                // getBundle does not catch an exception from onBundleCreate, so one ends this loop
                // through the catch below and later names are not loaded.
                getBundle(name);
            }
        } catch (Exception e) {
            Log.e(TAG, "bad bundle list " + assetFile, e);
        }
    }

    /**
     * The bundle of this class, created (and its onBundleCreate run) on the first lookup; null when
     * the class can't be made.
     */
    static LegoBundle getBundle(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // Lookup, creation and onBundleCreate all run under the lock, so two threads asking for
        // the same class get one instance.
        synchronized (sBundles) {
            LegoBundle bundle = sBundles.get(className);
            if (bundle != null) {
                return bundle;
            }
            try {
                // Needs a public no-argument constructor. A failure returns null and caches
                // nothing, so a later lookup tries again.
                bundle = (LegoBundle) Class.forName(className).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "can't create bundle " + className, e);
                return null;
            }
            // Stored before onBundleCreate, so a lookup of the same class from inside
            // onBundleCreate, on the same thread, returns this bundle instead of creating another.
            sBundles.put(className, bundle);
            bundle.onBundleCreate();
            return bundle;
        }
    }
}
