/*
 * Reads remote settings from Orange config under the "youku_child_ott" namespace and parses
 * integer values with a fallback. It also tests strings for Chinese characters and decides whether
 * the device supports TTS.
 */
package app.babyinfo2;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.orange.OrangeConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.SystemProUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 获取是否支持tts，通过两个地方：
 * 1.通过system属性 child_ott_support_tts；
 * 2.通过设备等级，device_level >= 1 为可用设备；
 */

public class ConfigUtils {
    /**
     * Read once when the class loads, so a later property change has no effect until the process
     * restarts.
     */
    public static final boolean DEBUG_LOG = SystemProperties.getInt("debug.edu.config", 0) > 0;
    public final static Pattern CHINESE_PATTERN = Pattern.compile("[\u4e00-\u9fa5]");

    public static boolean containsChinese(String str) {
        Matcher m = CHINESE_PATTERN.matcher(str);
        return m.find();
    }

    public static String getOrangeConfig(String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig("youku_child_ott", key, defaultValue);
    }

    public static int getIntConfig(String key, int defaultValue) {
        int value = defaultValue;
        String valueStr = getOrangeConfig(key, null);
        // A missing or empty value leaves the default in place, and so does one that
        // Integer.valueOf rejects, such as "12a"; only the log message differs.
        if (!TextUtils.isEmpty(valueStr)) {
            try {
                value = Integer.valueOf(valueStr);
            } catch (Exception e) {
                Log.w("MiscUtils", "get int fail! key:" + key + " value:" + valueStr);
            }
        } else {
            Log.d("MiscUtils", "value has not set, key:" + key);
        }
        return value;
    }

    /*
     * 判断设备是否支持tts能力
     */
    public static boolean isTtsSupported() {
        boolean supported = false;
        String key = "child_ott_support_tts";
        // A property value of "true", in any letter case, enables TTS by itself; otherwise a
        // device level of 1 or more does.
        String value = SystemProUtils.getComplianceSystemProperties(key, "false");
        //系统属性支持
        if ("true".equalsIgnoreCase(value)) {
            supported = true;
        } else {
            //设备等级大于等于1
            if (MiscUtils.getDeviceLevel() >= 1) {
                supported = true;
            }
        }

        return supported;
    }
}
