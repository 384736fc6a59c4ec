/*
 * Holds process-wide static configuration for the TV app and the helpers that read it: box type
 * and channel IDs, device and memory checks, media ability strings, persisted playback settings,
 * auth codes and the system_info JSON sent with requests. init must run first, because it stores
 * the Application and context that many other methods read through getApplicationContext. It then
 * derives the box type from the TTID and the screen class from the display height. Each playback
 * setting lives both in a static field and in its own SharedPreferences file: init*Pref methods
 * load them, and set*Setting methods write both and push the value to the player or network layer.
 * Several results are cached in static fields on first use, such as version name and code, media
 * ability, signature fingerprint, total memory and typeface.
 */
package com.yunos.tv.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import anet.channel.AwcnConfig;
import anet.channel.util.ALog;

import anetwork.channel.config.NetworkConfigCenter;

import app.fenrenix.BizEntityAdapter;
import app.reservation.callback.BooleanCallback;
import app.reservation.callback.ProgramFilter;
import app.config2.PelvaRaHelper;
import app.feature.dmode.DModeConfig;
import app.platform.feature.business.BusinessInitParams;
import app.signauth.FingerprintAuthMaps;
import app.tv.biz.widget.MastheadReceiver;

import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.Config;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.app.PackageUtils;
import com.youku.tv.uiutils.network.MacAddressUtils;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.bean.AppKeyType;
import com.yunos.tv.common.common.ShareStringBuilder;
import com.yunos.tv.common.listener.IAbilityAdapter;
import com.yunos.tv.common.utils.DebugConfig;
import com.yunos.tv.common.utils.MobileInfo;
import com.yunos.tv.common.utils.StringUtils;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.dao.provider.YingshiProviderMetaData;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.manager.TagPropertyManager;
import com.yunos.tv.player.log.SLog;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.sign.SignAuthMaps;
import com.youku.tv.uiutils.sign.SignUtils;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.utils.SystemUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.common.util.TBSdkLog;

import org.json.JSONObject;

/**
 * 业务基础配置类，以及业务型全局配置。
 */
@Deprecated
public class BusinessConfig {
    public static final String Haier_Virtual_PID = "YOUR_VIRTUAL_PID";
    /**
     * homeshell包名
     */
    public static final String LAUNCHER_PACKAGE = "com.yunos.tv.homeshell";
    /**
     * launcher context
     */
    public static Context laucherContext;

    /**
     * 加载资源参数，DPI值：240
     */
    public static final int IN_DENSITY = 240;
    /**
     * 加载资源参数，目标DPI：160
     */
    public static final int IN_TARGET_DENSITY = 160;
    /**
     * http包体编码格式
     */
    public static final String HTTP_PARAMS_ENCODING = "UTF-8";
    /**
     * 超时时间
     */
    public static final int GLOBAL_HULK_MAKE_URL_TIME_OUT = 10;
    /**
     * 广告请求超时时间_10s
     */
    public static final int GLOBAL_YK_AD_REQUEST_TIMEOUT = 10 * 1000;
    /**
     * OTT TTID
     */
    public static final String OTT_TTID = "10008171";
    /**
     * DVB TTID
     */
    public static final String DVB_TTID = "10008172";
    /**
     * 魔盒TTID
     */
    public static final String MAGICBOX_TTID = "10004277";
    /**
     * H5版本 TTID
     */
    public static final String MAGICBOX_H5_TTID = "10008173";
    /**
     * 魔盒Pid
     */
    public static final String MAGICBOX_PID = "YOUR_MAGICBOX_PID";
    /**
     * TITAN_BOX_PID
     */
    public static final String TITAN_PID = "10004396";

    /**
     * 设备媒体能力缓存的key
     */
    public static final String SP_KEY_DEVICE_MEDIA = "device_media";

    /**
     * 日志Tag
     */
    public static final String TAG = "BusinessConfig";

    /**
     * 广告预览参数的key
     */
    public static final String ADPREV_KEY_ADP = "ADP";
    public static final String ADPREV_KEY_ADM = "ADM";
    public static final String ADPREV_KEY_ADF = "ADF";
    public static final String ADPREV_KEY_ADI = "ADI";

    public static final String ALICDN_DOMAIN_AECPM = "aecpm.alicdn.com";
    public static final String ALICDN_DOMAIN_GALITV = "galitv.alicdn.com";
    public static final String ALICDN_DOMAIN_CNVMC = "cn-vmc-images.alicdn.com";
    public static final String TAOBAOCDN_DOMAIN = "taobaocdn.com";

    /**
     * Package name and version-code threshold for the ado player service; isHaveAdoPlayer checks
     * the package and getAppVersionCode logs the threshold.
     */
    public static final String RESTRICT_PRE_ADS_COUNT_ADO_PACKAGE_NAME = "com.yunos.adoplayer.service";
    public static final int RESTRICT_PRE_ADS_COUNT_ADO_VERSION_CODE = 2100208000;

    /**
     * 服务器方式：线上服务器版
     */
    public static final int SERVER_TYPE_ONLINE = 0;

    /**
     * 服务器方式：预发版
     */
    public static final int SERVER_TYPE_PREPARE = 1;

    /**
     * 服务器方式：测试服务器版
     */
    public static final int SERVER_TYPE_TEST = 2;
    /**
     * 配置的存储属性文件
     */
    public static final String SETTING_SHARED_PREFERENCES = "YingshiSetting";
    /**
     * 8200播放器存储名
     */
    public static final String SETTING_PLAYER = "YingshiPlayer";

    /**
     * When true, both getSystemInfo variants add card_no from SystemProUtils.getCAId().
     */
    public static boolean IsHunan = false;

    /**
     * 是否是视频或者是广告预览
     */
    public static boolean IsAdPreview = true;

    /**
     * 预览的id map
     */
    public static HashMap<String, String> mAdPreviewIdMap = new HashMap<String, String>();

    /**
     * Tri-state values shared by the floating-window, seek-image, net-speed, network and
     * small-play settings: 0 is AUTO, 1 is DISABLE/CLOSE and 2 is ENABLE/OPEN; the persisted ints
     * and the static fields further down hold these values.
     */
    public static final int VIDEO_FLOAT_AUTO = 0;
    public static final int VIDEO_FLOAT_DISABLE = 1;
    public static final int VIDEO_FLOAT_ENABLE = 2;

    public static final int VIDEO_SEEK_PLAYIMAGE_AUTO = 0;
    public static final int VIDEO_SEEK_PLAYIMAGE_FLOAT_DISABLE = 1;
    public static final int VIDEO_SEEK_PLAYIMAGE_FLOAT_ENABLE = 2;

    public static final int VIDEO_NETSPEED_AUTO = 0;
    public static final int VIDEO_NETSPEED_DISABLE = 1;
    public static final int VIDEO_NETSPEED_ENABLE = 2;

    public static final int VIDEO_NETWORK_AUTO = 0;
    public static final int VIDEO_NETWORK_DISABLE = 1;
    public static final int VIDEO_NETWORK_ENABLE = 2;

    public static final int SMALL_PLAY_AUTO = 0;
    public static final int SMALL_PLAY_CLOSE = 1;
    public static final int SMALL_PLAY_OPEN = 2;

    /**
     * 4K setting values; set4KPlay treats 0 as off and any other value, including 1, as on.
     */
    public static final int PLAY_4k_AUTO = 0;
    public static final int PLAY_4k_OPEN = 1;

    public static boolean isSSLFail = false;

    public static boolean isUpgradable = false;
    /**
     * 是否设置为微视频模式。
     */
    public static boolean isShortMode = false;

    /**
     * Each setting is stored under its own SharedPreferences file name and key pair, read by the
     * init*Pref methods and written by the matching setters; the alert_small_play pair holds the
     * small-play value saved before an alert, with -1 meaning none is held.
     */
    public static String Suspension_window_share_name = "window_sus_name";
    public static String Suspension_window_share_key = "window_sus_key";
    public static String Suspension_seek_share_name = "seek_image_name";
    public static String Suspension_seek_share_key = "seek_image_key";
    public static String Net_speed_share_name = "net_speed_name";
    public static String Net_speed_share_key = "net_speed_key";
    public static String Net_work_share_name = "net_work_name";
    public static String Net_work_share_key = "net_work_key";
    public static String small_play_share_name = "small_play_name";
    public static String small_play_share_key = "small_play_key";
    public static String alert_small_play_share_name = "alert_small_play_name";
    public static String alert_small_play_share_key = "alert_small_play_key";
    public static String h265_play_share_name = "h265_play_name";
    public static String h265_play_share_key = "h265_play_key";
    public static String play_4k_share_name = "4k_play_name";
    public static String play_4k_share_key = "4k_play_key";

    public static boolean stIsEnableMultiScreen = true;

    /**
     * Lazily created by getDINProTypeface; it stays null if loading fails, so the next call tries
     * again.
     */
    public static Typeface mDINProTypeface;

    public static AtomicBoolean mIsRecoveryOk = new AtomicBoolean(false);

    /**
     * Signature fingerprint of this package from SignUtils, computed once by getDrmAuthCode or
     * getMwuaAuthCode and reused by both.
     */
    public static String stSign = null;

    public static int getImageloadThreadCount() {
        Runtime.getRuntime().availableProcessors();
        return 2;
    }

    /**
     * 是否允许调试
     */
    public static boolean DEBUG = SystemUtil.getDebug();

    /**
     * 是否允许ut调试
     */
    public static boolean DEBUG_UT = false;

    /**
     * 是否允许网络调试
     */
    public static boolean DEBUG_NETWORK = false;

    /**
     * 是否允许切片调试
     */
    public static boolean DEBUG_TSPROXY = false;

