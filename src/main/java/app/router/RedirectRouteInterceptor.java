/*
 * Replaces the destination of two kinds of URI. account_sdk URIs are consumed by opening the login
 * flow with their from_page. cartoon_star_detail URIs are rewritten into a tab URI that carries
 * star filters as JSON, and then continue down the chain. Everything else proceeds unchanged.
 */
package app.router;

import android.net.Uri;
import android.text.TextUtils;

import app.account.AccountManager;
import app.child.config.ChildConfig;
import app.core.log.LogFacade;

import org.json.JSONObject;

/**
 * 对一些特殊业务替换跳转路由
 */
public class RedirectRouteInterceptor implements Interceptor2 {
    
    @Override
    public boolean intercept(Interceptor2.Chain chain) {
        final Route route = chain.getRoute();
        if (route != null) {
            final Uri uri = route.getUri();
            if (uri != null) {
                if ("account_sdk".equals(uri.getScheme())) {
                    // action is only logged; it does not change which login is launched.
                    final String action = uri.getQueryParameter("action");
                    final String fromPage = uri.getQueryParameter("from_page");
                    LogFacade.debug("RedirectRoute", "account action:" + action);
                    AccountManager.getInstance().launchLogin(route.getContext(), fromPage);
                    return true;
                }
                if ("cartoon_star_detail".equals(uri.getHost())) {
                    final String starId = uri.getQueryParameter("starId");
                    String channelId = uri.getQueryParameter("channelId");
                    // Both filters default to true when absent from the query.
                    final boolean languageFilter = uri.getBooleanQueryParameter("languageFilter", true);
                    final boolean blacklistFilter = uri.getBooleanQueryParameter("blacklistFilter", true);
                    // userChannelId stays true when the URI lacks channelId, meaning the
                    // configured default, falling back to 1343, must be appended. A channelId
                    // already in the query stays there through buildUpon.
                    boolean userChannelId = true;
                    if (!TextUtils.isEmpty(channelId)) {
                        userChannelId = false;
                    } else {
                        channelId = ChildConfig.getConfigString("cartoon_star_detail_channelId", "1343");
                    }
                    JSONObject extParams = new JSONObject();
                    try {
                        extParams.put("type", "starDetail");
                        extParams.put("child_star_id", starId);
                        extParams.put("languageFilter", languageFilter);
                        extParams.put("blacklistFilter", blacklistFilter);
                    } catch (Exception e) {
                        // ignore
                    }
                    final Uri.Builder builder = uri.buildUpon();
                    builder.authority("tab").appendQueryParameter("style", "simple").appendQueryParameter("extParams", extParams.toString());
                    if (userChannelId) {
                        builder.appendQueryParameter("channelId", channelId);
                    }
                    route.setUri(builder.build());
                    return chain.proceed(route);
                }
            }
        }
        return chain.proceed(route);
    }

}
