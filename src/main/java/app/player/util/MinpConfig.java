/*
 * Decides two feature switches from the app variant, the SDK level, online config and debug system
 * properties. The replace-weex switch can only be on when the first switch is on.
 */
package app.player.util;

import android.os.Build;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.RunningEnvProxy;
import com.youku.tv.uiutils.properties.SystemProperties;

/**
 * 触发条件
 * 1、非精简版
 * 2、4.4版本及以上
 *
 * 两个线上配置开关，minp_enable 和 minp_replace_weex
 * debug开关，debug.minp.enable 和 debug.minp.replace.weex
 */

public class MinpConfig {

    public static boolean isMinpEnabled() {
        // SDK 19 is Android 4.4.
        boolean enabled = !RunningEnvProxy.getProxy().isLiteApp()
                && Build.VERSION.SDK_INT >= 19;
        // Online config is read only when the base conditions hold. Its default of true keeps the
        // feature on when the key is absent.
        if (enabled) {
            enabled = ConfigProxy.getProxy().getBoolValue("minp_enable", true);
        }

        // The debug property forces the feature on, even for the lite app or below API 19.
        if (SystemProperties.getBoolean("debug.minp.enable", false)) {
            enabled = true;
        }
        return enabled;
    }

    public static boolean isMinpReplaceWeex() {
        boolean result = false;
        // When isMinpEnabled is false, the result stays false and the debug property cannot force
        // it on.
        if (isMinpEnabled()) {
            result = ConfigProxy.getProxy().getBoolValue("minp_replace_weex", true);
            if (SystemProperties.getBoolean("debug.minp.replace.weex", false)) {
                result = true;
            }
        }
        return result;
    }
}
