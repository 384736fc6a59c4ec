/*
 * Decides whether the app runs in a low-memory mode and, if so, writes smaller limits into the
 * shared UserConfig statics. One instance is kept per process through getInstance.
 * onComplianceReady initialises the compliance config and then calls applyMemoryLimit, which reads
 * a compliance flag, a debug override and device facts before changing any values.
 */
package app.history.cache;

import android.content.Context;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.config.UserConfig;
import com.yunos.tv.utils.SystemProUtils;

import app.stats.TrackerManager;

import java.lang.ref.WeakReference;

public class ConfigFileManager {
    public WeakReference<Context> contextRef;
    /**
     * Set on the first getInstance call; later calls return it and ignore their context.
     */
    public static ConfigFileManager instance;

    public ConfigFileManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static ConfigFileManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new ConfigFileManager(context);
        return instance;
    }

    public void onComplianceReady(String str) {
        UserConfig.initComplianceConfig();
        applyMemoryLimit();
    }

    public void applyMemoryLimit() {
        boolean complianceBoolean = SystemProUtils.getComplianceBoolean("use_memory_limit", true);
        // In debug builds, the system property debug.not.memory set to exactly "false" turns the
        // limit off, whatever the compliance flag says.
        if (DebugConfig.DEBUG && "false".equals(SystemProUtils.getSystemProperties("debug.not.memory"))) {
            complianceBoolean = false;
        }
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("ConfigFileManager", " use memory limit: " + complianceBoolean);
        }
        // The flag is only ever set to true here, never cleared, so a value already set elsewhere
        // still enables the block below.
        if ((BusinessConfig.isMemTotalLessThan768M() && !BusinessConfig.isDVB()) && complianceBoolean) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("ConfigFileManager", "Use_optimize_memory_config=true");
            }
            UserConfig.setUse_optimize_memory_config(true);
        }
        // Low-memory tuning: one detail page and one topic activity, 6 focus and scale frames, 150
        // scroll duration, a 120 fling step and a tracker limit of 5.
        if (UserConfig.isUseOptimizeMemoryConfig()) {
            UserConfig.setYingshidetail_numbers(1);
            UserConfig.setTopic_activity_numbers(1);
            UserConfig.setConfigUnFullScreenNotPlay(true);
            UserConfig.show_default_view_on_pause = false;
            UserConfig.focus_frame_count = 6;
            UserConfig.scale_frame_count = 6;
            UserConfig.scroll_duration = 150;
            UserConfig.hlist_fling_scroll_max_step = 120.0f;
            TrackerManager.getInstance().setLimit(5);
        }
        // Runs on every path, so this value ends up false whether or not the optimisation applied.
        UserConfig.show_default_view_on_pause = false;
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("ConfigFileManager", "show_default_view_on_pause=" + UserConfig.isConfigUnFullScreenUnFocusPause() + ",use_optimize_memory_config=" + UserConfig.isUseOptimizeMemoryConfig());
        }
    }
}