    /**
     * 服务器方式：
     */
    public static int SERVER_TYPE = SERVER_TYPE_ONLINE;
    /**
     * 接口版本1.0
     */
    public static String API_VERSION_1 = "1.0";
    /**
     * 接口版本2.0
     */
    public static String API_VERSION_2 = "2.0";
    /**
     * 订单接口版本
     */
    public static String API_ORDER_VERSION = "2.0";
    /**
     * 设备ID接口版本
     */
    public static String API_DEVICEID_VERSION = "4.0";
    /**
     * 接口版本9.0
     */
    public static String API_VERSION_9 = "9.0";
    // ******************************************** 全局预留字段参数 ***************************************
    public static String IMEI = "D1C91C6EA9E79D50F209D8DCB1359D81";
    public static String IMSI = "D1C91C6EA9E79D50F209D8DCB1359D81";
    /** 产品渠道标识参数 **/
    public static String TTID = "123@tvhomeshell_yunos_1.0.0";

    /**
     * mtop 请求KEY
     */
    public static String APP_KEY_TOKEN = "YOUR_APP_KEY_TOKEN";

    /**
     * 是否预加载播放地址
     */
    public static boolean isPreLoadVideoConfig = true;

    /**
     * 宿主盒子类型
     */
    public static AppKeyType boxType = AppKeyType.MAGIC;

    /**
     * 是否支持4k视频付费开售开关
     */
    public static boolean is4KVideoChargeSwitchOpen = true;

    /**
     * 是否弹出登录对话框
     */
    public static boolean isTvtaobaoDialog = true;

    /**
     * 是否支持GoLive行为
     */
    public static boolean isSupportGoLive = false;

    /**
     * When true, getSystemInfo forces both license and bcp to "8", and the variant that fills an
     * existing object also adds source 11 to from.
     */
    public static boolean TestMango = false;

    /**
     * 弹幕开关
     */
    public static boolean danmakuSwitchOpen = true;

    //长时间无操作
    public static long LongTimePlayDuration = 18000000L;

    /**
     * 是否允许计费调试
     */
    public static boolean isYoukuDebug = false;

    /**
     * 是否允许服务调试
     */
    public static boolean isYoukuTestHost = false;

    public static boolean isHuasuAdTestHost = false;

    /**
     * Minimum installed version code that isHasYouku accepts.
     */
    public static int yku_vercode = 1807000;

    /**
     * Byte thresholds for the memory checks: 512M is 536,870,912, 768M is 805,306,368 and 1G is
     * 1,073,741,824, all computed in int and within its range.
     */
    public static final long TOTAL_512M = 512 * 1024 * 1024;

    public static final long TOTAL_768M = 768 * 1024 * 1024;
    public static final long TOTAL_1G = 1024 * 1024 * 1024;

    /**
     * 8200v5播放器服务器类型0：线上/1：预发/2：测试
     */
    public static int YINGSHIV5_SERVER_TYPE = 0;

    /**
     * Provider 访问锁
     */
    public static Object mLockForProvider = new Object();

    /**
     * Set by init from getSWValue: false when the display height is under 1080 pixels.
     */
    public static boolean is1080P = true;

    /**
     * 机顶盒的pid
     */
    public static String ykPid = "YOUR_MAGICBOX_PID";
    /**
     * 机顶盒的ttid
     */
    public static String ykTtid = "10004277";

    /**
     * Guards init so that its body runs once; it is set only after the other init steps finish.
     */
    public static boolean isBusinessConfigInited = false;

