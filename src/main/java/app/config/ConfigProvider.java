/*
 * Resolves string config values through a fixed lookup chain and converts them to booleans, ints
 * and longs. getValue first tries a debug system property, if overrides were switched on at
 * construction, then a compliance property, then getOrangeValue with the caller's default. The
 * typed getters pass their default as a string through the same chain. The int and long getters
 * keep the default when parsing throws. getComplianceValue is a separate path that reads
 * TVCompliance only.
 */
package app.config;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.config.Config;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.alitvcompliance.TVCompliance;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.utils.SystemProUtils;

public class ConfigProvider implements Config {

    /**
     * Read once in the constructor from debug.localprop.enable, and only the value 1 enables it.
     * Changing the property therefore takes effect only for a new instance.
     */
    public boolean debugLocalPropEnabled = false;

    public ConfigProvider() {
        debugLocalPropEnabled = SystemProperties.getInt("debug.localprop.enable", 0) == 1;
        Log.d("ConfigProviderImpl", "ConfigProviderImpl create");
    }

    @Override
    public boolean getBoolValue(String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            String boolVal = getValue(key, String.valueOf(defaultValue));
            // Any returned string other than "true", in any letter case, yields false; for example
            // "1" or "yes" give false.
            value = "true".equalsIgnoreCase(boolVal);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w("ConfigProviderImpl", "getConfigIntValue() called with: key = [" + key + "], defaultValue = [" + defaultValue + "]", e);
            }
        }
        return value;
    }

    @Override
    public String getComplianceValue(String key, String defaultValue) {
        String value = TVCompliance.getProperty(key);
        if (TextUtils.isEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }

    @Override
    public int getIntValue(String key, int defaultValue) {
        int value = defaultValue;
        try {
            String intVal = getValue(key, String.valueOf(defaultValue));
            // A non-numeric or out-of-range string throws NumberFormatException, which leaves
            // value at defaultValue; for example "12a" returns defaultValue.
            value = Integer.parseInt(intVal);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w("ConfigProviderImpl", "getConfigIntValue() called with: key = [" + key + "], defaultValue = [" + defaultValue + "]", e);
            }
        }
        return value;
    }

    @Override
    public long getLongValue(String key, long defaultValue) {
        long value = defaultValue;
        try {
            String logVal = getValue(key, String.valueOf(defaultValue));
            value = Long.parseLong(logVal);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w("ConfigProviderImpl", "getConfigIntValue() called with: key = [" + key + "], defaultValue = [" + defaultValue + "]", e);
            }
        }
        return value;
    }

    @Override
    public String getOrangeValue(String key, String defaultValue) {
        return OrangeConfig.getInstance().getOrangeConfValue(key, defaultValue);
    }

    @Override
    public String getValue(String key, String defaultValue) {

        if (this.debugLocalPropEnabled && !TextUtils.isEmpty(key)) {
            String props = "debug";

            String debugKey = props;
            // Underscores become dots under the prefix, so key "a_b" is looked up as "debug.a.b".
            debugKey += ('.' + key.replace("_", "."));
            // system property keys are limited to 31 characters
            if (debugKey.length() > 31) {
                debugKey = debugKey.substring(0, 31);
                Log.d("ConfigProviderImpl", "getKVConfig truncated debug key: " + debugKey);
            }
            String value = SystemProUtils.getSystemProperties(debugKey);
            // An empty property counts as unset and falls through to the normal lookup, so a debug
            // override cannot force an empty value.
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        if (!TextUtils.isEmpty(key)) {   //first from compliance, otherwise read from orange
            String compliance = SystemProUtils.getComplianceSystemProperties(key, null);
            // Only null means no compliance value, so an empty string is returned as is here,
            // unlike in getComplianceValue, which swaps empty results for the default.
            if (compliance != null) {
                return compliance;
            }
            return getOrangeValue(key, defaultValue);
        }

        // Reached only for a null or empty key, which skips every source.
        return defaultValue;
    }
}
