/*
 * Mutable description of one navigation: a path (taken from the URI host when built from a URI),
 * an optional action, extras, and start-for-result and animation settings. Routes come from
 * fromUri, fromPath or fromClass, and the with methods fill the extras. start or startForResult
 * records the context and hands the route to Router.runInterceptors. Its interceptors may rewrite
 * the URI through setUri before one of them acts on it.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.youku.child.tv.base.router.ARouter;

import java.util.Map;

/**
 * A Class uses to prepare a new route
 */
public class Route {

    public String path;
    public String action;

    public boolean clearTop;
    public boolean startForResult;

    /**
     * -1 means no request code; requestCode and priority keep it until they are set.
     */
    public int requestCode = -1;
    public int priority = -1;

    /**
     * Never null, because setExtras ignores null; toString and the with methods rely on this.
     */
    public Bundle extras = new Bundle();
    public Uri uri;
    public Context context;

    public int enterAnim = -1;
    public int exitAnim = -1;

    public Route(String path) {
        this.path = path;
    }

    public Route(Uri uri) {
        this.uri = uri;
        // Fails on a null uri, since getHost is called on it.
        this.path = uri.getHost();
    }

    public Bundle getExtras() {
        return extras;
    }

    public Route setExtras(Bundle extras) {
        if (null != extras) {
            this.extras = extras;
        }
        return this;
    }

    /**
     * 设置uri，同时以其host作为path
     */
    public Route setUri(Uri uri) {
        // Interceptors use this to redirect a route. path follows the new host so that later
        // interceptors switch on the rewritten target.
        this.uri = uri;
        this.path = uri.getHost();
        return this;
    }

    public Context getContext() {
        return context;
    }


    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getPriority() {
        return priority;
    }

    public String getPath() {
        return path;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * 设置clearTop标记
    */
    public Route setClearTop() {
        clearTop = true;
        return this;
    }

    public boolean isClearTop() {
        return clearTop;
    }

    public boolean isStartForResult() {
        return startForResult;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (null != uri) {
            result.append("uri: " + uri.toString());
        }
        return result.append("path: " + path)
                .append("action: " + action)
                .append("bundle: " + extras.toString())
                .toString();
    }

    /**
     * 将uri的fragment解析为requestCode
     *
     * @return Route
     */
    public Route parseFragment() {
        // For example #5 gives requestCode 5 and startForResult true. #-1 sets -1 without marking
        // the route for result, and a non-numeric fragment is ignored.
        if (null != uri) {
            String fragment = uri.getFragment();
            if (!TextUtils.isEmpty(fragment)) {
                try {
                    requestCode = Integer.parseInt(fragment);
                    if (-1 != requestCode) {
                        startForResult = true;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return this;
    }

    public String getAction() {
        return action;
    }

    public Route setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Returns the annotation's path, or null when the class has no ARouter annotation. An empty
     * path is returned as is.
     */
    public static String pathOf(final Class<?> clazz) {
        ARouter route = clazz.getAnnotation(ARouter.class);
        String path = null;
        if (null != route) {
            path = route.path();
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        return path;
    }

    /**
     * Set data to this intent
     *
     * @param key   : Key
     * @param value : Value
     * @return : this
     */
    public Route withString(@Nullable String key, @Nullable String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * Set data to this intent
     *
     * @param key   : Key
     * @param value : Value
     * @return : this
     */
    public Route withInt(@Nullable String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Route withStrings(@Nullable Map<String, String> values) {
        if (values != null && !values.isEmpty()) {
            for (Map.Entry<String, String> o : values.entrySet()) {
                extras.putString(o.getKey(), o.getValue());
            }
        }
        return this;
    }

    /**
     * @param context
     * @return  拦截器处理结果
     */
    public boolean start(Context context) {
        // The context must be set before the interceptors run, because they read it through
        // getContext.
        this.context = context;
        return Router.getInstance().runInterceptors(this);
    }

    /**
     * @param activity    the requesting activity
     * @return            拦截器处理结果
     */
    public boolean startForResult(Activity activity, int requestCode) {
        // Same as start, but marks the route for result with the given code.
        this.requestCode = requestCode;
        this.startForResult = true;
        context = activity;
        return Router.getInstance().runInterceptors(this);
    }

    public static Route fromUri(Uri uri) {
        return new Route(uri);
    }

    public static Route fromPath(String path) {
        return new Route(path);
    }

    public static Route fromClass(Class<?> clazz) {
        String path = pathOf(clazz);
        // Classes lacking an ARouter path fail with a RuntimeException instead of producing a
        // route with an empty path.
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("clazz have not ARouter Annotation");
        }
        return new Route(path);
    }
}
