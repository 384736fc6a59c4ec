/*
 * Hands out one shared instance per settings interface, built lazily from a Context on first
 * request and kept in public static fields. Each getter uses double-checked locking on the
 * SettingApiManager.class monitor so concurrent first calls construct a single object. A null
 * context with nothing cached yields null and caches nothing, so a later call with a real context
 * can still create the instance; once created, later contexts are ignored. The screen-saver getter
 * first tries loading an implementation class by name through ReadJarClass before falling back to
 * ScreenSaverApi.
 */
package com.yunos.settings;

import android.content.Context;

import com.yunos.settings.intf.IAboutApiSetting;
import com.yunos.settings.intf.IDisplayApiSetting;
import com.yunos.settings.intf.IEthernetApiSetting;
import com.yunos.settings.intf.IInfoCollectionUtils;
import com.yunos.settings.intf.INetworkUtils;
import com.yunos.settings.intf.IPppoeApiSetting;
import com.yunos.settings.intf.IScreenSaverApiSetting;
import com.yunos.settings.intf.ISoundApiSetting;
import com.yunos.settings.intf.IUsbApiSetting;
import com.yunos.settings.utils.ReadJarClass;
import com.yunos.settings.utils.YunOSUtils;

/**
 * Setting api manager
 */
public class SettingApiManager {
    public static final String TAG = "SettingApiManager";

    public static IDisplayApiSetting displayApi = null;
    public static IInfoCollectionUtils infoCollectionUtils = null;
    public static IPppoeApiSetting pppoeApi = null;
    public static ISoundApiSetting soundApi = null;
    public static IUsbApiSetting usbApi = null;
    public static IAboutApiSetting aboutApi = null;
    public static IEthernetApiSetting ethernetApi = null;
    public static INetworkUtils networkUtils = null;
    /**
     * Declared as the concrete ScreenSaverApi, so any class loaded by name for it must extend
     * ScreenSaverApi.
     */
    public static ScreenSaverApi screenSaverApi = null;

    /**
     * get the IDisplayApiSetting instance
     *
     * @param context android context.
     * @return the IDisplayApiSetting
     */
    public static IDisplayApiSetting getDisplayApiSetting(Context context) {
        // The unlocked check skips locking once the field is set; the check repeated inside the
        // lock stops two threads that both saw null from each constructing an instance.
        if (displayApi == null) {
            synchronized (SettingApiManager.class) {
                if (displayApi == null) {
                    // Logged only on the creation path, not on every call.
                    YunOSUtils.printApiVersion();
                    if (context != null) {
                        YunOSUtils.log(TAG, "getDisplayApiSetting with context " + context);
                        displayApi = new DisplayApi(context);
                    } else {
                        YunOSUtils.log(TAG, "getDisplayApiSetting with null context, return null");
                        // Returning inside the synchronized block releases the monitor, and
                        // displayApi stays null for a later call.
                        return null;
                    }
                }
            }
        }
        // Logged on every call, including those that hit the cached instance.
        YunOSUtils.log(TAG, "getDisplayApiSetting return " + displayApi);
        return displayApi;
    }

    /**
     * return the IInfoCollectionUtils instance
     *
     * @param context the android context.
     * @return IInfoCollectionUtils instance.
     */
    public static IInfoCollectionUtils getInfoCollectionUtils(Context context) {
        if (infoCollectionUtils == null) {
            synchronized (SettingApiManager.class) {
                // Unlike the other getters, a null context does not return early; the method falls
                // through and returns the current field, which is then null.
                if (infoCollectionUtils == null && context != null) {
                    YunOSUtils.printApiVersion();
                    YunOSUtils.log(TAG, "getInfoCollectionUtils with context" + context);
                    // Built from the same class as aboutApi, yet the two getters cache separate
                    // SystemInfoApi objects.
                    infoCollectionUtils = new SystemInfoApi(context);
                }
            }
        }
        YunOSUtils.log(TAG, "getInfoCollectionUtils return " + infoCollectionUtils);
        return infoCollectionUtils;
    }

    /**
     * return the IPppoeApiSetting instance
     *
     * @param context the android context.
     * @return the IPppoeApiSetting instance.
     */
    public static IPppoeApiSetting getPppoeApiSetting(Context context) {
        if (pppoeApi == null) {
            synchronized (SettingApiManager.class) {
                if (pppoeApi == null) {
                    YunOSUtils.printApiVersion();
                    if (context != null) {
                        YunOSUtils.log(TAG, "getPppoeApiSetting with context" + context);
                        pppoeApi = new PppoeApi(context);
                    } else {
                        YunOSUtils.log(TAG, "getPppoeApiSetting with null context, return null");
                        return null;
                    }
                }
            }
        }
        YunOSUtils.log(TAG, "getPppoeApiSetting return " + pppoeApi);
        return pppoeApi;
    }

    /**
     * return the ISoundApiSetting instance
     *
     * @param context the android context.
     * @return ISoundApiSetting instance.
     */
    public static ISoundApiSetting getSoundApiSetting(Context context) {
        if (soundApi == null) {
            synchronized (SettingApiManager.class) {
                if (soundApi == null) {
                    YunOSUtils.printApiVersion();
                    if (context != null) {
                        YunOSUtils.log(TAG, "getSoundApiSetting with context" + context);
                        soundApi = new SoundApi(context);
                    } else {
                        YunOSUtils.log(TAG, "getSoundApiSetting with null context, return null");
                        return null;
                    }
                }
            }
        }
        YunOSUtils.log(TAG, "getSoundApiSetting return " + soundApi);
        return soundApi;
    }

