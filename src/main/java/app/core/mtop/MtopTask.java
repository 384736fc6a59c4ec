/*
 * Builds, sends and parses one remote API call through the Mtop SDK, for async use from a worker
 * pool or blocking use on the caller's thread. Callers fill params and flags with the chained
 * setters, then either start a task or call executeSync/executeSyncRaw; both paths go through
 * buildBusiness, which merges common params, picks a host from type and env, and binds
 * remoteListener and the shared background handler. Successful responses are parsed by
 * parseResponse, which turns JSON into responseType and then unwraps known pojo wrappers.
 * notifyCallback reports to the listener on the current thread, then posts the result to the main
 * thread. Static state shared by all tasks covers the callback thread, the main handler and the
 * hosts resolved once by initDomains.
 */
package app.core.mtop;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.babyinfo.BabyInfoManager;
import app.account.AppInfo2;
import app.account.DeviceInfo;
import app.account.LanguageManager;
import app.account.LicenseInfo;
import app.babyinfo2.TimeUtils2;
import app.tv.compliance.result.ComplianceDomainResult;
import app.core.context.AppContext;
import app.core.context.SystemPropertiesReflector;
import app.core.context.TagMapManager;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.exception.ExceptionHandler;
import child.lifecycle.AppConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.child.tv.base.mtop.MtopEnv;
import com.youku.child.tv.base.mtop.MtopException;
import com.youku.child.tv.base.mtop.MtopType;
import com.youku.child.tv.entity.BaseEduMtopPojo;
import com.youku.child.tv.entity.BaseMtopPojo;
import com.yunos.alitvcompliance.TVCompliance;
import com.yunos.alitvcompliance.types.RetCode;
import com.yunos.tv.dmode.AliTvConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * Mtop请求异步任务
 * 
 * @param <T>
 *            请求结果类型
 */
public class MtopTask<T> {
    /**
     * 任务执行状态：空闲
     */
    public static final int TASK_STATUS_IDLE = 0;

    /**
     * 任务执行状态：运行中
     */
    public static final int TASK_STATUS_RUNNING = 1;

    /**
     * 任务执行状态：成功
     */
    public static final int TASK_STATUS_SUCCESS = 2;

    /**
     * 任务执行状态：失败
     */
    public static final int TASK_STATUS_FAIL = 3;

    /**
     * 任务执行状态：取消
     */
    public static final int TASK_STATUS_CANCEL = 4;

    /**
     * One background thread for all tasks, started lazily in buildBusiness; its looper backs
     * sAsyncHandler, which every MtopBusiness gets as its callback handler. A HandlerThread may be
     * started only once, which is why that start is guarded.
     */
    public static final HandlerThread sAsyncThread = new HandlerThread("AsyncRequest");
    /**
     * Null until the first buildBusiness, then set once under the class lock.
     */
    public static Handler sAsyncHandler;

    /**
     * Only ever replaced by a non-null listener, so starting with a null listener keeps the one
     * set earlier.
     */
    public MtopTaskListener<T> listener;

    public Context context; // 任务所在上下文
    /**
     * Created lazily by addParam or addParams; addCommonParams writes into this same object, so
     * common keys stay in the caller's params after a build.
     */
    public JSONObject params; // 参数
    public String apiName;
    /**
     * Handed unchanged to reqContext in buildBusiness.
     */
    public Object requestContext;

    /**
     * Null or String.class makes parseResult return the raw body string; any other type is parsed
     * with fastjson.
     */
    public Type responseType; // 请求结果类型
    /**
     * TYPE_YOUKU selects the youkuDomain host set in buildBusiness; any other value selects the
     * taobaoDomain set.
     */
    public MtopType type = MtopType.TYPE_YOUKU;
    /**
     * A null or empty version falls back to "1.0" in buildBusiness.
     */
    public String version = "1.0";
    public boolean needEcode;
    /**
     * These four flags are read only by addCommonParams, each adding its own keys when true.
     */
    public boolean includeTagMap = true;
    public boolean includeBabyInfo = true;
    public boolean includeSystemInfo = true;
    public boolean includeLanguage = true;

    /**
     * buildBusiness handles DEFAULT, DAILY, PREPARE and ONLINE; any other value leaves the
     * business without a custom domain.
     */
    public MtopEnv env = MtopEnv.DEFAULT;

