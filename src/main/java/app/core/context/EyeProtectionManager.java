/*
 * Reads and switches a TV's eye-protection state through one of three backends, picked by
 * DeviceInfo.getDeviceFlag(). Flags -1 and 1 use a reflected TV control manager, flag 3 uses
 * reflected picture calls that set backlight and picture mode, and flag 4 uses the settings
 * library's display white balance. All state is static: isEyeProtectEnabled queries the backend
 * once and caches the answer, and setEyeProtectEnabled writes through the backend and updates that
 * cache only on success. Every probe or write records in whiteBalanceAvailable whether the backend
 * answered. The eye switch preference is stored separately and is not applied to hardware here.
 */
package app.core.context;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.account.DeviceInfo;
import app.core.config.PreferenceStore;
import app.core.log.LogFacade;

import com.yunos.settings.SettingApiManager;
import com.yunos.settings.intf.IDisplayApiSetting;
import com.yunos.settings.lib.Wbalance;

import java.lang.reflect.Method;

public class EyeProtectionManager {

    /**
     * Set by the static block from whether the TV control class can be loaded. isAvailable reports
     * it for flags -1 and 1, and the TV-control read returns false at once when it is false.
     */
    public static boolean tvControlAvailable = true;
    /**
     * Created by reflection on the first TV-control read or write and reused afterwards; it is
     * assigned without locking.
     */
    public static Object tvControlInstance;
    /**
     * Null until the first isEyeProtectEnabled call. After that it holds the cached state, which
     * only a successful setEyeProtectEnabled changes.
     */
    public static Boolean cachedEyeProtectMode;
    /**
     * Filled on the first isIntelligentVoiceInstalled call, so the package lookup result is kept
     * afterwards.
     */
    public static Boolean intelligentVoiceEnabled;
    /**
     * Written by every probe and by setEyeProtectEnabled, and read by isWhiteBalanceReady; it is
     * false until one of them runs.
     */
    public static volatile boolean whiteBalanceAvailable = false;
    /**
     * The value the TV control's get and set eye-protect calls use for on; the write path passes 0
     * for off.
     */
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;

    static {
        try {
            // Only loads the class to learn whether it exists. Any Throwable, linkage errors
            // included, marks the TV control as unavailable.
            Class.forName("com.droidlogic.app.tv.TvControlManager");
            tvControlAvailable = true;
        } catch (Throwable t) {
            t.printStackTrace();
            tvControlAvailable = false;
        }
    }

    public static boolean isIntelligentVoiceInstalled() {
        if (intelligentVoiceEnabled == null) {
            intelligentVoiceEnabled = AppContext.isPackageInstalled("com.haier.tv.intelligentvoice");
        }
        return intelligentVoiceEnabled.booleanValue();
    }

