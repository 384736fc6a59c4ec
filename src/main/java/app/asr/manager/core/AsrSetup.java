/*
 * Reads the device voice-assistant switches from the remote config once, into static flags that
 * the rest of the asr code can read. init() is idempotent and thread-safe, so the first caller
 * fixes the values for the process. isOn() is the single rule for turning a config string into a
 * switch.
 */
package app.asr.manager.core;

import android.text.TextUtils;
import android.util.Log;

import app.asr.config.AsrConfig;

/**
 * Reads once, from the remote config, which voice assistants of the device the app answers
 * (Xiaomi, Baidu, XiaoPeng, media session, MallJing gestures); a switch is on for "true"
 * or "1". Broadcast intents are always answered.
 */
public class AsrSetup {
    public static final String TAG = "AsrSetup";

    /**
     * Volatile, and written only after all five flags are set. A thread that sees it true
     * therefore also sees the flags' final values, even though the flags themselves are not
     * volatile.
     */
    public static volatile boolean initialized = false;
    public static boolean xiaomiAsr;
    public static boolean baiduAsr;
    public static boolean xiaopengAsr;
    public static boolean mediaSessionAsr;
    public static boolean mallJingAsr;

    public static synchronized void init() {
        // Later calls change nothing, even if the config has changed since; the first values stay
        // for the life of the process.
        if (initialized) {
            return;
        }
        xiaomiAsr = isOn(AsrConfig.getXiaomiAsr());
        baiduAsr = isOn(AsrConfig.getBaiduAsr());
        xiaopengAsr = isOn(AsrConfig.getXiaopengAsr());
        mediaSessionAsr = isOn(AsrConfig.getMediaSessionAsr());
        mallJingAsr = isOn(AsrConfig.getMallJingAsr());
        initialized = true;
        Log.d(TAG, "init xiaomi=" + xiaomiAsr + ", baidu=" + baiduAsr
                + ", xiaopeng=" + xiaopengAsr + ", mediaSession=" + mediaSessionAsr + ", mallJing=" + mallJingAsr);
    }

    /**
     * Null or empty gives false; otherwise the trimmed text must be "true" in any case or exactly
     * "1". For example " TRUE " and "1" are on, while "yes", "2" and "01" are off.
     */
    public static boolean isOn(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String v = value.trim();
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }
}
