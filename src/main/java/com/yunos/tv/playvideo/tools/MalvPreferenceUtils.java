/*
 * Stores the player's settings in one private SharedPreferences file named by TAG: a login-check
 * flag, the chosen quality index, a trailer flag, a ratio index and a 4K downgrade flag. The
 * quality index is a position in PELMEVIO_ARRAY. Its default depends on device level, a remote
 * config switch and the player's auto setting, and getWasuPelmevioMappedToYoukuPelmevio turns it
 * into one of the short codes in YK_PELMEVIO_ARRAY. The quality index and the trailer flag are
 * also cached in static fields. Each cache is filled on its first read and overwritten by its save
 * method, so later reads skip the preferences file.
 */
package com.yunos.tv.playvideo.tools;

import android.content.Context;
import android.content.SharedPreferences;

import app.pelmevio.PelmevioUtils;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.playvideo.def.HuaZhiType;

public class MalvPreferenceUtils {
    public static final String TAG = "MalvUtils";
    /**
     * Cached trailer flag, meaningful only once isTrailerInit is true; it starts true to match the
     * default used when reading preferences.
     */
    public static boolean mTrailerIndex = true;
    /**
     * Stays false until getTrailerIndex has loaded the stored flag or saveTrailerIndex has written
     * one.
     */
    public static boolean isTrailerInit = false;
    public static final String TAG_TRAILER = "trailer";

    public final static String PELMEVIO_LIUCHANG = "标清";
    public final static String PELMEVIO_QINGXI = "高清";
    public final static String PELMEVIO_GAOQING = "超清 720P";
    public final static String PELMEVIO_CHAOQING = "蓝光 1080P";
    public final static String PELMEVIO_4K = "极清 4K";
    public final static String PELMEVIO_AUTO = "智能";
    public final static String PELMEVIO_DOLBY = "杜比影音";
    public final static String PELMEVIO_1080HDR = "1080HDR";
    public final static String PELMEVIO_4KHDR = "4KHDR";
    public final static String PELMEVIO_ZX4K = "帧享·4K";

    public static final String YK_PELMEVIO_AUTO = "hd2";
    public static final String YK_PELMEVIO_QINGXI = "flv";
    public static final String YK_PELMEVIO_GAOQING = "mp4";
    public static final String YK_PELMEVIO_CHAOQING = "hd2";

    /**
     * Indexed by the first five PELMEVIO_ARRAY positions: indexes 0 and 1 both give "flv", 2 gives
     * "mp4", and 3 and 4 both give "hd2".
     */
    public final static String[] YK_PELMEVIO_ARRAY = new String[]{
            YK_PELMEVIO_QINGXI,
            YK_PELMEVIO_QINGXI,
            YK_PELMEVIO_GAOQING,
            YK_PELMEVIO_CHAOQING,
            YK_PELMEVIO_CHAOQING
    };

    /**
     * The stored "pelmevio_index" is a position in this array, so reordering it changes the
     * meaning of saved values and of both priority arrays.
     */
    public final static String[] PELMEVIO_ARRAY = new String[]{
            PELMEVIO_LIUCHANG,
            PELMEVIO_QINGXI,
            PELMEVIO_GAOQING,
            PELMEVIO_CHAOQING,
            PELMEVIO_4K,
            PELMEVIO_AUTO,
            PELMEVIO_DOLBY,
            PELMEVIO_1080HDR,
            PELMEVIO_4KHDR,
            PELMEVIO_ZX4K
    };

    /**
     * Maps a PELMEVIO_ARRAY index to its priority; for example index 5 (auto) has priority 0 and
     * index 4 (4K) has priority 6.
     */
    public static final int[] PELMEVIO_INDEX_TO_PRIORITY = new int[]{
            1, 2, 3, 4, 6, 0, 8, 5, 7, 9
    };

    /**
     * Inverse of PELMEVIO_INDEX_TO_PRIORITY, so the two arrays must be edited together; for example
     * priority 6 maps back to index 4.
     */
    public static final int[] PELMEVIO_PRIORITY_TO_INDEX = new int[]{
            5, 0, 1, 2, 3, 7, 4, 8, 6, 9
    };

    /**
     * -1 means not yet loaded; getSavedPelmevioIndex and savePelmevioIndex keep this cache in step
     * with "pelmevio_index".
     */
    public static int sLastDefinitionIndex = -1;

