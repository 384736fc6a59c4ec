package child.lifecycle;

import android.text.TextUtils;

import app.account.AppInfo2;
import app.core.context.SystemPropertiesReflector;

import com.yunos.tv.common.utils.SystemProp;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Static runtime configuration. The defaults are production values, and loadDebugConfig can
 * override them from system properties.
 */
public class AppConfig {

    public static EnvModeEnum mtopEnv = EnvModeEnum.ONLINE;

    public static boolean mtopSecure = true;

    public static boolean mtopCache = true;

    public static boolean mtopHttps = true;

    public static boolean mtopMock = true;

    public static boolean debugEnabled = false;

    public static boolean debugLogEnabled = false;

    public static boolean debugTraceEnabled = false;

    public static String grayGlobal;

    public static String grayHome;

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
     * Call this before the fields are read. Calling it again re-reads the properties but does not
     * restore the defaults.
     */
    public static void loadDebugConfig() {
        // 强制开启debug/log模式
        if (AppInfo2.isDebugBuild()) {
            debugEnabled = true;
            debugLogEnabled = true;
        }

        int config = 0;
        String prop = SystemPropertiesReflector.getProperty(DEBUG_SYSTEM_PROP);
        // A missing or non-numeric property counts as 0, and 0 leaves the flags unchanged.
        if (TextUtils.isEmpty(prop) || !TextUtils.isDigitsOnly(prop)) {
            config = 0;
        } else {
            config = Integer.parseInt(prop);
        }

        // Bits are 1 = debug, 2 = log, 4 = trace. A nonzero value replaces the debug-build
        // defaults, so 4 turns debug and log off even in a debug build.
        if (0 != config) {
            AppConfig.debugEnabled = (config & 1) > 0 ? true : false;
            AppConfig.debugLogEnabled = (config & 2) > 0 ? true : false;
            AppConfig.debugTraceEnabled = (config & 4) > 0 ? true : false;
        }

        prop = SystemPropertiesReflector.getProperty(DEBUG_MTOP_PROP);
        if (!TextUtils.isEmpty(prop) && TextUtils.isDigitsOnly(prop)) {
            int env = Integer.parseInt(prop);
            switch (env) {
                case DEBUG_MTOP_ENV_PRE:
                    mtopEnv = EnvModeEnum.PREPARE;
                    break;
                case DEBUG_MTOP_ENV_TEST:
                    mtopEnv = EnvModeEnum.TEST;
                    break;
                case DEBUG_MTOP_ENV_ONLINE_RAW:
                    // There is no break, so value 3 disables mock and then sets the ONLINE env.
                    // Any other number gives ONLINE.
                    AppConfig.mtopMock = false;

                default:
                    mtopEnv = EnvModeEnum.ONLINE;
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
            // Here a set bit turns a feature off: 4 = secure, 2 = cache, 1 = https. Example: 5
            // disables secure and https and keeps cache.
            AppConfig.mtopSecure = (4 & config) > 0 ? false : true;

            AppConfig.mtopCache = (2 & config) > 0 ? false : true;

            AppConfig.mtopHttps = (1 & config) > 0 ? false : true;
        }

        // adb shell setprop debug.edu.gray.global xxx
        if (debugEnabled) {
            // Read only when debug is on, so bit 1 of debug.edu.config has to be applied first.
            grayGlobal = SystemProp.get(DEBUG_GRAY_PROP_GLOBAL, null);
            grayHome = SystemProp.get(DEBUG_GRAY_PROP_HOME, null);
        }
    }

}
