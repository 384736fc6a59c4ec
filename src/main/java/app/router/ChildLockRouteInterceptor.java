/*
 * Gates routes behind a child-lock check. intercept picks the case from the check_lock extra, and
 * then from the path. routeWithLockCheck either proceeds, or parks the chain in pendingChains
 * under its hashCode and opens the lock screen or guide dialog through RouteHelper with that id.
 * takePending later removes and returns the parked chain.
 */
package app.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.LockGuideHelper;
import app.childmode.ChildModeStatus;
import app.core.context.SkinResources;
import app.core.log.LogFacade;
import BaseCore.StringIds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChildLockRouteInterceptor implements Interceptor2 {
    public static Map<Integer, Chain> pendingChains = Collections.synchronizedMap(new HashMap<Integer, Interceptor2.Chain>());
    @Override
    public boolean intercept(Interceptor2.Chain chain) {
        Route route = chain.getRoute();
        Uri uri = route.getUri();
        // check_lock "true" forces the check and "false" skips it. Any other value, or no value,
        // falls through to the path rules.
        String needCheckLockStatus = route.getExtras().getString("check_lock");
        if (TextUtils.equals(needCheckLockStatus, "true")) {
            return routeWithLockCheck(chain);
        }
        if (TextUtils.equals(needCheckLockStatus, "false")) {
            return chain.proceed(route);
        }
        String path = route.getPath();
        if ("child_manager".equals(path)
                || "__system_home__".equals(path)
                || "temporary_unlock".equals(path)) {
            // Only these three paths honour nav_disable_childlock_check=true in the query.
            // parents_channel and start_home are always checked.
            if (null != uri && uri.getBooleanQueryParameter("nav_disable_childlock_check", false)) {
                return chain.proceed(route);
            }
            return routeWithLockCheck(chain);
        } else if ("parents_channel".equals(path) || "start_home".equals(path)) {
            return routeWithLockCheck(chain);
        }
        return chain.proceed(route);
    }
    
    public final boolean routeWithLockCheck(Interceptor2.Chain chain) {
        Bundle bundle = chain.getRoute().getExtras();
        boolean startFromDispatcher = false;
        String url = null;
        String action = null;
        if (bundle != null) {
            url = bundle.getString("goto_uri");
            action = bundle.getString("goto_action");
            startFromDispatcher = "true".equalsIgnoreCase(bundle.getString("_from_dispatch_"));
        }
        Context context = chain.getRoute().getContext();
        // 有密码、需要引导或来自Dispatcher时拦截，否则继续路由
        if (ChildModeStatus.getInstance().hasChildLockPassword() || LockGuideHelper.shouldShowGuide() || startFromDispatcher) {
            int chainId = chain.hashCode();
            pendingChains.put(chainId, chain);
            // When a goto_uri is present, the entry is removed right after being stored, so
            // takePending only finds routes without one.
            removePending(url, chainId);
            // A password or a dispatcher start takes precedence over the guide. The guide dialog
            // shows only when neither holds, and each showing increments the guide count.
            if (ChildModeStatus.getInstance().hasChildLockPassword() || startFromDispatcher) {
                RouteHelper.showValidateLock(context, 1, action, url, chainId);
            } else {
                if (LockGuideHelper.shouldShowGuide()) {
                    LogFacade.debug("ChildLockRouteInterceptor", "routeLockGuide by scheme: " + chain.getRoute().toString());
                    LockGuideHelper.incrementGuideCount();
                    RouteHelper.showDialog(context, 104
                                            , SkinResources.getString(StringIds.edu_base_kids_dialog_lock_parents_channel_tips), action, url, chainId);
                }
            }
            // True tells the chain that the route was consumed here.
            return true;
        }
        return chain.proceed(chain.getRoute());
    }
    
    public final void removePending(String url, int chainId) {
        if (!TextUtils.isEmpty(url)) {
            pendingChains.remove(chainId);
        }
    }
    
    /**
     * Removes as it returns, so each parked chain can be taken once. An unknown id gives null.
     */
    public static Chain takePending(int chainId) {
        return pendingChains.remove(chainId);
    }

}