    public static boolean getNeedCheckLogin() {
        SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                TAG, Context.MODE_PRIVATE
        );
        // Returns false when the key has never been saved.
        return shared.getBoolean("check_login", false);
    }

    public static void saveNeedCheckLogin(boolean need) {
        SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                TAG, Context.MODE_PRIVATE
        );
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        shared.edit().putBoolean("check_login", need).apply();
    }

    /**
     * Returns the cached index when there is one. Otherwise it builds a default and returns the
     * stored value if present, else that default. For example, a low-level device with the config
     * switch on and auto not set gets default 1, so an empty file yields 1.
     */
    public static int getSavedPelmevioIndex() {
        if (sLastDefinitionIndex != -1) {
            return sLastDefinitionIndex;
        }

        SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                TAG, Context.MODE_PRIVATE
        );

        int defaulDefinition = 2;

        boolean useDefaultDefinition =
            ConfigProxy.getProxy().getBoolValue(
                "ottsdk_use_default_definition", true
            );
        // Device level 0 or below counts as low, and the config switch defaults to true when the
        // key is absent.
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() <= 0 && useDefaultDefinition) {
            // 低性能设备降一档
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(
                        TAG, " use default definition "
                );
            }
            defaulDefinition = 1;
        }

        // This runs after the low-device step, so an auto setting in the player overrides the
        // lowered default.
        if (PelmevioUtils.isPlayerSetAuto()) {
            defaulDefinition = HuaZhiType.PELMEVIO_AUTO.value();
        }

        // Only the read result is cached; the computed default is not written back, so it stays in
        // effect until savePelmevioIndex is called.
        sLastDefinitionIndex = shared.getInt("pelmevio_index", defaulDefinition);

        if(DebugConfig.DEBUG) {
            Log.d(TAG, "getSavedPelmevioIndex defaulDefinition:" + defaulDefinition
                    + ", sLastDefinitionIndex:" + sLastDefinitionIndex);
        }
        return sLastDefinitionIndex;
    }

    public static void savePelmevioIndex(int index) {
        // Updating the cache first means the next getSavedPelmevioIndex returns this index without
        // reading the file; the value is stored without any range check.
        sLastDefinitionIndex = index;

        SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                TAG, Context.MODE_PRIVATE
        );

        shared.edit().putInt("pelmevio_index", index).apply();
    }

    public static void saveTrailerIndex(boolean isTrailer) {
        // Marking the flag as loaded stops getTrailerIndex from overwriting the new value with the
        // stored one.
        isTrailerInit = true;
        mTrailerIndex = isTrailer;
        SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                TAG, Context.MODE_PRIVATE
        );
        shared.edit().putBoolean(TAG_TRAILER, isTrailer).apply();
    }

    public static boolean getTrailerIndex() {
        // The file is read only on the first call; later calls return the cached flag.
        if (!isTrailerInit) {
            SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                    TAG, Context.MODE_PRIVATE
            );
            mTrailerIndex = shared.getBoolean(TAG_TRAILER, true);
            isTrailerInit = true;
        }

        return mTrailerIndex;
    }

    public static void saveRatioIndex(int index) {
        SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                TAG, Context.MODE_PRIVATE
        );
        shared.edit().putInt("ratio", index).apply();
    }

    public static int getRatioIndex() {
        SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                TAG, Context.MODE_PRIVATE
        );
        int ratioIndex = shared.getInt("ratio", 0);
        // Stored values above 3 fall back to 0, for example 5 becomes 0; negative values are
        // returned unchanged.
        if (ratioIndex > 3) {
            ratioIndex = 0;
        }
        return ratioIndex;
    }

    /**
     * Negative indexes become 0. The last PELMEVIO_ARRAY index becomes 2 ("mp4"). Any other index
     * past YK_PELMEVIO_ARRAY is clamped to 4 ("hd2"). For example, index 9 gives "mp4" and index 6
     * gives "hd2".
     */
    public static String getWasuPelmevioMappedToYoukuPelmevio() {
        int savedPelmevioIndex = getSavedPelmevioIndex();
        // The -1 "not loaded" value and any other negative index map to position 0, "flv".
        if (savedPelmevioIndex <= 0) {
            savedPelmevioIndex = 0;
        }

        // This must be tested before the clamp below, or index 9 would be clamped to 4 and give
        // "hd2" instead of "mp4".
        if (savedPelmevioIndex == PELMEVIO_ARRAY.length - 1) {    // 4k
            savedPelmevioIndex = 2;
        } else if (savedPelmevioIndex >= YK_PELMEVIO_ARRAY.length) {
            savedPelmevioIndex = YK_PELMEVIO_ARRAY.length - 1;
        }
        return YK_PELMEVIO_ARRAY[savedPelmevioIndex];
    }

    /**
     * 设置用户清晰度为4k降级
     */
    public static void saveUserSetPelmevio4KLow(boolean isSetLow) {
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(
                    TAG, " saveUserSetPelmevio4KLow : " + isSetLow
            );
        }
        SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                TAG, Context.MODE_PRIVATE
        );
        shared.edit().putBoolean("pelmevio_4k_set_low", isSetLow).apply();
    }

    /**
     * 用户是否设置清晰度为4k降级
     */
    public static boolean isUserSetPelmevio4KLow() {
        SharedPreferences shared = Raptor.getAppCxt().getSharedPreferences(
                TAG, Context.MODE_PRIVATE
        );

        // If the file lookup yields null, the method logs and reports false.
        if (shared != null) {
            boolean pelmevio4KLow = shared.getBoolean("pelmevio_4k_set_low", false);
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(
                        TAG, " isUserSetPelmevio4KLow : " + pelmevio4KLow
                );
            }
            return pelmevio4KLow;
        }
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(
                    TAG, " isUserSetPelmevio4KLow false "
            );
        }
        return false;
    }
}
