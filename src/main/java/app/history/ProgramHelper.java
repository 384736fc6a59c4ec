/*
 * Static helpers between program data and playback. List helpers either filter the caller's list
 * in place (English audio, blacklist) or collect ids flagged for checking and hand them to
 * ProgramValidator. Load helpers submit history and favorite tasks to the media thread pool or go
 * through BlacklistManager. Builders turn a ProgramDetail into one PlaylistItem per video, and a
 * PlayStatus into a PlaybackInfo key map that adds the quality preference, the language and the
 * stoken from AccountManager.
 */
package app.history;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.video.constants.ProgramLanguage;
import com.youku.child.tv.video.constants.VideoDefinition;
import com.yunos.tv.player.data.PlaybackInfo;

import app.account.AccountManager;
import app.account.LanguageManager;
import app.callback.ResultCallback;
import app.core.config.PreferenceStore;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import c.o.e.a.d.playrecord.RecordUtils;
import preload.mtop.MtopPreloadTask;
import user.sync.BlacklistManager;
import app.core.thread.ThreadUtils;
import app.control.ui.menu.PlaylistItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 播放相关helper
 */
public class ProgramHelper {
    public static void refreshRecordStatus(List records) {
        queryRecordStatus(records);
    }

    public static void loadHistory(ResultCallback<List<ProgramHistory>, Integer> callback, boolean showTip, boolean notify) {
        // HistoryLoadTask takes notify before showTip, the reverse of this method's parameter
        // order.
        ThreadUtils.submitMediaTask(new HistoryLoadTask(notify, showTip, callback));
    }

    public static <T extends Program> void filterEnglishAudio(List<T> records) {
        // Nothing is removed outside English mode; in English mode only programs reporting English
        // audio stay. The iterator's remove avoids ConcurrentModificationException during the
        // loop.
        if (records == null || !LanguageManager.getInstance().isEnglish()) {
            return;
        }
        Iterator<T> it = records.iterator();
        while (it.hasNext()) {
            if (!it.next().hasEnglishAudio()) {
                it.remove();
            }
        }
    }

    public static void queryRecordStatus(List<? extends ProgramRecordItem> records) {
        // Only records with needQueryStatus set contribute ids, and duplicates are kept here;
        // syncValidity then drops ids already cached. If no record is flagged, the empty list
        // leads to no request.
        if (!RecordUtils.isEmptyList(records)) {
            ArrayList<String> needQueryIds = new ArrayList<>();
            for (ProgramRecordItem record : records) {
                boolean needQueryStatus = record.needQueryStatus;
                if (needQueryStatus)
                    needQueryIds.add(record.programId);
            }
            ProgramValidator.getInstance().syncValidity(needQueryIds);
        }
    }

    public static PreloadTask createDetailPreloadTask(@NonNull String programId, @NonNull String field,
                                               boolean isHistory, boolean cisRefresh, boolean needTrial,
                                               final ResultCallback<ProgramDetail, Integer> callback, ThreadProvider.Priority priority) {
        // The detail request runs inside a MtopPreloadTask whose result goes through
        // ProgramDetailCallback, built with isHistory and field, before reaching the caller's
        // callback; priority is handed to PreloadTask.
        return new PreloadTask<>(new MtopPreloadTask(ChildMtopApi.showDetail(programId, field, cisRefresh, needTrial),
                new ProgramDetailCallback(isHistory, field, callback)), priority);
    }

