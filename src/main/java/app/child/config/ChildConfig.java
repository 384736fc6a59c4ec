/*
 * Reads child-app settings from one remote config namespace and from device system properties,
 * with a hard-coded default for each. The generic getters fetch a string from the namespace and
 * turn it into an int or boolean. They fall back to the default when the value is absent or cannot
 * be parsed. Each named getter uses its own key, and some check a debug system property first.
 * isSmallPicForDetail also writes its result to the preference store, so the last value is kept
 * for later calls. No result is cached in this class.
 */
package app.child.config;

import android.content.Context;
import android.text.TextUtils;

import app.account.DeviceInfo;
import app.core.config.PreferenceStore;
import app.core.context.SystemPropertiesReflector;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import BaseCore.LayoutRes2;
import BaseCore.StringIds;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calbetra.agileplugin.redirect.Resources;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.yunos.tv.utils.SystemProUtils;

import java.util.List;
import java.util.Random;

public class ChildConfig {
    /**
     * Every getConfigString call reads from this one namespace, and registerConfigListener listens
     * to the same one.
     */
    private static final String NAMESPACE = "youku_child_ott";

    public static String getConfigString(String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(NAMESPACE, key, defaultValue);
    }

    public static String getConfigString(String key) {
        return OrangeConfig.getInstance().getConfig(NAMESPACE, key, null);
    }
    
    public static int getConfigInt(String key, int defaultValue){
        String value = getConfigString(key, null);
        // An empty or missing value is logged at debug level and a non-numeric one at warn level;
        // both return defaultValue. For example "12" yields 12, while "12a" or "" yields
        // defaultValue.
        if(!TextUtils.isEmpty(value)){
            try{
                return Integer.valueOf(value);
            }catch(Exception e){
                LogFacade.warn("ConfigCenter", "get int fail! key:" + key + " value:" + value);
            }
        }else{
            LogFacade.debug("ConfigCenter", "value has not set, key:" + key);
        }
        return defaultValue;
    }

    public static boolean getConfigBoolean(String key, boolean defaultValue){
        String value = getConfigString(key, null);
        if(!TextUtils.isEmpty(value)){
            // Only "true" or "false" in any letter case are accepted. Other text, such as "1" or
            // "yes", falls back to defaultValue without logging.
            if("true".equalsIgnoreCase(value)){
                return true;
            }else if("false".equalsIgnoreCase(value)){
                return false;
            }
        }else{
            LogFacade.debug("ConfigCenter", "value has not set, key:" + key);
        }
        return defaultValue;
    }

    public static void registerConfigListener(OConfigListener listener){
        OrangeConfig.getInstance().registerListener(new String[]{NAMESPACE}, listener, true);
    }

