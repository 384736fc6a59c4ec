/*
 * Static helpers that build routes and URIs under the app key scheme, start activities by URI or
 * action, and open the child-lock screens used by ChildLockRouteInterceptor. Program routes store
 * the program in the shared pendingPrograms map keyed by programId, which matches the id query
 * parameter, so a holder of the id can fetch the object with takeProgram. startUri and startAction
 * return a RouterConstants code: defaultMode for missing arguments, invalidCode when the start
 * throws, and lockStatus on success. The extra-to-URI helpers turn star, URI and app records into
 * URIs that routes or intentForAppStore can consume.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import BaseCore.StringIds;
import app.account.AppInfo2;
import app.child.config.ChildConfig;
import app.core.context.AppContext;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import app.preload.view.ActivityResolver;
import child.lifecycle.AppConfig;

import com.youku.child.tv.app.activity.WebActivity;
import com.youku.child.tv.app.activity.manager.DialogActivity;
import com.youku.child.tv.app.activity.manager.ValidateLockActivity;
import com.youku.child.tv.base.entity.extra.ExtraApp;
import com.youku.child.tv.base.entity.extra.ExtraStar;
import com.youku.child.tv.base.entity.extra.ExtraUri;
import com.youku.child.tv.base.entity.program.Program;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由工具类
 */
public class RouteHelper {
    /**
     * Keyed by programId. Caching the same id again replaces the earlier Program, and takeProgram
     * removes the entry as it returns it.
     */
    public static HashMap<String, Program> pendingPrograms = new HashMap<>();

    public static Route routeForProgram(Program program) {
        return buildProgramRoute(program, null, false, true);
    }

    public static void cacheProgram(Program program) {
        if (null != program) {
            pendingPrograms.put(program.programId, program);
        }
    }

    public static Program takeProgram(String id) {
        return pendingPrograms.remove(id);
    }

    /**
     * Returns null for an empty programId. Otherwise a minimal Program with id, file index and
     * from code 0x7 is routed and cached.
     */
    public static Route routeForProgramId(String programId, int fileIndex, String title) {
        // 如果programId不为空的话，通过programId打开详情页
        if (!TextUtils.isEmpty(programId)) {
            Program program = new Program();
            program.programId = programId;
            program.fileIndex = fileIndex;
            program.from = 0x7;
            return buildProgramRoute(program, title, false, true);
        }
        return null;
    }

    public static Uri childCatalogUri(String tagName) {
        Uri.Builder builder = new Uri.Builder();
        // catalog_name is always the fixed label and nodeId comes from config. tagName is appended
        // only when it is non-empty.
        builder.scheme(RouterConstants.getAppKey()).authority("child_catalog");
        builder.appendQueryParameter("nodeId", ChildConfig.getCatalogNodeId());
        builder.appendQueryParameter("catalog_name", "少儿");
        if (!TextUtils.isEmpty(tagName)) {
            builder.appendQueryParameter("tagName", tagName);
        }
        return builder.build();
    }