    /**
     * Broadcasts a child start or stop state only when the voice package is installed, and returns
     * whether the broadcast was sent.
     */
    public static boolean sendHaierChildBroadcast(boolean enable) {
        if (isIntelligentVoiceInstalled()) {
            Intent intent = new Intent("com.haier.tv.child");
            intent.putExtra("state", enable ? "start" : "stop");
            AppContext.getApplication().sendBroadcast(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the backlight through reflected manager and picture calls and treats any value below
     * 100 as eye protection on: 80 gives true and 100 gives false. The value is parsed from its
     * string form, so any failure, including a non-numeric value, gives false and marks the
     * backend unavailable.
     */
    public static boolean isCvteWhiteBalanceEnabled() {
        try {
            Class HitvManagerClass = Class.forName("com.hisilicon.android.tvapi.HitvManager");
            Method getInstance_method = HitvManagerClass.getMethod("getInstance");
            Object hitvManager = getInstance_method.invoke(null);

            Method getpic_method = hitvManager.getClass().getMethod("getPicture");
            Object picture = getpic_method.invoke(hitvManager);

            Class CvtePictureClass = Class.forName("com.hisilicon.android.tvapi.impl.PictureImpl");
            Method getpic_method1 = CvtePictureClass.getMethod("getBacklight");
            Object mode1 = getpic_method1.invoke(picture);

            int modeFlag = Integer.valueOf(mode1.toString());

            LogFacade.debug("EyeProtectedUtils",
                    "isCvteWhiteBalanceEnable mode = " + mode1 + ", modeFlag = " + modeFlag);
            whiteBalanceAvailable = true;
            return modeFlag < 100;

        } catch (Throwable t) {
            whiteBalanceAvailable = false;
            LogFacade.debug("EyeProtectedUtils", "isCvteWhiteBalanceEnable getpic_method error:" + t);
        }
        return false;
    }

    /**
     * Asks the settings library's display API. Any Throwable returns false and clears
     * whiteBalanceAvailable.
     */
    public static boolean isDisplayWhiteBalanceEnabled() {
        try {
            IDisplayApiSetting displayApi = SettingApiManager.getDisplayApiSetting(AppContext.getApplication().getApplicationContext());
            boolean whiteBalance = displayApi.isWhiteBalanceEnable();
            whiteBalanceAvailable = true;
            return whiteBalance;
        } catch (Throwable e) {
            whiteBalanceAvailable = false;
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isKubaoEyeModeEnabled() {
        // Skips reflection entirely when the static block found no TV control class.
        if (!tvControlAvailable) {
            return false;
        }
        try {
            Class TvControlManager = Class.forName("com.droidlogic.app.tv.TvControlManager");
            if (tvControlInstance == null) {
                tvControlInstance = TvControlManager.newInstance();
            }

            // getMethod throws rather than returning null when the method is missing, so that case
            // ends in the catch. Only an Integer equal to SWITCH_ON counts as on.
            Method method = TvControlManager.getMethod("GetEyeProtectMode");
            if (method != null) {
                Object result = method.invoke(tvControlInstance);
                LogFacade.debug("EyeProtectedUtils", "Kubao result is " + result);

                whiteBalanceAvailable = true;
                return result instanceof Integer && ((Integer) result).intValue() == SWITCH_ON;
            }
            return false;

        } catch (Throwable e) {
            whiteBalanceAvailable = false;
        }
        return false;
    }

    /**
     * Sets the backlight for the flag-3 backend. Disabling writes 100. Enabling writes 80 unless
     * the system property holds a number, which replaces it; a non-numeric property throws inside
     * the try and leaves 80. Failures of the reflected calls are only logged, so callers cannot
     * see them.
     */
    public static void setEyeProtectBacklight(boolean enable) {
        int brightness = 100;
        if (enable) {
            brightness = 80;
            try {
                String brightnessStr = SystemPropertiesReflector.getProperty("ro.yunos.eye.protection");
                LogFacade.debug("EyeProtectedUtils", "switchCvteEyeModel brightnessStr = " + brightnessStr);
                if (!TextUtils.isEmpty(brightnessStr)) {
                    brightness = Integer.valueOf(brightnessStr);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        LogFacade.debug("EyeProtectedUtils", "switchCvteEyeModel brightness = " + brightness);
        try {
            Class HitvManagerClass = Class.forName("com.hisilicon.android.tvapi.HitvManager");
            Method getInstance_method = HitvManagerClass.getMethod("getInstance");
            Object hitvManager = getInstance_method.invoke(null);

            Method getpic = hitvManager.getClass().getMethod("getPicture");
            Object picture = getpic.invoke(hitvManager);

            Class CvtePictureClass = Class.forName("com.hisilicon.android.tvapi.impl.PictureImpl");

            Method getpic_method = CvtePictureClass.getMethod("getBacklight");
            Object mode = getpic_method.invoke(picture);
            LogFacade.debug("EyeProtectedUtils", "switchCvteEyeModel getBacklight:" + mode);

            // The backlight is read before and after setBacklight only to log both values.
            Method setpic_method = CvtePictureClass.getMethod("setBacklight", int.class);
            setpic_method.invoke(picture, brightness);

            mode = getpic_method.invoke(picture);
            LogFacade.debug("EyeProtectedUtils", "switchCvteEyeModel getBacklight2:" + mode);
        } catch (Throwable t) {
            LogFacade.debug("EyeProtectedUtils", "switchCvteEyeModel startBacklight error:" + t);
        }
    }

    public static void setCvtePictureMode(boolean enabled) {
        //cvte
        try {
            Class HitvManagerClass = Class.forName("com.hisilicon.android.tvapi.HitvManager");
            Method getInstance_method = HitvManagerClass.getMethod("getInstance");
            Object hitvManager = getInstance_method.invoke(null);

            Method getpic = hitvManager.getClass().getMethod("getPicture");
            Object picture = getpic.invoke(hitvManager);

            Class CvtePictureClass = Class.forName("com.hisilicon.android.tvapi.impl.PictureImpl");

            Method getpic_method1 = CvtePictureClass.getMethod("getPictureMode");
            Object mode;
            mode = getpic_method1.invoke(picture);
            LogFacade.debug("EyeProtectedUtils", "switchCvteEyeModel getpic_method1 mode = " + mode);

            Method setpic_method = CvtePictureClass.getMethod("setPictureMode", int.class);
            // Writes picture mode 2 when enabling and 0 when disabling.
            setpic_method.invoke(picture, enabled ? 2 : 0);

            mode = getpic_method1.invoke(picture);
            LogFacade.debug("EyeProtectedUtils", "switchCvteEyeModel getpic_method2 mode = " + mode);
        } catch (Throwable t) {
            LogFacade.debug("EyeProtectedUtils", "switchCvteEyeModel getpic_method error:" + t);
        }
    }

    /**
     * Both branches zero all offsets and keep red and green gain at 1024; only the blue gain
     * differs, 722 when enabled and 1024 when disabled. Returns true when displayAdjust returns
     * without throwing.
     */
    public static boolean applyWhiteBalance(Context context, boolean enabled) {
        try {
            Wbalance wbalance = new Wbalance();
            if (enabled) {
                wbalance.r_pre_offset = 0;
                wbalance.g_pre_offset = 0;
                wbalance.b_pre_offset = 0;
                wbalance.r_gain = 1024;
                wbalance.g_gain = 1024;
                wbalance.b_gain = 722;
                wbalance.r_post_offset = 0;
                wbalance.g_post_offset = 0;
                wbalance.b_post_offset = 0;
            } else {
                wbalance.r_pre_offset = 0;
                wbalance.g_pre_offset = 0;
                wbalance.b_pre_offset = 0;
                wbalance.r_gain = 1024;
                wbalance.g_gain = 1024;
                wbalance.b_gain = 1024;
                wbalance.r_post_offset = 0;
                wbalance.g_post_offset = 0;
                wbalance.b_post_offset = 0;
            }
            SettingApiManager.getDisplayApiSetting(AppContext.getApplication().getApplicationContext())
                    .displayAdjust(wbalance);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isEyeProtectEnabled() {
        // The first call queries the backend for the current device flag and caches the result,
        // false included. Later calls return the cache, so a failed first probe keeps reporting
        // false until setEyeProtectEnabled succeeds.
        if (cachedEyeProtectMode == null) {
            int deviceFlag = DeviceInfo.getDeviceFlag();
            switch (deviceFlag) {
                case -1:
                case 1: {
                    cachedEyeProtectMode = isKubaoEyeModeEnabled();
                    break;
                }
                case 3: {
                    cachedEyeProtectMode = isCvteWhiteBalanceEnabled();
                    break;
                }
                case 4: {
                    cachedEyeProtectMode = isDisplayWhiteBalanceEnabled();
                    break;
                }
                // Unknown flags count as off without touching hardware.
                default:
                    cachedEyeProtectMode = false;
            }
        }
        return cachedEyeProtectMode.booleanValue();
    }

    /**
     * Does not consult tvControlAvailable; when the class is missing, the lookup throws and the
     * method returns false. Enabling writes SWITCH_ON (1) and disabling writes 0.
     */
    public static boolean setKubaoEyeMode(boolean enabled) {
        try {
            Class TvControlManager = Class.forName("com.droidlogic.app.tv.TvControlManager");
            if (tvControlInstance == null) {
                tvControlInstance = TvControlManager.newInstance();
            }
            final int mode = enabled ? SWITCH_ON : 0;

            Method method = TvControlManager.getMethod("SetEyeProtectMode", int.class);
            if (method != null) {
                method.invoke(tvControlInstance, mode);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes through the backend for the device flag and returns whether it reported success. The
     * flag-3 branch always reports success, since both of its calls catch and log their own
     * errors.
     */
    public static boolean setEyeProtectEnabled(boolean enable) {
        boolean result = false;
        int deviceFlag = DeviceInfo.getDeviceFlag();
        switch (deviceFlag) {
            case -1:
            case 1: {
                result = setKubaoEyeMode(enable);
                break;
            }
            case 3: {
                setEyeProtectBacklight(enable);
                setCvtePictureMode(enable);
                result = true;
                break;
            }
            case 4: {
                result = applyWhiteBalance(AppContext.getContext(), enable);
                break;
            }
            default:
                break;
        }
        // The cache changes only on success: enabling on flag 4 caches true when displayAdjust
        // succeeds, while an unknown flag returns false and leaves the cache as it was.
        if (result) {
            cachedEyeProtectMode = enable;
        }
        // whiteBalanceAvailable takes the result in every case, so an unknown flag sets it to
        // false.
        whiteBalanceAvailable = result;
        return result;
    }

    /**
     * The device has a way to switch eye protection: the Kubao TV control (when present), the
     * CVTE picture mode or the display white balance.
     */
    public static boolean isAvailable() {
        switch (DeviceInfo.getDeviceFlag()) {
            case -1:
            case 1:
                return tvControlAvailable;
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * Haier multi-mode TVs keep the eye protection to their own child mode, so the app leaves it
     * alone there.
     */
    public static boolean isBlocked() {
        return AppContext.isHaierMultiMode();
    }

    public static boolean isWhiteBalanceReady() {
        return whiteBalanceAvailable;
    }

    /**
     * Stores the caller's switch state under the kid_setting_eyeSwitch preference; getEyeSwitch
     * reads it back.
     */
    public static void setEyeSwitch(int state) {
        PreferenceStore.getInstance().putInt("kid_setting_eyeSwitch", state);
    }

    public static int getEyeSwitch() {
        return PreferenceStore.getInstance().getInt("kid_setting_eyeSwitch");
    }
}
