/*
 * Implements the UT provider by turning each call into a task and running it through asyncUTTask.
 * asyncUTTask wraps the task in SafeRunnable and runs it on the lowest-priority executor. It runs
 * the task inline instead when there is no executor or the caller is already on a pool thread. The
 * tasks call back into buildProps, through collectProps, to merge TBS info, caller props and
 * common props from the optional appender. Nested types adapt page-track objects and build
 * exposure hits.
 */
package ut.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.Pool;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.android.mws.provider.ut.UT;
import com.youku.android.mws.provider.ut.UTParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * UT的实现类。
 * <p/>
 * <p/>
 */
public class UTProviderImpl implements UT {

    /**
     * This field is null until setCommonPropsAppender is called; while it is null, no common props
     * are added.
     */
    public UTProviderImpl.CommonPropsAppender commonPropsAppender;

    @Override
    public void appendCommonProp(Map<String, String> appendMap) {
        // The map must not be null; AssertEx.logic checks it.
        AssertEx.logic(null != appendMap);

        // Reading the field once into a local keeps a concurrent setter from swapping the appender
        // between the null check and the call.
        UTProviderImpl.CommonPropsAppender a = commonPropsAppender;
        if (null != a) {
            a.appendProps(appendMap);
        }
    }

    @Override
    public void asyncUTTask(Runnable task) {
        Executor e = getExecutor();
        Runnable safeTask = wrapSafe(task);
        if (null != e) {
            // The task runs inline when already on a pool thread instead of being queued again
            // from inside the pool, e.g. when EventTask re-dispatches to sendClick.
            if (e instanceof Pool && ((Pool) e).poolThread()) {
                safeTask.run();
            } else {
                e.execute(safeTask);
            }
        } else {
            // With no thread provider, the task runs synchronously on the caller's thread, still
            // guarded by SafeRunnable.
            safeTask.run();
        }

    }

    @Override
    public void pageAppear(Object target, UTParams params) {
        dispatchPage(target, params, true);
    }

    @Override
    public void pageDisAppear(Object target, UTParams params) {
        dispatchPage(target, params, false);
    }