    /**
     * Volatile because start, cancel and the static setStatus accessor may touch it from different
     * threads.
     */
    public volatile int status = TASK_STATUS_IDLE;
    public MethodEnum method = MethodEnum.GET;

    /**
     * Milliseconds from System.currentTimeMillis; endTime is set when a sync call finishes or in
     * notifyCallback, so endTime minus startTime is the request duration.
     */
    public long startTime = 0l;
    public long endTime = 0l;

    /**
     * Cleared to null after executeSyncRaw and after a response is parsed, so cancel can abort
     * only a request whose business is still held.
     */
    public MtopBusiness business;
    /**
     * One listener object per task, created with this task and registered on every business it
     * builds.
     */
    public IRemoteBaseListener remoteListener = new MtopRemoteListener(this);
    /**
     * Cached result: parseResponse parses only while this is null, so a second successful response
     * returns the first parsed value.
     */
    public T result;

    public MtopTask() {
        super();
    }

    public MtopTask(String apiName) {
        super();
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public JSONObject getParams() {
        return params;
    }

    /**
     * 设置请求方式
     *
     * @param method
     * @return
     */
    public MtopTask<T> setMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public boolean isIncludeTagMap() {
        return includeTagMap;
    }

    /**
     * 设置是否需要传递用户tagMap
     *
     * @param includeTagMap
     * @return
     */
    public MtopTask<T> setIncludeTagMap(boolean includeTagMap) {
        this.includeTagMap = includeTagMap;
        return this;
    }

    public boolean isIncludeBabyInfo() {
        return includeBabyInfo;
    }

    /**
     * 设置是否需要传递宝宝信息
     *
     * @param includeBabyInfo
     * @return
     */
    public MtopTask<T> setIncludeBabyInfo(boolean includeBabyInfo) {
        this.includeBabyInfo = includeBabyInfo;
        return this;
    }

    public boolean isIncludeSystemInfo() {
        return includeSystemInfo;
    }

    /**
     * 设置是否需要传递语言信息
     *
     * @param includeLanguage
     * @return
     */
    public MtopTask<T> setIncludeLanguage(boolean includeLanguage) {
        this.includeLanguage = includeLanguage;
        return this;
    }

    public boolean isIncludeLanguage() {
        return includeLanguage;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    /**
     * 设置是否需要鉴权
     *
     * @param needEcode
     * @return
     */
    public MtopTask<T> setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
        return this;
    }

    /**
     * 设置接口版本号
     *
     * @param version
     * @return
     */
    public MtopTask<T> setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * 设置请求结果类型
     *
     * @param responseType
     * @return
     */
    public MtopTask<T> setResponseType(Type responseType) {
        this.responseType = responseType;
        return this;
    }

    public MtopTask<T> setListener(MtopTaskListener<T> listener) {
        // A null argument is ignored, so the earlier listener stays in place.
        if (null != listener) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * 启动一个异步请求任务
     *
     * @param context
     * @param listener
     * @return 返回当前任务，可以控制任务取消
     */
    public MtopTask<T> startWithContext(Context context, MtopTaskListener<T> listener) {
        this.context = context;
        setListener(listener);
        // Marked running before the submit, so a cancel arriving before the worker runs still sees
        // RUNNING.
        status = TASK_STATUS_RUNNING;
        startTime = System.currentTimeMillis();
        // The request runs on the pool; this returns at once without waiting.
        ThreadUtils.submitMediaTask(new MtopFetchTask(this));
        return this;
    }

    /**
     * 启动当前请求任务
     *
     * @return
     */
    public MtopTask<T> start() {
        // Passes null context and null listener; a listener set earlier with setListener is kept.
        startWithContext(null, null);
        return this;
    }

    /**
     * 启动当前请求任务，并设置监听
     *
     * @param listener
     * @return
     */
    public MtopTask<T> start(MtopTaskListener<T> listener) {
        startWithContext(null, listener);
        return this;
    }

    public MtopTask<T> startWithListener(MtopTaskListener<T> listener) {
        return start(listener);
    }

    public MtopTask<T> request(MtopTaskListener<T> listener) {
        return start(listener);
    }

    /**
     * Accessors for the fetch and callback tasks that run a request for this task.
     */
    public static MtopBusiness createBusiness(MtopTask task) {
        // Builds a new business on each call without storing it; setBusiness is the way to keep it
        // on the task.
        return task.buildBusiness();
    }

    public static MtopBusiness setBusiness(MtopTask task, MtopBusiness business) {
        return task.business = business;
    }

    public static MtopBusiness getBusiness(MtopTask task) {
        return task.business;
    }

    public static Mtop getMtopInstance(MtopTask task) {
        return task.createMtopInstance();
    }

    public static void setStatus(MtopTask task, int status) {
        task.status = status;
    }

    /**
     * 在后台线程同步发送请求，并返回请求结果
     *
     * @return
     * @throws MtopException
     */
    public T executeSync() throws MtopException {
        startTime = System.currentTimeMillis();
        business = buildBusiness();
        // Blocks the current thread until the response arrives; on API failure parseResponse
        // throws and endTime is left unchanged.
        MtopResponse mtopResponse = business.syncRequest();
        T result = parseResponse(mtopResponse);
        endTime = System.currentTimeMillis();
        return result;
    }

    /**
     * 执行请求，获取原始请求结果
     *
     * @return
     */
    public String executeSyncRaw() {
        startTime = System.currentTimeMillis();
        business = buildBusiness();
        MtopResponse mtopResponse = business.syncRequest();
        byte[] bytedata = mtopResponse.getBytedata();
        // Decodes with the platform default charset; a null body gives a null result.
        String result = bytedata != null ? new String(bytedata) : null;
        // Called whether or not the API reported success, unlike parseResponse, which syncs time
        // only on success.
        TimeUtils2.syncTime(mtopResponse);
        // Dropped so that a later cancel finds no business to abort.
        business = null;
        endTime = System.currentTimeMillis();
        return result;
    }

    /**
     * 添加请求参数
     *
     * @param params
     * @return
     */
    public MtopTask<T> addParams(Map<String, Object> params) {
        if (params == null) {
            return this;
        }
        if (this.params == null) {
            this.params = new JSONObject();
        }
        // putAll overwrites any existing keys of the same name.
        this.params.putAll(params);
        return this;
    }

    /**
     * 添加请求参数
     *
     * @param key
     * @param value
     * @return
     */
    public MtopTask<T> addParam(String key, Object value) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            // If the put fails, the listener gets onFinish(false) directly on this thread, and the
            // task is still returned so chaining continues.
            params.put(key, value);
        } catch (JSONException e) {
            LogFacade.debug("EduMtop", "add params fail:" + key + "," + value);
            if (null != listener) {
                listener.onFinish(false, null, this,
                        new MtopException(apiName, "0001", "add params fail", e));
            }
            ExceptionHandler.handle(e);
        }
        return this;
    }

