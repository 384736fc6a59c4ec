/*
 * Derives each UIKitParam switch from the running app, the device performance level and remote
 * configuration, and writes them all into the shared UIKitParam in init. The device-level helpers
 * read the current level from PerformanceEnvProxy on every call, and init calls each of them once,
 * so the stored switches keep the values seen at that moment.
 */
package com.youku.uikit;

import android.util.Log;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.env.RunningEnvProxy;
import com.youku.tv.uiutils.DebugConfig;

public class UIKitParamInitlizer {

    /**
     * 肯定的top性能配置，目前条件为2以上
     */
    public static boolean isTopDeviceLevel() {
        return PerformanceEnvProxy.getProxy().getDeviceLevel() > 1;
    }

    /**
     * 非轻量版且设备等级至少为1时，由配置 yingshi_menu_anim 决定（默认开启）
     */
    public static boolean isMenuAnimEnabled() {
        // A lite app always gets false, even in debug builds, because this return comes before the
        // debug override.
        if(RunningEnvProxy.getProxy().isLiteApp())
            return false;
        boolean defValue = false;

        // Level 0 keeps false without consulting config; level 1 or more takes yingshi_menu_anim,
        // which defaults to true when unset.
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() >= 1) {
            boolean showed = ConfigProxy.getProxy().getBoolValue("yingshi_menu_anim", true);
            Log.d("ExpandableScrollLayout", "isEnableMenuAnim menu_bmp_dev_level=" + showed);
            if (showed)
                defValue = true;
        }

        // In debug builds debug.menu.anim overrides the result, falling back to the computed value
        // when absent.
        if (DebugConfig.DEBUG)
            return ConfigProxy.getProxy().getBoolValue("debug.menu.anim", defValue);
        else
            return defValue;
    }

    /**
     * 不是低级机，大于0
     */
    public static boolean isBasicDeviceLevel() {
        return PerformanceEnvProxy.getProxy().getDeviceLevel() > 0;
    }

    /**
     * 至少为高级性能终端，大于1
     */
    public static boolean isHighDeviceLevel(){
        return PerformanceEnvProxy.getProxy().getDeviceLevel() >= 2;
    }


    /**
     * 低级机配置
     */
    public static boolean isLowDeviceLevel() {
        return PerformanceEnvProxy.getProxy().getDeviceLevel() < 1;
    }

    public static boolean isAutoCycleScrollEnabled() {
        // Config auto_cycle_scroll wins when present; otherwise auto scroll is on from device
        // level 1.
        return ConfigProxy.getProxy().getBoolValue("auto_cycle_scroll", PerformanceEnvProxy.getProxy().getDeviceLevel() >= 1);
    }

    public static boolean isVipHeadAutoScrollEnabled() {
        return ConfigProxy.getProxy().getBoolValue("vip_head_auto_scroll", true);
    }

    public static void init() {
        // The lite-app check is read once and reused for the four item switches and the atmosphere
        // background.
        boolean liteApp = RunningEnvProxy.getProxy().isLiteApp();
        UIKitParam.get()
                .setEnableReserveItem(!liteApp)
                .setEnableLiveMatchItem(!liteApp)
                .setEnableShoppingItem(!liteApp)
                .setEnableSmartHomeItem(!liteApp)
                .setEnableExpandableScrollLayoutMenuAnim(isMenuAnimEnabled())
                .setEnableItemCycleScrollListAutoScroll(isAutoCycleScrollEnabled())
                .setEnableItemHeadVIPMultiAcAutoScroll(isVipHeadAutoScrollEnabled())
                .setEnableComponentAtmosphereBg(!liteApp)
                .setEnableTabPageFormClearCache(isLowDeviceLevel())
                .setEnableItemNewsAnim(isBasicDeviceLevel())
                .setEnableCommonItemShadow(isTopDeviceLevel())
                .setEnablePerformaceStrategySwitchAnim(isHighDeviceLevel())
                .build();
    }
}