    /**
     * return the IUsbApiSetting instance
     *
     * @param context the android context.
     * @return the IUsbApiSetting instance.
     */
    public static IUsbApiSetting getUsbApiSetting(Context context) {
        if (usbApi == null) {
            synchronized (SettingApiManager.class) {
                if (usbApi == null) {
                    YunOSUtils.printApiVersion();
                    if (context != null) {
                        YunOSUtils.log(TAG, "getUsbApiSetting with context" + context);
                        usbApi = new UsbApi(context);
                    } else {
                        YunOSUtils.log(TAG, "getUsbApiSetting with null context, return null");
                        return null;
                    }
                }
            }
        }
        YunOSUtils.log(TAG, "getUsbApiSetting return " + usbApi);
        return usbApi;
    }

    /**
     * return the IAboutApiSetting instance
     *
     * @param context the android context.
     * @return the IAboutApiSetting instance.
     */
    public static IAboutApiSetting getAboutApiSetting(Context context) {
        if (aboutApi == null) {
            synchronized (SettingApiManager.class) {
                if (aboutApi == null) {
                    YunOSUtils.printApiVersion();
                    if (context != null) {
                        YunOSUtils.log(TAG, "getAboutApiSetting with context" + context);
                        // A second SystemInfoApi, separate from infoCollectionUtils, serves this
                        // interface.
                        aboutApi = new SystemInfoApi(context);
                    } else {
                        YunOSUtils.log(TAG, "getAboutApiSetting with null context, return null");
                        return null;
                    }
                }
            }
        }
        YunOSUtils.log(TAG, "getAboutApiSetting return " + aboutApi);
        return aboutApi;
    }

    /**
     * return the IEthernetApiSetting instance
     *
     * @param context the android context.
     * @return the IEthernetApiSetting instance.
     */
    public static IEthernetApiSetting getEthernetApiSetting(Context context) {
        if (ethernetApi == null) {
            synchronized (SettingApiManager.class) {
                if (ethernetApi == null) {
                    YunOSUtils.printApiVersion();
                    if (context != null) {
                        YunOSUtils.log(TAG, "getEthernetApiSetting with context" + context);
                        ethernetApi = new EthernetApi(context);
                    } else {
                        YunOSUtils.log(TAG, "getEthernetApiSetting with null context, return null");
                        return null;
                    }
                }
            }
        }
        YunOSUtils.log(TAG, "getEthernetApiSetting return " + ethernetApi);
        return ethernetApi;
    }

    /**
     * return the IScreenSaverApiSetting instance
     *
     * @param context the android context.
     * @return the IScreenSaverApiSetting instance.
     */
    public static IScreenSaverApiSetting getScreenSaverApiSetting(Context context) {
        if (screenSaverApi == null) {
            synchronized (SettingApiManager.class) {
                if (screenSaverApi == null) {
                    YunOSUtils.printApiVersion();
                    if (context != null) {
                        YunOSUtils.log(TAG, "getScreenSaverApiSetting with context" + context);
                        // Name of the implementation tried first; the loading attempts below run
                        // in order and each runs only if the earlier ones left the field null.
                        final String className = "com.yunos.settings.impl.ScreenSaverApiFwImpl";
                        // The cast is outside any try, so a loaded object that is not a
                        // ScreenSaverApi throws ClassCastException out of this getter.
                        screenSaverApi = (ScreenSaverApi)ReadJarClass.getInstance(context)
                                .readClass(className, context);
                        if (screenSaverApi == null) {
                            YunOSUtils.log(TAG, className + " is null,using default constuctor");
                            // Second attempt uses the readClass overload without a context, so the
                            // context is supplied afterwards through setContext.
                            screenSaverApi = (ScreenSaverApi)ReadJarClass.getInstance(context)
                                    .readClass(className);
                            if (screenSaverApi != null) {
                                // Must run before use, since fallback branches of ScreenSaverApi
                                // dereference mContext.
                                screenSaverApi.setContext(context);
                            }
                        }
                        if (screenSaverApi == null) {
                            try {
                                YunOSUtils.log(TAG, "not found " + className + ", use ScreenSaverApi");
                                // Last resort; this constructor itself calls readClass for its own
                                // delegate, and any exception is printed and leaves the field
                                // null.
                                screenSaverApi = new ScreenSaverApi(context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        YunOSUtils.log(TAG, "getScreenSaverApiSetting with null context, return null");
                        return null;
                    }
                }
            }
        }
        YunOSUtils.log(TAG, "getScreenSaverApiSetting return " + screenSaverApi);
        // Can be null when all three attempts failed, and the next call with a context retries
        // them.
        return screenSaverApi;
    }

    /**
     * return the INetworkUtils interface
     *
     * @param context the android context.
     * @return INetworkUtils instance
     */
    public static INetworkUtils getNetworkUtils(Context context) {
        if (networkUtils == null) {
            synchronized (SettingApiManager.class) {
                if (networkUtils == null) {
                    YunOSUtils.printApiVersion();
                    if (context != null) {
                        YunOSUtils.log(TAG, "getNetworkUtils with context" + context);
                        // Follows the same lazy pattern as the other getters; a null context
                        // returns null without caching.
                        networkUtils = new NetworkUtilsApi(context);
                    } else {
                        YunOSUtils.log(TAG, "getNetworkUtils with null context, return null");
                        return null;
                    }
                }
            }
        }
        YunOSUtils.log(TAG, "getNetworkUtils return " + networkUtils);
        return networkUtils;
    }
}
