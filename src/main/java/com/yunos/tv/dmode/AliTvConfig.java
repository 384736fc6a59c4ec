/*
 * Holds one process-wide set of build settings: public fields set directly, private flags behind
 * setters, and a concurrent key-value cache. Every package check goes through packageName(), which
 * prefers app_packageName and falls back to the application's package. The checks therefore give
 * false until one of the two is set. Key and auth code lookups fall back to the built-in constants
 * when no own value is set.
 */
package com.yunos.tv.dmode;

import android.app.Application;
import android.text.TextUtils;

import app.feature.dmode.DModeConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The build's D-mode configuration: which package and channel this build is, its schemes, keys
 * and the device it was built for. DModeConfigTask fills it from AppEnvConfig at start.
 */
public class AliTvConfig {

    /**
     * The app key and security auth code a D-mode build uses when it was given none of its own.
     */
    public static final String DMODE_APP_ONLINE_KEY = "YOUR_APP_KEY";
    public static final String DMODE_SECURITY_AUTHCODE = "YOUR_AUTH_CODE";

    /**
     * Package names compared against packageName() by the is...() checks; isKidsApp accepts three
     * of them.
     */
    public static final String PACKAGE_KIDS = "com.yunos.tv.edu";
    public static final String PACKAGE_KIDS_CIBN = "com.cibn.tv.edu";
    public static final String PACKAGE_KIDS_HALL = "com.youku.kidshall.tv";
    public static final String PACKAGE_IOT = "com.youku.iot";
    public static final String PACKAGE_CIBN = "com.cibn.tv";
    public static final String PACKAGE_TAITAN = "com.youku.taitan.tv";
    public static final String PACKAGE_WASU_KM = "com.wasukumiao.tv";
    public static final String PACKAGE_WASU_DVB = "com.wasu.dvbtv";
    public static final String PACKAGE_MARKET = "com.yunos.tvtaobao.market";
    /**
     * Matched case-insensitively against deviceMode.
     */
    public static final String DEVICE_MODE_TCL_CONVERT = "tcl_convert";
    /**
     * The domainLicense value that isCIBNLicense looks for.
     */
    public static final int DOMAIN_LICENSE_CIBN = 7;

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AliTvConfig sInstance;

    public static AliTvConfig getInstance() {
        // Checked once without the lock and again inside it, so two racing threads still create
        // only one instance.
        if (sInstance == null) {
            synchronized (AliTvConfig.class) {
                if (sInstance == null) {
                    sInstance = new AliTvConfig();
                }
            }
        }
        return sInstance;
    }

    public Application application;
    public String app_packageName;
    public boolean isRemoteSo;
    public boolean mbDModeType;
    public boolean isDebug;
    public String deviceMode;
    public String mDmodeParam;
    public String extParam;
    public String mtl_productId;
    public boolean isShowGuider;
    public boolean isUseUniversalSearch;
    public boolean bDefaultPortraitTab;
    public String usePlatform;
    public boolean bIsXiaomiPlatform;
    public boolean isUseScreenPlayBackExit;
    public boolean isOpenDataPanel;
    public String baseVersionName;
    public String currentVersionName;
    public String bootCfgSuffix;
    public boolean hasChildMode;
    public String publishChannel;
    public String pid;
    public int domainLicense;

    private String mAppScheme;
    private String mNewactivityScheme;
    private boolean mOperatorChannel;
    private String mOperatorPid;
    private boolean mAppFactoryMode;
    private DModeConfig mAppFactoryInfo;
    /**
     * Concurrent so the cache methods work from any thread; the map rejects null keys and values,
     * which is why the methods below check for null first.
     */
    private final Map<String, Object> mCacheData = new ConcurrentHashMap<>();

    /**
     * Takes the application once the fields are filled; the package name defaults to the app's.
     */
    public void init_AliTvConfig(Application application) {
        this.application = application;
        // A package name set before init is kept; only an empty one takes the application's.
        if (TextUtils.isEmpty(app_packageName) && application != null) {
            app_packageName = application.getPackageName();
        }
    }

    private String packageName() {
        // Falls back to the application, then to an empty string, so the checks return false
        // rather than throwing before init.
        if (!TextUtils.isEmpty(app_packageName)) {
            return app_packageName;
        }
        return application != null ? application.getPackageName() : "";
    }

    public boolean isDModeType() {
        return mbDModeType;
    }

    public boolean isTaitanType() {
        return PACKAGE_TAITAN.equals(packageName());
    }

    public boolean isKidsCibn() {
        return PACKAGE_KIDS_CIBN.equals(packageName());
    }

