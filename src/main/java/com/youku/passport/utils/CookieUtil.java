/*
 * Every public method first asks manager() for the WebView CookieManager and does nothing when it
 * gets null. That happens when the context is null, when cookies are disabled in the config, or
 * when no manager can be created. set builds one cookie string for the domain and the root path
 * and writes it at once. syncCookie and clearCookie write or expire the stoken cookie. markSDK and
 * checkMarkSDK write the version mark, checkMarkSDK only when the URL's cookies lack it.
 */
package com.youku.passport.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.youku.passport.PassportConfig;
import com.youku.passport.PassportManager;

/**
 * Keeps the login cookie (P_sck, the stoken) in the app's web cookies for the youku domain, so that
 * web pages share the login, and marks the cookies with the passport SDK version. Only when the
 * config enables cookies.
 */
public final class CookieUtil {
    public static final String TAG = "Passport.Cookie";
    public static final String DOMAIN = ".youku.com";
    public static final String URL = "https://www.youku.com";
    public static final String COOKIE_STOKEN = "P_sck";
    public static final String COOKIE_SDK = "P_sdk";

    private CookieUtil() {
    }

    private static boolean enabled() {
        PassportConfig config = PassportManager.getInstance().getConfig();
        return config != null && config.cookieEnabled;
    }

    /**
     * The context serves only as an on/off check. CookieManager.getInstance can throw; the error
     * is caught and logged, and null is returned.
     */
    private static CookieManager manager(Context context) {
        if (context == null || !enabled()) {
            return null;
        }
        try {
            return CookieManager.getInstance();
        } catch (Throwable e) {
            Logger.w(TAG, "no cookie manager", e);
            return null;
        }
    }

    private static void set(CookieManager manager, String name, String value) {
        String cookie = name + "=" + (value == null ? "" : value) + "; domain=" + DOMAIN + "; path=/";
        // An empty or null value gets an expiry date in the past, so the cookie is deleted rather
        // than stored empty.
        if (TextUtils.isEmpty(value)) {
            cookie += "; expires=Thu, 01 Jan 1970 00:00:00 GMT";
        }
        manager.setCookie(URL, cookie);
        // flush writes the cookie store to disk at once instead of waiting for the periodic sync.
        manager.flush();
    }

    public static void syncCookie(Context context, String stoken) {
        CookieManager manager = manager(context);
        if (manager != null) {
            set(manager, COOKIE_STOKEN, stoken);
        }
    }

    public static void clearCookie(Context context) {
        CookieManager manager = manager(context);
        if (manager != null) {
            set(manager, COOKIE_STOKEN, null);
        }
    }

    public static void markSDK(Context context, boolean debug) {
        CookieManager manager = manager(context);
        if (manager != null) {
            set(manager, COOKIE_SDK, PassportManager.SDK_VERSION + (debug ? "_debug" : ""));
        }
    }

    /**
     * Marks the cookies again when the mark is gone (web pages may clear them).
     */
    public static void checkMarkSDK(Context context) {
        CookieManager manager = manager(context);
        if (manager == null) {
            return;
        }
        String cookies = manager.getCookie(URL);
        if (cookies == null || !cookies.contains(COOKIE_SDK + "=")) {
            PassportConfig config = PassportManager.getInstance().getConfig();
            markSDK(context, config != null && config.debug);
        }
    }
}
