/*
 * Turns routes into preload work by reflectively calling a static preload(Map, int[]) method
 * declared on the routed class, caching the Method for each class. preloadAll fills that cache for
 * every route class, while invokePreloadMethod only reads it, so a class not yet cached gets no
 * preload. Route query parameters become the Map argument, with the preload point added under one
 * key. The returned tasks are tagged with the point and handed to PreloadExecutor. Mtop requests
 * can also be wrapped directly into tasks, optionally with a TimedCallback that logs how long they
 * take.
 */
package app.preload;

import android.net.Uri;
import android.text.TextUtils;

import child.lifecycle.AppConfig;
import app.child.config.ChildConfig;
import app.core.context.StringUtils2;
import app.core.context.SystemPropertiesReflector;
import app.exception.ExceptionHandler;
import app.core.log.LogFacade;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;
import preload.mtop.MtopPreloadTask;
import app.router.Route;
import app.router.Router;
import app.experiment.ExperimentManager;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 预加载类，各种预加载功能的入口。
 */
public class PreloadManager {

    public static final String PRELOAD_METHOD_NAME = "preload";

    /**
     * 方法反射信息缓存
     */
    public HashMap<Class, Method> methodCache = new HashMap<>();

    /**
     * Set once preloadAll has filled methodCache; it is volatile for the unlocked first check
     * there.
     */
    public volatile boolean initialized;

    public static volatile PreloadManager instance;