    /**
     * 取消当前请求任务
     */
    public void cancel() {
        // business is set only inside buildBusiness, which runs on the worker thread. A task
        // cancelled right after start may still have a null business; it is marked cancelled all
        // the same, and the worker thread then sends no request.
        if (business == null) {
            // Only a warning; cancelling still proceeds to the status check.
            LogFacade.warn("EduMtop", "business is null, task is not created!");
        }
        // Only a RUNNING task is cancelled; for example, a second cancel sees CANCEL and only
        // logs, so onCancel fires once.
        if (status == TASK_STATUS_RUNNING) {
            if (business != null) {
                business.cancelRequest();
            }
            if (null != listener) {
                listener.onCancel(this);
            }
            // Set after onCancel, so the listener still reads RUNNING during its callback.
            status = TASK_STATUS_CANCEL;
        } else {
            LogFacade.warn("EduMtop", "task is not running,status:" + status);
        }
    }

    /**
     * 构建请求bussiness
     *
     * @return
     */
    public final MtopBusiness buildBusiness() {
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        // For example, version "" or null becomes "1.0".
        request.setVersion(TextUtils.isEmpty(version) ? "1.0" : version);
        // Also mutates params through addCommonParams before the copy is serialized.
        String data = buildParamsString();
        if (AppConfig.debug) {
            LogFacade.debug("EduMtop", "createBusiness: " + data);
        }
        request.setData(data);
        request.setNeedEcode(needEcode);
        // 请求回调所在的后台线程，首次使用时创建
        if (sAsyncHandler == null) {
            // Second null check under the lock makes sure the thread is started once even when two
            // tasks build at the same time.
            synchronized (MtopTask.class) {
                if (sAsyncHandler == null) {
                    // The thread must be started before getLooper, which waits until its looper is
                    // ready.
                    sAsyncThread.start();
                    sAsyncHandler = new Handler(sAsyncThread.getLooper());
                }
            }
        }
        // createMtopInstance runs initDomains first, so youkuDomain and taobaoDomain are resolved
        // before the switch below reads them.
        MtopBusiness mtopBusiness = MtopBusiness.build(createMtopInstance(), request)
                .setReqAppKey(AppInfo2.getAppKey(), AliTvConfig.getInstance().getCurrentSecurityAuthCode())
                .reqContext(requestContext).reqMethod(method).handler(sAsyncHandler).registerListener(remoteListener);
        if (MtopType.TYPE_YOUKU == type) {
            MtopEnv currentEnv = this.env;
            if (currentEnv == MtopEnv.DEFAULT) {
                // DEFAULT supplies three hosts with the resolved online host first; the other
                // environments pin a single host.
                mtopBusiness.setCustomDomain(youkuDomain, "pre-acs.video.example", "daily-acs.video.example");
            } else if (currentEnv == MtopEnv.DAILY) {
                mtopBusiness.setCustomDomain("daily-acs.video.example");
            } else if (currentEnv == MtopEnv.PREPARE) {
                mtopBusiness.setCustomDomain("pre-acs.video.example");
            } else if (currentEnv == MtopEnv.ONLINE) {
                mtopBusiness.setCustomDomain(youkuDomain);
            }
        } else {
            MtopEnv currentEnv = this.env;
            if (currentEnv == MtopEnv.DEFAULT) {
                mtopBusiness.setCustomDomain(taobaoDomain, "acs.wapa.taobao.com", "acs.waptest.taobao.com");
            } else if (currentEnv == MtopEnv.DAILY) {
                mtopBusiness.setCustomDomain("acs.waptest.taobao.com");
            } else if (currentEnv == MtopEnv.PREPARE) {
                mtopBusiness.setCustomDomain("acs.wapa.taobao.com");
            } else if (currentEnv == MtopEnv.ONLINE) {
                mtopBusiness.setCustomDomain(taobaoDomain);
            }
        }
        return mtopBusiness;
    }

