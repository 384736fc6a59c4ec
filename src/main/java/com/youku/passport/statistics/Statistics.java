/*
 * Static facade over the UT default tracker. Every property map it sends is built by withFrom,
 * which copies the caller's map and then adds spm and the stored login origin, so the caller's own
 * map is never changed. The login origin is process-wide state; once set with setLoginFrom, it
 * goes into every later property map until it is replaced. Page appear and disappear events go
 * straight to the tracker without a property map.
 */
package com.youku.passport.statistics;

import android.app.Activity;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The passport's user-tracking hits (pages, clicks, exposures, custom events), sent through the UT
 * default tracker. Every hit carries the page that the login was started from (setLoginFrom).
 */
public final class Statistics {
    public static final String KEY_SPM = "spm";
    public static final String KEY_LOGIN_FROM = "loginFrom";
    /**
     * volatile, so an origin set on one thread is seen by hits sent from another.
     */
    private static volatile String sLoginFrom;

    private Statistics() {
    }

    public static void setLoginFrom(String from) {
        sLoginFrom = from;
    }

    private static UTTracker tracker() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }

    private static Map<String, String> withFrom(String spm, Map<String, String> properties) {
        // The puts run in this order, so spm and loginFrom override same-named keys from
        // properties; for example, properties {spm=a} with spm "b" give spm=b.
        Map<String, String> map = new HashMap<>();
        if (properties != null) {
            map.putAll(properties);
        }
        // A null spm or a null origin leaves any value under that key from properties in place.
        if (spm != null) {
            map.put(KEY_SPM, spm);
        }
        if (sLoginFrom != null) {
            map.put(KEY_LOGIN_FROM, sLoginFrom);
        }
        return map;
    }

    public static void CustomEvent(String pageName, String eventName, Map<String, String> properties) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        builder.setEventPage(pageName);
        builder.setProperties(withFrom(null, properties));
        tracker().send(builder.build());
    }

    public static void PageSpm(Activity activity, String pageName, String spm, Map<String, String> properties) {
        // Updates the activity's page properties instead of sending a hit of its own.
        tracker().updatePageProperties(activity, withFrom(spm, properties));
    }

    public static void pageAppearDonotSkip(Activity activity) {
        // No properties are attached, so these page events carry neither spm nor the login origin.
        tracker().pageAppearDonotSkip(activity, null);
    }

    public static void pageDisAppear(Activity activity) {
        tracker().pageDisAppear(activity);
    }

    public static void UIClick(String pageName, String controlName, String spm, Map<String, String> properties) {
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
        builder.setProperties(withFrom(spm, properties));
        tracker().send(builder.build());
    }

    public static void UIShown(String pageName, String eventName, String spm) {
        // withFrom runs twice, once here and again inside CustomEvent; the second pass adds the
        // same keys again, so the result is the same.
        CustomEvent(pageName, eventName, withFrom(spm, null));
    }

    /**
     * Tells of a login into another (history) account.
     */
    public static void updateUserAccount(String pageName, String eventName, String spm) {
        // Sends the same custom event as UIShown, carrying spm and the login origin.
        CustomEvent(pageName, eventName, withFrom(spm, null));
    }
}