    public static PreloadManager getInstance() {

        if(instance == null) {
            synchronized (PreloadManager.class) {
                if(instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * ai预加载是否开启，通过ab实验和adb命令结合<br>
     *     release：ab实验<br>
     *     debug：adb设置<br>
     * 如果设置adb值，优先使用<br>
     */
    public static boolean isAiPreloadEnabled() {
        // In debug builds, a non-empty debug.ai_preload.enable property decides the result alone:
        // "true" or "1" enables, and any other value disables. An empty property falls through to
        // the experiment check.
        if(AppConfig.DEBUG) {
            String value = SystemPropertiesReflector.getProperty("debug.ai_preload.enable");
            if (!TextUtils.isEmpty(value)) {
                return  "true".equals(value) || "1".equals(value);
            }
        }

        return "2660".equals(ExperimentManager.getInstance().getExpValue("1154")) && ChildConfig.isAiPreloadEnabled();
    }

    /**
     * 预加载页面数据，调用此方法会调用相应路由类的静态preload(Map, int[])方法生成预加载任务并开始预加载.
     */
    public PreloadTask[] preloadForRequest(@PreloadTask.PreloadPoint int point, final Route route, @PreloadType int... preloadTypes) {
        // Returns null when the router maps no class to the route.
        final Class clazz = Router.getInstance().findRouteClass(route);
        if (clazz != null) {
            return invokePreloadMethod(point, clazz, toQueryMap(route), preloadTypes);
        }

        return null;
    }

    /**
     * 注册所有路由类的预加载方法反射缓存.
     */
    public void preloadAll() {

        // 仅解析一次
        if(initialized) {
            return;
        }

        synchronized (this) {

            // Checked again under the lock, so concurrent first calls resolve the methods only
            // once.
            if(!initialized) {
                for (Class clazz : Router.getInstance().getRouteClasses()) {
                    getPreloadMethod(clazz);
                }
                initialized = true;
            }
        }
    }

    /**
     * 执行默认类型的预加载.
     * @param point 预加载点
     * @param route 路由对象
     * @return 预加载任务对象
     */
    public PreloadTask[] preloadDefault(@PreloadTask.PreloadPoint int point, final Route route) {

        final Class clazz = Router.getInstance().findRouteClass(route);
        if (clazz != null) {
            // Default preload types are view, mtop and preload-play, in that order; the routed class
            // receives them as its int[] argument.
            return invokePreloadMethod(point, clazz, toQueryMap(route), PreloadType.TYPE_VIEW, PreloadType.TYPE_MTOP, PreloadType.TYPE_PRELOAD_PLAY);
        }

        return null;
    }

    /**
     * 反射目标类的preload(data, types)方法，调用返回PreloadTask并执行之.
     */
    public PreloadTask[] invokePreloadMethod(@PreloadTask.PreloadPoint int point, Class<?> clazz, Map<String,String> data, @PreloadType int... types) {

        // ai预加载开关
        if(!isAiPreloadEnabled() && point == 2) {
            LogFacade.debug("PreLoadManager", "ai preload is disabled.");
            return null;
        }

        Method method = null;
        // Only the cache is consulted here, never getPreloadMethod, so a class missing from the
        // cache or cached as null yields null.
        if(methodCache.containsKey(clazz)) {
            method = methodCache.get(clazz);
        }

        if(method != null) {
            try {
                long time = System.currentTimeMillis();
                // The point is written into data before the call, so the preload method can read
                // it back with getPreloadPoint.
                putPreloadPoint(data, point);
                PreloadTask[] tasks = (PreloadTask[]) method.invoke(null, data, types);

                time = System.currentTimeMillis() - time;
                LogFacade.debug("PreLoadManager", "reflect invoke preload method cost:" + time + "ms");
                if (tasks != null) {

                    // Each non-null task is tagged with the point, so cancelByPoint can find it
                    // later.
                    for (PreloadTask task : tasks) {
                        if (task != null) {
                            task.setPreloadPoint(point);
                        }
                    }

                    PreloadExecutor.getInstance().scheduleAll(tasks);
                }
                return tasks;
            } catch (InvocationTargetException e) {
                ExceptionHandler.handle(e);
            } catch (IllegalAccessException e) {
                ExceptionHandler.handle(e);
            }
        }

        return null;
    }

    /**
     * 扩展功能，在mtop请求完成后执行额外的业务逻辑.
     */
    public void preloadWithCallback(MtopTask request, MtopRequestCallback callback) {

        schedulePreload(request, false, callback);

    }

    /**
     * 预加载路由
     */
    public void preloadUri(String uri) {
        Route route = Route.fromUri(Uri.parse(uri));
        // Only the mtop type is requested, with no preload point, and the call goes through the
        // singleton rather than this instance.
        PreloadManager.getInstance().preloadForRequest(PreloadTask.PreloadPoint.NON, route, PreloadType.TYPE_MTOP);
        LogFacade.debug("PreLoadManager", "preload uri:" + uri);
    }

    /**
     * 获取反射的方法对象，因为反射方法耗时比较久，这里做了缓存处理.
     * @param clazz 目标类的类型
     */
    public Method getPreloadMethod(Class<?> clazz) {

        Method method = null;
        // A null cached value also counts as a hit, so a class without a valid method is not
        // inspected again.
        if(methodCache.containsKey(clazz)) {
            method = methodCache.get(clazz);
        } else {
            long time = System.currentTimeMillis();
            try {
                // getDeclaredMethod finds only methods declared on the class itself, not inherited
                // ones, and throws NoSuchMethodException when the method is absent.
                method = clazz.getDeclaredMethod(PRELOAD_METHOD_NAME, Map.class, int[].class);
                // The method is kept only if it is static and returns exactly PreloadTask[];
                // anything else is cached as null.
                if(method != null && Modifier.isStatic(method.getModifiers())) {
                    Class<?> returnType = method.getReturnType();
                    if(returnType == PreloadTask[].class) {
                        // OK
                    } else {
                        method = null;
                    }
                } else {
                    method = null;
                }
            } catch (NoSuchMethodException e) {
                ExceptionHandler.handle(e);
            } finally {
                // 只加载一次，避免重复加载
                methodCache.put(clazz, method);
                LogFacade.debug("PreLoadManager", "getPreloadMethod for " + clazz + " cost " + (System.currentTimeMillis()-time) + "ms");
            }
        }

        return method;
    }

    /**
     * Route对象转成Map<String,String>，方便预加载函数作为参数使用
     */
    public static Map<String,String> toQueryMap(Route route) {

        if(route != null) {
            // A route without a URI gives an empty map, while a null route gives null.
            Map<String,String> result = new HashMap<>(10);
            Uri uri = route.getUri();
            if (uri != null) {
                for (String key : uri.getQueryParameterNames()) {
                    // getQueryParameter returns the first value for a key, so ?id=5&id=6 maps id
                    // to 5.
                    result.put(key, uri.getQueryParameter(key));
                }
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * 作为预加载参数传递的预加载点
     */
    private static final String KEY_PRELOAD_POINT = "preload_point";

    /**
     * 传入预加载点
     */
    public static void putPreloadPoint(Map<String,String> data, @PreloadTask.PreloadPoint int point) {

        if(data != null) {
            // For example, point 2 is stored as the string "2"; a null map is left untouched.
            data.put(KEY_PRELOAD_POINT, String.valueOf(point));
        }
    }

    /**
     * 从参数中获取预加载点
     */
    public static int getPreloadPoint(Map<String,String> data) {

        int value = 0;

        if(data != null) {
            // A missing or unparsable value falls back to the default 0 passed here, and a null
            // map also gives 0.
            value = StringUtils2.parseIntOrDefault(data.get(KEY_PRELOAD_POINT), 0);
        }

        return value;
    }

    /**
     * 构建带计时回调的mtop预加载任务并提交调度.
     */
    public void schedulePreload(MtopTask request, boolean mustAnsy, MtopRequestCallback callback) {
        // The start time is taken before the task is built, so TimedCallback measures from this
        // call until the mtop request finishes.
        long time = System.currentTimeMillis();
        boolean hit;
        PreloadTask task;
        task = new PreloadTask(new MtopPreloadTask(request, new TimedCallback(this, callback, request, time)), ThreadProvider.Priority.MEDIA);
        // hit is true when postTask returned something other than this new task, such as a cached
        // instance of the same name.
        hit = PreloadExecutor.getInstance().postTask(task, mustAnsy);
        LogFacade.debug("PreLoadManager", task.getName() + (hit ? " hit " : " miss " ) + "cache.");
    }

    /**
     * 由MtopRequest创建预加载任务对象，之后可以提交到调度中心{@link PreloadExecutor} ，调度执行.
     * @param request mtop请求对象
     * @return 预加载任务对象
     */
    public static PreloadTask createTask(MtopTask request) {

        return createTaskWithCallback(request, null);

    }

    /**
     * 与{@link #createTask(MtopTask)}功能相似，多了一个mtop执行后的回调.
     * @param request mtop请求对象
     * @param callback mtop请求后回调
     * @return 预加载任务对象
     */
    public static PreloadTask createTaskWithCallback(MtopTask request, MtopRequestCallback callback) {

        // Built with the one-argument constructor, so no priority is given, and the task is not
        // scheduled; the caller must post it to PreloadExecutor.
        return new PreloadTask(new MtopPreloadTask(request, callback));

    }

    /**
     * 取消所有mtop请求
     * 通过在mtop请求加上MtopPreLoadCallable前缀区分
     */
    public static void cancelMtopPreload() {

        // Matches pending and cached tasks whose names start with this string. Matching cached
        // tasks are removed without cancel being called.
        PreloadExecutor.getInstance().cancelByPrefix("MtopPreLoadCallable");

    }

    /**
     * 预加载单个节目详情数据
     */
    public void preloadProgram(String programId) {

        Class clazz = ChildDetailActivity.class;
        Map<String, String> data = new HashMap<>();
        // The program id travels under the key "id", with no preload point and only the mtop type,
        // through ChildDetailActivity's cached preload method.
        data.put("id", programId);
        LogFacade.debug("PreLoadManager", "preload programId:" + programId);
        PreloadManager.getInstance().invokePreloadMethod(PreloadTask.PreloadPoint.NON, clazz, data, PreloadType.TYPE_MTOP);

    }

}
