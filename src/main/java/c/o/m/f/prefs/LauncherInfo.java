/*
 * Lazily created singleton over SharedPreferences named after the app's package, opened with mode
 * 0, together with the key names used for the version, crash and launch records stored there.
 */
package c.o.m.f.prefs;

import com.youku.uikit.UIKitConfig;

public class LauncherInfo extends PrefsHolder {
    public static LauncherInfo instance;

    public static final String PROP_VERSION_CODE = "versionCode";
    public static final String PROP_HOME_INSTANCE = "HomeInstance";
    public static final String PROP_LAST_CRASH_TIME = "LastCrashTime";
    public static final String PROP_LAUNCH_TIME = "LaunchTime";
    public static final String PROP_LAUNCHER_VERSION_CODE = "LauncherVersionCode";
    public static final String PROP_LAST_LAUNCHER_VERSION_CODE = "LastLauncherVersionCode";

    public LauncherInfo() {
        // UIKitConfig must already hold the app context before the first getInstance call. Mode 0
        // is the same value as Context.MODE_PRIVATE.
        super(UIKitConfig.getAppContext(), UIKitConfig.getAppContext().getPackageName(), 0);
    }

    public static LauncherInfo getInstance() {
        if (instance == null) {
            instance = new LauncherInfo();
        }
        return instance;
    }
}