    /**
     * 添加通用参数，系统信息、宝宝信息、tagMap、语言
     */
    public final void addCommonParams() {
        if (includeSystemInfo) {
            // The device info object is serialized, so system_info travels as a JSON string nested
            // inside the params JSON.
            addParam("system_info", DeviceInfo.getDeviceInfoJson()
                    .toJSONString());
        }
        if (includeBabyInfo) {
            BabyInfo babyInfo = BabyInfoManager.getInstance().getBabyInfo();
            // Without baby info, gender and birthday are not added, but values written by an
            // earlier build stay in params.
            if (babyInfo != null) {
                addParam("gender", String.valueOf(babyInfo.gender));
                addParam("birthday", babyInfo.getBirthdayStr());
            }
        }

        if (includeTagMap) {
            addParam("tagMap", TagMapManager.getInstance().getTagMapString());
        }

        // A language already set by the caller is kept. It is skipped when params is still null,
        // e.g. with no caller params and the other three flags false.
        if (includeLanguage && null != params && !params.containsKey("language")) {
            addParam("language", LanguageManager.getInstance().getLanguage());
        }
    }

    /**
     * 构建参数
     *
     * @return
     */
    public final String buildParamsString() {
        addCommonParams();
        // Serializes a fresh copy; with no params at all the data string is "{}".
        JSONObject jo = new JSONObject();
        if (params != null) {
            jo.putAll(params);
        }
        return jo.toString();
    }