    public static Route buildProgramRoute(Program program, String title,
            boolean ignoreBlackList, boolean languageFilter) {
        if (program == null) {
            LogFacade.warn("RouteHelper", "program is null!");
            return null;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(RouterConstants.getAppKey()).authority("program_detail");
        if (!TextUtils.isEmpty(title)) {
            builder.appendQueryParameter("videoId", title);
        }
        if (ignoreBlackList) {
            builder.appendQueryParameter("ignoreBlackList", "true");
        }
        if (!languageFilter) {
            builder.appendQueryParameter("languageFilter", "false");
        }
        if (!TextUtils.isEmpty(program.showId)) {
            builder.appendQueryParameter("showId", program.showId);
        }
        builder.appendQueryParameter("id", program.programId);
        builder.appendQueryParameter("from", String.valueOf(program.from));
        cacheProgram(program);
        return Route.fromUri(builder.build());
    }
    
    /**
     * An explicit URL always wins. Otherwise the app store's openApp URI for the package is built,
     * which intentForAppStore later recognises.
     */
    public static String resolveAppStoreUrl(String packageName, String appStoreUrl) {
        if (!TextUtils.isEmpty(appStoreUrl)) {
            return appStoreUrl;
        } else {
            return "appstore://start?module=openApp&packageName=" + packageName;
        }
    }
    
    public static String resolveMarketUrl(String packageName, String marketUrl) {
        if (!TextUtils.isEmpty(marketUrl)) {
            return marketUrl;
        } else {
            return "alimarket://details?id=" + packageName;
        }
    }
    
    public static Intent intentForAppStore(final Context context, final Uri uri) {
        Intent intent = null;
        if (null != uri && "appstore".equals(uri.getScheme()) && "start".equals(uri.getHost())) {
            String packageName = uri.getQueryParameter("packageName");
            if (!TextUtils.isEmpty(packageName)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (null != intent && !packageName.equals(context.getPackageName())) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }
        }
        return intent;
    }
    
    /**
     * Returns null on an empty action or a null uri. When an activity resolves, the intent is
     * pinned to that component. If resolution finds nothing or throws, the implicit intent is
     * still returned.
     */
    public static Intent intentFromUri(final Context context, final String action, final Uri uri) {
        if (TextUtils.isEmpty(action) || null == uri) {
            LogFacade.debug("RouteHelper", "intentFromUri has invalid params, return null.");
            return null;
        }
        Intent intent = new Intent(action);
        intent.setData(uri);
        try {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (null != info) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                LogFacade.debug("RouteHelper"
                        , "component for " + uri.toString() + " is : " + info.activityInfo.packageName + "/" + info.activityInfo.name);
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        return intent;
    }
    
    public static Uri uriFromStar(final ExtraStar star) {
        Uri uri = null;
        if (null != star && !TextUtils.isEmpty(star.uri)) {
            uri = Uri.parse(star.uri);
        }
        return uri;
    }
    
    public static Uri uriFromExtra(final ExtraUri extraUri) {
        Uri uri = null;
        if (null != extraUri && !TextUtils.isEmpty(extraUri.uri)) {
            uri = Uri.parse(extraUri.uri);
        }
        return uri;
    }
    
    /**
     * An installed package maps to the openApp URI. Otherwise it maps to the record's appurl or,
     * when that is empty, to a market details URI for the package. Null or packageless input gives
     * null.
     */
    public static Uri uriFromApp(final ExtraApp extraApp) {
        Uri uri = null;
        if (null != extraApp && !TextUtils.isEmpty(extraApp.packageName)) {
            if (AppContext.isPackageInstalled(extraApp.packageName)) {
                uri = Uri.parse(resolveAppStoreUrl(extraApp.packageName, null));
            } else {
                uri = Uri.parse(resolveMarketUrl(extraApp.packageName, extraApp.appurl));
            }
        }
        return uri;
    }
    
    public static Uri searchUri() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(RouterConstants.getAppKey()).authority("search");
        return builder.build();
    }

    public static Uri uriForAuthority(String authority) {
        return buildUri(authority, null);
    }
    
    public static Uri buildUri(String authority, Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(RouterConstants.getAppKey()).authority(authority);
        if (null != params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * A missing context or uri returns defaultMode, with a toast only when a context exists.
     */
    public static int startUri(Context context, String uri) {
        int res = RouterConstants.invalidCode;
        if (context == null || TextUtils.isEmpty(uri)) {
            if (context != null) {
                Toast.makeText(context, StringIds.edu_base_start_activity_params_error, Toast.LENGTH_LONG).show();
            }
            return RouterConstants.defaultMode;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            // Without an activity behind the context, startActivity needs FLAG_ACTIVITY_NEW_TASK,
            // so it is added here.
            if (null == ActivityResolver.findActivity(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // 跳转成功.
            res = RouterConstants.lockStatus;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Uses the same result codes and new-task rule as startUri. An empty category adds no category
     * to the intent.
     */
    public static int startAction(Context context, String action, String category) {
        int res = RouterConstants.invalidCode;
        if (context == null || TextUtils.isEmpty(action)) {
            if (context != null) {
                Toast.makeText(context, StringIds.edu_base_start_activity_params_error, Toast.LENGTH_LONG).show();
            }
            return RouterConstants.defaultMode;
        }
        Intent intent = new Intent();
        Activity currentActivity = ActivityResolver.findActivity(context);
        if (null == currentActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }

        try {
            context.startActivity(intent);
            // 跳转成功.
            res = RouterConstants.lockStatus;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Bundles the lock type with the deferred goto_action and goto_uri, and with the chain_id
     * under which ChildLockRouteInterceptor parked its chain. With an activity available, the
     * screen is started for result with request code 1 and clearTop. Otherwise it is started
     * plainly from the context.
     */
    public static void showValidateLock(Context context, int type,
            String action, String url, int chainId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("goto_action", action);
        bundle.putString("goto_uri", url);
        bundle.putInt("chain_id", chainId);
        Activity currentActivity = ActivityResolver.findActivity(context);
        if (null != currentActivity) {
            Route.fromClass(ValidateLockActivity.class)
            .setExtras(bundle)
            .setClearTop()
            .startForResult(currentActivity, 1);
        } else {
            Route.fromClass(ValidateLockActivity.class)
            .setExtras(bundle)
            .setClearTop()
            .start(context);
        }
    }
    
    /**
     * Same launch rules as showValidateLock, but opens DialogActivity with dialog_type and
     * dialog_title in place of type.
     */
    public static void showDialog(Context context, int type, String msg, String action, String url, int chainId) {
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_type", type);
        bundle.putString("dialog_title", msg);
        bundle.putString("goto_action", action);
        bundle.putString("goto_uri", url);
        bundle.putInt("chain_id", chainId);
        Activity currentActivity = ActivityResolver.findActivity(context);
        if (null != currentActivity) {
            Route.fromClass(DialogActivity.class)
                    .setExtras(bundle)
                    .setClearTop()
                    .startForResult(currentActivity, 1);
        } else {
            Route.fromClass(DialogActivity.class)
                    .setExtras(bundle)
                    .setClearTop()
                    .start(context);
        }
    }

    /**
     * The edu package goes to the parents_channel host, which the lock and parent-channel
     * interceptors act on. Other packages open home_v5 with close_multi=true under their own
     * scheme.
     */
    public static boolean routeToParentsChannel(Context context) {
        String parentChannelUri;
        if (AppInfo2.isEduPackage()) {
            parentChannelUri = "tv_parents://parents_channel";
        } else {
            parentChannelUri = AppInfo2.getAppScheme2() + "://home_v5?close_multi=true";
        }
        return Route.fromUri(Uri.parse(parentChannelUri)).start(context);
    }
    
    /**
     * Targets starting with http open WebActivity with the target as its url extra; anything else
     * is parsed as a route URI. Errors are logged rather than thrown, and the throwable is
     * attached only in debug builds.
     */
    public static void routeTo(Context context, String target) {
        if (TextUtils.isEmpty(target)) {
            LogFacade.error("RouteHelper", "route target fail", AppConfig.DEBUG ? new Throwable() : null);
        } else {
            try {
                if (target.startsWith("http")) {
                    Route.fromClass(WebActivity.class).withString("url", target).start(context);
                } else {
                    Route.fromUri(Uri.parse(target)).start(context);
                }
            } catch (Throwable t) {
                LogFacade.warn("RouteHelper", "route target fail:" + target, AppConfig.DEBUG ? t : null);
            }
        }
    }
}
