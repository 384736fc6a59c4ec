/*
 * Reads the service's switches from the remote config and reports alarms and power queries. config
 * keeps the last config text and its parsed VipConfig in static fields under the class lock, and
 * reparses only when the text changes. alarm and trackPowerQuery keep no state. When their monitor
 * or tracker provider is absent, they only log or quietly return.
 */
package vip.info.core.impl.stats;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.config.Config;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.ut.AppMonitor;
import com.youku.android.mws.provider.ut.AppMonitorProxy;
import com.youku.android.mws.provider.ut.UT;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.vip.info.helper.AlarmCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Alarms and tracking of the VIP user service, and its switches from the server's config.
 */
public class VipStatistics {
    private static final String TAG = "[VIP][STAT]";

    /** The config key whose value (JSON) holds the switches of VipConfig. */
    public static final String CONFIG_KEY = "vip_user_info_config";
    public static final String EVENT_POWER_QUERY = "vip_power_query";

    /**
     * Last config text seen; the fresh text is compared against it to skip reparsing. It starts
     * null, so an absent config matches it and the defaults are kept.
     */
    private static String sConfigText;
    private static VipConfig sConfig = new VipConfig();

    /**
     * The service's switches; the defaults hold while the config gives none.
     */
    public static class VipConfig {
        /** Refresh the user info when a cached answer is not VIP. */
        public boolean info_sync_auto_update = false;
        /** Refresh when the user info is lost after it was loaded. */
        public boolean info_sync_lose_data_update = true;
        /** Refresh the powers when a cached query fails. */
        public boolean power_sync_auto_update = false;
        /** Let the ret codes of net_white_list pass a power query. */
        public boolean force_power = false;
        /**
         * Stays null unless the config JSON lists it.
         */
        public List<String> net_white_list;
        public boolean foreground = true;
        public boolean player_enter = true;
        public boolean tab_changed = false;
    }

    public static synchronized VipConfig config() {
        Config config = ConfigProxy.getProxy();
        String text = config != null ? config.getValue(CONFIG_KEY, null) : null;
        // TextUtils.equals treats two nulls as equal, so a config that stays missing is never
        // reparsed. Any change, including removal of the key, replaces sConfig.
        if (!TextUtils.equals(text, sConfigText)) {
            sConfigText = text;
            VipConfig parsed = null;
            if (!TextUtils.isEmpty(text)) {
                try {
                    // Keys missing from the JSON keep the field defaults of a new VipConfig.
                    parsed = JSON.parseObject(text, VipConfig.class);
                } catch (Exception e) {
                    Log.w(TAG, "bad config " + text, e);
                }
            }
            // An empty text or a parse failure falls back to fresh defaults rather than keeping
            // the previous config. The bad text is still remembered, so it is not parsed again
            // until it changes.
            sConfig = parsed != null ? parsed : new VipConfig();
        }
        return sConfig;
    }

    /**
     * Commits a failure of the monitor point with the code; the arguments go into the message.
     */
    public static void alarm(String point, String code, Object... args) {
        // Joins args with '|' in order, e.g. alarm(p, c, 7, "x") gives the message 7|x. A null arg
        // is appended as the text null, and a null array gives an empty message.
        StringBuilder message = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (message.length() > 0) {
                    message.append('|');
                }
                message.append(arg);
            }
        }
        Log.w(TAG, "alarm " + point + " " + code + " " + message);
        AppMonitor monitor = AppMonitorProxy.getProxy();
        if (monitor != null) {
            monitor.commitFail(AlarmCode.MODULE, point, code, message.toString());
        }
    }

    public static void trackPowerQuery(String code, int id, boolean pass, JSONObject allPower) {
        UT ut = UTProxy.getProxy();
        if (ut == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        // String.valueOf turns a null code into the text null instead of throwing.
        props.put("code", String.valueOf(code));
        props.put("id", String.valueOf(id));
        props.put("pass", String.valueOf(pass));
        // A missing power set is sent as an empty string.
        props.put("powers", allPower != null ? allPower.toJSONString() : "");
        ut.sendEvent(new UTParams().eventId(EVENT_POWER_QUERY).props(props));
    }
}
