/*
 * Computes the app's runtime feature flags and tuning values by writing into the static fields of
 * Config, DarkeningParam and UIKitConfig. applyConfig runs a fixed sequence of update methods.
 * Each one first sets a local default from device mode, device performance level or device model,
 * then hands that value to ConfigProxy as the fallback for a configuration key. Lite-mode rules
 * then override the video flags. initConfigs runs this once at startup and schedules a
 * ConfigRefreshTask to run periodically. A separate part counts foreground entries in shared
 * preferences to decide whether the swipe-back layout shows on IOT devices.
 */
package com.youku.tv.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import c.o.m.f.common.ConfigRefreshTask;
import c.o.m.f.mtop.MTopCommonRequests;
import c.o.m.f.prefs.LauncherInfo;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.env.RunningEnvProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.focus.params.impl.DarkeningParam;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.logo.Logo;

import java.util.concurrent.TimeUnit;

public class BusinessConfigInit {

    private static final String TAG = "BusinessConfigInit";
    /**
     * Written only through setLastUpdateTime and read through getLastUpdateTime; applyConfig never
     * touches it, so its meaning is set by the callers.
     */
    public static long lastUpdateTime;
    /**
     * Last value passed to setAppForeground; it is false until the first call.
     */
    public static boolean appForeground;
    /**
     * 是否显示滑动返回互动布
     */
    public static boolean isSwipeBackShow;

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Order matters here: the update methods each write flags that later steps read, and the
     * lite-mode block runs last so its switches win over whatever the key lookups returned.
     */
    public static void applyConfig(Context context) {
        Log.i(TAG, "updateConfig");

        // Set first so the debug dump at the end reflects the current UIKit debug state.
        Config.ENABLE_DEBUG_MODE = UIKitConfig.isDebugMode();

        updateCMSConfigs();                                              // update cms global config
        updateCarouselConfigs();                                          // update carousel config from abilities
        updateLiveConfigs();
        updateHomeConfigs();                                                // update home config from abilities
        updateDarkeningConfigs();                                         //update darkening config from abilities
        updatePageConfigs();                                              // update page config from abilities

        // In lite mode video stays on only when the home is not the original home type and the
        // lite key is true. For example, the original home type forces enableVideo false, which
        // clears all four video flags and also UIKitConfig.ENABLE_VIDEO_ITEM, even though
        // updateHomeConfigs had just derived it from two of them.
        if(DModeProxy.getProxy().isLiteMode()) {
            boolean enableVideo = !DModeProxy.getProxy().isOriginalHomeType() && ConfigProxy.getProxy().getBoolValue(Config.PROP_ABILITY_ENABLE_VIDEO_LITE, false);
            if(!enableVideo) {
                Config.ENABLE_SUPPORT_CAROUSEL_VIDEO = false;
                Config.ENABLE_SUPPORT_VIDEO = false;
                Config.ENABLE_SUPPORT_LIVE_VIDEO = false;
                Config.ENABLE_SUPPORT_PROGRAM_VIDEO = false;
            }

            if(DModeProxy.getProxy().isOriginalHomeType()){
                UIKitConfig.ENABLE_VIDEO_ITEM = false;
            }
        }

        // Dumps the Config fields under the given label only in debug mode, after every override
        // has been applied.
        if (Config.ENABLE_DEBUG_MODE) {
            UIKitConfig.printConfigs(Config.class, "BusinessCommonConfig");
        }
    }

