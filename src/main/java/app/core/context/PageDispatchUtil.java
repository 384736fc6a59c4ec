/*
 * Routes incoming intents whose uri names an in-app page and marks them so the receiving page can
 * tell they came through dispatch. dispatchIntent picks its path by the uri's host: welcome uris
 * are declined, and the test host in debug builds triggers preloading. The child_dispatch host is
 * decoded into a Bundle of query parameters and resolved to the parents channel or a goto_uri
 * target, and any other uri is routed directly. isFromDispatch reads back the marker from an extra
 * or a query parameter.
 */
package app.core.context;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.AppInfo2;
import app.analytics.ut.UtHelper;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import app.preload.PreloadManager;
import app.router.Route;
import app.router.RouteHelper;

import java.util.Set;
import java.util.Map;

public class PageDispatchUtil {
    public static final String TAG = "PageDispatchUtil";
    public static final String INTENT_KEY_MODULE = "module";
    public static final String INTENT_KEY_FROM_DISPATCH = "_from_dispatch_";

    /**
     * True when the marker is the string true in any case, a true boolean extra, or a true query
     * parameter on the intent's data.
     */
    public static boolean isFromDispatch(Intent intent) {
        if (null == intent) {
            return false;
        }

        if ("true".equalsIgnoreCase(intent.getStringExtra(INTENT_KEY_FROM_DISPATCH))
                || intent.getBooleanExtra(INTENT_KEY_FROM_DISPATCH, false)) {
            return true;
        }

        Uri data = intent.getData();
        if (data != null) {
            return "true".equalsIgnoreCase(data.getQueryParameter(INTENT_KEY_FROM_DISPATCH));
        }
        return false;
    }

    /**
     * Dispatches the intent's uri to the matching page; "welcome" uris are not dispatched.
     */
    public static boolean dispatchIntent(Activity activity, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        // Holds the uri's host, and every branch below switches on it.
        String scheme = uri.getHost();

        if (TextUtils.equals(scheme, "welcome")) {
            return false;
        }

        String path = uri.getPath();
        if (TextUtils.equals(path, "welcome") || TextUtils.equals(path, "/welcome")) {
            return false;
        }

        // The marker goes on the intent and on a rebuilt uri used for routing below; the intent's
        // own data is left as it was.
        intent.putExtra(INTENT_KEY_FROM_DISPATCH, "true");
        uri = uri.buildUpon().appendQueryParameter(INTENT_KEY_FROM_DISPATCH, "true").build();

        if (AppInfo2.isDebugBuild()) {
            // test/preload/program?id=xxx
            // test/preload/local_uri?value=xxxx
            if ("test".equals(scheme)) {
                if (uri.getPath().startsWith("/preload/program")) {
                    String id = uri.getQueryParameter("id");
                    if (!TextUtils.isEmpty(id)) {
                        PreloadManager.getInstance().preloadProgram(id);
                    }
                } else if (uri.getPath().startsWith("/preload/local_uri")) {
                    String value = uri.getQueryParameter("value");
                    if (!TextUtils.isEmpty(value)) {
                        PreloadManager.getInstance().preloadUri(value);
                    }
                }
                // Test uris return true whether or not a preload ran, so a missing id still counts
                // as handled.
                return true;
            }
        }

        // 普通uri跳转
        if (!"child_dispatch".equals(scheme)) {
            Route route = Route.fromUri(uri);
            Bundle bundle = new Bundle();
            // The route's extras are the string map that UtHelper.fillFromIntent builds from the
            // intent.
            Map<String, String> args = UtHelper.fillFromIntent(null, intent);
            for (Map.Entry<String, String> e : args.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
            route.setExtras(bundle);
            return route.start(activity);
        }
        Bundle bundle = decodeUriToBundle(uri);
        if (bundle == null) {
            return false;
        }
        // A module of goto_parent takes priority over goto_uri. Otherwise the whole decoded
        // bundle, marker included, becomes the target route's extras, and a missing goto_uri gives
        // false.
        if ("goto_parent".equals(bundle.getString(INTENT_KEY_MODULE))) {
            return RouteHelper.routeToParentsChannel(activity);
        }
        String gotoUriString = bundle.getString("goto_uri");
        Uri gotoUri = gotoUriString != null ? Uri.parse(gotoUriString) : null;
        if (gotoUri != null) {
            Route route = Route.fromUri(gotoUri);
            route.setExtras(bundle);
            return route.start(activity);
        }
        return false;
    }

    /**
     * Each query parameter becomes a string extra; for a repeated key the first value is kept,
     * since getQueryParameter returns the first. An opaque uri makes getQueryParameterNames throw,
     * which is reported and gives null.
     */
    public static Bundle decodeUriToBundle(Uri uri) {
        LogFacade.info(TAG, "decodeUri uri=" + uri.toString());
        try {
            Bundle bundle = new Bundle();
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                String value = uri.getQueryParameter(key);
                bundle.putString(key, value);
                LogFacade.info(TAG, "decodeUri key=" + key + " value=" + value);
            }
            return bundle;
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
