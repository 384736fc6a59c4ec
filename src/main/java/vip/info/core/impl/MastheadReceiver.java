/*
 * Holds the member info in a volatile field, backs it with a private preferences file, and
 * refreshes it through an mtop request made on a worker thread. sendRequest is the shared request
 * path, also used for powers: it turns every outcome into a Response and posts it to the main
 * thread. A successful refresh updates memory, then storage, then the listeners, then the caller's
 * callback, so callbacks that read the cache see the new info. init restores the stored info, so
 * it runs before getUserInfo is relied on.
 */
package vip.info.core.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.utils.SystemProUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import vip.cashier.config.CashierApiConfig;

/**
 * The cache of the user's member info: kept in memory and in the preferences, filled from the
 * member profile API. Listeners hear each new info on the main thread.
 */
public class MastheadReceiver {
    public static final String TAG = "[VIP][INFO]";
    public static final String PREFS_NAME = "vip_user_info";
    public static final String KEY_USER_INFO = "user_info";

    /**
     * Told how a request ended, on the main thread: the response and, on success, the answer's
     * data.
     */
    public interface RequestListener {
        void onResponse(Response response, JSONObject data);
    }

    /**
     * Every request's outcome is posted through this handler, so listeners and callbacks always
     * run on the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public final List<VipUserListener> mListeners;
    /**
     * Volatile because the main thread writes it while other threads may read it through
     * getUserInfo.
     */
    public volatile VipUserInfo mUserInfo;

    public MastheadReceiver(List<VipUserListener> listeners) {
        mListeners = listeners;
    }

    /**
     * Sends the mtop request off the main thread and hands its end to the listener.
     */
    public static void sendRequest(final String api, final JSONObject params, final RequestListener listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Response response;
                JSONObject data = null;
                try {
                    MtopResponse mtopResponse = BusinessMTopDao.getMtopResponse(api, BusinessMtopConst.API_VERSION_1,
                            SystemProUtils.getUUID(), params, null, null, false, false, true, false, false);
                    // There are three outcomes. No response counts as a network error. An API
                    // failure keeps the server's code and message. A success always carries a data
                    // object, which is empty when the answer has none.
                    if (mtopResponse == null) {
                        response = new Response(MtopResponse.NETWORK_ERROR, "no response");
                    } else if (!mtopResponse.isApiSuccess()) {
                        response = new Response(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    } else {
                        response = Response.createSuccess();
                        data = mtopResponse.getDataJsonObject();
                        if (data == null) {
                            data = new JSONObject();
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "request " + api + " failed", e);
                    response = new Response(MtopResponse.NETWORK_ERROR, e.toString());
                }
                final Response result = response;
                final JSONObject resultData = data;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(result, resultData);
                    }
                });
            }
        };
        // Falls back to a plain named thread when no thread provider is set.
        if (ThreadProviderProxy.getProxy() != null) {
            ThreadProviderProxy.getProxy().execute(task);
        } else {
            new Thread(task, "VipUserService").start();
        }
    }

    static SharedPreferences prefs() {
        Context context = RuntimeVariables.androidApplication;
        // Null while the application context isn't set; every caller then skips storage.
        return context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
    }

    /**
     * Loads the info kept from the last run.
     */
    public void init() {
        SharedPreferences prefs = prefs();
        String text = prefs != null ? prefs.getString(KEY_USER_INFO, null) : null;
        // A missing or empty entry leaves the cache unchanged. An entry that fails to parse is
        // logged and also leaves it unchanged.
        if (!TextUtils.isEmpty(text)) {
            try {
                mUserInfo = VipUserInfo.parseFromJson(new JSONObject(text));
            } catch (Exception e) {
                Log.w(TAG, "bad stored info", e);
            }
        }
    }

    public VipUserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Asks the server for the info; a success replaces the cache (and what is kept) before the
     * callback hears it, a failure leaves the cache as it is.
     */
    public void requestUserInfo(String from, final UserInfoCallback callback) {
        JSONObject params = new JSONObject();
        try {
            JSONObject req = new JSONObject();
            req.put("deviceType", "ott");
            req.put("from", from);
            // The request body is one field, req, holding the inner object as a string, such as
            // {"deviceType":"ott","from":...}.
            params.put("req", req.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(CashierApiConfig.API_MEMBER_PROFILE_GET, params, new RequestListener() {
            @Override
            public void onResponse(Response response, JSONObject data) {
                // On failure the cache, storage and listeners stay untouched; only the callback
                // hears the response.
                if (response.isSuccess()) {
                    VipUserInfo userInfo = VipUserInfo.parseFromJson(data);
                    mUserInfo = userInfo;
                    SharedPreferences prefs = prefs();
                    if (prefs != null) {
                        prefs.edit().putString(KEY_USER_INFO, userInfo.toJson().toString()).apply();
                    }
                    notifyChanged(userInfo);
                }
                // Runs last, so the callback sees the info already cached.
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    private void notifyChanged(VipUserInfo userInfo) {
        // Iterates over a copy so a listener may add or remove listeners while being told.
        for (VipUserListener listener : new ArrayList<>(mListeners)) {
            listener.onUserInfoChanged(userInfo);
        }
    }

    /**
     * Drops the info in memory; what is kept stays for the next run.
     */
    public void clearCache() {
        mUserInfo = null;
    }

    /**
     * Drops the info in memory and what is kept.
     */
    public void clearAll() {
        mUserInfo = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_USER_INFO).apply();
        }
    }

    /**
     * The kept info was the user's who left: it goes, and the listeners hear there is none.
     */
    public void onLogout() {
        clearAll();
        // Listeners get null, meaning no info, after storage is cleared.
        notifyChanged(null);
    }
}
