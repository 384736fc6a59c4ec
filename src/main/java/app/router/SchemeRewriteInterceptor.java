/*
 * Normalises incoming URI schemes before routing and tags routes with the current page. Two fixed
 * external schemes, and app-scheme URIs that isChildUri finds unrouted, get their scheme replaced
 * by resolveScheme. Every route, rewritten or not, goes through addFromPage and then proceeds.
 */
package app.router;

import android.net.Uri;
import android.text.TextUtils;

import app.account.AppInfo2;

import com.ut.mini.IUTPageTrack;
import com.youku.uikit.utils.UriUtil;

/**
 * 将scheme转换成本应用的scheme
 */
public class SchemeRewriteInterceptor implements Interceptor2 {
    
    @Override
    public boolean intercept(Interceptor2.Chain chain) {
        Uri uri = chain.getRoute().getUri();
        if (uri != null) {
            String scheme = uri.getScheme();
            String appScheme = AppInfo2.getAppScheme2();
            // A URI already using the app's own scheme skips this branch, even if that scheme
            // equals one of the two listed ones.
            if ((TextUtils.equals("yunostv_yingshi", scheme) || "tv_child".equals(scheme))
                    && !TextUtils.equals(scheme, appScheme)) {
                Uri.Builder builder = uri.buildUpon();
                builder.scheme(resolveScheme(uri));
                final Route route = chain.getRoute();
                route.setUri(builder.build());
                addFromPage(route);
                return chain.proceed(route);
            }
            if (TextUtils.equals(scheme, appScheme) && isChildUri(uri)) {
                Uri.Builder builder = uri.buildUpon();
                builder.scheme(resolveScheme(uri));
                final Route route = chain.getRoute();
                route.setUri(builder.build());
                addFromPage(route);
                return chain.proceed(route);
            }
        }
        final Route route = chain.getRoute();
        addFromPage(route);
        return chain.proceed(route);
    }
    
    /**
     * uri是否是少儿模式的，
     * 通过判断当前是否有支持该host或path的路由来判断
     * 
     * @param uri  scheme
     * @return  true表示是少儿模式的uri，否则不是
     */
    public final boolean isChildUri(Uri uri) {
        boolean result = false;
        // Outside the edu package this is always false, so the second rewrite branch never fires
        // there.
        if (AppInfo2.isEduPackage()) {
            /**
             * 只有少儿应用才能触发判断是否为少儿模式下的uri
             */
            result = ! (Router.getInstance().hasRoute(uri.getHost())
                        || Router.getInstance().hasRoute(uri.getPath()));
        }
        return result;
    }
    
    /**
     * Non-edu packages always get the app scheme. In the edu package, a URI whose host or path has
     * a registered route gets the app key. Otherwise the third scheme is used if UriUtil reports
     * the rewritten URI available; if not, the original scheme is kept and the URI is effectively
     * unchanged.
     */
    public final String resolveScheme(Uri uri) {
        String retScheme = AppInfo2.getAppScheme2();
        if (AppInfo2.isEduPackage()) {
            boolean hasKey = Router.getInstance().hasRoute(uri.getHost())
                        || Router.getInstance().hasRoute(uri.getPath());
            if (hasKey) {
                retScheme = RouterConstants.getAppKey();
            } else {
                String targetScheme = RouterConstants.getAppScheme3();
                Uri.Builder builder = uri.buildUpon();
                builder.scheme(targetScheme);
                String targetUri = builder.build().toString();
                if (UriUtil.isUriAvailable(targetUri)) {
                    retScheme = targetScheme;
                } else {
                    retScheme = uri.getScheme();
                }
            }
        }
        return retScheme;
    }
    
    /**
     * A context that is not an IUTPageTrack adds nothing. The same route is returned so the caller
     * can keep using it.
     */
    public final Route addFromPage(final Route route) {
        /*uri已带from_page参数时不处理*/
        if (route.getUri() == null || TextUtils.isEmpty(route.getUri().getQueryParameter("from_page"))) {
            /*没有from_page参数也没有from_page_inner参数时，补充当前页面名*/
            if (!route.getExtras().containsKey("from_page") && !route.getExtras().containsKey("from_page_inner")) {
                if (route.getContext() instanceof IUTPageTrack) {
                    route.withString("from_page_inner", ((IUTPageTrack) route.getContext()).getPageName());
                }
            }
        }
        return route;
    }
}
