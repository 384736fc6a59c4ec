/*
 * Uploads a user's watch position for a program to the play-log endpoint and reports whether the
 * server accepted it. sendPlayLog picks the sequence for the given index and checks
 * isPlayLogEnabled together with the video id, login and position. It then builds the request
 * parameters, adding a trimmed copy of the last ts info from trimPlayLogInfo, and parses the JSON
 * reply. getPushContentTime separately reads a configured push interval in minutes and converts it
 * to milliseconds.
 */
package app.play.feedback;

import android.text.TextUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.exception.MTopException;
import com.yunos.tv.manager.TagPropertyManager;

import org.json.JSONObject;

public class PlayLogHelper {

    /**
     * 推送观看历史
     */
    public static boolean sendPlayLog(ProgramRBO rbo, int videoName, int point) throws Exception {
        Log.i("MtopHelperDao", "sendPlayLog selectSeq:" + videoName + " position:" + point);
        // Returns false without sending anything when the program is null, when no sequence
        // matches the index, or when logging is disabled, the video id is empty, the user is
        // logged out or the point is not positive.
        if (rbo == null) {
            if (DebugConfig.isDebug()) {
                Log.w("MtopHelperDao", "sendPlayLog program is null.");
            }
            return false;
        }
        boolean isVIP = rbo.isVip();
        String programId = rbo.getProgramId();
        SequenceRBO selectSequence = null;
        // Index -1 selects the first extra sequence, if there is one. An index below -1 leaves
        // selectSequence null, so the method returns false.
        if (videoName == -1) {
            selectSequence = rbo.getVideoSequenceRBO_EXTRA() != null
                    && rbo.getVideoSequenceRBO_EXTRA().size() > 0 ? rbo.getVideoSequenceRBO_EXTRA()
                    .get(0) : null;
        } else if (videoName >= 0)
            selectSequence = rbo.getSequenceRBO(videoName);
        if (selectSequence == null) {
            if (DebugConfig.isDebug()) {
                Log.d("MtopHelperDao", "sendPlayLog selectSequence is null.");
            }
            return false;
        }
        int videoNameStage = selectSequence.sequence;
        String videoId = selectSequence.getVideoId();
        if (!isPlayLogEnabled(rbo)
                || TextUtils.isEmpty(videoId)
                || !AccountProxy.getProxy().isLogin()
                || point <= 0) {
            // Release builds return false silently; debug builds log the state first and then
            // return the same false.
            if (!DebugConfig.isDebug()) {
                return false;
            }
            Log.w("MtopHelperDao", "sendPlayLog programId=" + programId + ",videoId=" + videoId
                    + ",videoName=" + videoNameStage + ",isVip=" + isVIP + ",isLogin="
                    + AccountProxy.getProxy().isLogin() + ",position=" + point);
            return false;
        }
        long startTime = rbo.playStartTime;
        long endTime = rbo.playEndTime;
        // A stored time of 0 or less counts as unset and is replaced with the current time.
        startTime = startTime > 0 ? startTime : System.currentTimeMillis();
        endTime = endTime > 0 ? endTime : System.currentTimeMillis();
        // Keeps end after start. For example, if both times are unset and read in the same
        // millisecond t, start=t and end=t, so end becomes the current time plus 1000 ms.
        if (startTime >= endTime) {
            endTime = System.currentTimeMillis() + (1 * 1000);
        }
        JSONObject params = new JSONObject();
        // The system-info object is optional. When it is null, the request goes out without
        // system_info; otherwise the utdid is added to it before it is stored as a string.
        JSONObject systemInfo = TagPropertyManager.a(true);
        if (systemInfo != null) {
            systemInfo.put("utdid", DeviceEnvProxy.getProxy().getUtdid());
            params.put("system_info", systemInfo.toString());
        } else {
            if (DebugConfig.isDebug()) {
                Log.w("MtopHelperDao", "systemInfo is null.");
            }
        }
        params.put("is_play_log_sync", "true");

        // ext is the trimmed ts info, or an empty string when the input is missing or is not valid
        // JSON.
        String ext = trimPlayLogInfo(rbo.lastTsInfo);
        params.put("program_id", rbo.getProgramId())
                .put("ext_video_str_id", videoId)
                .put("file_name", videoNameStage)
                .put("point", point)// 播放位置
                .put("start_time", startTime)// 进入时间
                .put("end_time", endTime)    // 退出时间
                .put("ext", ext)
                .put("videoType", selectSequence.videoType);
        if (DebugConfig.DEBUG) {
            Log.d("MtopHelperDao", "sendPlayLog "
                    + rbo.getShow_showName()
                    + " st:" + rbo.playStartTime
                    + " end:" + rbo.playEndTime
                    + " vid:" + videoId
                    + " p:" + point
            );
        }
        String json = BusinessMTopDao.syncMTopRequest(
                "mtop.yunos.tvpublic.user.playLog.pushuserplaylogv2", "1.0",
                DeviceEnvProxy.getProxy().getUUID(), params, null, false,
                false);
        // The reply string is parsed directly, so a malformed reply makes the JSONObject
        // constructor throw a JSONException to the caller.
        JSONObject jb = new JSONObject(json);
        JSONObject jbData = jb.optJSONObject("data");
        if (DebugConfig.DEBUG) {
            Log.v("MtopHelperDao",
                    "sendPlayLog " + jbData + " --Upload: result:"
                            + jb.optJSONArray("ret").toString());
        }
        // The server's result flag decides the return value. Without it, a ret array that mentions
        // FAIL_BIZ_USER_PID_FAIL becomes an MTopException, and any other reply returns false.
        if (jbData != null && jbData.has("result")) {
            return jbData.optBoolean("result");
        } else {
            String failMsg = jb.optJSONArray("ret").toString();
            if (!TextUtils.isEmpty(failMsg) && failMsg.length() > 0) {
                if (failMsg.contains("FAIL_BIZ_USER_PID_FAIL")) {
                    throw new MTopException(ErrorCodes.MTOP_UPLOAD_DATA_FAIL_BIZ);
                }
            }
        }
        return false;
    }

