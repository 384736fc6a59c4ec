/*
 * Fetches a video's purchase guide from the server and delivers it to callbacks on the main
 * thread. request and requestBuyInfo wrap a RequestTask in a cancellable RequestFuture and run it
 * on the shared ThreadPool. The task calls fetch, which never throws and turns errors into a
 * failure result, then posts a ResultTask to the main thread. Both the pool and the main-thread
 * steps check the shared cancelled flag. handleClick and openCashier open the cashier desk by
 * link.
 */
package app.resource.ids2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.core.thread.ThreadUtils;
import app.vip.cashier.helpers.CashierExitHelper;
import app.vip.cashier.helpers.PayTypeUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.android.mws.provider.mtop.MTopException;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.vip.ottsdk.entity.VipXgouResult;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.common.common.ThreadPool;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.ut.TBSInfo;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * The purchase guide ("xgou") of a video: asks the server for the scenes that tell what the video
 * costs and how it is bought, on the shared pool, and answers on the main thread. Without a server
 * answer holding a guide the request fails; nothing here counts a video as paid. Clicks on a guide
 * placement open the cashier desk.
 */
public class XgouRequester {

    public static final String TAG = "XgouRequester";

    /**
     * The mtop API of the purchase guide.
     */
    public static final String API_XGOU_REQUEST = "mtop.xgou.request";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile XgouRequester instance;

    /**
     * Answer of request: the guide of the id asked for, with the caller's params.
     */
    public interface Callback {
        void onSuccess(String type, VipXgouResult data, Map<String, Object> params);

        void onFailure(String type, VipMtopResult data, Map<String, Object> params);
    }

    /**
     * Answer of requestBuyInfo: the guide of a video, with the caller's params.
     */
    public interface XgouCallback {
        void onBuyInfoLoaded(String vid, VipXgouResult vipXgouResult, Map<String, Object> params);