    /**
     * 解析请求结果
     *
     * @param mtopResponse
     * @return
     * @throws MtopException
     */
    public synchronized T parseResponse(MtopResponse mtopResponse) throws MtopException {
        // On failure, handleCommonError may switch the host, then an MtopException carrying the
        // response's code and message is thrown.
        if (mtopResponse.isApiSuccess()) {
            TimeUtils2.syncTime(mtopResponse);
            if (result == null) {
                long t = System.currentTimeMillis();
                String stringResult = new String(mtopResponse.getBytedata());
                if (isDebugCaptureEnabled()) {
                    // Calling buildParamsString again re-runs addCommonParams, rewriting the
                    // common keys before the request is logged.
                    saveDebugLog(stringResult, getApiName(), buildParamsString());
                }
                Object baseResult = parseResult(stringResult);
                result = extractResult(this, baseResult);
                long costTime = (System.currentTimeMillis() - t);
                LogFacade.debug("EduMtop", "parse result cost " + costTime + "ms");
                // Releases the business once a result has been parsed.
                business = null;
            }
            return result;
        } else {
            handleCommonError(mtopResponse);
            throw new MtopException(apiName, mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        }
    }

    /**
     * 解析请求结果
     *
     * @param result
     * @return
     * @throws MtopException
     */
    public Object parseResult(String result) throws MtopException {
        if (AppConfig.debug) {
            LogFacade.debug("EduMtop", "result: " + result);
        }
        // For example, a pojo class yields a parsed object, while String.class returns the body
        // unchanged.
        if (responseType != null && responseType != String.class) {
            try {
                // Any parse exception, malformed JSON included, becomes MtopException "AEC00000".
                return JSON.parseObject(result, responseType);
            } catch (Exception e) {
                if (AppConfig.debug) {
                    LogFacade.debug("EduMtop", "parse result fail:", e);
                }
                throw new MtopException(apiName, "AEC00000",
                        "数据类型转换错误", e);
            }
        }
        return result;
    }

    /**
     * 解析最终的数据
     *
     * @param mtopTask
     * @param result
     * @return
     * @throws MtopException
     */
    public T extractResult(MtopTask<T> mtopTask, Object result) throws MtopException {
        // A null input gives null. BaseEduMtopPojo is tested before BaseMtopPojo, so a class that
        // is both takes the getResult path.
        if (result != null) {
            if (result instanceof String) {
                return (T) result;
            } else if (result instanceof BaseEduMtopPojo) {
                BaseEduMtopPojo pojo = (BaseEduMtopPojo) result;
                // A pojo reporting failure yields null rather than an exception; since the cached
                // result stays null, a later parseResponse call parses again.
                if (pojo.isSuccess()) {
                    return (T) pojo.getResult();
                } else {
                    return null;
                }
            } else if (result instanceof BaseMtopPojo) {
                BaseMtopPojo pojo = (BaseMtopPojo) result;
                if (pojo.isSuccess()) {
                    return (T) pojo.getData();
                } else {
                    return null;
                }
            } else {
                // Any other parsed type raises "AEC00001".
                throw new MtopException(mtopTask.apiName, "AEC00001", "后台线程处理结果出错");
            }
        }
        return null;
    }

    /**
     * 回调请求结果：先在当前线程通知监听，再投递到主线程
     *
     * @param success
     * @param result
     * @param me
     */
    public void notifyCallback(boolean success, T result, MtopException me) {
        // Records whether onFinish threw, so the main-thread task can learn of it.
        boolean callbackError = false;
        endTime = System.currentTimeMillis();
        try {
            if (null != listener) {
                // Runs on whichever thread calls notifyCallback, before the main-thread post.
                listener.onFinish(success, result, this, me);
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            callbackError = true;
        }
        // Posted even when there is no listener or onFinish threw.
        getMainHandler().post(new MtopCallbackTask(this, success, callbackError, result, me));
    }

    public static Handler mainHandler = null;

    /**
     * Created on first use from the main looper, so it can be fetched from any thread.
     */
    public static Handler getMainHandler() {
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Null until initDomains runs; handleCommonError may later reset youkuDomain.
     */
    public static String youkuDomain = null;
    public static String taobaoDomain = null;
    /**
     * Set at the end of initDomains, so resolution happens once per process.
     */
    public static boolean domainsInitialized = false;

    public static synchronized void initDomains() {
        // Later calls return at once; a youkuDomain reset by handleCommonError is not undone here.
        if (domainsInitialized) {
            return;
        }
        String taobaoDomain = "acs.m.taobao.com";
        String youkuDomain = "acs.video.example";
        // In a debug build without testMode the fixed default hosts are kept; otherwise each host
        // is looked up through TVCompliance.
        if (!AppConfig.debug || AppConfig.testMode) {
            // 获取动态域名
            taobaoDomain = resolveComplianceDomain("acs.m.taobao.com");
            youkuDomain = resolveComplianceDomain("acs.video.example");
            String license = LicenseInfo.getLicense();
            // When the lookup returns nothing new (empty or the same default), the fallback host
            // is picked by whether the license equals "7".
            if (TextUtils.isEmpty(taobaoDomain)
                    || "acs.m.taobao.com".equals(taobaoDomain)) {
                if("7".equals(license)){
                    taobaoDomain = "acs.license-a.example";
                }
                else{
                    taobaoDomain = "acs.license-b.example";
                }
            }
            if (TextUtils.isEmpty(youkuDomain) || "acs.video.example".equals(youkuDomain)) {
                if("7".equals(license)){
                    youkuDomain = "video-acs.license-a.example";
                }else{
                    youkuDomain = "video-acs.license-b.example";
                }
            }
        }
        setTaobaoDomain(taobaoDomain);
        setYoukuDomain(youkuDomain);
        // 动态设置域名
        MtopSetting.setMtopDomain("INNER", taobaoDomain,
                "acs.wapa.taobao.com", "acs.waptest.taobao.com");
        if (AppInfo2.isDebugBuild()) {
            LogFacade.debug("EduMtop", "ALI_MTOP_DOMAIN_ONLINE:" + taobaoDomain);
            LogFacade.debug("EduMtop", "VIDEO_ONLINE_DOMAIN:" + youkuDomain);
        }

        domainsInitialized = true;
    }

    public static String resolveComplianceDomain(String defaultDomain) {
        ComplianceDomainResult complianceDomainResult = TVCompliance.getComplianceDomain(defaultDomain);
        // Only Success or Default codes are accepted; an empty domain from the lookup falls back
        // to the default host.
        if (complianceDomainResult.getCode() == RetCode.Success || complianceDomainResult.getCode() == RetCode.Default) {
            String dyDomain = complianceDomainResult.getDomain();
            if (AppConfig.debug) {
                LogFacade.debug("EduMtop", "ComplianceDomain:" + defaultDomain + "->" + dyDomain);
            }
            return !TextUtils.isEmpty(dyDomain) ? dyDomain : defaultDomain;
        } else {
            LogFacade.debug("EduMtop", "ComplianceDomain fail1:" + defaultDomain);
            return defaultDomain;
        }
    }

    public static void setTaobaoDomain(String taobaoDomain) {
        MtopTask.taobaoDomain = taobaoDomain;
    }

    public static void setYoukuDomain(String youkuDomain) {
        MtopTask.youkuDomain = youkuDomain;
    }

    public final Mtop createMtopInstance() {
        initDomains();
        // initDomains runs first so the "INNER" domain is registered before the instance is used.
        return Mtop.instance("INNER", AppContext.getContext(), AppInfo2.getFullTtid());
    }

    public static void handleCommonError(MtopResponse mtopResponse) {
        if (mtopResponse == null || mtopResponse.isApiSuccess())
            return;
        int responseCode = mtopResponse.getResponseCode();
        if (AppConfig.debug) {
            LogFacade.debug("EduMtop", "handleCommonError:" + responseCode);
        }
        // 域名切换
        if (-404 == responseCode || -405 == responseCode || 404 == responseCode) {
            youkuDomain = "acs.video.example";
        }
    }

    public static boolean isDebugCaptureEnabled() {
        // Capture is on only when the property equals exactly "1".
        return TextUtils.equals(SystemPropertiesReflector.getProperty("debug.net.capture.status"),
                "1");
    }

    public static void saveDebugLog(String result, String api, String params) {
        JSONObject jo = new JSONObject();
        jo.put("api", api);
        // Response and request are parsed back into objects, so the saved file holds nested JSON,
        // not quoted strings.
        jo.put("response", JSON.parseObject(result));
        jo.put("request", JSON.parseObject(params));
        // The pattern starts with a space, so file names have a space after the underscore.
        SimpleDateFormat formatter = new SimpleDateFormat(" yyyy-MM-dd_HH-mm-ss");

        FileOutputStream fos = null;
        try {
            File file = new File(AppContext.getContext().getExternalCacheDir().getAbsolutePath()
                    + "/net/" + api + "_"
                    + formatter.format(new Date(System.currentTimeMillis()))
                    + ".json");

            // Creates the net folder under the external cache directory.
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(file);
            fos.write(jo.toJSONString().getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            // All failures are only printed; saving never throws to the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                // Closed in finally so the stream is released even when the write fails.
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
