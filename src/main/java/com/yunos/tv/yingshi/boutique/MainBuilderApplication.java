/*
 * Application subclass that writes a fixed set of build and environment values into the static
 * fields of AppEnvConfig when the base context is attached, and then hands on to
 * HECinemaApplication. Most string values pass through valueOrDefault, so a literal "null" or an
 * empty first argument falls back to the second argument. Flags, numbers and thirdSdkScheme are
 * assigned directly. The module string and a few account-related values are logged at verbose
 * level.
 */
package com.yunos.tv.yingshi.boutique;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MainBuilderApplication extends HECinemaApplication {

    /**
     * Tag shared by both verbose log calls in initEnvConfig.
     */
    public static String logTag = "MainBuilderApplication";

    /**
     * Fills {@link AppEnvConfig}; called from {@link #attachBaseContext(android.content.Context)} before the base context is attached.
     */
    public final void initEnvConfig() {

        AppEnvConfig.isRemoteSoEnabled=true;
        AppEnvConfig.buildFlavor = 1;
        /** 机型型号 **/
        AppEnvConfig.deviceModel = valueOrDefault("TVYoukuApp", Build.MODEL);
        AppEnvConfig.isAccountServer = false;
        // A first argument of "null" selects the default, so usePlatform ends up as the empty
        // string, as do deviceName, mtlProductId and alimarketScheme below.
        AppEnvConfig.usePlatform = valueOrDefault("null", "");
        AppEnvConfig.appKey = valueOrDefault("kids_hall", "");
        AppEnvConfig.deviceName = valueOrDefault("null","");
        AppEnvConfig.mtlProductId = valueOrDefault("null", "");
        AppEnvConfig.mtlBuildId = valueOrDefault("AliTVEdu_new", "");
        AppEnvConfig.bootCfgSuffix = valueOrDefault("com.yunos.tv.edu","");
        AppEnvConfig.dmodeParam = valueOrDefault("tv_child_yingshi", "");
        AppEnvConfig.accountScheme = valueOrDefault("tvchildblitzweb", "");

        AppEnvConfig.isPortraitTab = false;
        AppEnvConfig.isUniversalSearch = false;

        AppEnvConfig.versionCode = 2130509020;
        AppEnvConfig.closeLiveScheme = valueOrDefault("5.9.0.20", "");
        AppEnvConfig.alimarketScheme = valueOrDefault("null", "");
        AppEnvConfig.appstoreScheme = valueOrDefault("closelive","");
        AppEnvConfig.isOpenLive = false;

        AppEnvConfig.isLiteMode = false;
        boolean liteMode = AppEnvConfig.isLiteMode;
        AppEnvConfig.isFactoryMode = false;
        AppEnvConfig.isMinAppEnabled = false;
        AppEnvConfig.thirdSdkScheme = "kids";
        AppEnvConfig.isDebugBuild = true;
        AppEnvConfig.isLiteBuild = false;
        AppEnvConfig.isFactoryBuild = true;
        AppEnvConfig.extParam = valueOrDefault("account_tv_kids", "");
        AppEnvConfig.deviceParam = valueOrDefault("APP_KEY_PLACEHOLDER", "");
        AppEnvConfig.isOperatorBuild = false;
        // The chained assignment stores the same string in operatorPid and in the local
        // moduleConfig, which is kept only for the log line that follows.
        String moduleConfig = AppEnvConfig.operatorPid = valueOrDefault("m_ding:0,m_cloudgame:0,m_dvb:0,m_multiscreen:0,m_minp:0,m_tao:0,"+
                "m_bluray:0,m_cibnnews:0,m_fpigeon:1,m_taitan:0,m_tail:0,m_fplay:0,m_feed:0,m_usersys:1,m_detail:0,m_smarthome:0,m_biz:0,m_home:0,"+
                "m_app:0,m_menu:0,m_playvideo:0,m_vip:1,m_search:0,m_live:0,"+
                "m_carousel:0,m_childtab:1,m_childmode:0,m_childapp:1,m_detector:0,m_homeadapter:0,m_actor:0,"+
                "m_catalog:1,m_userdata:0,m_setting:0,m_upgrade:0,"+
                "m_weex:1,m_iot:0,m_ksong:0,m_asr:1,m_minpapk0,m_umeng:0,","");
        Log.v(logTag, " moduleConfig = " + moduleConfig);
        AppEnvConfig.appScheme = valueOrDefault("thirdsdktv_yingshi", "");
        AppEnvConfig.isChildMode = false;
        AppEnvConfig.channelType = 1;
        AppEnvConfig.enableAnrMonitor = true;
        AppEnvConfig.isOpenDataPanel = false;
        AppEnvConfig.enableSafeMode = true;
        Log.v(logTag, " is operator account scheme = " + AppEnvConfig.extParam + " appkey = " + AppEnvConfig.deviceParam + " appfactoryMode = " + AppEnvConfig.isOperatorBuild);
    }

    /**
     * Returns defaultValue when propValue is null, empty or exactly "null"; the comparison is
     * case-sensitive, so "NULL" is kept. Otherwise propValue is returned unchanged. Example:
     * ("null", "") gives "", while ("kids_hall", "") gives "kids_hall".
     */
    public final String valueOrDefault(String propValue, String defaultValue) {
        if (TextUtils.isEmpty(propValue) || TextUtils.equals(propValue, "null")) {
            return defaultValue;
        }
        return propValue;
    }

    @Override
    public void attachBaseContext(Context context) {
        // Runs before super.attachBaseContext, so the static fields are already filled when the
        // superclass's attach logic starts.
        initEnvConfig();
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