    /**
     * Stores only when both key and id are non-empty; an id already held under the same key is
     * replaced.
     */
    public static void addAdPreviewId(String key, String id) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(id)) {
            mAdPreviewIdMap.put(key, id);
        }
    }

    /**
     * Returns null for an unknown key.
     */
    public static String getAdPreviewId(String key) {
        return mAdPreviewIdMap.get(key);
    }

    public static void clearAdPreviewId(String key) {
        mAdPreviewIdMap.remove(key);
    }

    /**
     * Missing params, or an empty pid or ttid, falls back to the magic-box defaults; the chosen
     * pair is stored in the static ykPid and ykTtid before setBoxType reads ykTtid.
     */
    public static void initBoxType(BusinessInitParams params) {
        String ykPid, ykTtid;
        if (params != null && !TextUtils.isEmpty(params.getPid())) {
            ykPid = params.getPid();
        } else {
            ykPid = "YOUR_MAGICBOX_PID";
        }

        if (params != null && !TextUtils.isEmpty(params.getTtid())) {
            ykTtid = params.getTtid();
        } else {
            ykTtid = "10004277";
        }
        BusinessConfig.ykPid = ykPid;
        BusinessConfig.ykTtid = ykTtid;

        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(TAG, "BusinessConfig init ykPid=" + ykPid
                    + ",ykTtid=" + ykTtid);
        }
        // The box type follows the TTID just stored: OTT_TTID gives OTT, DVB_TTID gives DVB and
        // any other value gives MAGIC.
        setBoxType(mApplication);

        // DVB and OTT boxes switch the player type to 1; a magic box keeps whatever
        // UserConfig.player_type already holds.
        if (BusinessConfig.boxType == AppKeyType.DVB
                || BusinessConfig.boxType == AppKeyType.OTT) {
            UserConfig.player_type = 1;
        }
    }

    @Deprecated
    public static void init(Application application) {
        init(application, null);
    }

    /**
     * The body runs only while isBusinessConfigInited is false. setApplication must come first,
     * because initBoxType, getSWValue and the content resolver calls all read the stored
     * Application or its context.
     */
    public static void init(Application application, BusinessInitParams params) {
        if (!isBusinessConfigInited) {
            setApplication(application);

            BizEntityAdapter.init();

            initBoxType(params);

            BusinessMtopConst.initAppKey();

            // getSWValue classifies the screen by height: a 720-pixel-high screen gives sw720 and
            // is1080P false, and 1080 pixels or more gives true.
            if(BusinessConfig.getSWValue().equals("sw720")) {
                BusinessConfig.is1080P = false;
            }else{
                BusinessConfig.is1080P = true;
            }

            // Devices in performance mode (device level below 2) start with danmaku off.
            if (isPerformanceMode()) {
                danmakuSwitchOpen = false;
            }

            isBusinessConfigInited = true;

            // Notifies observers of the history and favorites URIs, so they can reload once
            // configuration is ready.
            if(mApplication!=null && mApplication.getContentResolver()!=null){
                mApplication.getContentResolver().notifyChange(YingshiProviderMetaData.CONTENT_URI_HISTORY_LIST, null);
                mApplication.getContentResolver().notifyChange(YingshiProviderMetaData.CONTENT_URI_FAVOR_LIST, null);
            }
        }
    }

    public static String getAppKey() {
        // DMode builds use the DMode online key; getAppId appends "@android" to whichever key is
        // returned.
        return AliTvConfig.getInstance().isDModeType() ? AliTvConfig.DMODE_APP_ONLINE_KEY : "YOUR_APP_KEY";
    }

    public static AppKeyType getBoxType() {
        return boxType;
    }

    /**
     * Maps MAGIC to 1 and OTT to 2; DVB and any other type give 3.
     */
    public static int getBoxTypeFlag() {
        switch (getBoxType()) {
            case MAGIC:
                return 1;
            case OTT:
                return 2;
            default:
                return 3;
        }
    }

    public static void setBoxType(AppKeyType bt) {
        boxType = bt;
    }

    public static boolean isDVB() {
        return BusinessConfig.getBoxType() == AppKeyType.DVB;
    }

    public static boolean isDVBOrOTT() {
        return BusinessConfig.getBoxType() == AppKeyType.DVB || BusinessConfig.getBoxType() == AppKeyType.OTT;
    }
    /**
     * True only when running inside the launcher package named by LAUNCHER_PACKAGE.
     */
    public static boolean isHomeshellPackage() {
        return "com.yunos.tv.homeshell".equals(getPackageName());
    }

    /**
     * Derives boxType from ykTtid, compared ignoring case, so ykTtid must be set first, as
     * initBoxType does.
     */
    public static void setBoxType(Application application) {
        String ykTtid = BusinessConfig.ykTtid;

        if (OTT_TTID.equalsIgnoreCase(ykTtid)) {
            setBoxType(AppKeyType.OTT);
        } else if (DVB_TTID.equalsIgnoreCase(ykTtid)) {
            setBoxType(AppKeyType.DVB);
        } else {
            setBoxType(AppKeyType.MAGIC);
        }

        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "setBoxType strBoxType=" + boxType
                    + " boxType=" + getBoxType());
        }
    }

    /**
     * Precedence: a non-empty ykTtid first, then the DMode publish channel, then MAGICBOX_TTID.
     */
    public static String getChannelId() {
        if (!TextUtils.isEmpty(ykTtid)) {
            return ykTtid;
        }
        if (AliTvConfig.getInstance().isDModeType()) {
            return AliTvConfig.getInstance().publishChannel;
        }
        return MAGICBOX_TTID;
    }

    /**
     * DMode builds report false without any package lookup.
     */
    public static boolean isHaveDataCenter() {
        if (AliTvConfig.getInstance().isDModeType()) {
            return false;
        }
        return PackageUtils.getPackageInfo(getApplicationContext(), "com.yunos.datacenter", 0) != null;
    }

    /**
     * Requires the data-center package at version code 2100207000 or higher; an absent package or
     * an older version gives false.
     */
    public static boolean isHaveDataCenterYouku() {
        if (AliTvConfig.getInstance().isDModeType()) {
            return false;
        }
        PackageInfo info = PackageUtils.getPackageInfo(getApplicationContext(), "com.yunos.datacenter", 0);
        return (null != info) && info.versionCode >= 2100207000;
    }

    public static boolean hasAdoCache() {
        return PackageUtils.getPackageInfo(getApplicationContext(), "com.yunos.tv.adocache") != null;
    }

    public static boolean isHaveSearch() {
        return PackageUtils.getPackageInfo(getApplicationContext(), "com.yunos.tv.universalsearch", 0) != null;
    }

    /**
     * True only when the package is at version code yku_vercode or higher; any exception from the
     * lookup yields false.
     */
    public static boolean isHasYouku() {
        boolean yes = false;
        try {
            PackageInfo pi = PackageUtils.getPackageInfo(getApplicationContext(), "com.youku.tv.ykew", 0);
            if (pi != null && pi.versionCode >= yku_vercode) {
                return true;
            }
        } catch (Exception e) {
        }
        return yes;
    }

    public static boolean isHasAppStore() {
        return PackageUtils.hasPackage(getApplicationContext(), "com.yunos.tv.appstore");
    }

    /**
     * Device level comes from MiscUtils; levels 1, 0 and below count as performance mode, which
     * also disables danmaku in init and the custom fonts in the typeface setters.
     */
    public static boolean isPerformanceMode() {
        return MiscUtils.getDeviceLevel() < 2;
    }

    /**
     * A clock year before 2015 is treated as a wrong system time.
     */
    public static boolean isSystemTimeError() {
        return Calendar.getInstance().get(Calendar.YEAR) < 2015;
    }

    /**
     * Forces hardware acceleration only for devices at level 0 or below whose chip is rk3128 or
     * H2, case ignored; all other devices are left unchanged.
     */
    public static void checkHardwareAcceleration(Window window) {
        String chip = SystemProUtils.getChip();
        int deviceLevel = MiscUtils.getDeviceLevel();
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "checkHardwareAcceleration, chip: "
                    + chip + ", deviceAbility: " + deviceLevel);
        }
        if (deviceLevel <= 0) {
            if ("rk3128".equalsIgnoreCase(chip)
                    || "H2".equalsIgnoreCase(chip)) {
                tryForceEnableHardwareAcceleration(window);
            }
        }
    }

    /**
     * Reads the hidden privateFlags field of the window's LayoutParams by reflection, ORs in bit
     * value 2 and reapplies the params with setAttributes. Example: privateFlags 0 becomes 2, and
     * a value that already has the bit stays the same. Any Throwable, such as a missing field or
     * refused access, is only logged, and the window keeps its previous flags.
     */
    public static void tryForceEnableHardwareAcceleration(Window window) {
        int before = 0;
        try {
            WindowManager.LayoutParams lWindowParams = window.getAttributes();
            Field privateFlagsField = lWindowParams
                    .getClass().getDeclaredField("privateFlags");
            if (privateFlagsField != null) {
                privateFlagsField.setAccessible(true);

                before = (Integer) privateFlagsField.get(lWindowParams);
                // privateFlags 中的强制硬件加速位
                privateFlagsField.set(lWindowParams
                        , before | 2);
                // apply
                window.setAttributes(lWindowParams);

                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(TAG, "tryForceEnableHardwareAcceleration done"
                            + ", before privateFlags: " + before);
                }
            }
        } catch (Throwable e) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "tryForceEnableHardwareAcceleration failed. ", e);
            }
        }
    }

    /**
     * Preloading needs all three conditions: the config switch, player type 2 and an installed ado
     * cache package.
     */
    public static boolean isPreLoadVideo() {
        return isPreLoadVideoConfig && UserConfig.player_type == 2 && hasAdoCache();
    }

    /**
     * The MagicBox_M16S model reports VR support locally, whatever the player parameters say.
     */
    public static boolean isLocalVR() {
        return "MagicBox_M16S".equalsIgnoreCase(SystemProUtils.getDeviceModel());
    }

    /**
     * Null when no Choreographer was stored or the weak reference has been cleared.
     */
    public static Choreographer getChoreographer() {
        if (mChoreographer != null) {
            return mChoreographer.get();
        }
        return null;
    }

    /**
     * 本地再次检测DRM支持情况，并返回所有支持的能力。
     */
    public static String checkMediaAbility() {
        String values = SystemProUtils.getMediaParams();
        String alivalues = SystemProUtils.getAliPlayerMediaParams();
        int drmType = OTTPlayerProxy.getInstance().getSupportDrmType();
        boolean vrCubic = false;
        boolean vrNormal = false;
        // DRM types 0 and 1 add nothing; for example, drmType 3 appends ",drm_type_3".
        if (drmType > 0 && drmType != 1) {
            values += ",drm_type_" + drmType;
        }

        // When cloud config wants 4K, the h265_4k2k token is added if missing; otherwise it is
        // stripped, and in that branch the whole string is lowercased as part of the replace.
        if (CloudConfigProxy.getInstance().isNeed4K()) {
            if(TextUtils.isEmpty(values) || !values.contains("h265_4k2k")) {
                values += ",h265_4k2k";
            }
        }else{
            if (!TextUtils.isEmpty(values) && values.toLowerCase().contains("h265_4k2k")) {
                values = values.toLowerCase().replace("h265_4k2k", "");
            }
        }

        boolean localVR = isLocalVR();

        // The VR flags come from substring matches in the player parameter JSON text, or are
        // forced on for the local VR model.
        if(alivalues.contains("\"vr_cublic\":\"enable:1") || localVR){
            vrCubic = true;
        }

        if(alivalues.contains("\"vr_normal\":\"enable:1") || localVR){
            vrNormal = true;
        }

        // Cubic VR adds pan_cubic with pansize_4k, and normal VR adds pan_cubic with pan_normal;
        // each block checks only its own marker before appending.
        if(vrCubic){
            if(TextUtils.isEmpty(values) || !values.contains("pan_cubic")) {
                values += ",pan_cubic,pansize_4k";
            }
        }

        if(vrNormal){
            if(TextUtils.isEmpty(values) || !values.contains("pan_normal")) {
                values += ",pan_cubic,pan_normal";
            }
        }

        // Any non-empty Dolby stream type adds dolby_v once. Example: values "h264", drmType 2, no
        // 4K, no VR and no Dolby yields "h264,drm_type_2".
        String dolbyStreamType = getDolbyStreamType();
        if (!TextUtils.isEmpty(dolbyStreamType)) {
            if (TextUtils.isEmpty(values) || !(values.contains("dolby_v"))) {
                values += ",dolby_v";
            }
        }

        return values;
    }

    /**
     * An empty cloud value gives an empty result, and "disable_dolby" in any case also gives an
     * empty result. Otherwise a device whose media params mention dolby gets "mp4hd3v2sdr_dolby"
     * and other devices get the cloud value itself; for example, cloud "abc" on a device without
     * dolby returns "abc".
     */
    public static String getDolbyStreamType() {
        Config config = ConfigProxy.getProxy();
        String streamType = "";
        String cloudValue = config.getValue("ottsdk_dolby_stream_type", "");
        if (!TextUtils.isEmpty(cloudValue)) {
            if (cloudValue.equalsIgnoreCase("disable_dolby")) {
                if (DEBUG) {
                    SLog.d(TAG, "getDolbyStreamType disable_dolby ");
                }
            } else {
                String mediaParams = SystemProUtils.getMediaParams();
                if (!TextUtils.isEmpty(mediaParams) && mediaParams.contains("dolby")) {
                    if (DEBUG) {
                        SLog.d(TAG, "getDolbyStreamType yunos has dolby " + mediaParams);
                    }
                    streamType = "mp4hd3v2sdr_dolby";
                } else {
                    streamType = cloudValue;
                }
            }
        } else {
            streamType = cloudValue;
        }
        if (DEBUG) {
            // 调试时以系统属性的值为准
            ShareStringBuilder builder = ShareStringBuilder.getStringBuilder();
            builder.append("cloud dolby stream type: ").append(streamType);
            // In debug builds the property value replaces the cloud result, even when the property
            // is empty.
            streamType = SystemProUtils.getSystemProperties("debug.ottsdk.dolby_stream_type");
            builder.append(" debug value: ").append(streamType);
            String message = builder.toString();
            if (SLog.isEnable()) {
                SLog.d(TAG, message);
            }
        }
        return streamType;
    }

    /**
     * With an ability adapter from OTTPlayerProxy, its ability plus any blu-ray suffix is returned
     * and cached through saveSpMediaAbility. Without an adapter, the cached value is used, or
     * checkMediaAbility when the cache is empty, and the suffix check runs again. A cached string
     * saved with the suffix already contains sdr_hq, so atttachBlurayAbility then adds nothing.
     */
    public static String getAppMediaAbility() {
        String ability = null;
        if (getAbilityAdapter() != null) {
            // 获取IAbilityAdapter 接口来实现对 OS 定义的 ability 的获取
            ability = getAbilityAdapter().getAbility();
            String bluray = atttachBlurayAbility(ability);
            if (!TextUtils.isEmpty(bluray)) {
                ability += bluray;
            }
            saveSpMediaAbility(ability);
        } else {
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w(TAG, "getAppMediaAbility abilityAdapter is null.");
            }
            //IAbilityAdapter 为空,返回缓存的值或者自己获取
            ability = getSpMediaAbility();
            if (TextUtils.isEmpty(ability)) {
                ability = checkMediaAbility();
            }

            String bluray = atttachBlurayAbility(ability);
            if (!TextUtils.isEmpty(bluray)) {
                ability += bluray;
            }
        }
        return ability;
    }


    /**
     * True when this app's package is the dedicated blu-ray package; debug builds also accept the
     * property debug.enable.bluray set to 1.
     */
    public static boolean supportBluray() {
        boolean result = "com.youku.bluray.tv".equals(getApplication().getPackageName());
        if (com.youku.tv.uiutils.DebugConfig.isDebug()) {
            result = result || (1 == SystemProperties.getInt("debug.enable.bluray", 0));
        }

        return result;
    }

    /**
     * Returns ",sdr_hq" for the caller to append when blu-ray is supported and the ability lacks
     * sdr_hq, and an empty string otherwise; the input string is not changed.
     */
    public static String atttachBlurayAbility(String ability) {
        String blurayAbility = "";
        if (supportBluray()) {
            //蓝光格式支持
            if (TextUtils.isEmpty(ability) || !ability.contains("sdr_hq")) {
                blurayAbility += "," + "sdr_hq";
            }
        }

        return blurayAbility;
    }

    /**
     * Classifies the screen by pixel height only: 720 gives sw720, while 1080 or 2160 gives
     * sw1080. The application context must already be set.
     */
    public static String getSWValue() {
        int screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        if (screenHeight < 1080) {
            return "sw720";
        } else {
            return "sw1080";
        }
    }

    /**
     * A non-numeric or missing license property yields 0.
     */
    public static int getLicense() {
        try {
            return Integer.parseInt(SystemProUtils.getLicense());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getLiveCcode() {
        return "live01040101";
    }

    /**
     * 网卡名
     */
    public static String walnmac = "wlan0";
    /**
     * Interface names used for the wireless and wired MAC lookups in the system-info builders.
     */
    public static String ethmac = "eth0";
    public static HashMap<String, String> macCacheMap = new HashMap<String, String>();

    public static String getMacAddress(String netType) {
        return MacAddressUtils.getMacAddress(netType);
    }

    /**
     * Cache for getVersionName; an empty string means not yet loaded.
     */
    public static String s_versionName = "";

    /**
     * 获取原始版本名称。
     *
     * @return
     */
    public static String getRawVersionName() {
        return getVersionName();
    }

    /**
     * 获取版本名字，缓存
     *
     * @return
     */
    public static String getVersionName() {

        // Only a non-empty name is cached, so a failed or empty lookup is tried again on the next
        // call.
        if (!TextUtils.isEmpty(s_versionName)) {
            return s_versionName;
        }

        String versionName = "";

        Context context = getApplicationContext();
        PackageInfo packageInfo = PackageUtils.getPackageInfo(context, context.getPackageName(),
                16384);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        if (TextUtils.isEmpty(versionName)) {
            return "";
        }
        s_versionName = versionName;
        return s_versionName;

    }

    /**
     * -1 means not yet read. A successful read is cached for isMemTotalLessThan768M; the other
     * memory checks query MobileInfo on each call.
     */
    public static long totalMemory = -1L;

    public static boolean isMemTotalLessThan768M() {
        // If the read throws, the method returns true and leaves the cache at -1, so the next call
        // retries. A total of 0 or less, or of 768M or more, gives false.
        if (totalMemory == -1L) {
            try {
                totalMemory = MobileInfo.getTotalMemory();
            } catch (Throwable e) {
                if (LogProviderProxy.isLoggable(Log.WARN)) {
                    LogProviderProxy.w(TAG, "isMemTotalLessThan768M getTotalMemory error:" + e.getLocalizedMessage());
                }
                return true;
            }
        }
        return (totalMemory > 0 && totalMemory < TOTAL_768M);
    }

    /**
     * Defaults to true when the memory read throws. Exactly 1,073,741,824 bytes still counts as
     * 1G, while a total of 0 gives false.
     */
    public static boolean isMemTotal1G() {
        boolean yes = true;
        try {
            long totalMemory = MobileInfo.getTotalMemory();
            yes = (totalMemory > 0 && totalMemory <= TOTAL_1G);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yes;
    }

    /**
     * Defaults to false when the memory read throws; totals up to and including 536,870,912 bytes
     * count.
     */
    public static boolean isMemTotal512M() {
        boolean yes = false;
        try {
            long totalMemory = MobileInfo.getTotalMemory();
            yes = (totalMemory > 0 && totalMemory <= TOTAL_512M);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yes;
    }

    /**
     * 内存小于1G且为1080屏时为false,否则为true
     *
     * @return
     */
    public static boolean isMemTotal2() {
        // Example: 805,306,368 bytes on sw1080 gives false, while the same memory on sw720, or an
        // unreadable total of 0, gives true. Exceptions keep the default of true.
        boolean yes = true;
        try {
            long totalMemory = MobileInfo.getTotalMemory();
            String sw = getSWValue();
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(TAG, totalMemory + "===isMemTotal2==" + sw);
            }
            yes = !(totalMemory > 0 && totalMemory < TOTAL_1G && sw.contains("1080"));
        } catch (Exception e) {
            //忽略异常
            e.printStackTrace();
        }

        return yes;
    }

    /**
     * In-memory copies of the persisted settings: init*Pref loads them, the setters update field
     * and file together, and the getters return the field without touching storage.
     */
    public static int mVideoFloat = VIDEO_FLOAT_AUTO;
    public static int mSeekPlayImg = VIDEO_SEEK_PLAYIMAGE_AUTO;

    public static int mNetSpeed = VIDEO_NETSPEED_AUTO;
    public static int mNetWork = VIDEO_NETWORK_AUTO;
    public static int mSmallPlay = SMALL_PLAY_AUTO;
    public static int mH265Play = 0;
    public static int m4KPlay = 0;


    /**
     * Writing -1 marks that no pre-alert value is held, so initSmallPlayPref uses the stored
     * small-play value as it is.
     */
    public static void resetOriginSmallPlayWhenAlert(){
        getApplicationContext().getSharedPreferences(alert_small_play_share_name, Context.MODE_PRIVATE).edit().putInt(alert_small_play_share_key, -1).apply();
        Log.d("config", "resetOriginSmallPlayWhenAlert==" + -1);
    }
    /**
     * Saves the current small-play value, so that initSmallPlayPref restores it on the next start
     * over whatever the alert changed.
     */
    public static void setOriginSmallPlayWhenAlert(){
        getApplicationContext().getSharedPreferences(alert_small_play_share_name, Context.MODE_PRIVATE).edit().putInt(alert_small_play_share_key, getSmallPlay()).apply();
        Log.d("config", "setOriginSmallPlayWhenAlert==" + mSmallPlay);
    }
    /**
     * Updates the field, the file and UserConfig. SMALL_PLAY_CLOSE maps to setUnFullScreenPlay(2),
     * SMALL_PLAY_OPEN to 1 and anything else to 0. The field is assigned before the write, so it
     * holds the new value even if storage throws.
     */
    public static void setSmallPlay(int settingsSmallPlay) {
        try {
            Log.d("config", "setSmallPlay==" + settingsSmallPlay);
            mSmallPlay = settingsSmallPlay;
            getApplicationContext().getSharedPreferences(small_play_share_name, Context.MODE_PRIVATE).edit().putInt(small_play_share_key, settingsSmallPlay).apply();
            if (mSmallPlay == SMALL_PLAY_CLOSE) {
                UserConfig.setUnFullScreenPlay(2);
            } else if (mSmallPlay == SMALL_PLAY_OPEN) {
                UserConfig.setUnFullScreenPlay(1);
            } else {
                UserConfig.setUnFullScreenPlay(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSmallPlay() {
        return mSmallPlay;
    }

    public static void setVideoFloatSetting(int settingsFloat) {
        try {
            mVideoFloat = settingsFloat;
            getApplicationContext().getSharedPreferences(Suspension_window_share_name, Context.MODE_PRIVATE).edit().putInt(Suspension_window_share_key, settingsFloat).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getVideoFloatSetting() {
        return mVideoFloat;
    }

    public static void setSeekPlayImageSetting(int seekImage) {
        try {
            mSeekPlayImg = seekImage;
            getApplicationContext().getSharedPreferences(Suspension_seek_share_name, Context.MODE_PRIVATE).edit().putInt(Suspension_seek_share_key, seekImage).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides persisting the value, applies it to the player at once through setEnableTsProxy.
     */
    public static void setNetSpeedSetting(int setSpeed) {
        try {
            mNetSpeed = setSpeed;
            getApplicationContext().getSharedPreferences(Net_speed_share_name, Context.MODE_PRIVATE).edit().putInt(Net_speed_share_key, setSpeed).apply();
            setEnableTsProxy(setSpeed);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists the value, then reconfigures the network stack through setEnableNetWork.
     */
    public static void setNetWorkSetting(int setNetWork) {
        try {
            mNetWork = setNetWork;
            getApplicationContext().getSharedPreferences(Net_work_share_name, Context.MODE_PRIVATE).edit().putInt(Net_work_share_key, setNetWork).apply();
            setEnableNetWork(setNetWork);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values 0 and 2 enable the TS proxy and any other value disables it; the raw value goes to
     * setEnablePcdnType in every case, so 1 gives proxy off and PCDN type 1.
     */
    public static void setEnableTsProxy(int var) {
        if (var == 2 || var == 0) {
            OTTPlayerProxy.getInstance().setEnableTsProxy(true);
        } else {
            OTTPlayerProxy.getInstance().setEnableTsProxy(false);
        }
        OTTPlayerProxy.getInstance().setEnablePcdnType(var);
    }

    /**
     * A missing key defaults to the AUTO value 0. Like initSeekPref and initNetSpeedPref, this
     * only sets the static field and has no player or UI effect.
     */
    public static void initPref() {
        try {
            mVideoFloat = getApplicationContext().getSharedPreferences(Suspension_window_share_name, Context.MODE_PRIVATE).getInt(Suspension_window_share_key, VIDEO_FLOAT_AUTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initSeekPref() {
        try {
            mSeekPlayImg = getApplicationContext().getSharedPreferences(Suspension_seek_share_name, Context.MODE_PRIVATE).getInt(Suspension_seek_share_key, VIDEO_SEEK_PLAYIMAGE_AUTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initNetSpeedPref() {
        try {
            mNetSpeed = getApplicationContext().getSharedPreferences(Net_speed_share_name, Context.MODE_PRIVATE).getInt(Net_speed_share_key, VIDEO_NETSPEED_AUTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pre-alert value (anything but -1) wins over the stored setting. Example: stored 2 and
     * saved 1 give mSmallPlay 1, and setSmallPlay then persists 1 and calls
     * setUnFullScreenPlay(2). With no saved value, the stored setting is applied again unchanged.
     */
    public static void initSmallPlayPref() {
        try {
            mSmallPlay = getApplicationContext().getSharedPreferences(small_play_share_name, Context.MODE_PRIVATE).getInt(small_play_share_key, SMALL_PLAY_AUTO);

            int originSetting = getApplicationContext().getSharedPreferences(alert_small_play_share_name, Context.MODE_PRIVATE).getInt(alert_small_play_share_key, -1);
            Log.d("config", "mSmallPlay:" + mSmallPlay + ";originalSmallPlayWhenAlert:" + originSetting);

            if (-1 != originSetting) {
                if (mSmallPlay != originSetting) {
                    // 以弹窗前保存的设置为准
                    mSmallPlay = originSetting;
                    Log.d("config", "start regulate small play config!");
                }
            }

            // Rewrites the file and updates UserConfig even when nothing has changed.
            setSmallPlay(mSmallPlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty mtop_close_domain cloud value forces DISABLE without reading or overwriting the
     * stored choice; otherwise the stored value, default AUTO, is used. Either way the value is
     * pushed to the network stack at once.
     */
    public static void initNetWorkPref() {
        try {
            SharedPreferences pre = getApplicationContext().getSharedPreferences(Net_work_share_name, Context.MODE_PRIVATE);
            if (!TextUtils.isEmpty(ConfigProxy.getProxy().getValue("mtop_close_domain", ""))) {
                mNetWork = VIDEO_NETWORK_DISABLE;//云控 mtop_close_domain 不为空时关闭
            } else {
                mNetWork = pre.getInt(Net_work_share_key, VIDEO_NETWORK_AUTO);
            }
            setEnableNetWork(mNetWork);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values 0 and 2 turn on HTTPS SNI and HTTP sessions and clear the two BusinessMTopDao
     * domain-failure flags; any other value, such as 1, turns both off and sets both flags to
     * true.
     */
    public static void setEnableNetWork(int var) {
        try {
            Log.d("config", "setEnableNetWork==" + var);
            if (var == 2 || var == 0) {
                Log.d("config", "setEnableNetWork=true=");
                AwcnConfig.setHttpsSniEnable(true);
                NetworkConfigCenter.setHttpSessionEnable(true);
                BusinessMTopDao.isYoukuDomainFail = false;
                BusinessMTopDao.iswasuDomainFail = false;
            } else {
                Log.d("config", "setEnableNetWork=false=");
                AwcnConfig.setHttpsSniEnable(false);
                NetworkConfigCenter.setHttpSessionEnable(false);
                BusinessMTopDao.isYoukuDomainFail = true;
                BusinessMTopDao.iswasuDomainFail = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default is 0, equal to every AUTO constant. Only the field is loaded here;
     * applyH265PlayPref later pushes it to the player.
     */
    public static void initH265PlayPref() {
        try {
            mH265Play = getApplicationContext().getSharedPreferences(h265_play_share_name, Context.MODE_PRIVATE).getInt(h265_play_share_key, VIDEO_NETSPEED_AUTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values 0 and 2 keep H.265 on with closeH265(false); any other value, such as 1, closes it.
     */
    public static void setH265Play(int settingsH265) {
        try {
            Log.d("config", "setH265Play==" + settingsH265);
            if (settingsH265 == VIDEO_NETSPEED_ENABLE || settingsH265 == VIDEO_NETSPEED_AUTO) {
                OTTPlayerProxy.getInstance().closeH265(false);
                Log.d("config", "setH265Play=false=");
            } else {
                OTTPlayerProxy.getInstance().closeH265(true);
                Log.d("config", "setH265Play=true=");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the H.265 load, this also applies the value to the player right away through
     * set4KPlay.
     */
    public static void init4kPlayPref() {
        try {
            m4KPlay = getApplicationContext().getSharedPreferences(play_4k_share_name, Context.MODE_PRIVATE).getInt(play_4k_share_key, PLAY_4k_AUTO);
            set4KPlay(m4KPlay);
            if (com.youku.tv.uiutils.DebugConfig.DEBUG) {
                Log.d("BusinessConfig", "init4kPlayPref=" + m4KPlay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only PLAY_4k_AUTO (0) passes false to commonApi with first argument 0; every other value,
     * such as PLAY_4k_OPEN, passes true.
     */
    public static void set4KPlay(int s4KPlay) {
        try {
            Log.d("config", "set4KPlay==" + s4KPlay);
            if (s4KPlay == PLAY_4k_AUTO) {
                OTTPlayerProxy.getInstance().commonApi(0,false);
                Log.d("config", "set4KPlay=false=");
            } else {
                OTTPlayerProxy.getInstance().commonApi(0,true);
                Log.d("config", "set4KPlay=true=");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void set4KPlaySetting(int play4k) {
        try {
            m4KPlay = play4k;
            getApplicationContext().getSharedPreferences(play_4k_share_name, Context.MODE_PRIVATE).edit().putInt(play_4k_share_key, play4k).apply();
            set4KPlay(m4KPlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists the value and applies it to the player through setH265Play.
     */
    public static void setH265PlaySetting(int H265Play) {
        try {
            mH265Play = H265Play;
            getApplicationContext().getSharedPreferences(h265_play_share_name, Context.MODE_PRIVATE).edit().putInt(h265_play_share_key, H265Play).apply();
            setH265Play(H265Play);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSeekPlayImageSetting() {
        return mSeekPlayImg;
    }

    public static int getNetSpeedSetting() {
        return mNetSpeed;
    }

    public static int getNetWorkSetting() {
        return mNetWork;
    }

    public static int getH265PlaySetting() {
        return mH265Play;
    }

    public static int get4KPlaySetting() {
        return m4KPlay;
    }

    public static boolean needStopVideoOnPause = false;

    public static boolean isNeedStopVideoOnPause() {
        return needStopVideoOnPause;
    }

    public static void setNeedStopVideoOnPause(boolean isNeed) {
        needStopVideoOnPause = isNeed;
    }

    /**
     * Reads the launcher's mode string from the launcher's shared preferences, through a package
     * context created once and cached in laucherContext. Any exception, such as a missing launcher
     * package, gives DesktopMode.Normal's "F", and a null application context also returns "F".
     * The debug log runs only on the fallback paths, because a successful read returns from inside
     * the try.
     */
    public static String getDesktopMode() {
        String mode = DesktopMode.Normal.type;

        Context context = getApplicationContext();
        if (context != null) {
            try {
                if (laucherContext == null) {
                    laucherContext = context.createPackageContext(LAUNCHER_PACKAGE, Context.CONTEXT_IGNORE_SECURITY);
                }

                SharedPreferences pref = laucherContext.getSharedPreferences(PROPERTY_FILE, Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
                return pref.getString(PROPERTY_MODE, DesktopMode.Normal.type);

            } catch (Exception e) {
                mode = DesktopMode.Normal.type;
            }
        }
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "getCurrentMode: " + mode);
        }
        return mode;
    }

    /**
     * File name and key in the launcher's preferences that getDesktopMode reads.
     */
    public static final String PROPERTY_FILE = "LauncherModeProperty";
    public static final String PROPERTY_MODE = "LauncherMode";

    /**
     * Launcher modes with the one-letter codes read by getDesktopMode and sent as v_model in
     * system info.
     */
    public static enum DesktopMode {
        Normal("F"),
        Child("C"),
        Aged("O");

        DesktopMode(String type) {
            this.type = type;
        }

        public String type;
    }

    /**
     * Held weakly so the stored Choreographer can be collected; getChoreographer returns null once
     * it has been.
     */
    public static WeakReference<Choreographer> mChoreographer;
    /**
     * Set by setApplication and read through getApplicationContext by the package, preference and
     * screen lookups in this class.
     */
    public static Context mAppContext;
    public static Application mApplication;
    public static ProgramFilter mGoLiveManager;
    public static BooleanCallback mPlayGlobalSetter;
    public static IAbilityAdapter abilityAdapter;
    /**
     * Stays -1 until checkAppVersion sees a first install or an upgrade; it then holds the time of
     * that check in milliseconds.
     */
    public static long homeFirstLaunchTime = -1;
    public static boolean isHomeFirstLaunch = false;
    public static boolean isHomeFirstInstall = false;
    /**
     * Version code that checkAppVersion found in preferences; 0 means none was stored.
     */
    public static long stLastVersionCode = 0l;
    public static boolean hasAppVersionChecked = false;

    /**
     * Compares the version code stored in this package's preferences with the installed one; later
     * calls return at once because hasAppVersionChecked is already true. A stored 0 means first
     * install, with both flags true; a different code means upgrade, with first launch only; equal
     * codes clear both flags. The new code is written on install or upgrade, and LaunchTime only
     * on first install. The flag is set before the try, so an exception is not retried.
     */
    public static synchronized void checkAppVersion() {
        if (hasAppVersionChecked) {
            // 只检查一次
            return;
        }
        hasAppVersionChecked = true;//置位
        try {
            SharedPreferences sp = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            stLastVersionCode = sp.getLong("versionCode", 0);
            long currentVersionCode = getAppVersionCode(getPackageName());
            Log.i(TAG, "last versioncode is " + stLastVersionCode + "; current versionCode is " + currentVersionCode);
            if (0 == stLastVersionCode) {
                //初次安装
                isHomeFirstInstall = true;
                isHomeFirstLaunch = true;
                homeFirstLaunchTime = System.currentTimeMillis();
            } else if (stLastVersionCode != currentVersionCode) {
                //升级安装
                isHomeFirstInstall = false;
                isHomeFirstLaunch = true;
                homeFirstLaunchTime = System.currentTimeMillis();
            } else {
                isHomeFirstInstall = false;
                isHomeFirstLaunch = false;
            }
            if (isHomeFirstInstall || isHomeFirstLaunch) {
                sp.edit().putLong("versionCode", currentVersionCode).apply();
            }

            if (isHomeFirstInstall) {
                sp.edit().putLong("LaunchTime", homeFirstLaunchTime).apply();
            }
        } catch (Exception e) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "isAppFirstLaunch:", e);
            }
        }
    }

    /**
     * These three getters each call checkAppVersion first, so the flags are filled on first use.
     */
    public static boolean isAppFirstLaunch() {
        checkAppVersion();
        return isHomeFirstLaunch;
    }

    public static long getAppFirstInstallTime() {
        checkAppVersion();
        return homeFirstLaunchTime;
    }

    public static boolean isAppFirstInstall() {
        checkAppVersion();
        return isHomeFirstInstall;
    }

    public static boolean canShowLiveMessageDialog = false;

    /**
     * False when no filter has been registered with setGoLiveManager.
     */
    public static boolean isGoliveProgram(ProgramRBO program) {
        if (mGoLiveManager != null) {
            return mGoLiveManager.isMatch(program);
        }
        return false;
    }

    public static void setGoLiveManager(ProgramFilter goLiveManager) {
        mGoLiveManager = goLiveManager;
    }

    public static void setPlayGlobalSetter(BooleanCallback setter) {
        mPlayGlobalSetter = setter;
    }

    /**
     * Does nothing until setPlayGlobalSetter registers a callback.
     */
    public static void setPlayGlobalFrost(Boolean isFrost) {
        if (mPlayGlobalSetter != null) {
            mPlayGlobalSetter.onResult(isFrost);
        }
    }


    /**
     * The order matters: the network preference must load before the small-play preference and the
     * others. init4kPlayPref runs after PelvaRaHelper.init. Each step catches its own exceptions,
     * so one failure does not stop the rest.
     */
    public static void initSharedPrefs() {
        Log.i(TAG, "hit, initSharedPrefs");
        initPref();
        initSeekPref();
        initNetSpeedPref();
        // initNetWorkPref and initSmallPlayPref also push their values into the network stack and
        // UserConfig. initPref, initSeekPref, initNetSpeedPref and initH265PlayPref only load
        // fields; the player effects of net speed and H.265 come from
        // applyPlayerRelatedSharePrefs.
        initNetWorkPref();
        initSmallPlayPref();
        initH265PlayPref();
        PelvaRaHelper.checkInit();
        init4kPlayPref();
    }

    /**
     * Pushes the loaded mNetSpeed and mH265Play into the player; if called before initSharedPrefs,
     * it applies the default of 0 for both.
     */
    public static void applyPlayerRelatedSharePrefs() {
        Log.i(TAG, "hit, applyPlayerRelatedSharePrefs");
        applyNetSpeedPref();
        applyH265PlayPref();
    }

    public static void applyNetSpeedPref() {
        // 底层播放器相关
        try {
            setEnableTsProxy(mNetSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyH265PlayPref() {
        // 底层播放器相关
        try {
            setH265Play(BusinessConfig.mH265Play);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 快播
     *
     * @param isOpen
     */
    public static void setIsPelvaRaOpen(boolean isOpen) {
        PelvaRaHelper.setLocalSwitch(isOpen);
    }

    public static boolean isPelvaRaOpen() {
        return PelvaRaHelper.isLocalSwitchOn();
    }

    private static final String HOTPATCH_YINGSHI_DEFAULT_DELAY_TIME = "hotpatch.yingshi.delaytime";

    /**
     * 获取预先配置的补丁延迟时间
     *
     * @return
     */
    public static long getHotpatchDelayTime() {
        // Reads an integer system property, 0 when unset, widened to long on return.
        int delayTime = SystemUtil.getInt(HOTPATCH_YINGSHI_DEFAULT_DELAY_TIME, 0);
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, HOTPATCH_YINGSHI_DEFAULT_DELAY_TIME + " =" + delayTime);
        }

        return delayTime;
    }

    public static String getAppId() {
        return getAppKey() + "@android";
    }

    public static String getPid() {
        return ykPid;
    }

    public static String getTtid() {
        return ykTtid;
    }

    /**
     * Empty unless the blu-ray package is installed at version code 2100302017 or higher, in which
     * case the virtual PID constant is returned; a missing package gives version 0 and so an empty
     * result.
     */
    public static String getVirtualPid() {
        String pid = "";
        try {
            int versionCode = getAppVersionCode("com.yunos.tv.bluray");
            if (versionCode >= 2100302017) {
                pid = Haier_Virtual_PID;
            }
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, pid + "==getVirtualPid=" + versionCode);
            }
        } catch (Exception e) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "getVirtualPid:", e);
            }
        }
        return pid;
    }

    /**
     * Outside DMode, the cached signing fingerprint of this package is looked up in SignAuthMaps;
     * DMode builds use the DMode security auth code constant.
     */
    public static String getDrmAuthCode() {
        String authCode;
        if (!AliTvConfig.getInstance().isDModeType()) {
            if (stSign == null) {
                stSign = SignUtils.getMd5FingerprintFromPackage(getApplicationContext(),
                        getApplicationContext().getPackageName());
            }
            authCode = SignAuthMaps.getSignAuthCode(stSign);
        } else {
            authCode = AliTvConfig.DMODE_SECURITY_AUTHCODE;
        }
        return authCode;
    }

    /**
     * DMode builds get the DMode auth code with the prefix "mwua_"; other builds map the cached
     * fingerprint through FingerprintAuthMaps.
     */
    public static String getMwuaAuthCode() {
        String authCode;
        if (AliTvConfig.getInstance().isDModeType()) {
            authCode = "mwua_" + AliTvConfig.DMODE_SECURITY_AUTHCODE;
        } else {
            if (stSign == null) {
                stSign = SignUtils.getMd5FingerprintFromPackage(getApplicationContext(),
                        getApplicationContext().getPackageName());
            }
            authCode = FingerprintAuthMaps.getSignAuthName(stSign);
        }
        return authCode;
    }

    public static String getUUID() {
        return SystemProUtils.getUUID();
    }

    public static String getUtDid(Context context) {
        return DeviceEnvProxy.getProxy().getUtdid();
    }

    public static String getBoxBuildModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w(TAG, "getBoxBuildModel exception=" + e.toString());
            }
            return "";
        }
    }

    /**
     * Returns null when SecurityGuardManager has no instance or any call throws; otherwise returns
     * the token from DeviceSecuritySDK.
     */
    public static String getUmid() {
        try {
            if (SecurityGuardManager.getInstance(getApplicationContext()) != null) {
                String umidToken = DeviceSecuritySDK.getInstance(getApplicationContext()).getSecurityToken();
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(TAG, "getUmidSync: " + umidToken);
                }
                return umidToken;
            } else {
                if (LogProviderProxy.isLoggable(Log.WARN)) {
                    LogProviderProxy.w(TAG, "getUmidSync failed, SecurityGuardManager not inited");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same null rules as getUmid; a non-null result is the body data that SecurityGuardManager
     * computes for srcData and device.
     */
    public static String getWua(String srcData, String device) {
        try {
            if (SecurityGuardManager.getInstance(getApplicationContext()) != null) {
                String ret = SecurityGuardManager.getInstance(getApplicationContext())
                        .getSecurityBodyComp().getSecurityBodyData(srcData, device);
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(TAG, "getWua: " + ret);
                }
                return ret;
            } else {
                if (LogProviderProxy.isLoggable(Log.WARN)) {
                    LogProviderProxy.w(TAG, "getWua failed, SecurityGuardManager not inited");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a new JSON object of device, app and account fields for requests; any exception stops
     * filling and returns what was added so far. device_sn is the UUID passed through getSubStr
     * with length 32, while uuid keeps it whole. The app package name itself is also a key, with
     * the version code as its value, and stoken is "" when not logged in.
     */
    public static JSONObject getSystemInfo(boolean islogin) {

        JSONObject system_info = new JSONObject();

        try {
            Context context = getApplicationContext();
            String deviceId = BusinessConfig.getUUID();

            String uuid = StringUtils.getSubStr(deviceId, 32, false);

            String app_package = BusinessConfig.getPackageName();
            system_info.put("app_package", app_package);
            system_info.put("package_name", app_package);
            system_info.put("ykPid", SecurityEnvProxy.getProxy().getPid());
            system_info.put("device_model", SystemProUtils.getDeviceName());
            system_info.put("device_system_version", SystemProUtils.getSystemVersion());
            system_info.put("device_sn", uuid);
            system_info.put("device_firmware_version", Build.VERSION.RELEASE);
            system_info.put("firmware", Build.VERSION.RELEASE);
            system_info.put("charge_type", "2,3,5,7");
            system_info.put("sw", BusinessConfig.getSWValue());

            int versionCode = BusinessConfig.getVersionCode(context);
            system_info.put("version_code", versionCode);
            system_info.put("yingshi_version", versionCode);
            system_info.put("ccode", SystemProUtils.getCCode());
            system_info.put(app_package, versionCode);
            system_info.put("mac", MacAddressUtils.getMacAddress(walnmac));
            system_info.put("ethmac", MacAddressUtils.getMacAddress(ethmac));
            system_info.put("from", "0,7,9");

            system_info.put("license", SystemProUtils.getLicense());
            system_info.put("bcp", SystemProUtils.getLicense());
            // TestMango overwrites the license and bcp values just written with "8".
            if (BusinessConfig.TestMango) {
                system_info.put("bcp", "8");
                system_info.put("license", "8");
            }
            if (BusinessConfig.IsHunan) {
                system_info.put("card_no", SystemProUtils.getCAId());
            }
            system_info.put("v_model", getDesktopMode());
            system_info.put("chip", SystemProUtils.getChip());
            system_info.put("uuid", deviceId);
            system_info.put(SP_KEY_DEVICE_MEDIA, BusinessConfig.getAppMediaAbility());

            if (islogin) {//获取是否登录状态
                // 授权码stoken
                system_info.put("stoken", AccountProxy.getProxy().getSToken());
            } else {
                system_info.put("stoken", "");
            }

            system_info.put("ytid", AccountHelper.getYoukuID());

            // Tag properties and module entries are added last, so a module name equal to an
            // earlier key replaces that key's value.
            TagPropertyManager.appendTagProperties(system_info);
            fillModuleConfig(system_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return system_info;
    }

    /**
     * Fills a caller's object in place with mostly the same keys as the other overload; a null
     * object is ignored. Differences: from starts from SystemProUtils.getContents and gains
     * missing sources, stoken is written only when logged in, and layout_version is always "7.0".
     */
    public static void getSystemInfo(JSONObject system_info, boolean islogin) {
        if (system_info == null) {
            return;
        }

        try {
            Context context = getApplicationContext();
            String deviceId = BusinessConfig.getUUID();

            String uuid = StringUtils.getSubStr(deviceId, 32, false);

            String app_package = BusinessConfig.getPackageName();
            system_info.put("app_package", app_package);
            system_info.put("package_name", app_package);
            system_info.put("ykPid", SecurityEnvProxy.getProxy().getPid());
            system_info.put("uuid", deviceId);
            system_info.put("device_model", SystemProUtils.getDeviceName());
            system_info.put("device_system_version", SystemProUtils.getSystemVersion());
            system_info.put("device_sn", uuid);
            system_info.put("device_firmware_version", Build.VERSION.RELEASE);
            system_info.put("firmware", Build.VERSION.RELEASE);
            system_info.put("charge_type", "2,3,5,7");
            system_info.put("sw", BusinessConfig.getSWValue());

            int versionCode = BusinessConfig.getVersionCode(context);
            system_info.put("version_code", versionCode);
            system_info.put("yingshi_version", versionCode);
            system_info.put("ccode", SystemProUtils.getCCode());
            system_info.put(app_package, versionCode);
            system_info.put(SP_KEY_DEVICE_MEDIA, BusinessConfig.getAppMediaAbility());
            system_info.put("mac", BusinessConfig.getMacAddress(walnmac));
            system_info.put("ethmac", BusinessConfig.getMacAddress(ethmac));

            // Example: a base of "0" becomes "0,7,9", then gains ",10" with GoLive support and
            // ",11" with TestMango, giving "0,7,9,10,11". Each check is a substring test on the
            // whole string.
            String from = SystemProUtils.getContents("0,7,9");
            if (!from.contains("7")) {
                from += ",7";
            }
            if (!from.contains("9")) {
                from += ",9";
            }
            if (BusinessConfig.isSupportGoLive && !from.contains("10")) {
                from += ",10";
            }
            if (BusinessConfig.TestMango && !from.contains("11")) {
                from += ",11";
            }
            system_info.put("from", from);

            system_info.put("license", SystemProUtils.getLicense());
            system_info.put("bcp", SystemProUtils.getLicense());
            if (BusinessConfig.TestMango) {
                system_info.put("bcp", "8");
                system_info.put("license", "8");
            }
            if (BusinessConfig.IsHunan) {
                system_info.put("card_no", SystemProUtils.getCAId());
            }
            system_info.put("v_model", getDesktopMode());
            system_info.put("chip", SystemProUtils.getChip());
            system_info.put("ytid", AccountHelper.getYoukuID());

            if (islogin) {
                system_info.put("stoken", AccountProxy.getProxy().getSToken());
            }
            system_info.put("layout_version", "7.0");

            TagPropertyManager.appendTagProperties(system_info);
            fillModuleConfig(system_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached version code of this app; 0 means not loaded, so a failed lookup is repeated on each
     * call.
     */
    public static int VERSION_CODE = 0;

    /**
     * An empty name or an uninstalled package gives 0.
     */
    public static int getAppVersionCode(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int versionCode = 0;
        PackageInfo info = PackageUtils.getPackageInfo(getApplicationContext(), name, 0);
        if (info != null) {
            versionCode = info.versionCode;
        }
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, name + " versionCode=" + versionCode + ", restrictAdoVersionCode=" + RESTRICT_PRE_ADS_COUNT_ADO_VERSION_CODE);
        }

        return versionCode;
    }

    /**
     * This app's own package is answered from the cached getVersionName; other packages are looked
     * up on each call, with "" when absent.
     */
    public static String getAppVersionName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String versionName = "";
        if (name.equalsIgnoreCase(getApplicationContext().getPackageName())) {
            return getVersionName();
        }
        PackageInfo info = PackageUtils.getPackageInfo(getApplicationContext(), name, 0);
        if (info != null) {
            versionName = info.versionName;
        }
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, name + " versionName=" + versionName);
        }

        return versionName;
    }

    /**
     * The package name comes from the given context, or from the application context when it is
     * null; after the first non-zero result the context is ignored and the cached value is
     * returned.
     */
    public static int getVersionCode(Context context) {
        if (VERSION_CODE != 0) {
            return VERSION_CODE;
        }

        if (context == null) {
            context = getApplicationContext();
        }

        PackageInfo info = PackageUtils.getPackageInfo(getApplicationContext(), context.getPackageName(), 0);
        if (info != null) {
            VERSION_CODE = info.versionCode;
        }

        return VERSION_CODE;
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * 版本号从字面上解析取值
     *
     * @return
     */
    public static int getVersionCodeFromVersionName() {
        int result = -1;
        String pbv = getVersionName();
        try {
            if (!TextUtils.isEmpty(pbv)) {
                String[] pbvArray = pbv.split("\\.");
                final int length = pbvArray.length;
                if (length != 4) {
                    return result;
                }

                ShareStringBuilder builder = ShareStringBuilder.getStringBuilder();
                builder.append("212");
                for (int i = 0; i < length; i++) {
                    String temp = pbvArray[i];
                    if (TextUtils.isEmpty(temp) || !TextUtils.isDigitsOnly(temp)) {
                        return result;
                    }
                    final int temp_code = Integer.parseInt(temp);
                    if (temp_code > 99 || temp_code < 0) {
                        return result;
                    }
                    if (i == 2 && temp_code > 9) {
                        return result;
                    }

                    // Padding keeps every result exactly ten digits long, so the largest,
                    // 2129999999, still fits in an int.
                    if (i != 2 && temp_code < 10) {
                        builder.append("0").append(temp_code);
                    } else {
                        if (i != 2) {
                            builder.append(temp_code);
                        } else {
                            builder.append(temp_code);
                        }
                    }
                }
                return Integer.parseInt(builder.toString());
            }
        } catch (Exception e) {
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w(TAG, "getVersionCodeFromVersionName exception=", e);
            }
        }
        return result;
    }

    /**
     * Falls back to a fixed package name before setApplication has run.
     */
    public static String getPackageName() {
        return getApplicationContext() != null ? getApplicationContext().getPackageName() : "com.yunos.tv.yingshi.boutique";
    }

    public static Context getApplicationContext() {
        return mAppContext;
    }

    /**
     * Must be called, with a non-null application, before any method that reads the context; it
     * also applies the debug property overrides through initEnv.
     */
    public static void setApplication(Application application) {
        mApplication = application;
        mAppContext = application.getApplicationContext();
        initEnv();
    }

    public static void setAbilityAdapter(IAbilityAdapter adpt) {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "setAbilityAdapter abilityAdapter=" + adpt);
        }
        abilityAdapter = adpt;
    }

    // 获取能力 Adapter
    public static IAbilityAdapter getAbilityAdapter() {
        // The adapter is fetched from OTTPlayerProxy for the current Application on every call.
        return OTTPlayerProxy.getInstance().getAbilityAdapter(getApplication());
    }

    /**
     * 保存配置的媒体能力值。
     *
     * @param value
     */
    public static void saveSpMediaAbility(String value) {
        // Writes only when the cached value is empty or differs ignoring case, so saving the same
        // string again skips the disk. The field is updated before the write, even if the write
        // then fails.
        if (TextUtils.isEmpty(mSpAbility) || !mSpAbility.equalsIgnoreCase(value)) {
            // 更新全局变量
            mSpAbility = value;

            //更新SP文件
            try {
                Context context = getApplicationContext();
                context.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                        .edit().putString(SP_KEY_DEVICE_MEDIA, mSpAbility).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static String mSpAbility = null;

    /**
     * After a successful read the field is non-null, possibly "", so later calls do not read the
     * file again. If the read throws, the field stays null and the next call tries again.
     */
    public static String getSpMediaAbility() {
        if (mSpAbility == null) {
            try {
                Context context = getApplicationContext();
                mSpAbility = context.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                        .getString(SP_KEY_DEVICE_MEDIA, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mSpAbility;
    }

    /**
     * Reads the player type from the YingshiSetting file; 0 when missing or on error.
     */
    public static int getDNAPlayerType() {
        int playerType = 0;
        try {
            playerType = getApplicationContext().getSharedPreferences(SETTING_SHARED_PREFERENCES, Context.MODE_PRIVATE).getInt(SETTING_PLAYER, 0);
        } catch (Exception e) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "getDNAPlayerType:", e);
            }
        }
        return playerType;
    }

    public static void setDNAPlayerType(int playerType) {
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(TAG, "setDNAPlayerType:" + playerType);
        }
        try {
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(SETTING_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putInt(SETTING_PLAYER, playerType);
            editor.apply();
        } catch (Exception e) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "setDNAPlayerType:" + playerType, e);
            }
        }
    }

    public static Typeface getDINProTypeface() {
        if (mDINProTypeface == null) {
            try {
                mDINProTypeface = Typeface.createFromAsset(ResUtils.getAssets(), "font/DINPro-Regular.otf");
            } catch (Exception e) {
                if (LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e(TAG, "getDINProTypeface fail!", e);
                }
            }
        }
        return mDINProTypeface;
    }

    public static void setDINProTypeface(TextView view) {
        // Skipped in performance mode or when the font cannot be loaded.
        if (view != null && !isPerformanceMode() && getDINProTypeface() != null) {
            view.setTypeface(getDINProTypeface());
        }
    }

    public static Typeface getFZFYSJWRegular() {
        return MastheadReceiver.getTypeface(ResUtils.getAssets(), "font/FZFYSJW.ttf");
    }

    public static void setFZFYSJWRegular(TextView view) {
        // Same rules as setDINProTypeface; the typeface is requested from MastheadReceiver on each
        // call.
        if (view != null && !isPerformanceMode() && getFZFYSJWRegular() != null) {
            view.setTypeface(getFZFYSJWRegular());
        }
    }

    public static boolean isH5Yingshi() {
        if (MAGICBOX_H5_TTID.equalsIgnoreCase(ykTtid)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasVLoadAnimOpenInit = false;
    public static boolean vLoadAnimOpen = false;
    /**
     * In debug builds, a non-empty debug.video.load.animation property decides on every call.
     * Otherwise the cloud key video_load_animation is read once and cached through
     * hasVLoadAnimOpenInit, so later cloud changes are not seen in this process.
     */
    public static boolean isVLoadAnimOpen() {
        if (com.youku.tv.uiutils.DebugConfig.DEBUG) {
            String vLoadAnimOpenStr = SystemProUtils.getSystemProperties("debug.video.load.animation");
            if (!TextUtils.isEmpty(vLoadAnimOpenStr)) {
                return "true".equalsIgnoreCase(vLoadAnimOpenStr);
            }
        }

        if (!hasVLoadAnimOpenInit){
            vLoadAnimOpen = "true".equalsIgnoreCase(ConfigProxy.getProxy().getValue("video_load_animation", "false"));
            hasVLoadAnimOpenInit = true;
        }
        return vLoadAnimOpen;
    }

    public static boolean is4KVideoChargeSwitchOpen() {
        return is4KVideoChargeSwitchOpen;
    }

    /**
     * Sets the isTvtaobaoDialog field rather than returning it: true when the package is absent or
     * at version code 2100300100 or higher, and false for older versions.
     */
    public static void isTvtaobaoDialog() {

        String pkgName = "com.yunos.tvtaobao";
        PackageInfo info = PackageUtils.getPackageInfo(getApplicationContext(), pkgName, 0);

        if (info == null) {
            isTvtaobaoDialog = true;
        } else {
            int versionCode = info.versionCode;
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(TAG, "isTvtaobaoDialog versionCode=" + versionCode);
            }
            isTvtaobaoDialog = versionCode >= 2100300100;
        }
    }

    /**
     * Acts only in debug builds, where system properties may override the server types, the idle
     * duration and the network, UT and TS debug flags. Server type values of zero or below leave
     * the current values.
     */
    public static void initEnv() {
        if (DEBUG) {
            int server_type = SystemUtil.getInt("debug.yingshi.home_server_type", 0);
            if (server_type > 0) {
                YINGSHIV5_SERVER_TYPE = server_type;
            }
            server_type = SystemUtil.getInt("debug.yingshi.server_type", 0);

            if (server_type > 0) {
                SERVER_TYPE = server_type;
            }

            // 长时间无操作的调试
            int min = SystemUtil.getInt("debug.yingshi.long_time", 0);
            if (min > 0) {
                // Converts minutes to milliseconds, so 30 gives 1,800,000; the positive check
                // drops any result that is not above zero.
                long delay = min * 60 * 1000L;
                if (delay > 0) {
                    LongTimePlayDuration = delay;
                }
            }

            server_type = SystemUtil.getInt("debug.log.net", 0);
            DEBUG_NETWORK = server_type > 0;

            //UT 上报测试环境
            DEBUG_UT = SystemUtil.getInt("debug.log.ut", 0) > 0;

            DEBUG_TSPROXY = SystemUtil.getInt("debug.log.ts", 0) > 0;
        }
    }

    //需要强制把 dpi 设置 为240的机型
    public static boolean needSetInDensity() {
        // True exactly when the screen height is below 1080 pixels, the sw720 class.
        if (getSWValue().equals("sw720")) {
            return true;
        }
        return false;
    }

    /**
     * Mirror of openDebug: turns off the static flag and the debug output of the common, network,
     * mtop and accs logging; the player's debug state is not changed here.
     */
    public static void closeDebug() {
        DEBUG = false;
        com.yunos.tv.common.utils.DebugConfig.setDebug(false);
        ALog.setUseTlog(true);
        ALog.setPrintLog(false);
        mtopsdk.common.util.TBSdkLog.b(mtopsdk.common.util.TBSdkLog.LogEnable.NoneEnable);
        mtopsdk.common.util.TBSdkLog.a(false);
        com.taobao.accs.utl.ALog.setPrintLog(false);
        com.taobao.accs.utl.ALog.setUseTlog(true);
    }

    public static void openDebug() {
        openDebug(true);
    }

    /**
     * setDebugModel decides only whether the player is also put into debug; all the logging
     * switches are turned on either way.
     */
    public static void openDebug(boolean setDebugModel) {
        DEBUG = true;

        if (setDebugModel){
            OTTPlayerProxy.getInstance().openDebug();
        }

        com.yunos.tv.common.utils.DebugConfig.setDebug(true);

        ALog.setUseTlog(false);
        ALog.setPrintLog(true);

        mtopsdk.common.util.TBSdkLog.b(mtopsdk.common.util.TBSdkLog.LogEnable.VerboseEnable);
        mtopsdk.common.util.TBSdkLog.a(true);

        com.taobao.accs.utl.ALog.setPrintLog(true);
        com.taobao.accs.utl.ALog.setUseTlog(false);
    }

    /**
     * 系统信息
     */
    public static void updateSystemInfo(JSONObject system_info, boolean islogin) {
        // Refreshes, in an existing object, the fields that can change while running: uuid,
        // stoken, media ability, ytid and the module entries. app_key is added only for the IOT
        // package name, and real_device_model is the literal string "null" when the model is
        // empty.
        if (system_info == null) {
            return;
        }

        try {

            system_info.put("uuid", getUUID());
            if (islogin) {//获取是否登录状态
                // 授权码stoken
                system_info.put("stoken", AccountProxy.getProxy().getSToken());
            } else {
                system_info.put("stoken", "");
            }

            system_info.put(SP_KEY_DEVICE_MEDIA, BusinessConfig.getAppMediaAbility());

            system_info.put("ytid", AccountHelper.getYoukuID());
            if (AliTvConfig.getInstance().isIOTPackageName()) {
                system_info.put("app_key", getAppKey());
            }

            String rawDeviceModel = SystemProUtils.getRealDeviceModel();
            if (!TextUtils.isEmpty(rawDeviceModel)) {
                system_info.put("real_device_model", rawDeviceModel);
            } else {
                system_info.put("real_device_model", "null");
            }
            fillModuleConfig(system_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取版本名的前两段，拼成 x.y.0
     */
    public static String getModuleVersion() {
        String versionName = getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            String[] dates = versionName.split("\\.");

            if (dates != null && dates.length >= 2) {
                return dates[0] + "." + dates[1] + ".0";
            }
        }

        if (DebugConfig.isDebug()) {
            com.youku.tv.uiutils.log.Log.v(TAG, "getModuleVersion versionName = " + versionName);
        }

        return "9.6.0";
    }

    /**
     * 把配置中标记为1的模块，以 模块名称:版本号 的形式写入请求参数
     */
    public static void fillModuleConfig(JSONObject system_info) {
        // Reads comma-separated name:flag pairs from the factory config's channel field, and skips
        // entries without exactly one colon. Example: "modA:1,modB:0,bad,modC:1:x" adds only modA,
        // with the module version such as "6.3.0". Nothing is added when the object or the config
        // is null, or when channel is empty.
        if (system_info == null)
            return;

        DModeConfig config = AliTvConfig.getInstance().getAppFactoryInfo();
        if (config == null) {
            return;
        }

        String moduleConfig = config.channel;
        boolean debug = false;
        if (DebugConfig.isDebug()) {
            // Logging here needs both a debug build and debug.log.module set to 1.
            int val = SystemProperties.getInt("debug.log.module", 0);
            debug = val == 1;
        }

        if (debug) {
            com.youku.tv.uiutils.log.Log.v(TAG, "moduleConfig = " + moduleConfig);
        }

        String moduleVersion = getModuleVersion();

        if (debug) {
            com.youku.tv.uiutils.log.Log.v(TAG, "moduleVersion = " + moduleVersion);
        }

        if (!TextUtils.isEmpty(moduleConfig)) {
            String[] moduleArray = moduleConfig.split(",");
            String item;
            String[] subItemArray;
            for (int i = 0; i < moduleArray.length; i++) {
                item = moduleArray[i];
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                subItemArray = item.split(":");
                if (subItemArray == null || subItemArray.length != 2) {
                    continue;
                }
                // 只有值为1的模块才添加到请求参数里面
                if ("1".equals(subItemArray[1])) {
                    if (debug) {
                        com.youku.tv.uiutils.log.Log.v(TAG, "moduleItem = " + item);
                    }
                    // 插入一条 模块名称:版本号的数据
                    try {
                        system_info.put(subItemArray[0], moduleVersion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * True when the ado player service package is installed, whatever its version.
     */
    public static boolean isHaveAdoPlayer() {
        PackageInfo packageInfo = PackageUtils.getPackageInfo(getApplicationContext(), RESTRICT_PRE_ADS_COUNT_ADO_PACKAGE_NAME, 0);
        if (null != packageInfo) {
            return true;
        }

        return false;
    }

    /**
     * Both this method and isHaveYokuAccount return true unconditionally.
     */
    public static boolean isHaveYktkTyid() {
        return true;
    }

    public static boolean isHaveYokuAccount() {
        return true;
    }

}
