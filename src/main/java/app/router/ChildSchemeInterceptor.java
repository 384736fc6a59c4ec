/*
 * Rewrites app-scheme URIs whose host is ykchild so that their first path segment becomes the
 * host, then always proceeds.
 */
package app.router;

import android.net.Uri;
import android.text.TextUtils;

import app.account.AppInfo2;

import java.util.List;

/**
 * 此拦截器对本应用scheme下host为ykchild的uri进行处理,
 * 将第一段path作为新的authority
 */
public class ChildSchemeInterceptor implements Interceptor2 {

    @Override
    public boolean intercept(Interceptor2.Chain chain) {
        Route route = chain.getRoute();
        Uri uri = route.getUri();
        // A route without a URI passes through untouched.
        if (null != uri) {
            String authority = uri.getHost();
            if (TextUtils.equals(uri.getScheme(), AppInfo2.getAppScheme2())
                    && TextUtils.equals(authority, "ykchild")) {
                List<String> paths = uri.getPathSegments();
                if (paths.size() > 0) {
                    Uri.Builder builder = uri.buildUpon();
                    builder.authority(paths.get(0));
                    /**
                     * 这里设置了新的authority，原先的path就不需要再附加了
                     */
                    builder.path("");
                    route.setUri(builder.build());
                    return chain.proceed(route);
                }
            }
        }
        return chain.proceed(route);
    }
    
    

}