    public boolean isKidsHall() {
        return PACKAGE_KIDS_HALL.equals(packageName());
    }

    public boolean isKidsApp() {
        String pkg = packageName();
        // True for the plain, CIBN and hall kids packages.
        return PACKAGE_KIDS.equals(pkg) || PACKAGE_KIDS_CIBN.equals(pkg) || PACKAGE_KIDS_HALL.equals(pkg);
    }

    public boolean isIOTPackageName() {
        return PACKAGE_IOT.equals(packageName());
    }

    public boolean isCIBNPackageName() {
        String pkg = packageName();
        // The CIBN kids package counts as CIBN as well.
        return PACKAGE_CIBN.equals(pkg) || PACKAGE_KIDS_CIBN.equals(pkg);
    }

    public boolean isWASUKMPackageName() {
        return PACKAGE_WASU_KM.equals(packageName());
    }

    public boolean isWASUDvbTvPackageName() {
        return PACKAGE_WASU_DVB.equals(packageName());
    }

    public boolean isMarketAppType() {
        return PACKAGE_MARKET.equals(packageName());
    }

    public boolean isCIBNLicense() {
        // Only the license number is compared, not the package.
        return domainLicense == DOMAIN_LICENSE_CIBN;
    }

    public boolean isTCLConvertDeviceMode() {
        return DEVICE_MODE_TCL_CONVERT.equalsIgnoreCase(deviceMode);
    }

    /**
     * Operator builds turn the ads off.
     */
    public boolean isCloseAd() {
        // Factory mode also turns ads off, even outside an operator channel.
        return mOperatorChannel || mAppFactoryMode;
    }

    /**
     * The AI voice assistant is opened on the app's own builds, not on operator ones.
     */
    public boolean isCanOpenAiAsr() {
        // Only the operator flag matters here; factory mode does not, unlike in isCloseAd.
        return !mOperatorChannel;
    }

    public int getDomainLicense() {
        return domainLicense;
    }

    public void setDomainLicense(int domainLicense) {
        this.domainLicense = domainLicense;
    }

    public String getAppScheme() {
        return mAppScheme;
    }

    public void setAppScheme(String appScheme) {
        mAppScheme = appScheme;
    }

    public String getNewactivityScheme() {
        return mNewactivityScheme;
    }

    public void setNewactivityScheme(String scheme) {
        mNewactivityScheme = scheme;
    }

    public boolean isOperatorChannel() {
        return mOperatorChannel;
    }

    public void setOperatorChannel(boolean operatorChannel) {
        mOperatorChannel = operatorChannel;
    }

    public void setOperatorPid(String operatorPid) {
        mOperatorPid = operatorPid;
    }

    public void setAppFactoryMode(boolean appFactoryMode) {
        mAppFactoryMode = appFactoryMode;
    }

    public DModeConfig getAppFactoryInfo() {
        return mAppFactoryInfo;
    }

    public void setAppFactoryInfo(DModeConfig info) {
        mAppFactoryInfo = info;
    }

    /**
     * The D-mode app key: the build's own, else the online one.
     */
    public String getCurrentAppKey() {
        // mDmodeParam serves as the app key when non-empty; e.g. an empty one gives
        // DMODE_APP_ONLINE_KEY.
        return !TextUtils.isEmpty(mDmodeParam) ? mDmodeParam : DMODE_APP_ONLINE_KEY;
    }

    public String getCurrentSecurityAuthCode() {
        // Always the constant; no per-build value is read.
        return DMODE_SECURITY_AUTHCODE;
    }

    /**
     * The auth code used with the license: the operator's pid when it has one.
     */
    public String getUseLicenseAuthCode() {
        // Without an operator pid it falls through getCurrentSecurityAuthCode, which ends at the
        // built-in constant.
        return !TextUtils.isEmpty(mOperatorPid) ? mOperatorPid : getCurrentSecurityAuthCode();
    }

    public String getBuildId() {
        // The build id is the mtl_productId field.
        return mtl_productId;
    }

    public void appendCacheData(String key, Object data) {
        // Null keys or data are dropped without notice; storing under a used key replaces the old
        // value.
        if (key != null && data != null) {
            mCacheData.put(key, data);
        }
    }

    public Object getCacheData(String key) {
        // A null key gives null instead of the exception the map would throw.
        return key != null ? mCacheData.get(key) : null;
    }

    public void removeCacheData(String key) {
        // A null key is ignored for the same reason.
        if (key != null) {
            mCacheData.remove(key);
        }
    }

    public void clearCacheData() {
        mCacheData.clear();
    }
}
