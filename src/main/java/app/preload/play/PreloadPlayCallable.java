/*
 * Runs as a preload task for one program. It first tries the PelvaRa path with the cached m3u8
 * data for the program id. Only if that path is declined does it build playback request data and
 * start a background preload through MediaPreloadProxy. Program id, show id and source are
 * captured at construction and read later when the task runs. The fingerprint depends on the
 * program id alone, and a PreloadVideoInfoListener is passed to the preload so that completion can
 * be logged against this program.
 */
package app.preload.play;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.child.config.ChildConfig;
import app.core.log.LogFacade;
import app.pelvara.PelvaRaHelper;
import app.history.ProgramCacheManager;
import app.history.ProgramHelper;
import child.lifecycle.AppConfig;

import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramFrom;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.yunos.tv.drarazo.EM3u8;
import com.yunos.tv.drarazo.DraraZoDataManager;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.proxy.MediaPreloadProxy;

import preload.listener.PreloadListener;
import preload.task.PreloadBaseTask;

/**
 * 预加载任务
 * 点播播放相关预加载
 * 1. id解析获得m3u8地址;
 * 2. 线程预加载, 预先加载视频信息等;
 * <p/>
 * Playback/TaoTV
 */
public class PreloadPlayCallable extends PreloadBaseTask<Boolean> {

    public String programId;
    public String showId;
    public @ProgramFrom
    int from;

    /**
     * Example: program id 123 gives PreloadPlayCallable_123; equal program ids give equal tags
     * regardless of show id or source.
     */
    public static String tagFor(String programId) {
        return "PreloadPlayCallable_" + programId; //NON-NLS
    }

    public static String getProgramId(PreloadPlayCallable callable) {
        return callable.programId;
    }

    public PreloadPlayCallable(Program program, PreloadListener<Boolean> listener) {
        // Only this constructor rejects null; the field-based constructor accepts any values,
        // including null ids.
        if (program == null) {
            throw new IllegalArgumentException("Cannot newInstance PreloadPlayCallable from null Program");
        }
        this.programId = program.programId;
        this.showId = program.showId;
        this.from = program.from;
        addListeners(listener);
    }

    public PreloadPlayCallable(String programId, String showId, @ProgramFrom int from, PreloadListener<Boolean> listener) {
        this.programId = programId;
        this.showId = showId;
        this.from = from;
        addListeners(listener);
    }

    @Override
    public @NonNull
    String getFingerprint() {
        return tagFor(programId);
    }

    @Override
    public Boolean call() throws Exception {
        try {
            // result is inherited from the base task and is returned even when an exception is
            // caught, so a failure in either step shows up only as a printed stack trace.
            result = tryPelvaRa();
            // preloadPlayback never changes result, so the call returns false whenever the PelvaRa
            // path was not taken.
            if (!result) {
                preloadPlayback();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true only when fast play is enabled and PelvaRaHelper accepts the cached m3u8 for
     * this programId; otherwise false.
     */
    public final boolean tryPelvaRa() {
        boolean pelvaRaEnabled = ChildConfig.isPelvaRaEnabled();
        if (pelvaRaEnabled) {
            long before = System.currentTimeMillis();
            EM3u8 preM3u8 = DraraZoDataManager.getInstance().getM3u8Data("1", programId);
            boolean pelvaRa = PelvaRaHelper.tryPelvaRa(programId, preM3u8);
            if (AppConfig.debug) {
                LogFacade.debug("PreloadPlayCallable", "preM3u8: " + preM3u8
                                + ", pelvaRa result =" + pelvaRa
                                + ", cost " + (System.currentTimeMillis() - before) + "ms"
                );
            }
            return pelvaRa;
        } else {
            LogFacade.debug("PreloadPlayCallable", "fast play is disabled.");
        }
        return false;
    }

    public final void preloadPlayback() {
        // 预加载ups接口数据
        PlayStatus playStatus = new PlayStatus();
        ProgramHistory programHistory = ProgramCacheManager.getInstance().getHistory(programId);
        playStatus.showId = showId;
        // Saved history takes precedence: its language, definition, position, video id and show id
        // are reused, and its show id replaces the one given at construction.
        if (programHistory != null) {
            playStatus.language = programHistory.lastTimeLanguage;
            playStatus.definition = programHistory.lastTimeDefinition;
            playStatus.position = programHistory.lastTimePosition;
            playStatus.videoId = programHistory.lastTimeVideoId;
            playStatus.showId = programHistory.showId;
        } else {
            // Without history, only the video id can be filled, and only from cached m3u8 data
            // when it exists.
            EM3u8 em3u8Data = DraraZoDataManager.getInstance().getM3u8Data("1", programId);
            if (em3u8Data != null) {
                playStatus.videoId = em3u8Data.vid;
            }
        }
        // Nothing is preloaded when both the show id and the video id are empty.
        if (!TextUtils.isEmpty(playStatus.showId) || !TextUtils.isEmpty(playStatus.videoId)) {
            PlaybackInfo playbackInfo = null;
            // The source value picks the builder. 7 and 9 use buildPlaybackInfo, 0 uses the other
            // builder, and any other value leaves playbackInfo null, so no preload starts.
            switch (from) {
                case 7:
                case 9:
                    playbackInfo = ProgramHelper.buildPlaybackInfo(playStatus);
                    break;
                case 0:
                    playbackInfo = ProgramHelper.buildTaoTvPlaybackInfo(playStatus);
                    break;
                default:
            }
            if (playbackInfo != null) {
                PreloadVideoInfoListener preloadVideoInfoListener = new PreloadVideoInfoListener(this);
                MediaPreloadProxy.getInstance().preloadUps(playbackInfo, false, preloadVideoInfoListener);
            }
        }
    }
}
