/*
 * Holds process-wide UI, playback and memory settings as public static fields with built-in
 * defaults. At startup, initComplianceConfig overwrites most of them from SystemProUtils
 * compliance values. The class decides whether the detail page's small window should skip playback
 * by combining, in order, a debug property, lite mode, a mode set through setUnFullScreenPlay, a
 * remote value read through ConfigProxy, and the program itself. isSystemSupportDNS compares a
 * sentry firmware version against per-device minimums using compareVersion. Its result seeds
 * isNeedHttpDns when the class loads.
 */
package com.yunos.tv.config;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.settings.AppConstants;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

public class UserConfig {
    public static final String TAG = "YingshiConfig";

    public static int player_type = 2;

    /**焦点放大帧率*/
    public static int focus_frame_count = 10;
    public static int scale_frame_count = 10;
    public static boolean is_yingshidetail_small_pic = false;
    // 控制详情页小窗口中4K和60帧视频是否不播放
    public static boolean is_4k_yingshidetail_small_window_not_play = false;
    public static boolean is_60fps_yingshidetail_small_window_not_play = false;
    /**是否开启模糊效果*/
    public static boolean isFrost = false;
    public static int scroll_duration = 300;
    public static int hlist_fling_scroll_frame_count = 5;
    public static float hlist_fling_scroll_max_step = 80;
    public static float hlist_fling_slowdown_ratio = 10;
    public static boolean show_default_view_on_pause = false;
    public static boolean show_play_auto_bit = true;
    /**是否需要httpdns功能*/
    public static boolean isNeedHttpDns = !isSystemSupportDNS();

    public static boolean isShowLongTimeDialog = true;
    public static boolean isPreLoadVideo = true;

    public static int yingshidetail_numbers = 2;
    public static int topic_activity_numbers = 1;

    public static int imageload_threadcount = 6;
    public static int imageload_memcache_size_low = 8*1024;

    public static boolean home_has_show_guider = false;
    public static boolean tbo_has_show_guider = false;
    /**
     * 详情页面是否应用跑马灯效果
     */
    public static boolean has_textview_marquee_in_detail = true;
    /**
     * 是否是低内存设备
     */
    public static boolean isLowMemDevice = false;
    public static boolean use_optimize_memory_config = false;
    //轮播设置是否可用
    public static boolean is_carousel_setting_enable = false;

    public static final int LAYOUT_DELAY = 15;
    public static final int MAX_LAYOUT_TIME = 0;
    public static boolean is_detail_shortcut_enable = true;
    public static final int UNFULLSCREEN_PLAY_AUTO = 0;
    public static final int UNFULLSCREEN_PLAY_ENABLE = 1;
    public static final int UNFULLSCREEN_PLAY_DISABLE = 2;
    /**
     * In UNFULLSCREEN_PLAY_AUTO, isConfigUnFullScreenNotPlay consults the remote value; the ENABLE
     * and DISABLE modes force the answer.
     */
    public static int mUnFullScreenPlayMode = UNFULLSCREEN_PLAY_AUTO;

    /**
     * Until this runs, the fields hold their declared defaults. Each one is re-read with a literal
     * fallback except isNeedHttpDns, whose fallback is the value computed from isSystemSupportDNS
     * at class load. Calling it again re-reads everything.
     */
    public static void initComplianceConfig(){
        focus_frame_count = SystemProUtils.getComplianceInt("focus_frame_rate", 10);
        scale_frame_count = SystemProUtils.getComplianceInt("scale_frame_rate", 10);
        isFrost = SystemProUtils.getComplianceBoolean("is_frost", false);
        // D-mode devices always get frost off whatever the compliance value says, and this
        // adjusted value is what BusinessConfig receives.
        if (AliTvConfig.getInstance().isDModeType()) {
            isFrost = false;
        }
        BusinessConfig.setPlayGlobalFrost(isFrost);
        show_default_view_on_pause = SystemProUtils.getComplianceBoolean("show_default_view_on_pause", false);
        String childVersion = SystemProUtils.getComplianceString("version_child",null);
        String shopVersion = SystemProUtils.getComplianceString("version_shop",null);
        String hotRecommendVersion = SystemProUtils.getComplianceString("version_hot_recommend",null);

        // Missing or empty version strings leave the existing AppConstants values in place.
        if(!TextUtils.isEmpty(childVersion)){
            AppConstants.versionChild = childVersion;
        }
        if(!TextUtils.isEmpty(shopVersion)){
            AppConstants.versionShop = shopVersion;
        }
        if(!TextUtils.isEmpty(hotRecommendVersion)){
            AppConstants.versionHotRecommend = hotRecommendVersion;
        }

        has_textview_marquee_in_detail = SystemProUtils.getComplianceBoolean("has_textview_marquee_in_detail", true);
        isNeedHttpDns = SystemProUtils.getComplianceBoolean("is_need_httpdns", isNeedHttpDns);
        isShowLongTimeDialog = SystemProUtils.getComplianceBoolean("is_show_longtime_dialog", true);
        yingshidetail_numbers=SystemProUtils.getComplianceInt("yingshidetail_numbers", 2);
        is_yingshidetail_small_pic = SystemProUtils.getComplianceBoolean("is_yingshidetail_small_pic", false);
        is_4k_yingshidetail_small_window_not_play = SystemProUtils.getComplianceBoolean("4k_small_window_not_play", false);
        is_60fps_yingshidetail_small_window_not_play = SystemProUtils.getComplianceBoolean("60fps_small_window_not_play", false);
        use_optimize_memory_config = SystemProUtils.getComplianceBoolean("use_optimize_memory_config", false);
        is_carousel_setting_enable = SystemProUtils.getComplianceBoolean("is_carousel_setting_enable", false);

        //两项同时开启时，关闭 show_default_view_on_pause
        if(is_yingshidetail_small_pic && show_default_view_on_pause){
            if(LogProviderProxy.isLoggable(Log.WARN)){
                LogProviderProxy.w(TAG, "is_yingshidetail_small_pic and show_default_view_on_pause are all true");
            }
            show_default_view_on_pause = false;
        }

        if(LogProviderProxy.isLoggable(Log.DEBUG)){
            LogProviderProxy.d(TAG, "is_yingshidetail_small_pic="+is_yingshidetail_small_pic
                    +",is_4k_yingshidetail_small_window_not_play="+is_4k_yingshidetail_small_window_not_play
            );
        }
    }

