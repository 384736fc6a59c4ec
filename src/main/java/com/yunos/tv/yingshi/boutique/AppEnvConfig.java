/*
 * Plain static fields with no locking; a read before they are filled sees the Java defaults false,
 * 0 or null. Within this code, usePlatform feeds initThirdChannelConfig.
 */
package com.yunos.tv.yingshi.boutique;

/**
 * Build and environment switches of the app. MainBuilderApplication.initEnvConfig() fills them
 * before the base context is attached; the rest of the app only reads them (DModeConfigTask also
 * copies closeLiveScheme into alimarketScheme when that one is empty).
 */
public class AppEnvConfig {
    public static boolean isRemoteSoEnabled;
    public static int buildFlavor;
    public static String deviceModel;
    public static boolean isAccountServer;
    public static String usePlatform;
    public static String appKey;
    public static String deviceName;
    public static String mtlProductId;
    public static String mtlBuildId;
    public static String bootCfgSuffix;
    public static String dmodeParam;
    public static String mDmodeParam;
    public static String accountScheme;
    public static boolean isPortraitTab;
    public static boolean isUniversalSearch;
    public static int versionCode;
    public static String closeLiveScheme;
    public static String alimarketScheme;
    public static String appstoreScheme;
    public static boolean isOpenLive;
    public static boolean isScreenPlayBackExit;
    public static boolean isLiteMode;
    public static boolean isLite;
    public static boolean isFactoryMode;
    public static boolean isMinAppEnabled;
    public static boolean isMinAppPlugin;
    public static String thirdSdkScheme;
    /**
     * Passed to the arch suite as mIsDevMode by initOnMainThread.
     */
    public static boolean isDebugBuild;
    public static boolean isLiteBuild;
    public static boolean isFactoryBuild;
    public static String extParam;
    public static String deviceParam;
    public static boolean isOperatorBuild;
    public static String operatorPid;
    public static String moduleConfig;
    public static String appScheme;
    public static boolean isChildMode;
    public static int channelType;
    /**
     * When false, initOnMainThread initializes neither UXMonitor nor UXReporter.
     */
    public static boolean enableAnrMonitor;
    public static boolean isOpenDataPanel;
    /**
     * Must be set before attachBaseContext, which is where HECinemaApplication reads it to try
     * safe mode.
     */
    public static boolean enableSafeMode;
    public static boolean isPluginRuntime;
    public static boolean enablePluginSupport;
    public static boolean agilePluginEnabled;
    public static boolean isContainer;
    public static boolean containerVersionEnabled;
}
