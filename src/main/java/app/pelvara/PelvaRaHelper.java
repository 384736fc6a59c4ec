/*
 * Reads a group of boolean and numeric switches from system properties and a private
 * shared-preferences file, once per process, and uses them to decide whether to hand a program's
 * play info to the media preload proxy. tryPelvaRa logs the incoming play info, calls
 * initSwitches, and resets play timing and the proxy state. Only when every gate passes does it
 * build two maps, one of play info strings and one of switch, history and definition parameters,
 * for preloadPelvaRa. All switches are public static fields shared by every caller.
 */
package app.pelvara;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.account.MediaAbility;
import app.core.config.PreferenceStore;
import app.core.log.LogFacade;
import app.history.cache.HistoryDataRouter;
import app.helper.CartoonChecker;
import child.lifecycle.AppConfig;

import com.youku.child.tv.video.constants.VideoDefinition;
import com.yunos.tv.common.common.ShareStringBuilder;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.entity.Program;
import com.yunos.tv.drarazo.EM3u8;
import com.yunos.tv.player.proxy.MediaPreloadProxy;
import com.yunos.tv.player.utils.PlayTimeUtils;
import com.yunos.tv.utils.SystemProUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PelvaRaHelper {

    /**
     * Set once initSwitches finishes, even after a failure, so later calls return at once and keep
     * whatever values were read.
     */
    public static boolean initialized;

    /**
     * These defaults hold until initSwitches overwrites them.
     */
    public static boolean pelvaRaOpen = true;
    public static boolean localSwitch = true;
    /**
     * 3600 seconds unless fast_play_his_time_sec is non-empty and parses as a long.
     */
    public static long hisTimeSec = 60 * 60;
    public static int hisNum = 100;

    public static boolean hisEnabled = true;
    public static boolean hisM3u8Enabled = true;
    public static boolean hisTsEnabled = true;

    /**
     * Each close flag defaults to false and becomes true only when its property equals "true",
     * ignoring case.
     */
    public static boolean systemPlayerClosed;
    public static boolean dolbyClosed;
    public static boolean fourKClosed;
    public static boolean drmChinaClosed;
    public static boolean drmCopyrightClosed;

    /**
     * True only when debug.fast.play reads exactly "false", matched case-sensitively unlike the
     * other switches. When true it blocks tryPelvaRa.
     */
    public static boolean debugClosed;

    /**
     * Double-checked initialization: the outer check skips the lock after the first run, and the
     * inner check stops a waiting thread from reading everything again.
     */
    public static void initSwitches() {
        if (initialized) {
            return;
        }
        synchronized (PelvaRaHelper.class) {
            if (initialized) {
                return;
            }
            // Each boolean compares the property text with "true" ignoring case, with the second
            // argument as its fallback, so any other text counts as false.
            try {
                // 服务器开关
                pelvaRaOpen = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("is_fast_play_open", "true"));

                // 历史记录相关开关
                hisEnabled = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("fast_play_his", "true"));
                // The m3u8 and ts history switches are read independently of hisEnabled, and all
                // three are forwarded separately in params.
                hisM3u8Enabled = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("fast_play_his_m3u8", "true"));
                hisTsEnabled = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("fast_play_his_ts", "true"));
                /**
                 * 关闭系统播放器的秒播
                 */
                systemPlayerClosed = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("fast_play_system_close", "false"));
                /**
                 * 关闭杜比的秒播
                 */
                dolbyClosed = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("fast_play_dolby_close", "false"));
                /**
                 * 关闭4K秒播
                 */
                fourKClosed = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("fast_play_4k_close", "false"));
                /**
                 * 关闭drm china视频秒播
                 */
                drmChinaClosed = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("fast_play_drm_china_close", "false"));
                /** 关闭drm版权视频秒播*/
                drmCopyrightClosed = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("fast_play_drm_copyright_close", "false"));

                /**
                 * 关闭调试秒播
                 */
                debugClosed = "false".equals(SystemProUtils.getSystemProperties("debug.fast.play"));

                // 本地开关
                try {
                    // Any exception from the context or preferences lookup is caught here, so
                    // localSwitch stays true and the numeric properties below are still read.
                    Context context = BusinessConfig.getApplicationContext();
                    SharedPreferences settings = context.getSharedPreferences("fast_play_local_name", Context.MODE_PRIVATE);
                    localSwitch = settings.getBoolean("fast_play_local_key", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Separate try blocks keep one bad number from discarding the other. Example:
                // fast_play_his_time_sec="abc" throws NumberFormatException, hisTimeSec stays
                // 3600, and hisNum is still parsed.
                try {
                    String hisTime = SystemProUtils.getComplianceSystemProperties("fast_play_his_time_sec", "");
                    if (!TextUtils.isEmpty(hisTime)) {
                        hisTimeSec = Long.parseLong(hisTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String hisNumStr = SystemProUtils.getComplianceSystemProperties("fast_play_his_num", "");
                    if (!TextUtils.isEmpty(hisNumStr)) {
                        // No range check is applied, so a zero or negative count is accepted as it
                        // is.
                        hisNum = Integer.parseInt(hisNumStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any switch assigned before a failure keeps its new value, and the later ones
                // keep their defaults.
                LogFacade.warn("PelvaRaHelper", "checkInit fail!", e);
            }
            // Set outside the try, so a failed initialization is never retried.
            initialized = true;
        }
    }

    /**
     * Returns false without calling preload when a gate fails; otherwise it returns
     * preloadPelvaRa's answer. viewshareId is used as the logged program id, as key_extraId and as
     * the history lookup key.
     */
    public static boolean tryPelvaRa(final String viewshareId, EM3u8 playInfo) {

        ShareStringBuilder sb = ShareStringBuilder.getStringBuilder();
        sb.append("fakeM3u8 programId:").append(viewshareId);
        // The fixed biz type "1" logged here is the same value sent as key_originalBizType.
        if (AppConfig.debug) {
            sb.append(" key_BizType:").append("1").append(" key_extraId:").append(viewshareId);
        }
        sb.append(" playInfo=");
        if (null == playInfo) {
            sb.append("null");
        } else {
            sb.append("m3u8:").append(playInfo.m3u8Url);
            sb.append(",vid:").append(playInfo.vid);
            if (AppConfig.debug) {
                sb.append(",drmType:").append(playInfo.drmType);
                sb.append(",firstTsUrl:").append(playInfo.firstTsUrl);
                sb.append(",lastPlayTsUrl:").append(playInfo.lastPlayTsUrl);
                sb.append(",openingTsUrl:").append(playInfo.openingTsUrl);
                sb.append(",streamType:").append(playInfo.streamType);
                sb.append(",resultCode:").append(playInfo.resultCode);
                sb.append(",encryptRServer:").append(playInfo.encryptRServer);
                sb.append(",r1:").append(playInfo.r1);
                // 版权密钥不写入日志
                sb.append(",copyrightKey:").append(playInfo.copyrightKey == null ? "null" : "***");
                sb.append(",showCategory:").append(playInfo.showCategory);
                sb.append(",head:").append(playInfo.head);
            }
        }

        LogFacade.info("PelvaRaHelper", sb.toString());

        // Switches must be loaded before the canPelvaRa check below reads them.
        initSwitches();

        // This reset runs on every call before the gate, so a rejected attempt still clears
        // earlier timing and proxy state.
        PlayTimeUtils.reset();
        MediaPreloadProxy.getInstance().setPelvaRaState(null);
        boolean canPelvaRa;
        // 播放信息
        boolean playInfoEmpty = playInfo == null;

        if (AppConfig.debug) {
            // 打印日志
            LogFacade.info("PelvaRaHelper", "fakeM3u8 SERVER_SWITCH:" + pelvaRaOpen + " LOCAL_SWITCH:" + localSwitch + " HIS_TIME_SEC:" + hisTimeSec
                    + " HIS_NUM:" + hisNum + " HIS:" + hisEnabled + " HIS_M3U8:" + hisM3u8Enabled + " HIS_TS:" + hisTsEnabled + " SYSTEM_PLAYER_CLOSE:" + systemPlayerClosed);
        }

        // All five conditions must hold. Example: with every switch favourable and playInfo
        // present but viewshareId "", isEmpty is true, canPelvaRa is false and the proxy is never
        // asked. The close flags such as dolbyClosed do not gate here; they are only passed on in
        // params.
        canPelvaRa = !debugClosed && localSwitch && pelvaRaOpen && !playInfoEmpty && !TextUtils.isEmpty(viewshareId);

        if (canPelvaRa) {
            // Every play info field goes in as a string. Non-string fields go through
            // String.valueOf, while string fields are stored as they are, including null.
            Map<String, String> realPlayInfo = new HashMap<String, String>();
            realPlayInfo.put("m3u8Url", playInfo.m3u8Url);
            realPlayInfo.put("vid", playInfo.vid);
            realPlayInfo.put("drmType", playInfo.drmType);
            realPlayInfo.put("firstTsUrl", playInfo.firstTsUrl);
            realPlayInfo.put("lastPlayTsUrl", playInfo.lastPlayTsUrl);
            realPlayInfo.put("openingTsUrl", playInfo.openingTsUrl);
            realPlayInfo.put("streamType", playInfo.streamType);
            realPlayInfo.put("resultCode", playInfo.resultCode);
            realPlayInfo.put("encryptRServer", playInfo.encryptRServer);
            realPlayInfo.put("r1", playInfo.r1);
            realPlayInfo.put("copyrightKey", playInfo.copyrightKey);
            realPlayInfo.put("showCategory", String.valueOf(playInfo.showCategory));
            realPlayInfo.put("head", String.valueOf(playInfo.head));
            realPlayInfo.put("width", String.valueOf(playInfo.width));
            realPlayInfo.put("height", String.valueOf(playInfo.height));
            realPlayInfo.put("isVip", String.valueOf(playInfo.isVip));
            realPlayInfo.put("isPreview", String.valueOf(playInfo.isPreview));
            realPlayInfo.put("previewTime", String.valueOf(playInfo.previewTime));

            // Switches are stored as Boolean, hisNum as Integer and hisTimeSec as Long, keeping
            // their boxed types.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("key_originalBizType", "1");
            params.put("key_extraId", viewshareId);

            params.put("SYSTEM_PLAYER_CLOSE", systemPlayerClosed);
            params.put("SERVER_SWITCH", pelvaRaOpen);
            params.put("LOCAL_SWITCH", localSwitch);
            params.put("HIS_NUM", hisNum);
            params.put("HIS", hisEnabled);
            params.put("HIS_M3U8", hisM3u8Enabled);
            params.put("HIS_TS", hisTsEnabled);
            params.put("DEBUG_CLOSE", debugClosed);
            params.put("DEF_DOLBY_CLOSE", dolbyClosed);
            params.put("DRM_CHINA_CLOSE", drmChinaClosed);
            params.put("DRM_COPYRIGHT_CLOSE", drmCopyrightClosed);
            params.put("DEF_4K_CLOSE", fourKClosed);

            params.put("HIS_TIME_SEC", hisTimeSec);

            // skipHead is true for any category that CartoonChecker does not classify as cartoon.
            params.put("skipHead", !CartoonChecker.isCartoon(playInfo.showCategory));

            // A history entry is optional; without one, hisVid, lastTsInfo and lastplayPosition
            // are left out of params. hisVid prefers languageVid and falls back to lastFileId when
            // languageVid is empty.
            Program program = HistoryDataRouter.getInstance().getHistoryProgram(viewshareId);
            if (null != program) {
                params.put("hisVid", !TextUtils.isEmpty(program.languageVid) ? program.languageVid : program.lastFileId);
                params.put("lastTsInfo", program.lastTsInfo);
                params.put("lastplayPosition", program.lastplayPosition);
            }

            // The stored pelmevio_index is mapped through fromId. An unmapped value falls back to
            // DN_AUTO on 4K-capable devices and to DN_1080P otherwise, so savedPelmevioIndex is
            // always a definition id.
            VideoDefinition definition = VideoDefinition.fromId(PreferenceStore.getInstance().getInt("pelmevio_index"));
            if (definition == null) {
                if (MediaAbility.isFourKSupported())
                    definition = VideoDefinition.DN_AUTO;
                else
                    definition = VideoDefinition.DN_1080P;
            }
            // 保存的清晰度索引
            params.put("savedPelmevioIndex", definition.id);
            // H.265 开关
            params.put("is_h265_play", BusinessConfig.getH265PlaySetting() != 0);
            // 小窗适配
            params.put("small_window_close", false);
            params.put("small_window_4k_not_play", false);

            // Like the two small_window flags above, is_login is a constant rather than a switch
            // read from anywhere.
            params.put("is_login", true);

            Context context = null;

            // ext always carries play4K=0. The empty catch only satisfies the checked
            // JSONException of JSONObject.put.
            JSONObject ext = new JSONObject();
            try {
                ext.put("play4K", 0);
            } catch (Exception e) {
            }

            // The proxy's answer replaces the gate result, so a false here makes tryPelvaRa return
            // false even though every switch passed.
            canPelvaRa = MediaPreloadProxy.getInstance().preloadPelvaRa(viewshareId, context, ext,
                    realPlayInfo, params);
        }

        // Outcome logging happens only in debug builds, and the false branch includes the proxy's
        // current state.
        if (!canPelvaRa && AppConfig.debug) {
            LogFacade.debug("PelvaRaHelper", "fakeM3u8 canPelvaRa false! mPelvaRaState:" + MediaPreloadProxy.getInstance().getPelvaRaState());
        } else if (AppConfig.debug) {
            LogFacade.debug("PelvaRaHelper", "fakeM3u8 canPelvaRa true! programId:" + viewshareId);
        }

        return canPelvaRa;
    }

}