        void onBuyInfoFailed(String vid, VipMtopResult vipMtopResult, Map<String, Object> params);
    }

    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the second check
     * inside the lock stops two racing threads from each creating an instance.
     */
    public static XgouRequester getInstance() {
        if (instance == null) {
            synchronized (XgouRequester.class) {
                if (instance == null) {
                    instance = new XgouRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for the guide of the id (a video or scene id). Cancelling the returned future drops the
     * answer.
     */
    public Future request(String id, Callback callback, Map<String, Object> params) {
        // Only the Callback is set, so the answer comes through onSuccess or onFailure.
        return submit(new RequestTask(id, params, callback, null));
    }

    /**
     * Asks for the guide of a video. Cancelling the returned future drops the answer.
     */
    public Future requestBuyInfo(String vid, XgouCallback callback, Map<String, Object> params) {
        // Only the XgouCallback is set, so the answer comes through onBuyInfoLoaded or
        // onBuyInfoFailed.
        return submit(new RequestTask(vid, params, null, callback));
    }

    public final Future submit(RequestTask task) {
        // Wrapping in RequestFuture is what ties cancel to the task's cancelled flag; submitting
        // the bare task would leave no way to drop the answer.
        RequestFuture future = new RequestFuture(task);
        ThreadPool.execute(future);
        return future;
    }

    /**
     * Opens the cashier for the component of the scene whose code is the position. Returns false
     * when the scene holds no such component.
     */
    public boolean handleClick(VipXgouResult.ScenesBean scenesBean, String position, Map<String, Object> params,
                               TBSInfo tbsInfo, Context context) {
        // Null scene, context or component list all give false without opening anything.
        if (scenesBean == null || context == null || scenesBean.getComponents() == null) {
            return false;
        }
        // The first component whose code equals position opens the cashier once; TextUtils.equals
        // makes a null position match a null code.
        for (VipXgouResult.ScenesBean.ComponentsBean component : scenesBean.getComponents()) {
            if (component != null && TextUtils.equals(position, component.getCode())) {
                openCashier(scenesBean, position, params, tbsInfo, context);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the cashier desk by its app-scheme link, carrying the params (null values left out).
     */
    public void openCashier(VipXgouResult.ScenesBean scenesBean, String position, Map<String, Object> params,
                            TBSInfo tbsInfo, Context context) {
        if (context == null) {
            return;
        }
        // The query string is built from params alone; for example params {from:"detail", n:3}
        // appends from=detail&n=3 to the cashier link.
        Uri.Builder builder = Uri.parse(CashierExitHelper.link(CashierExitHelper.HOST_CASHIER)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Entries with a null key or value are skipped; other values go through
                // String.valueOf.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        CashierExitHelper.open(context, builder.build().toString(), tbsInfo);
    }

    /**
     * Sends the guide request and reads the answer; a failed call gives a result without success
     * whose ret holds the error.
     */
    public static VipMtopResult<VipXgouResult> fetch(String id, Map<String, Object> params) {
        // Stays null only if parsing returns null (for example an empty answer), and ResultTask
        // then reports a failure.
        VipMtopResult<VipXgouResult> result = null;
        try {
            JSONObject postData = new JSONObject();
            // Pay params go in first, then vid, then the caller's params; JSONObject.put replaces,
            // so a params key "vid" overrides the id.
            PayTypeUtil.MemberApi.fillPayParams(postData, null);
            postData.put("vid", id);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    postData.put(entry.getKey(), entry.getValue());
                }
            }
            // The whole body travels as one JSON string under "req", not as nested JSON.
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());
            MTopRequest mTopRequest = new MTopRequest.Builder(API_XGOU_REQUEST)
                    .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                    .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
            String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
            // The TypeReference subclass keeps the generic VipMtopResult<VipXgouResult> type so
            // fastjson can build data as a VipXgouResult.
            result = JSON.parseObject(objectJson, new XgouResultType());
        } catch (MTopException e) {
            YLog.e(TAG, "request " + id + " failed: " + e.getErrorCode() + " " + e.getErrorMessage());
            result = failure(String.valueOf(e.getErrorCode()), e.getErrorMessage());
        } catch (Exception e) {
            YLog.e(TAG, "request " + id + " failed: " + e);
            result = failure("FAIL_SYS_REQUEST", String.valueOf(e.getMessage()));
        }
        return result;
    }

    /**
     * Builds a result carrying only the API name, version and ret of code and message; data stays
     * null, so ResultTask always treats it as a failure.
     */
    public static VipMtopResult<VipXgouResult> failure(String code, String msg) {
        VipMtopResult<VipXgouResult> result = new VipMtopResult<>();
        result.api = API_XGOU_REQUEST;
        result.v = BusinessMtopConst.API_VERSION_1;
        result.ret = new String[]{code, msg};
        return result;
    }

    /**
     * Captures VipMtopResult of VipXgouResult for fastjson.
     */
    public static final class XgouResultType extends TypeReference<VipMtopResult<VipXgouResult>> {
    }

    /**
     * Runs the request on the pool, then hands the answer to the main thread, where it goes to the
     * callback unless the future was cancelled meanwhile.
     */
    public static class RequestTask implements Runnable {
        public final String id;
        public final Map<String, Object> params;
        public final Callback callback;
        /**
         * The constructor lets both callbacks be set, and ResultTask then calls both.
         */
        public final XgouCallback xgouCallback;
        /**
         * Set by cancel even after the request ran, so an answer waiting for the main thread is
         * dropped too.
         */
        public volatile boolean cancelled;

        public RequestTask(String id, Map<String, Object> params, Callback callback, XgouCallback xgouCallback) {
            this.id = id;
            this.params = params;
            this.callback = callback;
            this.xgouCallback = xgouCallback;
        }

        @Override
        public void run() {
            // Runs on the pool thread and blocks for the whole network call.
            VipMtopResult<VipXgouResult> result = fetch(id, params);
            // A cancel that came during the call skips posting to the main thread entirely.
            if (cancelled) {
                return;
            }
            // Callbacks therefore always run on the main thread, never on the pool.
            ThreadUtils.runOnMainThread(new ResultTask(this, result));
        }
    }

    /**
     * The future that request and requestBuyInfo return; cancelling it drops the answer.
     */
    public static class RequestFuture extends FutureTask<Void> {
        public final RequestTask task;

        public RequestFuture(RequestTask task) {
            // The future's own value is always null; results reach callers only through the
            // callbacks.
            super(task, null);
            this.task = task;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // The flag is set before super.cancel and regardless of its result, so even after run
            // has finished, an answer still queued on the main thread is dropped.
            task.cancelled = true;
            return super.cancel(mayInterruptIfRunning);
        }
    }

    /**
     * Delivers one answer: success only for a successful call that holds a guide.
     */
    public static class ResultTask implements Runnable {
        public final RequestTask task;
        public final VipMtopResult<VipXgouResult> result;

        public ResultTask(RequestTask task, VipMtopResult<VipXgouResult> result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public void run() {
            // Checked again on the main thread because cancel may have happened after run posted
            // this task.
            if (task.cancelled) {
                return;
            }
            // Success needs a non-null result, a successful request and non-null data; anything
            // else goes to the failure callback with the raw result, which may be null.
            boolean success = result != null && result.isRequestSuccess() && result.data != null;
            // Each non-null callback is called independently, so a task carrying both gets two
            // deliveries of the same answer.
            if (task.callback != null) {
                if (success) {
                    task.callback.onSuccess(task.id, result.data, task.params);
                } else {
                    task.callback.onFailure(task.id, result, task.params);
                }
            }
            if (task.xgouCallback != null) {
                if (success) {
                    task.xgouCallback.onBuyInfoLoaded(task.id, result.data, task.params);
                } else {
                    task.xgouCallback.onBuyInfoFailed(task.id, result, task.params);
                }
            }
        }
    }
}
