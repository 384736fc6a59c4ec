/*
 * Decides whether to start a fast-play preload for a program and hands it to the media preloader,
 * falling back to a history preload when it cannot. checkInit loads the switches and limits once
 * into static fields, reading from remote config, a system property and shared preferences. The
 * four flag getters and tryPelvaRaWithHeaders call checkInit before reading those fields.
 * tryPelvaRaWithHeaders gates on those flags plus the login and full-screen state, then passes
 * string play info and a policy map to preloadPelvaRa. Each call's outcome is kept in the last*
 * fields.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.childmode.ChildModeStatus;
import app.helper.CartoonChecker;
import app.history.cache.HistoryDataRouter;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.player.OnePlayerExtProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.common.common.ShareStringBuilder;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.config.UserConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.entity.Program;
import com.yunos.tv.drarazo.EM3u8;
import com.yunos.tv.player.proxy.MediaPreloadProxy;
import com.yunos.tv.player.utils.PlayTimeUtils;
import com.yunos.tv.playvideo.tools.MalvPreferenceUtils;
import com.yunos.tv.utils.SystemProUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PelvaRaHelper {
    private static final String TAG = "PelvaRaHelper";
    /**
     * Set true when checkInit finishes, even if reading config threw. Loading is therefore not
     * retried, and fields left unread keep the defaults below.
     */
    public static boolean inited;

    /**
     * Server switch read from is_fast_play_open. It is sent to the preloader under the key
     * SERVER_SWITCH.
     */
    public static boolean FAST_PLAY_OPEN = true;
    /**
     * User switch that setLocalSwitch persists in shared preferences. It defaults to on when
     * nothing is stored.
     */
    public static boolean LOCAL_SWITCH = true;

    /**
     * Defaults to 3600 seconds, one hour, unless fast_play_his_time_sec holds a number.
     */
    public static long HIS_TIME_SEC = 60 * 60;

    /**
     * Both limits default to 100 and are replaced only by a non-empty numeric config value.
     */
    public static int HIS_NUM = 100;
    public static int HIS_ALL_NUM = 100;
    public static boolean HIS = true;
    public static boolean HIS_M3U8 = true;
    public static boolean HIS_TS = true;
    public static boolean DEF_DOLBY_CLOSE = false;
    public static boolean DEF_4K_CLOSE = false;
    public static boolean DRM_CHINA_CLOSE = false;
    public static boolean DRM_COPYRIGHT_CLOSE = false;

    public static boolean SYSTEM_PLAYER_CLOSE = false;

    /**
     * True only when the system property debug.fast.play is exactly "false".
     */
    public static boolean DEBUG_CLOSE = false;

    /**
     * Overwritten at the end of every tryPelvaRaWithHeaders call, whether it succeeded or not.
     */
    public static String lastResultCode;
    public static boolean lastCanPelvaRa;
    public static String lastProgramId;

    public static void checkInit() {
        // The first check skips locking once loaded. The second check inside the lock stops two
        // threads that both saw false from loading twice.
        if (inited) {
            return;
        }
        synchronized (PelvaRaHelper.class) {
            if (inited) {
                return;
            }
            try {
                // Each boolean flag is true only when the config text equals "true" ignoring case,
                // so any other text, for example "yes", reads as false.
                String isPelvaRaOpen = ConfigProxy.getProxy().getValue("is_fast_play_open", "true");
                FAST_PLAY_OPEN = "true".equalsIgnoreCase(isPelvaRaOpen);
                String isHis = ConfigProxy.getProxy().getValue("fast_play_his", "true");
                HIS = "true".equalsIgnoreCase(isHis);
                isHis = ConfigProxy.getProxy().getValue("fast_play_his_m3u8", "true");
                HIS_M3U8 = "true".equalsIgnoreCase(isHis);
                isHis = ConfigProxy.getProxy().getValue("fast_play_his_ts", "true");
                HIS_TS = "true".equalsIgnoreCase(isHis);
                isHis = ConfigProxy.getProxy().getValue("fast_play_system_close", "false");
                SYSTEM_PLAYER_CLOSE = "true".equalsIgnoreCase(isHis);
                isHis = ConfigProxy.getProxy().getValue("fast_play_dolby_close", "false");
                DEF_DOLBY_CLOSE = "true".equalsIgnoreCase(isHis);
                isHis = ConfigProxy.getProxy().getValue("fast_play_4k_close", "false");
                DEF_4K_CLOSE = "true".equalsIgnoreCase(isHis);
                isHis = ConfigProxy.getProxy().getValue("fast_play_drm_china_close", "false");
                DRM_CHINA_CLOSE = "true".equalsIgnoreCase(isHis);
                isHis = ConfigProxy.getProxy().getValue("fast_play_drm_copyright_close", "false");
                DRM_COPYRIGHT_CLOSE = "true".equalsIgnoreCase(isHis);
                String debugSwitch = SystemProUtils.getSystemProperties("debug.fast.play");
                // The comparison is case-sensitive: "FALSE", an empty value or null leaves fast
                // play open.
                DEBUG_CLOSE = "false".equals(debugSwitch);
                try {
                    // A preference read failure keeps LOCAL_SWITCH at its default and does not
                    // stop the numeric values below from loading.
                    LOCAL_SWITCH = BusinessConfig.getApplicationContext().getSharedPreferences("fast_play_local_name", Context.MODE_PRIVATE).getBoolean("fast_play_local_key", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The empty default means an absent key keeps the current value. A non-numeric
                    // value, such as "abc", throws, is caught here, and leaves only this field at
                    // its default.
                    String hisTimeSec = ConfigProxy.getProxy().getValue("fast_play_his_time_sec", "");
                    if (!TextUtils.isEmpty(hisTimeSec)) HIS_TIME_SEC = Long.parseLong(hisTimeSec);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String hisNum = ConfigProxy.getProxy().getValue("fast_play_his_num", "");
                    if (!TextUtils.isEmpty(hisNum)) HIS_NUM = Integer.parseInt(hisNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String hisAllNum = ConfigProxy.getProxy().getValue("fast_play_his_all_num", "");
                    if (!TextUtils.isEmpty(hisAllNum)) HIS_ALL_NUM = Integer.parseInt(hisAllNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.w(TAG, "checkInit fail!", e);
            }
            inited = true;
        }
    }

    public static int getHisAllNum() {
        checkInit();
        return HIS_ALL_NUM;
    }

    public static int getHisNum() {
        checkInit();
        return HIS_NUM;
    }

    public static boolean isLocalSwitchOn() {
        checkInit();
        return LOCAL_SWITCH;
    }

    public static boolean isPelvaRaBlocked() {
        checkInit();
        boolean blocked = false;
        // Outside a kids app or child mode, and when canDetailDorveBex is false, the full-screen
        // setting also counts: isUnFullScreenNotPlay(null) returning true blocks fast play.
        // Otherwise only the three switches decide.
        if (!isVipOrKidsApp() && !UriUtil.canDetailDorveBex()) {
            blocked = !FAST_PLAY_OPEN || !LOCAL_SWITCH || DEBUG_CLOSE || UserConfig.isUnFullScreenNotPlay(null);
        } else {
            blocked = !FAST_PLAY_OPEN || !LOCAL_SWITCH || DEBUG_CLOSE;
        }
        return blocked;
    }


    @Deprecated
    public static boolean isVipOrKidsApp() {
        // True for a kids app build or active child mode. Any Throwable from these lookups counts
        // as false.
        try {
            return (AliTvConfig.getInstance().isKidsApp()
                    || ChildModeStatus.getInstance().isChildMode());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static void setLocalSwitch(boolean isOn) {
        // Sets the in-memory flag at once and persists it asynchronously under the preference name
        // and key that checkInit reads, so the choice survives a restart. It does not call
        // checkInit, but a later init reloads this same stored value.
        LOCAL_SWITCH = isOn;
        BusinessConfig.getApplicationContext().getSharedPreferences("fast_play_local_name", Context.MODE_PRIVATE).edit().putBoolean("fast_play_local_key", isOn).apply();
    }

    public static boolean tryPelvaRa(final String programId, final String uriVid, final EM3u8 info, final String currentUrl, final JSONObject currentPlayerInfo, final String extInfo, String key_BizType, String key_extraId) {
        // Same as tryPelvaRaWithHeaders with null headers.
        return tryPelvaRaWithHeaders(programId, uriVid, info, currentUrl, currentPlayerInfo, extInfo, key_BizType, key_extraId, null);
    }

    public static boolean tryPelvaRaWithHeaders(final String programId, final String uriVid, final EM3u8 info, final String currentUrl, final JSONObject currentPlayerInfo, final String extInfo, String key_BizType, String key_extraId, Map<String, String> headers) {
        // Builds one log line for the request. The extra keys and play-info fields are added only
        // in debug builds.
        ShareStringBuilder keysb = ShareStringBuilder.getStringBuilder().append("fakeM3u8 programId:").append(programId).append(" uriVid:").append(uriVid);
        if (DebugConfig.DEBUG) {
            keysb.append(" key_BizType:").append(key_BizType).append(" key_extraId:").append(key_extraId);
        }
        keysb.append(" playInfo=");
        if (info == null) {
            keysb.append("null");
        } else {
            keysb.append("m3u8:").append(info.m3u8Url);
            keysb.append(",vid:").append(info.vid);
            if (DebugConfig.DEBUG) {
                keysb.append(",drmType:").append(info.drmType);
                keysb.append(",firstTsUrl:").append(info.firstTsUrl);
                keysb.append(",lastPlayTsUrl:").append(info.lastPlayTsUrl);
                keysb.append(",openingTsUrl:").append(info.openingTsUrl);
                keysb.append(",streamType:").append(info.streamType);
                keysb.append(",resultCode:").append(info.resultCode);
                keysb.append(",encryptRServer:").append(info.encryptRServer);
                keysb.append(",r1:").append(info.r1);
                keysb.append(",copyrightKey:").append(info.copyrightKey);
                keysb.append(",showCategory:").append(info.showCategory);
                keysb.append(",head:").append(info.head);
            }
        }
        Log.i(TAG, keysb.toString());
        // Runs after the first log but before any flag below is read, so the decision uses the
        // loaded values.
        checkInit();
        PlayTimeUtils.reset();
        // Clears any fast-play state the preloader holds from an earlier call before this attempt.
        MediaPreloadProxy.getInstance().setPelvaRaState(null);
        boolean ret = false;
        // Counts as full screen when canDetailDorveBex is true or full-screen-only playback is not
        // configured.
        boolean isFullScreen = (UriUtil.canDetailDorveBex() || !UserConfig.isUnFullScreenNotPlay(null));
        boolean hasM3u8 = (info != null);
        boolean hasLogin = AccountProxy.getProxy().isLogin();
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "fakeM3u8 SERVER_SWITCH:" + FAST_PLAY_OPEN + " LOCAL_SWITCH:" + LOCAL_SWITCH + " HIS_TIME_SEC:" + HIS_TIME_SEC + " HIS_NUM:" + HIS_NUM + " HIS:" + HIS + " HIS_M3U8:" + HIS_M3U8 + " HIS_TS:" + HIS_TS + " SYSTEM_PLAYER_CLOSE:" + SYSTEM_PLAYER_CLOSE);
        }
        {
            boolean condition = false;
            // A kids app or child mode drops the full-screen and login requirements. Both branches
            // still need all three switches, play info and a non-empty programId. Example: a
            // logged-out user in the normal app, with play info and the switches on, gets
            // condition false.
            if (isVipOrKidsApp()) {
                condition = !DEBUG_CLOSE && LOCAL_SWITCH && FAST_PLAY_OPEN && hasM3u8 && !TextUtils.isEmpty(programId);
            } else {
                condition = !DEBUG_CLOSE && LOCAL_SWITCH && FAST_PLAY_OPEN && hasM3u8 && !TextUtils.isEmpty(programId) && isFullScreen && hasLogin;
            }
            if (condition) {
                // All play info is sent as strings. Numeric and boolean fields go through
                // String.valueOf, and null string fields are stored as null values.
                Map<String, String> tmpInfo = new HashMap<String, String>();
                tmpInfo.put("m3u8Url", info.m3u8Url);
                tmpInfo.put("vid", info.vid);
                tmpInfo.put("drmType", info.drmType);
                tmpInfo.put("firstTsUrl", info.firstTsUrl);
                tmpInfo.put("lastPlayTsUrl", info.lastPlayTsUrl);
                tmpInfo.put("openingTsUrl", info.openingTsUrl);
                tmpInfo.put("streamType", info.streamType);
                tmpInfo.put("resultCode", info.resultCode);
                tmpInfo.put("encryptRServer", info.encryptRServer);
                tmpInfo.put("r1", info.r1);
                tmpInfo.put("copyrightKey", info.copyrightKey);
                tmpInfo.put("showCategory", String.valueOf(info.showCategory));
                tmpInfo.put("head", String.valueOf(info.head));
                tmpInfo.put("width", String.valueOf(info.width));
                tmpInfo.put("height", String.valueOf(info.height));
                tmpInfo.put("isVip", String.valueOf(info.isVip));
                tmpInfo.put("isPreview", String.valueOf(info.isPreview));
                tmpInfo.put("previewTime", String.valueOf(info.previewTime));
                // Carries the loaded flags and limits under fixed keys, together with the caller's
                // biz type and extra id.
                Map<String, Object> policyInfo = new HashMap<String, Object>();
                policyInfo.put("key_originalBizType", key_BizType);
                policyInfo.put("key_extraId", key_extraId);
                policyInfo.put("SYSTEM_PLAYER_CLOSE", SYSTEM_PLAYER_CLOSE);
                policyInfo.put("SERVER_SWITCH", FAST_PLAY_OPEN);
                policyInfo.put("LOCAL_SWITCH", LOCAL_SWITCH);
                policyInfo.put("HIS_NUM", HIS_NUM);
                policyInfo.put("HIS", HIS);
                policyInfo.put("HIS_M3U8", HIS_M3U8);
                policyInfo.put("HIS_TS", HIS_TS);
                policyInfo.put("DEBUG_CLOSE", DEBUG_CLOSE);
                policyInfo.put("DEF_DOLBY_CLOSE", DEF_DOLBY_CLOSE);
                policyInfo.put("DRM_CHINA_CLOSE", DRM_CHINA_CLOSE);
                policyInfo.put("DRM_COPYRIGHT_CLOSE", DRM_COPYRIGHT_CLOSE);
                policyInfo.put("DEF_4K_CLOSE", DEF_4K_CLOSE);
                policyInfo.put("HIS_TIME_SEC", HIS_TIME_SEC);
                // Skipping the head is requested unless the show category is a cartoon.
                policyInfo.put("skipHead", !CartoonChecker.isCartoon(info.showCategory));
                // With a history record, the vid to resume is languageVid when set, otherwise
                // lastFileId, together with the last TS info and play position.
                Program hisProgram = HistoryDataRouter.getInstance().getHistoryProgram(programId);
                if (hisProgram != null) {
                    policyInfo.put("hisVid",
                            TextUtils.isEmpty(hisProgram.languageVid) ? hisProgram.lastFileId : hisProgram.languageVid);
                    policyInfo.put("lastTsInfo", hisProgram.lastTsInfo);
                    policyInfo.put("lastplayPosition", hisProgram.lastplayPosition);
                }
                policyInfo.put("savedPelmevioIndex", MalvPreferenceUtils.getSavedPelmevioIndex());
                policyInfo.put("is_h265_play", BusinessConfig.getH265PlaySetting() != 0);
                // In a kids app or child mode the window and login checks are reported as passing,
                // matching the relaxed condition above.
                if (isVipOrKidsApp()) {
                    policyInfo.put("small_window_close", false);
                    policyInfo.put("small_window_4k_not_play", false);
                    policyInfo.put("is_login", true);
                } else {
                    policyInfo.put("small_window_close", !isFullScreen);
                    policyInfo.put("small_window_4k_not_play", UserConfig.is_4k_yingshidetail_small_window_not_play());
                    policyInfo.put("is_login", hasLogin);
                }
                // This is the only place ret can become true.
                ret = MediaPreloadProxy.getInstance().preloadPelvaRa(programId, uriVid, currentPlayerInfo, tmpInfo, policyInfo);
            }
        }
        // On a failed preload or an unmet condition, a history preload runs instead. Before it,
        // the play info vid is written into the caller's currentPlayerInfo as defaultVideoId.
        if (!ret) {
            if (currentPlayerInfo != null && info != null && !TextUtils.isEmpty(info.vid)) {
                Log.i(TAG, "fakeM3u8 ShuttlePreload startPreloadHis putVid:" + info.vid);
                try {
                    currentPlayerInfo.put("defaultVideoId", info.vid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            OnePlayerExtProxy.getProxy().startPreloadHis(BusinessConfig.getApplication(), currentUrl, currentPlayerInfo, extInfo);
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "fakeM3u8 canPelvaRa false! mPelvaRaState:" + MediaPreloadProxy.getInstance().getPelvaRaState());
            }
        } else {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "fakeM3u8 canPelvaRa true! programId:" + programId);
            }
        }
        lastProgramId = programId;
        // Records "info_null" when no play info was given, otherwise the info's own resultCode.
        lastResultCode = info == null ? "info_null" : info.resultCode;
        lastCanPelvaRa = ret;
        return ret;
    }


}