    /**
     * 去除ts信息中的m3u8，超过1k时再去除url，保留其它参数
     */
    public static String trimPlayLogInfo(String tsInfo) {
        String playLogInfo = "";
        if (!TextUtils.isEmpty(tsInfo)) {
            try {
                // Any parse failure leaves playLogInfo as the empty string, so malformed input is
                // dropped instead of being sent raw.
                JSONObject json = new JSONObject(tsInfo);
                json.remove("m3u8");
                playLogInfo = json.toString();//去除m3u8的播放日志

                try {
                    // The length is measured on the text that already has m3u8 removed. For
                    // example, 1500 characters triggers removal of url, while exactly 1024 does
                    // not.
                    if (playLogInfo.length() > 1024) {//超过1k时删除url参数
                        json.remove("url");
                        playLogInfo = json.toString();
                    }
                } catch (Exception e2) {
                }
            } catch (Exception e) {
            }
        }
        return playLogInfo;
    }

    public static boolean isPlayLogEnabled(ProgramRBO rbo) {
        // 登录且有节目ID才上报播放日志
        if (rbo == null
                || TextUtils.isEmpty(rbo.getProgramId())
                || !AccountProxy.getProxy().isLogin()) {
            return false;
        }
        return true;
    }

    public static long getPushContentTime() {
        String historyRefreshFrequency = "";
        try {
            historyRefreshFrequency = ConfigProxy.getProxy().getValue("push_history_time", "");
            if (!TextUtils.isEmpty(historyRefreshFrequency)) {
                // The value is read as minutes; for example, "10" gives 10*60*1000 = 600000 ms.
                long l = Long.valueOf(historyRefreshFrequency);
                if (DebugConfig.DEBUG)
                    Log.d("MtopHelperDao", "getPushContentTime()==" + l);
                // Zero, negative, missing or non-numeric values, where Long.valueOf throws and the
                // exception is caught, all fall through to the 5-minute default of 300000 ms.
                if (l > 0) {
                    return l * 60 * 1000;
                }
            }
        } catch (Exception e) {
        }
        return 5 * 60 * 1000;
    }

}
