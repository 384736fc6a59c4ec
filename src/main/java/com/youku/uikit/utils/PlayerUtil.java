/*
 * Player helpers. markClicked reports a click check. preloadUPS builds a PlaybackInfo from JSON
 * parameters and cached watch history, so playback info can be fetched before the user starts
 * playing. Both methods swallow any Throwable without logging.
 */
package com.youku.uikit.utils;

import android.text.TextUtils;

import app.pelmevio.PelmevioUtils;
import app.history.cache.HistoryCacheDataManager;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.entity.Program;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.proxy.CheckInMachineProxy;
import com.yunos.tv.player.proxy.UpsPreloadProxy;
import com.yunos.tv.playvideo.tools.MalvPreferenceUtils;

public class PlayerUtil {

    public static void markClicked() {
        try {
            CheckInMachineProxy.getInstance().check("onclick");
        } catch (Throwable e) {
        }
    }

    public static void preloadUPS(IXJsonObject params) {
        if (null == params) {
            return;
        }
        String programId = params.optString("programId");
        // The video id is read from the videoStage key.
        String videoId = params.optString("videoStage");
        String showStrId = params.optString("showStrId");
        // At least one of the three ids must be present; otherwise the method returns without
        // preloading.
        if (TextUtils.isEmpty(programId) && TextUtils.isEmpty(videoId) && TextUtils.isEmpty(showStrId)) {
            if (DebugConfig.isDebug()) {
                Log.d("PlayerUtil", "PreloadUPS but programId, showStrId, videoId are empty.");
            }
            return;
        }
        // 选集条目的集序号
        String index = params.optString("fileIndex");
        try {
            PlaybackInfo playbackInfo = new PlaybackInfo();
            playbackInfo.putInt("video_type", 1);
            Program programInfo = HistoryCacheDataManager.getInstance().getHistoryProgram(programId);
            // An explicit video id wins. When it is empty, the last watched file from the history
            // entry for programId is used instead.
            String fileStageId = videoId;
            if (TextUtils.isEmpty(fileStageId) && (null != programInfo)
                && !TextUtils.isEmpty(programInfo.lastFileId)) {
                fileStageId = programInfo.lastFileId;
            }
            // The file id is preferred; showStrId is sent only when no file id is known.
            if (!TextUtils.isEmpty(fileStageId)) {
                playbackInfo.putString("filed_id", fileStageId);
            } else if (!TextUtils.isEmpty(showStrId)) {
                playbackInfo.putString("showStrId", showStrId);
            }
            playbackInfo.putString("language", PelmevioUtils.getSettingLanguage());
            // A resume position is sent only when history holds a positive position for the same
            // file, compared ignoring case. For example, a last file "abc" at 1200 with
            // fileStageId "ABC" sends position 1200.
            if ((null != programInfo)
                    && (programInfo.lastplayPosition > 0)
                    && (null != fileStageId)
                    && fileStageId.equalsIgnoreCase(programInfo.lastFileId)) {
                playbackInfo.putInt("position", programInfo.lastplayPosition);
            }
            playbackInfo.putBoolean("pre_load_skip_head", MalvPreferenceUtils.getTrailerIndex()); // 片头
            playbackInfo.putInt("definition", MalvPreferenceUtils.getSavedPelmevioIndex());
            if (!TextUtils.isEmpty(programId)) {
                playbackInfo.putString("program_id", programId);
            }
            if (!TextUtils.isEmpty(index)) {
                playbackInfo.putString("showVideoSeq", index);
            }
            if (AccountProxy.getProxy().isLogin()) { // 登录之后才去取stoken
                playbackInfo.putString("stoken", AccountProxy.getProxy().getSToken());
            }
            UpsPreloadProxy.getInstance().preloadUps(playbackInfo);
            if (DebugConfig.isDebug()) {
                Log.d("PlayerUtil", "PreloadUPS invoked: " + playbackInfo);
            }
        } catch (Throwable e) {
        }

    }
}