    /**
     * 获取loading文字
     */
    public static String getLoadingText(Context context) {
        String[] texts = null;
        String value = getConfigString("key_loading_text", null);
        if (!TextUtils.isEmpty(value)) {
            try {
                // The value is read as a JSON array of strings. A parse failure is handled and
                // leaves texts null, so the resource array is used instead.
                List<String> list = JSON.parseArray(value, String.class);
                if (list != null && !list.isEmpty()) {
                    texts = list.toArray(new String[0]);
                }
            } catch (JSONException e) {
                ExceptionHandler.handle(e);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }
        if (texts == null || texts.length == 0) {
            texts = Resources.getStringArray(context.getResources(), LayoutRes2.edu_base_loading);
        }
        // Picks one text at random on each call, so repeated loading screens can show different
        // texts.
        return texts[new Random().nextInt(texts.length)];
    }

    /**
     * 获取目录节点 id
     */
    public static String getCatalogNodeId() {
        return getConfigString("is_catalog_node_id", "1089");
    }

    /**
     * 获取绘本阅读的tab id
     */
    public static int getPicbookTabId() {
        return getConfigInt("picbook_tabid", 1236);
    }

    /**
     * 获取AI预加载是否开启
     */
    public static boolean isAiPreloadEnabled() {
        // When the compliance property is absent, AI preload defaults to enabled only on devices
        // not classed as low level.
        return SystemProUtils.getComplianceBoolean("ai_preload_enabled", !DeviceInfo.isLowLevelDevice());
    }

    public static boolean isEyeProtectEnabled() {
        final String ENABLE = "child_eye_protect_enable";
        // Unlike getConfigBoolean, an unset value means enabled, while any value other than "true"
        // in any case disables the feature.
        String value = SystemProUtils.getComplianceSystemProperties(ENABLE, "");
        if (!TextUtils.isEmpty(value)) {
            if ("true".equalsIgnoreCase(value)) {
                return true;
            } else if ("false".equalsIgnoreCase(value)) {
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * 获取是否开启播放器截图
     */
    public static boolean isPlayerSnapshotEnabled() {
        return getConfigBoolean("player_snapshot_enabled", true);
    }

    /**
     * 是否显示卡通明星筛选开关
     */
    public static boolean isCartoonStarFilterEnabled() {
        return getConfigBoolean("show_cartoon_star_filter_toggle", false);
    }

    /**
     * 是否启用片头片尾跳过功能
     */
    public static boolean isSkipHeadAndTail() {
        return getConfigBoolean("skip_head_and_tail", false);
    }

    /**
     * 影视详情页是否使用小窗样式
     */
    public static boolean isSmallPicForDetail() {
        final String ENABLE = "is_yingshidetail_small_pic";
        String value = SystemProUtils.getComplianceSystemProperties(ENABLE,
                "");
        // An explicit "true" or "false" property wins and is saved. When the property is empty, a
        // non-empty remote blacklist decides by whether it contains the device name, and that
        // result is saved. With neither, the last saved preference is returned. Any other property
        // text is saved and returned as false.
        if (!TextUtils.isEmpty(value)) {
            if ("true".equalsIgnoreCase(value)) {
                PreferenceStore.getInstance().putBoolean(ENABLE, true);
                return true;
            } else if ("false".equalsIgnoreCase(value)) {
                PreferenceStore.getInstance().putBoolean(ENABLE, false);
                return false;
            }
        } else {
            boolean isEnabled = false;
            final String black_list = getConfigString("video_window_blacklist");
            if (TextUtils.isEmpty(black_list)) {
                isEnabled = PreferenceStore.getInstance().getBoolean("is_yingshidetail_small_pic");
            } else {
                // contains checks for a substring in the raw blacklist text, so a device name that
                // appears inside another entry also matches.
                isEnabled = black_list.contains(DeviceInfo.getDeviceName());
                PreferenceStore.getInstance().putBoolean("is_yingshidetail_small_pic", isEnabled);
            }
            return isEnabled;
        }
        PreferenceStore.getInstance().putBoolean(ENABLE, false);
        return false;
    }

    /**
     * 预加载缓存的大小
     */
    public static int getPreloadCacheSize() {
        return SystemProUtils.getComplianceInt("preload_cache_size", 30);
    }

    /**
     * 每次加载几项预加载信息
     */
    public static int getPreloadItemCountPerTime() {
        // A numeric debug system property overrides the compliance value; a non-numeric one is
        // reported and ignored.
        String property = SystemPropertiesReflector.getProperty("debug.preload.per.count");
        if (!TextUtils.isEmpty(property)) {
            try {
                return Integer.parseInt(property);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }
        return SystemProUtils.getComplianceInt("preload_item_count_per", 1);
    }

    /**
     * 获取请求详情后的就绪延迟
     */
    public static int getShowDetailPreparedDelay() {
        return SystemProUtils.getComplianceInt("req_show_detail_prepared_delay", 1000);
    }

    /**
     * 预加载触发延迟
     */
    public static int getTriggerPreloadDelay() {
        return getConfigInt("trigger_preload_delay", 350);
    }

    /**
     * 是否快速播放
     */
    public static boolean isPelvaRaEnabled() {
        final String FAST_PLAY_ENABLED = "debug.pelvara.enable";
        String value = SystemPropertiesReflector.getProperty(FAST_PLAY_ENABLED);
        if (!TextUtils.isEmpty(value)) {
            // When the debug property is set, only "true" or "1" enable fast play and any other
            // text disables it; remote config is not consulted.
            return "true".equals(value) || "1".equals(value);
        }
        return getConfigBoolean("fast_play_enabled", true);
    }

    public static String getFillBabyInfoTips(Context context) {
        String tips = getConfigString("fill_baby_info_tips");

        // Falls back to the bundled string resource when the remote value is missing or empty.
        if (TextUtils.isEmpty(tips)) {
            tips = context.getString(StringIds.child_fill_baby_info_tips);
        }

        return tips;
    }

    public static boolean isCollectClickData() {
        return getConfigBoolean("enable_collect_user_click_data", false);
    }
}
