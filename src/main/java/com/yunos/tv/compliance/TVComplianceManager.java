/*
 * Loads compliance data from a remote interface. start registers a connectivity receiver once and
 * triggers a load, and loads are serialized by the mLoading flag, which is checked and set under
 * mLock. The app.compliance task and runnable classes drive fetchComplianceData,
 * parseComplianceData and the flag setters through the static accessors. While mUpdated is true,
 * network changes do not trigger reloads; refresh clears it. The first finished load queues one
 * device info report. The extra_config entries of TVCompliance's ability JSON are gathered into a
 * shared concurrent map.
 */
package com.yunos.tv.compliance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.android.mws.provider.mtop.MTopResult;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.yunos.alitvcompliance.TVCompliance;
import com.yunos.tv.config.BusinessConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.compliance.ComplianceLabelFetcher;
import app.compliance.ComplianceRefreshRunnable;
import app.compliance.ComplianceSyncTask;
import app.compliance.DeviceInfoReportRunnable;
import app.compliance.ExtraConfigTypeRef;
import app.compliance.NetReceiverRunnable;

/**
 * Keeps the device's compliance data (合规: ability properties and domain mapping) up to date.
 *
 * d() gives the instance and e() starts it: the data is loaded once at start and again whenever
 * the network comes back, by ComplianceSyncTask, which fetches it from the server, hands it to
 * TVCompliance and sends the "com.cibn.tv.action.tv_compliance_update" local broadcast.
 *
 * The server interface is read from the config key {@link #CONFIG_KEY_API} (version from
 * {@link #CONFIG_KEY_API_VERSION}, default "1.0"). Without it no request is made and the data
 * cached by TVCompliance stays in use.
 */
public class TVComplianceManager {
    private static final String TAG = "TVComplianceManager";

    public static final String CONFIG_KEY_API = "tv_compliance_mtop_api";
    public static final String CONFIG_KEY_API_VERSION = "tv_compliance_mtop_api_version";

    /** Result listener: 1 when a load finished, 0 when it was cancelled or failed. */
    public interface OnComplianceResultListener {
        void onResult(int result);
    }

    /** One extra config entry carried with the compliance data ("extra_config" array). */
    public static class ExtraConfig {
        /**
         * Filled by fastjson from each extra_config element. updateExtraConfig drops entries whose
         * key is empty or whose value is null.
         */
        public String key;
        public String value;

        public ExtraConfig() {
        }
    }

    /** Reloads the compliance data when the network becomes connected. */
    public static class NetBroadcastReceiver extends BroadcastReceiver {
        /** The manager that owns this receiver. */
        public final TVComplianceManager this$0;