    public static void setYingshidetail_numbers(int mnumbers){
        yingshidetail_numbers = mnumbers;
    }
    public static int getYingshidetail_numbers(){
        return yingshidetail_numbers;
    }
    public static void setTopic_activity_numbers(int mnumbers){
        topic_activity_numbers = mnumbers;
    }

    public static int getTopic_activity_numbers(){
        return topic_activity_numbers;
    }
    public static boolean isUseOptimizeMemoryConfig(){
        return use_optimize_memory_config
        ;
    }

    public static void setUse_optimize_memory_config(boolean optimize){
        use_optimize_memory_config = optimize;
    }
    public static boolean is_60fps_yingshidetail_small_window_not_play(){
        return is_60fps_yingshidetail_small_window_not_play;
    }
    public static boolean is_4k_yingshidetail_small_window_not_play(){
        return is_4k_yingshidetail_small_window_not_play;
    }
    /**
     * Writes the field that isConfigUnFullScreenNotPlay returns, but in AUTO mode a remote "true"
     * or "false" overwrites it on the next read.
     */
    public static void setConfigUnFullScreenNotPlay(boolean notPlay){
        is_yingshidetail_small_pic = notPlay;
    }
    public static void setUnFullScreenPlay(int mode){
        mUnFullScreenPlayMode = mode;
    }
    public static boolean isConfigUnFullScreenNotPlay(){

        // ENABLE returns false and DISABLE returns true without touching
        // is_yingshidetail_small_pic. In AUTO, a remote "true" or "false" in any case is written
        // into that field. An empty value or other text such as "yes" keeps the current value, for
        // example the compliance value.
        switch (mUnFullScreenPlayMode){
            case UNFULLSCREEN_PLAY_ENABLE:
                return false;
            case UNFULLSCREEN_PLAY_DISABLE:
                return true;
            default:{
                String ypc_is_yingshidetail_small_pic = ConfigProxy.getProxy().getValue("is_yingshidetail_small_pic", "");
                if(!TextUtils.isEmpty(ypc_is_yingshidetail_small_pic)){
                    if("true".equalsIgnoreCase(ypc_is_yingshidetail_small_pic)){
                        UserConfig.is_yingshidetail_small_pic = true;
                    }else if("false".equalsIgnoreCase(ypc_is_yingshidetail_small_pic)){
                        UserConfig.is_yingshidetail_small_pic = false;
                    }
                }
            }
        }

        return is_yingshidetail_small_pic;
    }

    //焦点离开时是否暂停并显示默认图
    public static boolean isConfigUnFullScreenUnFocusPause(){
        return show_default_view_on_pause;
    }

    public static boolean isInLowMemoryConfigMode(){
        // Either the explicit optimise flag or BusinessConfig.isMemTotalLessThan768M() returning
        // true selects low-memory mode.
        if(isUseOptimizeMemoryConfig() || BusinessConfig.isMemTotalLessThan768M() ){
            return true;
        }
        return false;
    }

