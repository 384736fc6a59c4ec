/*
 * Static app configuration that init overrides from debug system properties. One bit mask sets the
 * logging switches, one integer chooses the mtop environment, and another bit mask turns off SSL,
 * SPDY and HTTPS validation. Two gray config strings are also read.
 */
package child.lifecycle;

import android.text.TextUtils;

import app.account.AppInfo2;
import app.core.context.SystemPropertiesReflector;

import com.yunos.tv.common.utils.SystemProp;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Static runtime configuration. The defaults are production values, and init can
 * override them from system properties.
 */
public class AppConfig {

    public static EnvModeEnum envMode = EnvModeEnum.ONLINE;

    public static boolean sslEnabled = true;

    public static boolean spdyEnabled = true;

    public static boolean httpsValidationEnabled = true;

    public static boolean testMode = true;

    public static boolean debugEnabled = false;

    /** The debug switch under the names the app reads it by; init sets them from debugEnabled. */
    public static boolean DEBUG = false;

    public static boolean debug = false;

    public static boolean isDebug = false;

    public static boolean debugMode = false;

    public static boolean isVerbose = false;

    public static boolean debugTraceEnabled = false;

    public static String globalGrayConfig;

    public static String homeGrayConfig;

    // adb shell setprop debug.edu.config 1
    public static final String DEBUG_SYSTEM_PROP = "debug.edu.config";

    // adb shell setprop debug.edu.mtop 1
    public static final String DEBUG_MTOP_PROP = "debug.edu.mtop";

    public static final int DEBUG_MTOP_ENV_PRE = 1;

    public static final int DEBUG_MTOP_ENV_TEST = 2;

    public static final int DEBUG_MTOP_ENV_ONLINE_RAW = 3;

    // adb shell setprop debug.edu.mtop.config
    public static final String DEBUG_MTOP_CONFIG_PROP = "debug.edu.mtop.config";

    public static final String DEBUG_GRAY_PROP_GLOBAL = "debug.edu.gray.global";

    public static final String DEBUG_GRAY_PROP_HOME = "debug.edu.gray.home";

    /**
     * Order matters. A debug build forces logging on first, a nonzero debug.edu.config then
     * overrides that, and the aliases are copied only after all of it.
     */
    public static void init() {
        // 强制开启debug/log模式
        if (AppInfo2.isDebugBuild()) {
            debugEnabled = true;
            isVerbose = true;
        }

        int config = 0;
        String prop = SystemPropertiesReflector.getProperty(DEBUG_SYSTEM_PROP);
        // An unset, empty or non-numeric property counts as 0, which leaves the earlier values
        // untouched.
        if (TextUtils.isEmpty(prop) || !TextUtils.isDigitsOnly(prop)) {
            config = 0;
        } else {
            config = Integer.parseInt(prop);
        }

        if (0 != config) {
            // Bits 1, 2 and 4 set debug, verbose and trace. For example, 5 enables debug and trace
            // but turns verbose off, even on a debug build.
            AppConfig.debugEnabled = (config & 1) > 0 ? true : false;
            AppConfig.isVerbose = (config & 2) > 0 ? true : false;
            AppConfig.debugTraceEnabled = (config & 4) > 0 ? true : false;
        }

        prop = SystemPropertiesReflector.getProperty(DEBUG_MTOP_PROP);
        if (!TextUtils.isEmpty(prop) && TextUtils.isDigitsOnly(prop)) {
            int env = Integer.parseInt(prop);
            // Any value other than 1, 2 or 3 selects ONLINE.
            switch (env) {
                case DEBUG_MTOP_ENV_PRE:
                    envMode = EnvModeEnum.PREPARE;
                    break;
                case DEBUG_MTOP_ENV_TEST:
                    envMode = EnvModeEnum.TEST;
                    break;
                case DEBUG_MTOP_ENV_ONLINE_RAW:
                    // Case 3 falls through to default, so it both clears testMode and selects
                    // ONLINE. This is the only line in init that sets testMode to false.
                    AppConfig.testMode = false;

                default:
                    envMode = EnvModeEnum.ONLINE;
                    break;
            }
        }

        config = 0;
        prop = SystemPropertiesReflector.getProperty(DEBUG_MTOP_CONFIG_PROP);
        if (TextUtils.isEmpty(prop) || !TextUtils.isDigitsOnly(prop)) {
            config = 0;
        } else {
            config = Integer.parseInt(prop);
        }

        if (0 != config) {
            // These bits disable rather than enable: for example, 6 turns SSL and SPDY off and
            // keeps HTTPS validation on.
            AppConfig.sslEnabled = (4 & config) > 0 ? false : true;

            AppConfig.spdyEnabled = (2 & config) > 0 ? false : true;

            AppConfig.httpsValidationEnabled = (1 & config) > 0 ? false : true;
        }

        // All four debug aliases end up equal to debugEnabled.
        DEBUG = debug = isDebug = debugMode = debugEnabled;

        // adb shell setprop debug.edu.gray.global xxx
        if (debugEnabled) {
            // Gray configs are read only with debug on. Otherwise they keep whatever value they
            // had, which is null by default.
            globalGrayConfig = SystemProp.get(DEBUG_GRAY_PROP_GLOBAL, null);
            homeGrayConfig = SystemProp.get(DEBUG_GRAY_PROP_HOME, null);
        }
    }

}
