/*
 * Wraps an mtop request callback. On success, onFinish logs the request's api name with the time
 * elapsed since startTimeMillis, and on failure it logs a failure line; it then forwards the call.
 * onResult forwards without logging.
 */
package app.preload;

import app.core.log.LogFacade;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.mtop.MtopException;

/**
 * 带计时功能的预加载回调，主要用于mtop接口预加载的日志记录.
 */
public class TimedCallback extends MtopRequestCallback {

    public final PreloadManager manager;
    public final MtopRequestCallback listener;
    public final MtopTask request;
    /**
     * Set by the creator; schedulePreload takes it before building the task.
     */
    public final long startTimeMillis;

    public TimedCallback(PreloadManager manager, MtopRequestCallback listener, MtopTask request, long startTimeMillis) {
        this.manager = manager;
        this.listener = listener;
        this.request = request;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public void onFinish(boolean success, Object data, MtopTask task, MtopException exception) {

        if (success) {
            LogFacade.debug("PreLoadManager", request.getApiName() + " cost " + (System.currentTimeMillis() - startTimeMillis) + "ms");

        } else {
            LogFacade.error("PreLoadManager", request.getApiName() + " failed. ");
        }

        // A null listener is allowed, in which case the callback only logs.
        if (listener != null) {
            listener.onFinish(success, data, task, exception);
        }
    }

    @Override
    public void onResult(boolean success, Object data, MtopTask task, MtopException exception) {
        // No timing happens here; only onFinish logs.
        if (listener != null) {
            listener.onResult(success, data, task, exception);
        }
    }
}
