/*
 * Fetches the renewal management data with one mtop call on a thread-pool thread and hands it to
 * the view on the main thread. start shows loading and sets the loading flag, the worker posts its
 * result back through mainHandler, and that posted step clears the flag and shows the result
 * unless stop or destroy came first. stop and destroy only set flags, so a request already running
 * still finishes, but its result is dropped.
 */
package app.module.business.vip.renewal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.business.vip.renewal.entity.ERenewal;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.utils.SystemProUtils;

import app.callback2.Startable;

/**
 * Loads the renewal management data off the main thread and shows it on the page; a start while
 * a load runs starts no second one but shows that load's result.
 */
public class RenewalLoader implements Startable {
    public static final String TAG = "RenewalLoader";
    public static final String API_RENEWAL_MANAGE_GET = "mtop.alidme.xottp.renewal.manage.get";

    public volatile RenewalView view;
    public volatile boolean loading = false;
    public volatile boolean stopped = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RenewalLoader(RenewalView view) {
        this.view = view;
    }

    /**
     * The answer's data parsed; null when the request failed.
     */
    public static ERenewal request() {
        String body = BusinessMTopDao.requestJSONObjectString(API_RENEWAL_MANAGE_GET, BusinessMtopConst.API_VERSION_1,
                SystemProUtils.getUUID(), new org.json.JSONObject());
        // An empty body or an answer without a "data" key both give null, which the page gets just
        // as it gets a failed request.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject response = JSON.parseObject(body);
        if (response == null || !response.containsKey("data")) {
            return null;
        }
        return JSON.toJavaObject(response.getJSONObject("data"), ERenewal.class);
    }

    @Override
    public void start() {
        RenewalView v = view;
        if (v == null) {
            return;
        }
        // stopped is cleared before the loading check, so a stop followed by a new start while a
        // request runs lets that request's result be shown.
        stopped = false;
        if (loading) {
            return;
        }
        loading = true;
        v.showLoading();
        ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                ERenewal data = null;
                // Any Throwable becomes a null result, so the post below always happens and
                // loading is always reset.
                try {
                    data = request();
                } catch (Throwable e) {
                    Log.e(TAG, "load renewal failed", e);
                }
                final ERenewal result = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread before the stopped check, so a dropped result
                        // still lets the next start begin a fresh load.
                        loading = false;
                        // The view is read again here because destroy may have cleared it while
                        // the request ran.
                        RenewalView v = view;
                        if (v != null && !stopped) {
                            v.showRenewal(result);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void destroy() {
        stopped = true;
        // With no view, a later start returns at once and a pending result is shown nowhere.
        view = null;
    }
}
