/*
 * Maps route paths to activity classes and launches routes through a chain of interceptors that
 * ends in navigate. Classes are registered from their ARouter annotation, and scheme and host
 * decide which URIs count as internal. runInterceptors records page-load stats, starts default
 * preloading, then walks the interceptors from the last added to the first before navigate builds
 * and starts the intent. A clear-top route skips the rest of the chain. All routes and
 * interceptors live in one shared instance.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import app.account.AppInfo2;
import app.analytics.ut.PageLoadStats;
import c.o.e.a.preload.StopAiPreloadEvent;
import app.exception.ExceptionHandler;
import app.preload.PreloadManager;

import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.router.ARouter;
import com.youku.raptor.foundation.eventBus.impl.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class Router {

    public String scheme;
    public String host;

    /**
     * Keys are the annotation path and every alias. A later registration with the same key
     * replaces the earlier class.
     */
    public HashMap<String, Class> routes = new HashMap<>();
    public ArrayList<Interceptor2> interceptors = new ArrayList<Interceptor2>();

    public Router() {
    }

    /**
     * Each link holds the index of the next interceptor to run; index -1 means the chain is
     * exhausted and the route is dispatched.
     */
    private class RouteChain implements Interceptor2.Chain {

        public int index;
        public Route route;

        public RouteChain(int index, Route route) {
            this.index = index;
            this.route = route;
        }

        @Override

        public boolean proceed(Route route) {

            // A clear-top route is dispatched at once, bypassing any interceptors not yet run.
            if (route.isClearTop()) {
                route.parseFragment();
                return Router.dispatchRoute(Router.this, route);
            }

            if (index >= 0) {

                // proceed uses its argument rather than the stored route, so an interceptor can
                // pass a different route down the chain. Example: with interceptors [A, B], index
                // 1 runs B, B's proceed runs A at index 0, and A's proceed reaches index -1 and
                // navigates.
                RouteChain next = new RouteChain(index - 1, route);
                Interceptor2 in = interceptors.get(index);

                return in.intercept(next);

            } else {
                route.parseFragment();
                return Router.dispatchRoute(Router.this, route);
            }

        }

        @Override
        public Route getRoute() {
            return route;
        }

    }

    private static final class SingletonHolder {

        public static final Router INSTANCE = new Router();

        public static Router getInstance() {
            return INSTANCE;
        }
    }

    public static Router getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns true only when the start call and the optional transition complete without throwing.
     */
    public final boolean navigate(Route route) {

        boolean action = false;
        Context ctx = route.getContext();

        if (ctx instanceof MutableContextWrapper) {
            // Unwrapping lets an Activity held inside a mutable wrapper be used for
            // startActivityForResult, overridePendingTransition and the flag check below.
            ctx = ((MutableContextWrapper) ctx).getBaseContext();
        }

        Uri uri = route.getUri();
        String path = route.getPath();
        String uriAction = route.getAction();

        Class c = null;

        // A registered class is looked up only when the URI is absent or uses this router's
        // scheme.
        if (uri == null || TextUtils.equals(uri.getScheme(), scheme)) {
            c = routes.get(path);
        }

        // An internal URI with no registered class is not handed to the system and returns false.
        if (c == null && isInternalUri(uri)) {
            return action;
        }

        Intent i = null;
        if (c != null) {
            i = new Intent(ctx, c);
            i.setData(uri);
        } else {

            // With no registered class, an app store intent is preferred; otherwise the route's
            // action, or ACTION_VIEW when it is empty, is applied to the URI.
            Intent appStore = RouteHelper.intentForAppStore(ctx, uri);
            if (appStore != null) {
                i = appStore;
            } else {
                if (!TextUtils.isEmpty(uriAction)) {
                    i = RouteHelper.intentFromUri(ctx, uriAction, uri);
                } else {
                    i = RouteHelper.intentFromUri(ctx, Intent.ACTION_VIEW, uri);
                }
            }
        }

        // A priority other than -1 replaces all intent flags. Without one, FLAG_ACTIVITY_NEW_TASK
        // is added when the context is not an Activity, since starting from a non-activity context
        // needs a new task.
        if (route.getPriority() != -1) {
            i.setFlags(route.getPriority());
        } else if (!(ctx instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (route.getExtras() != null) {
            i.putExtras(route.getExtras());
        }

        if (null != uri) {
            Log.i("Route", "uri: " + uri.toString());
        }

        try {

            if (route.isStartForResult()) {
                ActivityCompat.startActivityForResult((Activity)ctx, i, route.getRequestCode(), null);
            }else {
                ContextCompat.startActivity(ctx, i, null);
            }


            // override for transition effect
            if ((-1 != route.getEnterAnim()) && (-1 != route.getExitAnim())) {
                if (ctx instanceof Activity) {
                    ((Activity) ctx).overridePendingTransition(route.getEnterAnim(), route.getExitAnim());
                }
            }

            action = true;

        } catch (Exception e) {
            // Failures, including a failed start, are passed to ExceptionHandler and reported as
            // false instead of propagating.
            ExceptionHandler.handle(e);
            action = false;
        }

        return action;
    }

    public boolean runInterceptors(Route route) {

        String path = route.getPath();

        PageLoadStats stat = null;
        // Stats are tracked only for registered paths, and the stats id rides in the route under
        // KEY_STATISTICS_TOKEN.
        if (!TextUtils.isEmpty(path) && routes.containsKey(path)) {
            int id = PageLoadStats.register(routes.get(path));
            stat = PageLoadStats.findById(id);
            stat.recordRouteStart();
            route.withInt(RouterConstants.KEY_STATISTICS_TOKEN, id);
        }

        // Preloading starts before the interceptors run, and the tasks are posted with a
        // StopAiPreloadEvent.
        PreloadTask[] preloadTasks =  PreloadManager.getInstance().preloadDefault(1, route);
        EventBus.getDefault().post(new StopAiPreloadEvent(route, preloadTasks));

        RouteChain chain = new RouteChain(interceptors.size() - 1, route);
        boolean onProceed = chain.proceed(route);
        // Route completion is recorded whether navigation succeeded or not.
        if (stat != null) {
            stat.recordRouteDone();
        }
        return onProceed;
    }

    public Router setSchemeAndHost(String scheme, String host) {
        this.scheme = scheme;
        this.host = host;
        return this;
    }

    public final boolean isInternalUri(Uri uri) {
        if (AppInfo2.isEduPackage()) {
            return (uri != null && TextUtils.equals(uri.getScheme(), scheme));
        } else {
            return (uri != null && TextUtils.equals(uri.getScheme(), scheme) && TextUtils.equals(uri.getHost(), host));
        }
    }

    public Router addInterceptor(Interceptor2 interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public Router register(Class<?> cls) {
        // A class without the annotation is skipped. An empty path is not registered, but aliases
        // are registered as they are.
        ARouter r = cls.getAnnotation(ARouter.class);
        if (r != null) {
            String path = r.path();
            if (!TextUtils.isEmpty(path)) {
                routes.put(path, cls);
            }
            String[] alis = r.alis();
            for (String name : alis) {
                routes.put(name, cls);
            }
        }

        return this;
    }

    public Collection<Class> getRouteClasses() {
        return routes.values();
    }

    public boolean hasRoute(String key) {
        return routes.containsKey(key);
    }

    public Class<?> findRouteClass(Route route) {
        if (route != null) {
            return routes.get(route.getPath());
        }
        return null;
    }

    public static boolean dispatchRoute(Router router, Route route) {
        return router.navigate(route);
    }
}