    /**
     * 系统规则：
     *  1: 没有 sentry 版本号的不支持
     *  2: DVB_TV 的版本不小于 1.0.7.18的才支持
     *  3: MagicBox_M13 的版本不小于1.0.7.18的才支持
     *  4: 其他设备的版本不小于1.0.7.0的才支持
     *  return true 支持DNS
     *  */
    public static boolean isSystemSupportDNS(){
        String sentryVersion = SystemProUtils.getSystemProperties("lw.sentry.version");

        if(LogProviderProxy.isLoggable(Log.DEBUG)){
            LogProviderProxy.d(TAG, "Build.MODEL:" + Build.MODEL);
        }

        if(TextUtils.isEmpty(sentryVersion) ){
            if(LogProviderProxy.isLoggable(Log.DEBUG)){
                LogProviderProxy.d(TAG, "isSystemSupportDNS sentryVersion is null");
            }
            return false;
        }

        String verName = BusinessConfig.getVersionName();
        if (verName.startsWith("DVB_TV_")) {
            if (compareVersion(sentryVersion, "1.0.7.18") < 0) {
                if(LogProviderProxy.isLoggable(Log.DEBUG)){
                    LogProviderProxy.d(TAG, "isSystemSupportDNS version in DVB sentryVersion(" +sentryVersion + ") is smaller. ");
                }
                return false;
            }
        } else if ("MagicBox_M13".equalsIgnoreCase(Build.MODEL)) {
            // M13版本从 1.0.7.18支持的
            if (compareVersion(sentryVersion, "1.0.7.18") < 0) {
                if(LogProviderProxy.isLoggable(Log.DEBUG)){
                    LogProviderProxy.d(TAG, "isSystemSupportDNS version in MagicBox_M13 sentryVersion(" +sentryVersion + ") is smaller. ");
                }
                return false;
            }
        } else {
            if (compareVersion(sentryVersion, "1.0.7.0") < 0) {
                if(LogProviderProxy.isLoggable(Log.DEBUG)){
                    LogProviderProxy.d(TAG, "isSystemSupportDNS version in MagicBox sentryVersion(" +sentryVersion + ") is smaller. ");
                }
                return false;
            }
        }

        if(LogProviderProxy.isLoggable(Log.DEBUG)){
            LogProviderProxy.d(TAG, "isSystemSupportDNS system support HDNS. sentryVersion:"+sentryVersion);
        }

        return true;
    }

    /**
     * Try to parse a verion number, and compare two verion numbers
     *
     * @param version1 the first version number
     * @param version2 the second version number
     * @return   0 - two version is equal
     *                1 - first  version is newer
     *                -1 - second version is newer
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
            return 0;
        } else if (TextUtils.isEmpty(version1)) {
            // version2 is newer
            return -1;
        } else if (TextUtils.isEmpty(version2)) {
            // version1 is newer
            return 1;
        }

        String[] args1 = version1.split("\\.");
        String[] args2 = version2.split("\\.");
        int result = args1.length > args2.length ? args2.length : args1.length;
        int number1, number2;
        for (int idx = 0; idx < result; idx++) {
            try {
                // Integer.valueOf rejects parts such as "7a", an empty part from "1..2", or values
                // past int range. version1's part is parsed first, so if both are invalid at the
                // same position the result is -1.
                number1 = Integer.valueOf(args1[idx]);
            } catch (NumberFormatException e) {
                // version1 start with no number, treat it as invalid, and version2 is newer
                return -1;
            }

            try {
                number2 = Integer.valueOf(args2[idx]);
            } catch (NumberFormatException e) {
                // version2 start with no number, treat it as invalid, and version1 is newer
                return 1;
            }

            if (number1 > number2) {
                // version1 is newer
                return 1;
            } else if (number1 < number2) {
                // version2 is newer
                return -1;
            } else {
                // version1 is equal to version2
                continue;
            }
        }

        if (args1.length > args2.length) {
            // version1 is newer
            return 1;
        } else if (args1.length < args2.length) {
            // version2 is newer
            return -1;
        } else {
            return 0;
        }
    }

    public static boolean isUnFullScreenNotPlay(ProgramRBO programRBO) {
        // In debug builds the property debug.small_window.play decides outright: "true" returns
        // true, meaning the small window does not play, and "false" returns false. Any other value
        // falls through.
        if(DebugConfig.DEBUG){
            String flag = SystemProUtils.getSystemProperties("debug.small_window.play");
            if("true".equals(flag)){
                return true;
            }else if("false".equals(flag)){
                return false;
            }
        }

        //极速版小窗不播放
        if(AppEnvConfig.isLiteMode){
            return true;
        }

        if(programRBO == null) {
            return isConfigUnFullScreenNotPlay();
        }
        // isConfigUnFullScreenNotPlay is the left operand and so always runs, so its AUTO-mode
        // update of is_yingshidetail_small_pic happens even when
        // BusinessConfig.isGoliveProgram(programRBO) is what makes the result true.
        return isConfigUnFullScreenNotPlay() || BusinessConfig.isGoliveProgram(programRBO);
    }

}