        public NetBroadcastReceiver(TVComplianceManager owner) {
            this.this$0 = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                // A reload is queued only when the active network is connected and mUpdated is
                // false, so connectivity changes after it has been set do nothing.
                if (info != null && info.isConnected() && !this$0.mUpdated) {
                    // The work goes to the shared thread pool instead of running on the thread
                    // that delivers broadcasts.
                    ThreadProviderProxy.getProxy().execute(new NetReceiverRunnable(this));
                }
            } catch (Exception e) {
                // Any failure while checking the network is only logged, and the broadcast is
                // ignored.
                Log.w(TAG, "net receiver", e);
            }
        }
    }

    /**
     * Eagerly created single instance; getInstance and d return this same object.
     */
    private static final TVComplianceManager INSTANCE = new TVComplianceManager();

    /**
     * Guards the check-and-set of mLoading, and is exposed to the app.compliance classes through
     * getLock.
     */
    private final Object mLock = new Object();
    /**
     * True while a ComplianceSyncTask is in flight, which makes updateCompliance return at once.
     * It is cleared through setLoading, or in updateCompliance when the task cannot be started.
     */
    private volatile boolean mLoading;
    /**
     * While true, connectivity broadcasts do not trigger a reload. It is set through setUpdated
     * and cleared by refresh.
     */
    private volatile boolean mUpdated;
    /**
     * Makes start register the receiver only on its first call.
     */
    private volatile boolean mStarted;
    /**
     * Makes onLoadFinished queue the device info report only the first time for this instance.
     */
    private volatile boolean mDeviceInfoReported;
    private volatile OnComplianceResultListener mListener;
    private NetBroadcastReceiver mNetReceiver;
    /**
     * Filled by updateExtraConfig. Keys are only added or overwritten, never removed, so entries
     * from earlier loads remain.
     */
    private final Map<String, String> mExtraConfigs = new ConcurrentHashMap<String, String>();

    public static TVComplianceManager getInstance() {
        return INSTANCE;
    }

    /** Same as getInstance. */
    public static TVComplianceManager d() {
        return INSTANCE;
    }

    /** Same as start. */
    public void e() {
        start();
    }

    /** Registers the network receiver (once) and loads the data. */
    public void start() {
        // Later calls skip registration but still start a load.
        if (!mStarted) {
            mStarted = true;
            try {
                mNetReceiver = new NetBroadcastReceiver(this);
                // Registered on the application context. If registration fails, only the reloads
                // triggered by the network are lost.
                BusinessConfig.getApplicationContext().registerReceiver(mNetReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Exception e) {
                Log.w(TAG, "register net receiver failed", e);
            }
        }
        updateCompliance();
    }

    public void setListener(OnComplianceResultListener listener) {
        mListener = listener;
    }

    /** Starts a load unless one is running. */
    public void updateCompliance() {
        // The check and the set happen under one lock, so two concurrent callers cannot both start
        // a task.
        synchronized (mLock) {
            if (mLoading) {
                return;
            }
            mLoading = true;
        }
        try {
            // mLoading stays true after this returns. Apart from the catch below, only setLoading
            // clears it.
            new ComplianceSyncTask(this, BusinessConfig.getApplicationContext()).execute();
        } catch (Exception e) {
            Log.w(TAG, "start load failed", e);
            synchronized (mLock) {
                // Resetting the flag here keeps a start that failed from blocking every later
                // load.
                mLoading = false;
            }
        }
    }

    /** Starts a fresh load on a worker thread, even if data was already loaded. */
    public void refresh() {
        // Clearing mUpdated first lets connectivity changes trigger loads again until it is set
        // back.
        mUpdated = false;
        ThreadProviderProxy.getProxy().execute(new ComplianceRefreshRunnable(this));
    }

    /** Applies the ability part: the ability JSON keeps feeding TVCompliance.getProperty. */
    public void updateAbilityConfig() {
        // Only reads the cached ability JSON and logs its key count when debug logging is enabled
        // for the tag; no state is changed.
        JSONObject ability = TVCompliance.abilityJson;
        if (ability != null && Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "ability keys: " + ability.length());
        }
    }

    /** Reads the "extra_config" entries of the ability data into the extra config map. */
    public void updateExtraConfig() {
        JSONObject ability = TVCompliance.abilityJson;
        if (ability == null) {
            return;
        }
        // extra_config is accepted in three shapes: a JSON array, used as its text; an object
        // whose "value" string holds the array text; or a plain string holding it. Any other shape
        // ends the method.
        Object raw = ability.opt("extra_config");
        String json = null;
        if (raw instanceof JSONArray) {
            json = raw.toString();
        } else if (raw instanceof JSONObject) {
            // optString with a null fallback yields null when "value" is missing, and the empty
            // check below turns that into an early return.
            json = ((JSONObject) raw).optString("value", null);
        } else if (raw instanceof String) {
            json = (String) raw;
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // The text is parsed into a list of ExtraConfig through the type reference. For
            // example, [{"key":"a","value":"1"},{"key":"","value":"2"}] stores only a=1.
            ArrayList<ExtraConfig> list = JSON.parseObject(json, new ExtraConfigTypeRef(this));
            if (list != null) {
                for (ExtraConfig c : list) {
                    if (c != null && !TextUtils.isEmpty(c.key) && c.value != null) {
                        mExtraConfigs.put(c.key, c.value);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed text is only logged, and the map keeps what it held before.
            Log.w(TAG, "bad extra_config", e);
        }
    }

    // ------------------------------------------------------------ used by the app.compliance tasks

    public static Object getLock(TVComplianceManager manager) {
        // Hands out the same lock that updateCompliance uses around mLoading.
        return manager.mLock;
    }

    public static OnComplianceResultListener getListener(TVComplianceManager manager) {
        return manager.mListener;
    }

    public static void setLoading(TVComplianceManager manager, boolean loading) {
        // Writes the flag without taking mLock.
        manager.mLoading = loading;
    }

    public static void setUpdated(TVComplianceManager manager, boolean updated) {
        manager.mUpdated = updated;
    }

    public static void refreshCompliance(TVComplianceManager manager) {
        manager.updateCompliance();
    }

    /** After a load: reports the device info once per process. */
    public static void onLoadFinished(TVComplianceManager manager) {
        // The flag is set before the report is queued, so later calls skip it even if the report
        // itself fails.
        if (!manager.mDeviceInfoReported) {
            manager.mDeviceInfoReported = true;
            ThreadProviderProxy.getProxy().execute(new DeviceInfoReportRunnable(manager));
        }
    }

    /**
     * Asks the server for the compliance data with the device labels; the "data" object of the
     * reply, or null when no interface is configured or the request fails.
     */
    public static JSONObject fetchComplianceData(TVComplianceManager manager) {
        // An empty config value means no interface is configured. Returning null leaves
        // TVCompliance's cached data in place.
        String api = ConfigProxy.getProxy().getValue(CONFIG_KEY_API, "");
        if (TextUtils.isEmpty(api)) {
            Log.i(TAG, "no compliance interface configured (" + CONFIG_KEY_API + "), keeping local data");
            return null;
        }
        try {
            JSONObject params = new JSONObject();
            // The device labels go under "labels" in a POST body, with the configured version or
            // "1.0".
            params.put("labels", ComplianceLabelFetcher.buildAbilityTagJson());
            MTopRequest request = new MTopRequest.Builder(api)
                    .version(ConfigProxy.getProxy().getValue(CONFIG_KEY_API_VERSION, "1.0"))
                    .params(params).post(true).build();
            MTopResult result = MTopProxy.getProxy().requestMTopResult(request);
            if (result == null || TextUtils.isEmpty(result.data)) {
                return null;
            }
            JSONObject reply = new JSONObject(result.data);
            JSONObject data = reply.optJSONObject("data");
            // A reply without a "data" object is used whole; for example, {"ability":{...}} is
            // returned as it is.
            return data != null ? data : reply;
        } catch (Exception e) {
            // Any failure, including reply text that is not JSON, gives null, the same as when no
            // interface is configured.
            Log.w(TAG, "fetch compliance failed", e);
            return null;
        }
    }

    /**
     * Hands the "ability" and "domain" objects of the data to TVCompliance. Returns true when
     * there was an ability object.
     */
    public static boolean parseComplianceData(TVComplianceManager manager, JSONObject object) {
        if (object == null) {
            return false;
        }
        JSONObject ability = object.optJSONObject("ability");
        JSONObject domain = object.optJSONObject("domain");
        // Without an ability object nothing is handed over, even when a domain object came.
        if (ability == null) {
            return false;
        }
        TVCompliance.setComplianceAbility(BusinessConfig.getApplicationContext(), ability,
                domain != null ? domain : TVCompliance.domainJson);
        return true;
    }

}