    @Override
    public void sendClick(UTParams params) {
        //如果是click类型,必须有EventId
        if (TextUtils.isEmpty(params.eventId)) {
            // A click without an eventId is dropped before any task is queued, with a warning only
            // if WARN is loggable; params itself must not be null here.
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w("UTProviderImpl", "utParams.eventId can not be null.");
            }
            return;
        }
        asyncUTTask(new ClickTask(this, params));
    }

    @Override
    public void sendEvent(UTParams params) {
        asyncUTTask(new EventTask(this, params));
    }

    @Override
    public void sendExposure(UTParams params) {
        asyncUTTask(new ExposureTask(this, params));
    }

    @Override
    public IUTPageTrack wrapPageTrack(Context activity) {
        // A wrapper is returned only for a context that implements one of the two IUTPageTrack
        // interfaces; a null context or any other context gives null.
        if (null == activity) {
            return null;
        }

        if (activity instanceof IUTPageTrack) {
            return new PageTrackWrapper(((IUTPageTrack) activity));
        } else if (activity instanceof com.ut.mini.IUTPageTrack) {
            return new LegacyPageTrackWrapper((com.ut.mini.IUTPageTrack) activity);
        }

        return null;
    }

    public void setCommonPropsAppender(UTProviderImpl.CommonPropsAppender commonPropsAppender) {
        this.commonPropsAppender = commonPropsAppender;
    }

    /**
     * 分发页面事件.
     * <p/>
     */
    public final void dispatchPage(Object target, UTParams params, boolean appear) {
        asyncUTTask(new PageTrackTask(this, params, target, appear));
    }

    public final Runnable wrapSafe(Runnable task) {
        // A task that is already a SafeRunnable is returned as is, so it never gets a second
        // layer.
        if (!(task instanceof UTProviderImpl.SafeRunnable)) {
            task = new UTProviderImpl.SafeRunnable(task);
        }
        return task;
    }

    /**
     * 收集公共和由外部传递进来的参数.
     * <p/>
     */
    public final Map<String, String> buildProps(UTParams params) {
        // Each call builds a fresh map, and caller maps are copied into it rather than modified.
        Map<String, String> props = new HashMap<String, String>();

        // Entries are gathered in this order: TBS info, then caller props through putAll, which
        // replaces any entry with the same key, then the appender's common props.
        if (null != params) {
            // TBS Info
            TBSInfo tbsInfo = params.tbsInfo;
            if (null != tbsInfo) {
                TBSInfo.getUTFromMap(props, tbsInfo);
            }

            Map<String, String> customProps = params.props;
            if (null != customProps) {
                props.putAll(customProps);
            }
        }

        UTProviderImpl.CommonPropsAppender a = commonPropsAppender;
        if (null != a) {
            a.appendProps(props);
        }

        return props;
    }

    /**
     * 得到Executor.
     * <p/>
     */
    public final Executor getExecutor() {
        ThreadProvider threadProvider = ThreadProviderProxy.getProxy();
        // This is null when no ThreadProvider is registered, which makes asyncUTTask run tasks
        // inline.
        return null != threadProvider ? threadProvider.getExecutor(ThreadProvider.Priority.LOWEST) : null;
    }


    /**
     * A static bridge used by the tasks; provi must not be null, but params may be.
     */
    public static Map collectProps(final UTProviderImpl provi, final UTParams params){
        return provi.buildProps(params);
    }

    /**
     * 安全运行.
     * <p/>
     *
     */
    private static class SafeRunnable implements Runnable {

        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Any Throwable, including Errors, is caught and logged at WARN, so a failing task
            // does not propagate into the executor or the caller's thread.
            try {
                task.run();
            } catch (Throwable e) {
                if (LogProviderProxy.isLoggable(Log.WARN)) {
                    LogProviderProxy.w("UTProviderImpl", "SafeRunnable exception.", e);
                }
            }
        }
    }

    /**
     * 公共参数扩展器.
     * <p/>
     */
    public interface CommonPropsAppender {
        void appendProps(Map<String, String> appendMap);
    }

    /**
     * PageTrack代理.
     * <p/>
     */
    private static class PageTrackWrapper implements IUTPageTrack {
        public IUTPageTrack delegate;

        public PageTrackWrapper(IUTPageTrack delegate) {
            this.delegate = delegate;
        }

        @Override
        public String getPageName() {
            return delegate.getPageName();
        }

        @Override
        public String getReferPage() {
            return delegate.getReferPage();
        }

        @Override
        public Map<String, String> getPageProperties() {
            return delegate.getPageProperties();
        }
    }

    /**
     * PageTrack代理.
     * <p/>
     */
    private static class LegacyPageTrackWrapper implements IUTPageTrack {
        /**
         * Adapts the SDK's own IUTPageTrack to the provider interface by forwarding each getter to
         * this delegate.
         */
        public com.ut.mini.IUTPageTrack delegate;

        public LegacyPageTrackWrapper(com.ut.mini.IUTPageTrack delegate) {
            this.delegate = delegate;
        }

        @Override
        public String getPageName() {
            return delegate.getPageName();
        }

        @Override
        public String getReferPage() {
            return delegate.getReferPage();
        }

        @Override
        public Map<String, String> getPageProperties() {
            return delegate.getPageProperties();
        }
    }

    /**
     * Passes 2201 and the event id to the parent builder, with the other arguments null; the page
     * and duration are added later as properties.
     */
    public static class ExposureHitBuilder extends UTOriginalCustomHitBuilder {

        public ExposureHitBuilder(String eventId) {
            super(null, 2201, eventId, null, null, null);
        }

        /**
         * 设置页面Page.
         *
         * @param pageName 页面Page
         * @return ExposureHitBuilder
         */
        public ExposureHitBuilder setEventPage(String pageName) {
            // An empty page name leaves _field_page unset instead of writing an empty value.
            if (!TextUtils.isEmpty(pageName)) {
                super.setProperty("_field_page", pageName);
            }
            return this;
        }

        /**
         * 事件级参数字段arg3.
         *
         * @return ExposureHitBuilder
         */
        public ExposureHitBuilder setDurationOnEvent(long duration) {
            // Negative durations are written as "0", e.g. -1 gives "0" and 350 gives "350".
            super.setProperty("_field_arg3", "" + (duration < 0 ? 0 : duration));
            return this;
        }
    }
}