    /**
     * 过滤掉黑名单视频
     */
    public static <T extends Program> void removeBlacklisted(List<T> dataList) {
        if (dataList != null) {
            Iterator<T> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (item.isBlackList())
                    iterator.remove();
            }
        }
    }

    public static void loadPrograms(ResultCallback<List<Program>, Integer> callback) {
        // The callback goes straight to BlacklistManager.syncBlacklist, which supplies the result.
        BlacklistManager.getInstance().syncBlacklist(callback);
    }

    public static void loadFavorites(ResultCallback<List<ProgramFavor>, Integer> callback, boolean notify, boolean removeBlacklist) {
        // ProgramListLoadTask takes removeBlacklist, then notify, then the callback.
        ThreadUtils.submitMediaTask(new ProgramListLoadTask(removeBlacklist, notify, callback));
    }

    public static List<PlaylistItem> buildPlayItems(ProgramDetail detail) {
        // Returns null rather than an empty list when detail is null or has no playable videos;
        // otherwise item i wraps index i, e.g. 3 videos give items for 0, 1 and 2.
        if (detail != null) {
            int itemCount = detail.getPlayVideoSize();
            if (itemCount > 0) {
                ArrayList<PlaylistItem> items = new ArrayList<>(itemCount);
                for (int i = 0; i < itemCount; ++i) {
                    items.add(new PlaylistItem(detail, i));
                }
                return items;
            }
        }
        return null;
    }

    public static class RecordTimeComparator implements Comparator<ProgramRecordItem> {
        @Override
        public int compare(ProgramRecordItem lhs, ProgramRecordItem rhs) {
            // Newest first: lhs.modify 100 and rhs.modify 200 give 1, placing lhs after rhs. The
            // sign is taken from the long difference instead of casting it to int, where a large
            // gap could flip the sign.
            long modify = rhs.modify - lhs.modify;
            return modify == 0 ? 0 : (modify > 0 ? 1 : -1);
        }
    }

    public static PlaybackInfo buildPlaybackInfo(PlayStatus playStatus) {
        if (playStatus == null) {
            return null;
        }

        try {
            PlaybackInfo playbackInfo = new PlaybackInfo();
            // video_from 0 marks this builder; buildTaoTvPlaybackInfo writes 1 and also requires a
            // videoId.
            playbackInfo.putInt("video_from", 0);
            playbackInfo.putInt("video_type", 1);
            playbackInfo.putBoolean("need_ad", false);
            playbackInfo.putInt("retry_count", 3);
            // The long position is cast to int.
            playbackInfo.putInt("position", (int) playStatus.position);
            playbackInfo.putString("showStrId", playStatus.showId);

            playbackInfo.putString("program_id", playStatus.programId);
            playbackInfo.putString("filed_id", playStatus.videoId);

            playbackInfo.putString("showVideoSeq", playStatus.sequence);

            // An unknown or unset "pelmevio_index" value yields no definition, so DN_AUTO is used.
            VideoDefinition definition = VideoDefinition.fromId(PreferenceStore.getInstance().getInt("pelmevio_index"));
            if (definition == null) {
                definition = VideoDefinition.DN_AUTO;
            }
            playbackInfo.putInt("definition", definition.id);

            // English mode forces EN whatever the program's own language; a missing language or an
            // empty code leaves the key out.
            ProgramLanguage language = LanguageManager.getInstance().isEnglish() ? ProgramLanguage.EN : playStatus.language;
            if (language != null && !TextUtils.isEmpty(language.code)) {
                playbackInfo.putString("language", language.code);
            }
            // Null when logged out, since getSToken2 reads the token only while logged in.
            playbackInfo.putString("stoken", AccountManager.getInstance().getSToken2());
            return playbackInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PlaybackInfo buildTaoTvPlaybackInfo(PlayStatus playStatus) {
        // Unlike buildPlaybackInfo, an empty videoId also returns null here.
        if (playStatus == null || TextUtils.isEmpty(playStatus.videoId)) {
            LogFacade.debug("ProgramHelper", "start play taoTV need videoId");
            return null;
        }

        try {
            PlaybackInfo playbackInfo = new PlaybackInfo();
            playbackInfo.putInt("video_from", 1);
            playbackInfo.putInt("video_type", 1);
            playbackInfo.putBoolean("need_ad", false);
            playbackInfo.putInt("retry_count", 3);
            playbackInfo.putString("showStrId", playStatus.showId);

            playbackInfo.putString("program_id", playStatus.programId);
            playbackInfo.putString("filed_id", playStatus.videoId);

            playbackInfo.putInt("position", (int) playStatus.position);
            playbackInfo.putString("showVideoSeq", playStatus.sequence);

            VideoDefinition definition = VideoDefinition.fromId(PreferenceStore.getInstance().getInt("pelmevio_index"));
            if (definition == null) {
                definition = VideoDefinition.DN_AUTO;
            }
            playbackInfo.putInt("definition", definition.id);

            ProgramLanguage language = LanguageManager.getInstance().isEnglish() ? ProgramLanguage.EN : playStatus.language;
            if (language != null && !TextUtils.isEmpty(language.code)) {
                playbackInfo.putString("language", language.code);
            }
            playbackInfo.putString("stoken", AccountManager.getInstance().getSToken2());
            return playbackInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