    /**
     * The first run comes after 10 000 ms, then every 1 800 000 ms, which is every 30 minutes.
     * Each call submits another ConfigRefreshTask to the scheduler.
     */
    public static void scheduleConfigUpdate(Context context) {
        long aPeriod = 1800000L;

        ThreadProviderProxy.getProxy().scheduleAtFixedRate(
                new ConfigRefreshTask(context),
                10*1000, aPeriod,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Preferences are handed to UIKitConfig before applyConfig. The first application then runs
     * synchronously on the calling thread, and only afterwards is the periodic refresh scheduled,
     * so its first run repeats the work ten seconds later.
     */
    public static void initConfigs(Context context) {
        Log.i(TAG, "hit, initConfigs");

        Log.i(TAG, "initConfigs, deviceAbility: " + PerformanceEnvProxy.getProxy().getDeviceLevel());

        // pass appPreferences to uikit library for using in future
        UIKitConfig.setAppPreferences(LauncherInfo.getInstance().getPreferences());

        // apply config
        applyConfig(context);

        // schedule config updates
        scheduleConfigUpdate(context);

        // initialize logo strategy
        Logo.getProxy().init();

        Log.i(TAG, "initConfigs, done");
    }

    public static void updateCMSConfigs() {

    }

    /**
     * Each key is read with the field's current value as fallback, so a value from an earlier pass
     * stays whenever a later lookup falls back. These literal key strings equal constants in
     * Config, such as PROP_ABILITY_ENABLE_VIDEO_CAROUSEL_ITEM, so renaming one side needs the
     * other changed too.
     */
    public static void updateCarouselConfigs() {
        String enableCarouselValue = "home_enable_carousel_video_item";
        Config.ENABLE_SUPPORT_CAROUSEL_VIDEO = ConfigProxy.getProxy().getBoolValue(enableCarouselValue, Config.ENABLE_SUPPORT_CAROUSEL_VIDEO);

        String carouselLastChannelValue = "home_mini_carousel_save_last";
        Config.ENABLE_CAROUSEL_SAVE_LAST_CHANNEL = ConfigProxy.getProxy().getBoolValue(carouselLastChannelValue, Config.ENABLE_CAROUSEL_SAVE_LAST_CHANNEL);

        String carouselHideChannelValue = "home_enable_hide_channel_switch";
        Config.ENABLE_CAROUSEL_HIDE_CHANNEL_SWITCH = ConfigProxy.getProxy().getBoolValue(carouselHideChannelValue, Config.ENABLE_CAROUSEL_HIDE_CHANNEL_SWITCH);

        String carouselHighDefinition = "home_carousel_high_definition";
        Config.ENABLE_CAROUSEL_HIGH_DEFINITION_DEFAULT = ConfigProxy.getProxy().getBoolValue(carouselHighDefinition, Config.ENABLE_CAROUSEL_HIGH_DEFINITION_DEFAULT);

        String carouselMiniNoNeedScale = "home_mini_carousel_need_scale";
        Config.ENABLE_CAROUSEL_MINI_NO_NEED_SCALE = ConfigProxy.getProxy().getBoolValue(carouselMiniNoNeedScale, Config.ENABLE_CAROUSEL_MINI_NO_NEED_SCALE);
    }

    /**
     * IOT type or lite mode force darkening off regardless of the key; otherwise the key decides,
     * with the current flag as fallback. The delay duration is read in every mode.
     */
    public static void updateDarkeningConfigs() {
        if(DModeProxy.getProxy().isIOTType() || DModeProxy.getProxy().isLiteMode()){
            DarkeningParam.ENABLE = false;
        } else {
            String darkeningEnabel = "enable_turn_off_light_effect";
            DarkeningParam.ENABLE = ConfigProxy.getProxy().getBoolValue(darkeningEnabel, DarkeningParam.ENABLE);
        }

        String darkeningDelayDuration = "delay_turn_off_light_duration";
        DarkeningParam.DELAY_DARKENING_DURATION = ConfigProxy.getProxy().getIntValue(darkeningDelayDuration, DarkeningParam.DELAY_DARKENING_DURATION);
    }

    /**
     * Builds the home tab tuning in layers: experience-level tiers first, then device-model and
     * performance-level defaults, then a key lookup that can override each result.
     */
    public static void updateHomeConfigs() {



        // The tiers accumulate. At level 3 all three blocks run, giving prebind true, a load-next
        // delay of 50, a switch delay of 0, an animation duration of 600, and an offscreen limit
        // of 10 that is then replaced by 30. Later steps in this method can still change each of
        // these.
        if (UIKitConfig.LEVEL_HIGH_EXPERIENCE >= 1) {
            Config.ENABLE_PREBIND_TAB_DATA = true;
            Config.HOME_TAB_SWITCH_LOAD_NEXT_DELAY = 50;
        }
        /// config animation value
        if (UIKitConfig.LEVEL_HIGH_EXPERIENCE >= 2) {
            Config.NUM_OFFSCREEN_PAGE_LIMIT = 10;
            Config.HOME_TAB_SWITCH_DELAY = 0;
            Config.HOME_TAB_SWITCH_ANIM_DURATION = 600;
        }
        if (UIKitConfig.LEVEL_HIGH_EXPERIENCE >= 3) {
            Config.NUM_OFFSCREEN_PAGE_LIMIT = 30;
        }


        // Device performance level; a value of 0 or below is treated as low-end by the branches
        // below.
        int level = PerformanceEnvProxy.getProxy().getDeviceLevel();
        /// config video value
        String enableVideoValue = Config.PROP_ABILITY_ENABLE_VIDEO_ITEM;
        Config.ENABLE_SUPPORT_VIDEO = ConfigProxy.getProxy().getBoolValue(enableVideoValue, Config.ENABLE_SUPPORT_VIDEO);

        // On this device model the program video flag is cleared before the lookup, so false
        // becomes the fallback and the key can still turn it back on.
        if ("MagicBox_T17".equals(android.os.Build.DEVICE)) {
            Config.ENABLE_SUPPORT_PROGRAM_VIDEO = false;
        }

        String enableProgramVideoValue = Config.PROP_ABILITY_ENABLE_VIDEO_PROGRAM_ITEM;
        Config.ENABLE_SUPPORT_PROGRAM_VIDEO = ConfigProxy.getProxy().getBoolValue(enableProgramVideoValue, Config.ENABLE_SUPPORT_PROGRAM_VIDEO);

        // The generic video item needs both the general and the program video flags, while live
        // and carousel flags play no part. Lite mode in applyConfig may clear it again afterwards.
        UIKitConfig.ENABLE_VIDEO_ITEM = Config.ENABLE_SUPPORT_PROGRAM_VIDEO && Config.ENABLE_SUPPORT_VIDEO;

        if (!UIKitConfig.ENABLE_VIDEO_ITEM) {
            UIKitConfig.VALUE_REC_FEED_EXPAND = 2;
        }

        /// config tabswitch animation value
        String isEnableAnimValue = Config.PROP_ABILITY_ENABLE_TAB_SWITCH_ANIM;
        String tabSwitchDelayValue = Config.PROP_ABILITY_HOME_TAB_SWITCH_DELAY;

        // Lite mode, or a level-0 device that is neither D-mode nor home shell, gets no switch
        // animation and a 400 ms delay as fallback. Both keys are read right after and can
        // override these.
        if (DModeProxy.getProxy().isLiteMode()) {
            Config.ENABLE_HOME_TAB_SWITCH_ANIMATION = false;
            Config.HOME_TAB_SWITCH_DELAY = 400;
        } else if (!DModeProxy.getProxy().isDModeType() && !UIKitConfig.isHomeShell() && (level == 0)) {    // 低性能设备默认关闭home动效
            Config.ENABLE_HOME_TAB_SWITCH_ANIMATION = false;
            Config.HOME_TAB_SWITCH_DELAY = 400;
        }
        Config.ENABLE_HOME_TAB_SWITCH_ANIMATION = ConfigProxy.getProxy().getBoolValue(isEnableAnimValue, Config.ENABLE_HOME_TAB_SWITCH_ANIMATION);
        Config.HOME_TAB_SWITCH_DELAY = ConfigProxy.getProxy().getIntValue(tabSwitchDelayValue, Config.HOME_TAB_SWITCH_DELAY);



        /// config next loading time delay value
        String loadNextDelayValue = Config.PROP_ABILITY_TAB_SWITCH_LOAD_NEXT_DELAY;
        // Only the base experience level picks the load delay by device level: level -1 or 0 gives
        // 400 and level 1 gives 100. Higher experience levels keep the 50 set by the tier block.
        if (UIKitConfig.LEVEL_HIGH_EXPERIENCE == 0) {
            if (level <= 0) {
                Config.HOME_TAB_SWITCH_LOAD_NEXT_DELAY = 400;
            } else {
                Config.HOME_TAB_SWITCH_LOAD_NEXT_DELAY = 100;
            }
        }
        Config.HOME_TAB_SWITCH_LOAD_NEXT_DELAY = ConfigProxy.getProxy().getIntValue(loadNextDelayValue, Config.HOME_TAB_SWITCH_LOAD_NEXT_DELAY);

        /// config for mbox
        // number of pic preload
        if ("MagicBox_T18".equals(android.os.Build.DEVICE)) {
            Config.HOME_TAB_RES_PRELOAD_COUNT = 6;
        } else if ("MagicBox_M19".equals(android.os.Build.DEVICE)
                || "MagicBox_M13".equals(android.os.Build.DEVICE) || (level <= 0)) {
            Config.HOME_TAB_RES_PRELOAD_COUNT = 0;
        }

        // The preload fallback works like this: one model restores 6; two other models and any
        // device at level 0 or below get 0; every other device keeps the current value, which on a
        // refresh is whatever the previous pass left.
        String preloadResCountValue = Config.PROP_ABILITY_TAB_RES_PRELOAD_COUNT;
        Config.HOME_TAB_RES_PRELOAD_COUNT = ConfigProxy.getProxy().getIntValue(preloadResCountValue, Config.HOME_TAB_RES_PRELOAD_COUNT);

        // tab_switch animation duration
        String tabSwitchDurationValue = Config.PROP_ABILITY_TAB_SWITCH_ANIM_DURATION;
        Config.HOME_TAB_SWITCH_ANIM_DURATION = ConfigProxy.getProxy().getIntValue(tabSwitchDurationValue, Config.HOME_TAB_SWITCH_ANIM_DURATION);


        //// config bind to page in advance
        if (RunningEnvProxy.getProxy().isLiteApp()) {
            // A lite app never prebinds. Only outside it can the key turn prebind on or off,
            // falling back to the tier result from the top of this method.
            Config.ENABLE_PREBIND_TAB_DATA = false;
        } else {
            String prebindValue = Config.PROP_ABILITY_ENABLE_PREBIND_TAB_DATA;
            Config.ENABLE_PREBIND_TAB_DATA = ConfigProxy.getProxy().getBoolValue(prebindValue, Config.ENABLE_PREBIND_TAB_DATA);
        }

        //// config bind data in switch
        String isEnableBindValue = Config.PROP_ABILITY_ENABLE_BIND_TAB_DATA_SWITCH;
        Config.ENABLE_BIND_TAB_DATA_SWITCH = ConfigProxy.getProxy().getBoolValue(isEnableBindValue, Config.ENABLE_BIND_TAB_DATA_SWITCH);

        Config.ENABLE_SET_DATA_BEFORE_SWITCH = ConfigProxy.getProxy()
                .getBoolValue(Config.PROP_ABILITY_ENABLE_SET_DATA_BEFORE_SWITCH,
                        Config.ENABLE_SET_DATA_BEFORE_SWITCH);

        Config.ENABLE_MEMORY_TRIM = ConfigProxy.getProxy()
                .getBoolValue(Config.PROP_ABILITY_ENABLE_MEMORY_TRIM,
                        Config.ENABLE_MEMORY_TRIM);

        Config.GO_TO_DEFAULT_TAB_SLEEP_DURATION = ConfigProxy.getProxy()
                .getIntValue(Config.PROP_ABILITY_GO_TO_DEFAULT_TAB_SLEEP_DURATION,
                        Config.GO_TO_DEFAULT_TAB_SLEEP_DURATION);

        Config.ENABLE_DATA_ROTATE = ConfigProxy.getProxy()
                .getBoolValue(Config.PROP_ABILITY_ENABLE_DATA_ROTATE,
                        Config.ENABLE_DATA_ROTATE);

        // Read last, so this key overrides the 1, 10 or 30 limit set by the experience tiers.
        Config.NUM_OFFSCREEN_PAGE_LIMIT = ConfigProxy.getProxy()
                .getIntValue(Config.PROP_ABILITY_NUM_OFFSCREEN_PAGE_LIMIT,
                        Config.NUM_OFFSCREEN_PAGE_LIMIT);
    }

    /**
     * Only a key lookup, with no device rule here; lite mode in applyConfig can still clear it.
     */
    public static void updateLiveConfigs() {
        String enableLiveVideoValue = Config.PROP_ABILITY_ENABLE_VIDEO_LIVE_ITEM;
        Config.ENABLE_SUPPORT_LIVE_VIDEO = ConfigProxy.getProxy().getBoolValue(enableLiveVideoValue, Config.ENABLE_SUPPORT_LIVE_VIDEO);
    }

    /**
     * The background effect falls with performance: level 2 or more gives 0, level 1 gives 1, and
     * anything lower gives 2. Unlike most fallbacks this one is recomputed on every call, so a key
     * value from an earlier pass does not carry over.
     */
    public static void updatePageConfigs() {
        int level = PerformanceEnvProxy.getProxy().getDeviceLevel();

        if (level >= 2) {
            Config.BACKGROUND_EFFECT_TYPE = 0;
        } else if (level >= 1) {
            Config.BACKGROUND_EFFECT_TYPE = 1;
        } else {
            Config.BACKGROUND_EFFECT_TYPE = 2;
        }
        String backgroundEffectValue = Config.PROP_ABILITY_BACKGROUND_EFFECT_TYPE;
        Config.BACKGROUND_EFFECT_TYPE = ConfigProxy.getProxy().getIntValue(backgroundEffectValue, Config.BACKGROUND_EFFECT_TYPE);
        Config.ENABLE_CHANGE_MAIN_THREAD_PRIORITY = ConfigProxy.getProxy()
                .getBoolValue(Config.PROP_ABILITY_ENABLE_CHANGE_MAIN_THREAD_PRIORITY,
                        Config.ENABLE_CHANGE_MAIN_THREAD_PRIORITY);
    }

    /**
     * Stores the given time and returns it unchanged.
     */
    public static long setLastUpdateTime(long time) {
        lastUpdateTime = time;
        return lastUpdateTime;
    }

    /**
     * Re-runs the whole applyConfig sequence; no subset of settings can be refreshed alone.
     */
    public static void refreshConfig(Context context) {
        applyConfig(context);
    }

    /**
     * 判断是否为灰度机
     */
    public static boolean syncCheckGrayDevice(){
        // Makes the gray-device check on the calling thread and caches the answer in
        // Config.IS_GRAY_DEVICE before returning it.
        Config.IS_GRAY_DEVICE = MTopCommonRequests.isGrayDevice();
        android.util.Log.i(TAG, "syncCheckGrayDevice: " + Config.IS_GRAY_DEVICE);
        return Config.IS_GRAY_DEVICE;
    }

    /**
     * Only IOT devices entering the foreground touch the counter. Stored counts 0, 1 and 2 keep
     * isSwipeBackShow false and save 1, 2 and 3. From a stored 3 on, the flag becomes true and
     * nothing more is written. On other devices, or when going to background, only the flag is
     * recorded.
     */
    public static void setAppForeground(boolean appForeground) {
        Log.i(TAG, "setAppForeground: " + appForeground);
        BusinessConfigInit.appForeground = appForeground;
        if (DModeProxy.getProxy().isIOTType() && BusinessConfigInit.appForeground) {
            int count = getForegroundCount();
            Log.i(TAG, "setAppForeground count: " + count);
            if (count < 3) {
                isSwipeBackShow = false;
                saveForegroundCount(++count);
            } else {
                isSwipeBackShow = true;
            }
        }
    }

    public static boolean isAppForeground() {
        Log.i(TAG, "isAppForeground: " + appForeground);
        return appForeground;
    }

    /**
     * Errors are logged and swallowed, so a failed write leaves the stored count as it was and the
     * layout stays hidden one more time.
     */
    public static void saveForegroundCount(int count) {
        try {
            // The file is named after the package and opened with MODE_PRIVATE. apply()
            // writes to disk asynchronously, so a read right after the call still sees the
            // in-memory value.
            SharedPreferences mSharedPref = Raptor.getAppCxt().getSharedPreferences(AppEnvProxy.getProxy().getPackageName(), Context.MODE_PRIVATE);//私有数据
            Editor editor = mSharedPref.edit();//获取编辑器
            editor.putInt("iot_appforeground", count);
            editor.apply();
        } catch (Exception e) {
            Log.e(TAG, "===setShareData=Exception=");
        }
    }

    /**
     * Reads the counter from the package-named private preferences, or 0 if it was never written.
     * On any exception it returns 3, which makes setAppForeground show swipe-back and skip the
     * write.
     */
    public static int getForegroundCount() {
        try {
            SharedPreferences sharedPreferences = Raptor.getAppCxt().getSharedPreferences(AppEnvProxy.getProxy().getPackageName(), Context.MODE_PRIVATE);
            return sharedPreferences.getInt("iot_appforeground", 0);
        } catch (Exception e) {
            Log.e(TAG, "===getShareData=Exception=");
            return 3;
        }
    }
}
