/*
 * Rates the device's performance as a level (-2 to 2 from local checks) and keeps it in the static
 * deviceLevel, which a DeviceInfoReader and a FeatureSupport judge read to gate GIFs, card and
 * floating video, and RGB565 bitmaps. startDeviceInit first computes the level from memory, CPU
 * cores and model, then schedules a server request. That answer, like the remote config in
 * applyConfigLevel, goes through saveDeviceLevel, which mostly only lowers the level and persists
 * changes under "device_level". A failed request reschedules itself up to five times. A
 * debug.device.level property above -99 overrides the level, and saveDeviceLevel then ignores
 * input.
 */
package app.device.performance;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.android.mws.provider.sp.SPProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.memory.MemoryUtils;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.bean.AppKeyType;
import com.yunos.tv.common.utils.DeviceInfoUtils;
import com.yunos.tv.common.utils.MobileInfo;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

import app.feature.capability.FeatureSupport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLevelCenter {
    private static final String TAG = "PerformaceInitCenter";

    /**
     * Written by initDeviceAbility and saveDeviceLevel, and read at call time by
     * DevicePerformanceReader and DeviceJudge2.
     */
    public static int deviceLevel; // [-2 ~ 3]

    /**
     * -99 means no override; any larger value from the debug.device.level property replaces
     * deviceLevel and makes saveDeviceLevel return early.
     */
    public static int debugDeviceLevel = -99; //for debug.
    /**
     * Counts retries scheduled after failed server requests; it is never reset, so there are at
     * most five retries per process.
     */
    public static int retryCount;
    /**
     * Last level known to be in shared preferences; -99 means none is stored yet.
     */
    public static int savedDeviceLevel = -99;

    /**
     * Models put into short mode regardless of their measured hardware.
     */
    public static final Set<String> shortModeModels = new HashSet<String>() {
        {
            add("HRA920_512_MT");
            add("HRA920_512_ALI2G");
        }
    };

    /**
     * Fixed levels that replace the computed level for these models, applied after the stored
     * level is merged.
     */
    public static final Map<String, Integer> modelLevels = new HashMap<String, Integer>() {
        {
            put("MiBOX2", 0);
        }
    };

    /**
     * Shared entry point for the initial task and the retry task.
     */
    public static void refreshDeviceLevel() {
        requestDeviceLevel();
    }

    /**
     * initDeviceAbility must run first because the delay below depends on the level it sets.
     */
    public static void startDeviceInit() {
        initDeviceAbility();

        if (!AppEnvConfig.isLiteMode) {
            // Higher levels query sooner: level 2 or more waits 8 s, level 1 waits 10 s, and
            // anything lower waits 35 s.
            long delay = 35000L;
            if (deviceLevel >= 2) {
                delay = 8000L;
            } else if (deviceLevel >= 1) {
                delay = 10000L;
            }
            ThreadProviderProxy.getProxy().schedule(new PerformanceInitTask(), delay, TimeUnit.MILLISECONDS);
        }
    }

    public static void initDeviceAbility() {
        if (!AppEnvConfig.isLiteMode) {
            String deviceModel = Build.MODEL;
            long totalMem = 0;
            try {
                // totalMem is in bytes and is divided down to MB; any failure leaves 0, so the
                // fallback below runs.
                ActivityManager.MemoryInfo memInfo = MemoryUtils.getMemoryInfo(OneService.getAppCxt());
                if (memInfo != null) {
                    totalMem = memInfo.totalMem / 1024 / 1024;
                } else {
                    if (LogProviderProxy.isLoggable(Log.DEBUG))
                        LogProviderProxy.d(TAG, "getMemInfo null");
                }
            } catch (Throwable e) {
                // ignore exception
            }
            try {
                if (totalMem <= 0) {
                    // Second source, used only when the first gave nothing.
                    totalMem = MobileInfo.getTotalMemory() / 1024 / 1024;
                }
                int cpuCoreNum = Runtime.getRuntime().availableProcessors();

                if (LogProviderProxy.isLoggable(Log.INFO))
                    LogProviderProxy.i(TAG, "totalMem=" + totalMem + " cpuCoreNum=" + cpuCoreNum);
                int pm = 0;
                if (LogProviderProxy.isLoggable(Log.INFO))
                    LogProviderProxy.i(TAG, "initDeviceAbility, totalMem: " + totalMem + ", deviceName: " + deviceModel);
                if (totalMem > 0) {
                    // by total memory (MB): <= 768 -> 0, <= 1024 -> 1, above -> 2
                    if (Build.VERSION.SDK_INT >= 17 && totalMem > 768) {
                        // The outer check already ensures totalMem exceeds 768, so this reduces to
                        // totalMem > 1024: 1024 MB gives level 1 and 2048 MB gives level 2.
                        if (totalMem <= 768 || totalMem > 1024) {
                            if (totalMem > 1024) {
                                pm = 2;
                            }
                        } else {
                            pm = 1;
                        }
                    }
                } else {
                    // Without a memory reading, more than two cores on API 17+ earns level 1;
                    // otherwise the level stays 0.
                    if (Build.VERSION.SDK_INT >= 17 && cpuCoreNum > 2) {
                        pm = 1;
                    }
                }

                if (!TextUtils.isEmpty(deviceModel) && shortModeModels.contains(deviceModel)) {
                    BusinessConfig.isShortMode = true;
                }

                // Core count overrides memory: one core forces -2 and short mode, and 2 or 3 cores
                // cap level 2 at 1, so 2048 MB with 2 cores ends at 1.
                if (cpuCoreNum < 2) {
                    pm = -2;
                    BusinessConfig.isShortMode = true;
                } else if (cpuCoreNum < 4 && pm > 1){ // 2 <= cpuCoreNum < 4, limit max performance is 1
                    pm = 1;
                }

                // Video items are disabled at 768 MB or less, or with a single core; an unknown
                // memory reading (0) alone does not disable them.
                if ((totalMem > 0 && totalMem <= 768) || cpuCoreNum < 2) {
                    UIKitConfig.ENABLE_VIDEO_ITEM = false;
                }

                deviceLevel = pm;
                if (LogProviderProxy.isLoggable(Log.INFO))
                    LogProviderProxy.i(TAG, "isShortMode=" + BusinessConfig.isShortMode);
                // Merges the level stored by an earlier run, which can lower the computed one
                // (stored 0 and computed 2 give 0); if nothing is stored, the -99 is out of range,
                // so the computed level is simply written.
                savedDeviceLevel = SPProxy.getProxy().getGlobal().getInt("device_level", -99);
                saveDeviceLevel(savedDeviceLevel);
            } catch (Exception e) {
                if (LogProviderProxy.isLoggable(Log.WARN))
                    LogProviderProxy.w(TAG, "initDeviceAbility", e);
            }
            // Runs even if the block above threw, and the result is not persisted here.
            if (modelLevels.containsKey(deviceModel)) {
                deviceLevel = modelLevels.get(deviceModel);
            }
        } else {
            // Lite mode skips measurement and takes the lowest level.
            deviceLevel = -2;
        }

        //for debug
        debugDeviceLevel = SystemProperties.getInt("debug.device.level", -99);
        // Read after everything else, so the debug value wins over measured, stored and model
        // levels.
        if (debugDeviceLevel > -99) {
            deviceLevel = debugDeviceLevel;
        }

        if (LogProviderProxy.isLoggable(Log.INFO))
            LogProviderProxy.i(TAG, "initDeviceAbility, devicePerformance: " + deviceLevel);

        // One reader instance serves both utilities; it reads deviceLevel live, so later saves are
        // seen without installing it again.
        DevicePerformanceReader reader = new DevicePerformanceReader();

        DeviceInfoUtils.setDeviceInfoReader(reader);
        MiscUtils.setDeviceInfoReader(reader);
        MiscUtils.setDeviceJudge(new DeviceJudge2());
    }

    /**
     * Applies remote config: a yingshi_short_mode of "1" or "0" turns short mode on or off, and
     * any other value leaves it; device_performance_level is parsed and passed to saveDeviceLevel,
     * and a non-numeric value is ignored.
     */
    public static void applyConfigLevel() {
        if (!AppEnvConfig.isLiteMode) {
            String type = ConfigProxy.getProxy().getValue("yingshi_short_mode", "");
            if ("1".equalsIgnoreCase(type)) {
                BusinessConfig.isShortMode = true;
                if (LogProviderProxy.isLoggable(Log.DEBUG))
                    LogProviderProxy.d("GlobalConfigInitJob", "config isShortMode=true");
            } else if ("0".equalsIgnoreCase(type)) {
                BusinessConfig.isShortMode = false;
                if (LogProviderProxy.isLoggable(Log.DEBUG))
                    LogProviderProxy.d("GlobalConfigInitJob", "config isShortMode=false");
            }

            String perfLevel = ConfigProxy.getProxy().getValue("device_performance_level", "");
            if (!TextUtils.isEmpty(perfLevel)) {
                try {
                    if (LogProviderProxy.isLoggable(Log.DEBUG))
                        LogProviderProxy.d("GlobalConfigInitJob", "config perfLevel=" + perfLevel);

                    int pl = Integer.parseInt(perfLevel);
                    DeviceLevelCenter.saveDeviceLevel(pl);
                } catch (Throwable e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Feature decisions read deviceLevel and config on each call, so they follow later level
     * changes.
     */
    private static class DeviceJudge2 implements FeatureSupport {

        @Override
        public boolean isSupportVideoFloat() {
            boolean support = false;
            // Floating video needs level 1 or more.
            if (deviceLevel >= 1)
                support = true;
            return support;
        }

        @Override
        public boolean isSupportGif() {
            // Precedence: the debug.disable.gif property, then the yingshi_disable_gif config,
            // then lite mode, and finally level 1 or more enables GIFs.
            String debugValue = SystemProUtils.getSystemProperties("debug.disable.gif");
            if ("true".equalsIgnoreCase(debugValue)) {
                Log.d(TAG, "debug disable gif");
                return false;
            }
            if ("false".equalsIgnoreCase(debugValue)) {
                Log.d(TAG, "debug enable gif");
                return true;
            }
            String value = ConfigProxy.getProxy().getValue("yingshi_disable_gif", "false");
            if ("true".equalsIgnoreCase(value)) {
                Log.d(TAG, "config disable gif");
                return false;
            }
            boolean support = true;
            if (AppEnvConfig.isLiteMode) {
                Log.d(TAG, "litemode disable gif");
                support = false;
            } else if (deviceLevel >= 1 ){
                Log.d(TAG, "device level enable gif");
                support = true;
            } else {
                Log.d(TAG, "device level disable gif");
                support = false;
            }
            return support;
        }

        @Override
        public boolean isMagicBoxByChannelId() {
            boolean support = false;
            // True only when the box type is AppKeyType.MAGIC.
            support = BusinessConfig.getBoxType() == AppKeyType.MAGIC ? true : false;

            return support;
        }

        @Override
        public boolean isSupportCardVideo() {
            // Config can turn card video off; otherwise it needs level 2 or more.
            String disable = ConfigProxy.getProxy().getValue("yingshi_disable_short_video", "false");
            if ("true".equalsIgnoreCase(disable)) {
                return false;
            }
            boolean support = false;
            if (deviceLevel >= 2) {
                support = true;
            }
            return support;
        }

        @Override
        public boolean isBitmapRgb565() {
            // Returns true to use RGB565, either forced by the debug property in debug builds or
            // by the yingshi_bmp_565 config, and otherwise only for levels 0 and below.
            if (DebugConfig.DEBUG && "true".equalsIgnoreCase(com.youku.tv.uiutils.properties.SystemProperties.get("debug.enable.rgb565"))) {
                Log.d(TAG, "debug enable rgb565");
                return true;
            }
            boolean support = true;
            String value = ConfigProxy.getProxy().getValue("yingshi_bmp_565","false");
            if ("true".equalsIgnoreCase(value)) {
                return true;
            }
            if (deviceLevel >= 1) {
                support = false;
            }
            return support;
        }
    }

    /**
     * Clamps and persists level updates coming from the server, the remote config and the stored
     * value.
     */
    public static void saveDeviceLevel(int level) {
        if (LogProviderProxy.isLoggable(Log.DEBUG))
            LogProviderProxy.d(TAG, "saveDeviceLevel:" + level);

        if (debugDeviceLevel > -99) {
            LogProviderProxy.d(TAG, "saveDeviceLevel use debug level, ignore");
            return;
        }

        // Values outside -2..3 leave deviceLevel unchanged but still reach the persist step below.
        if (level >= -2 && level <= 3) {
            // only lower the current level, but always accept a non-positive level
            if (level <= deviceLevel || level <= 0) {
                // With level 2, a new 3 is ignored and a new 1 is taken; with level -2, a new 0 is
                // taken and raises it.
                deviceLevel = level;
            }
        }

        // Writes only when the level differs from what was last stored; apply() writes in the
        // background.
        if (savedDeviceLevel != deviceLevel) {
            savedDeviceLevel = deviceLevel;
            SharedPreferences.Editor editor = SPProxy.getProxy().getGlobal().edit();
            editor.putInt("device_level", deviceLevel);
            editor.apply();
        }
    }

    /**
     * Asks the server for this device's level, sending the model and pid, and passes a numeric
     * "level" answer to saveDeviceLevel.
     */
    public static void requestDeviceLevel() {
        if (LogProviderProxy.isLoggable(Log.DEBUG))
            LogProviderProxy.d(TAG, "updateDeviceLevel");
        // A JSON error here only loses fields; the request is still sent.
        JSONObject jo = new JSONObject();
        try {
            jo.put("deviceModel", SystemProUtils.getDeviceModel());
            jo.put("pid", SecurityEnvProxy.getProxy().getPid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean success = false;
        try {
            MTopRequest request = new MTopRequest.Builder("mtop.yunos.tvpublic.client.level.get")
                    .version("1.0")
                    .params(jo)
                    .build();
            JSONObject response = MTopProxy.getProxy().requestMTopJSON(request);
            String levelStr = null;
            // A null response or a missing level counts as success and is not retried; a
            // non-numeric level throws, is caught, and leads to a retry.
            if (response != null) {
                levelStr = response.optString("level");
            }
            if (!TextUtils.isEmpty(levelStr)) {
                int l = Integer.parseInt(levelStr);
                if (LogProviderProxy.isLoggable(Log.DEBUG))
                    LogProviderProxy.d(TAG, "updateDeviceLevel success:" + l);
                saveDeviceLevel(l);
            }
            success = true;
        } catch (Exception e) {
            if (LogProviderProxy.isLoggable(Log.DEBUG))
                LogProviderProxy.e(TAG, "updateDeviceLevel error!", e);
        }
        // Each failure schedules PerformanceRetryTask five minutes later, up to five times in
        // total.
        if (!success) {
            if (retryCount < 5) {
                retryCount++;
                ThreadProviderProxy.getProxy().schedule(new PerformanceRetryTask(), 5 * 60 * 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

}
