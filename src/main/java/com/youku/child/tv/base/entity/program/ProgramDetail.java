/*
 * Holds a show's detail and its per-type video lists, and turns them into one ordered play list
 * used for lookup, navigation and playback rights. getPlayVideos builds that list lazily on first
 * use from mPojo and caches it in mPlayVideoList, so every index-based method works on the same
 * ordering. The play status is created on demand, can be seeded from the cached history by
 * readHistory, and is written back through saveHistorySync or the asynchronous saveHistory task.
 * Rights checks combine each video's paid flag with the program-level charge.
 */
package com.youku.child.tv.base.entity.program;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.callback.ResultCallback;
import app.core.thread.ThreadUtils;
import app.history.ProgramCacheManager;
import c.o.e.a.d.g.programtask.SaveHistoryTask;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.child.tv.base.entity.IEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProgramDetail extends Program {

    @JSONField(serialize = false)
    public ProgramDetailPojo mPojo;
    @JSONField(serialize = false)
    public List<ProgramVideo> mPlayVideoList;
    /**
     * Cleared by getPlayVideos when no episode list exists; getVideoTitle then leaves out the
     * "sequence. " prefix.
     */
    public boolean mHasSeqInTitle = true;

    public String showLongId;
    public Charge charge; // 付费信息
    public int skipTail = 1;
    public int showCategory;

    @JSONField(serialize = false)
    public PlayStatus playStatus; // 当前播放状态

    public static class ProgramDetailPojo implements IEntity {
        public ProgramDetail show;
        public Map<String, List<ProgramVideo>> video;
    }

    /* 保存历史记录 */
    public final boolean saveHistorySync(ProgramHistory history, PlayStatus status, boolean report) {
        if (status == null) {
            return false;
        }
        history.copy(this);
        if (status != null) {
            ProgramVideo video = getPlayVideo(status.sequence, status.videoId);
            if (video != null) {
                history.duration = video.seconds * 1000L; // 当前总时长
            }
        }
        if (history.duration <= 0) {
            return false;
        }
        history.setStatus(status);
        return history.update(report);
    }

    public ProgramVideo findFirstPaidVideo() {
        // A program not marked paid yields null here, even if single entries carry the paid flag.
        if (!isPaid()) {
            return null;
        }
        List<ProgramVideo> ps = getPlayVideos();
        if (ps != null) {
            for (ProgramVideo p : ps) {
                if (p != null && p.isPaid() && p.isValid()) {
                    return p;
                }
            }
        }
        return null;
    }

    public int findVideoIndex(String sequence, String videoId) {
        // Scans in play-list order and returns the first entry matching either the video id or the
        // sequence, so an earlier sequence match wins over a later id match; -1 when both keys are
        // empty or nothing matches.
        if (TextUtils.isEmpty(sequence) && TextUtils.isEmpty(videoId)) {
            return -1;
        }
        // 精准match videoId
        List<ProgramVideo> vs = getPlayVideos();
        if (vs != null) {
            for (int i = 0; i < vs.size(); i++) {
                ProgramVideo pv = vs.get(i);
                if (pv != null) {
                    if (!TextUtils.isEmpty(pv.extVideoStrId) && TextUtils.equals(pv.extVideoStrId, videoId)) {
                        return i;
                    }
                    if (!TextUtils.isEmpty(sequence) && TextUtils.equals(pv.sequence, sequence)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @JSONField(serialize = false)
    public String getCurrentVideoId() {
        // Null when there is no play status; when the status has only a sequence, the id is taken
        // from the matching video.
        String videoId = playStatus != null ? playStatus.videoId : null;
        if (playStatus != null && TextUtils.isEmpty(videoId)) {
            ProgramVideo v = getPlayVideo(playStatus.sequence, playStatus.videoId);
            if (v != null) {
                videoId = v.extVideoStrId;
            }
        }
        return videoId;
    }

    public ProgramVideo getFirstPlayableVideo() {
        List<ProgramVideo> ps = getPlayVideos();
        if (ps != null) {
            for (ProgramVideo p : ps) {
                if (p != null && hasPlayRight(p) && p.isValid()) { // 有权限 并且 没有下架
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Walks forward from index to the next video that is on shelf and, when requirePlayRight is
     * set, playable. With only one video the answer depends on allowCircle alone. An out-of-range
     * index restarts at 0, which is returned directly if it qualifies. Without allowCircle the
     * walk stops once it wraps: for size 4 and index 2, checking 3 then 0 gives -1 because 0 < 2.
     * With allowCircle it visits 3, 0, 1 and finally rechecks index 2 itself.
     */
    public int getNextValidVideoIndex(int index, boolean allowCircle, boolean requirePlayRight) {
        List<ProgramVideo> vs = getPlayVideos();
        if (vs == null || vs.size() == 0) {
            return -1;
        }
        int size = vs.size();
        if (size == 1) {
            return allowCircle ? 0 : -1;
        }
        if (index < 0 || index >= size) {
            index = 0;
            ProgramVideo pv = vs.get(index);
            if (pv.isValid() && (!requirePlayRight || hasPlayRight(pv))) {
                return index;
            }
        }
        int next = (index + 1) % size;
        while (next != index) {
            if (!allowCircle && next < index) {
                return -1;
            }
            ProgramVideo v = vs.get(next);
            if (v.isValid() && (!requirePlayRight || hasPlayRight(v))) {
                return next;
            } else {
                next = ++next % size;
            }
        }
        ProgramVideo v = vs.get(next);
        if (v.isValid() && (!requirePlayRight || hasPlayRight(v))) {
            return next;
        }
        return -1;
    }

    @NonNull
    public synchronized PlayStatus getPlayStatus() {
        if (playStatus == null) {
            playStatus = new PlayStatus();
            playStatus.showId = showId;
            playStatus.programId = programId;
            playStatus.from = from;
        }
        return playStatus;
    }

    public ProgramVideo getPlayVideo(int index) {
        List<ProgramVideo> vs = getPlayVideos();
        // Null for any index outside the play list, including the -1 that findVideoIndex returns
        // when nothing matches.
        if (index < 0 || vs == null || index >= vs.size()) {
            return null;
        }
        return vs.get(index);
    }

    public int getPlayVideoSize() {
        List<ProgramVideo> videos = getPlayVideos();
        return videos == null ? 0 : videos.size();
    }

    public List<ProgramVideo> getPlayVideos() {
        // Built only while the cache is empty and the video map exists; otherwise the cached list,
        // possibly null, is returned. Episodes followed by trailers form the list; with no
        // episodes, all non-empty lists in the map are merged in the map's iteration order.
        if (mPlayVideoList == null && mPojo != null && mPojo.video != null) {
            List<ProgramVideo> videos = getVideos(VideoType.EPISODE);
            List<ProgramVideo> trailers = getVideos(VideoType.TRAILER);
            if (videos != null && videos.size() > 0) {
                if (trailers != null && trailers.size() > 0) {
                    videos.addAll(trailers);
                }
                mPlayVideoList = videos;
            } else {
                List<ProgramVideo> ps = new ArrayList<>();
                for (Map.Entry<String, List<ProgramVideo>> e : mPojo.video.entrySet()) {
                    if (e != null && e.getValue() != null && e.getValue().size() > 0) {
                        ps.addAll(e.getValue());
                    }
                }
                mPlayVideoList = ps;
                mHasSeqInTitle = false;
            }
            // Keeps the first video of each sequence and drops those with an empty sequence, e.g.
            // sequences "1", "2", "1", "" become "1", "2".
            List<ProgramVideo> result = new ArrayList<>();
            Set<String> sequences = new HashSet<>();
            for (ProgramVideo v : mPlayVideoList) {
                if (!TextUtils.isEmpty(v.sequence) && !sequences.contains(v.sequence)) {
                    sequences.add(v.sequence);
                    result.add(v);
                }
            }
            mPlayVideoList = result;
        }
        return mPlayVideoList;
    }

    public int getPlayingIndex() {
        return findVideoIndex(getPlayStatus().sequence, getPlayStatus().videoId);
    }

    /**
     * Mirror of getNextValidVideoIndex walking backwards: an out-of-range index restarts at the
     * last video, and without allowCircle the walk gives -1 once it wraps above index, e.g. size 4
     * and index 1 checks 0 and then stops at 3.
     */
    public int getPrevValidVideoIndex(int index, boolean allowCircle, boolean requirePlayRight) {
        List<ProgramVideo> vs = getPlayVideos();
        if (vs == null || vs.size() == 0) {
            return -1;
        }
        int size = vs.size();
        if (size == 1) {
            return allowCircle ? 0 : -1;
        }
        if (index < 0 || index >= size) {
            index = size - 1;
            ProgramVideo pv = vs.get(index);
            if (pv.isValid() && (!requirePlayRight || hasPlayRight(pv))) {
                return index;
            }
        }
        int next = (index + size - 1) % size;
        while (next != index) {
            if (!allowCircle && next > index) {
                return -1;
            }
            ProgramVideo v = vs.get(next);
            if (v.isValid() && (!requirePlayRight || hasPlayRight(v))) {
                return next;
            } else {
                next = (next + size - 1) % size;
            }
        }
        ProgramVideo v = vs.get(next);
        if (v.isValid() && (!requirePlayRight || hasPlayRight(v))) {
            return next;
        }
        return -1;
    }

    public String getVideoTitle(ProgramVideo p) {
        // Null only for a null video; show types other than movie, series and variety get an empty
        // string.
        if (p == null) {
            return null;
        }
        String str = "";
        switch (showType) {
            case ProgramType.SHOW_TYPE_MOVIE:
            case ProgramType.SHOW_TYPE_SERIES:
                if (!TextUtils.isEmpty(p.title)) {
                    // With the prefix enabled, sequence "3" and title "Intro" give "3. Intro".
                    str = new StringBuilder().append(mHasSeqInTitle ? p.sequence + ". " : "").append(p.title).toString();
                } else {
                    str = "第" + p.sequence + "集";
                }
                break;
            case ProgramType.SHOW_TYPE_VARIETY:
                if (TextUtils.isEmpty(p.title)) {
                    str = "第" + p.sequence + "期";
                } else {
                    str = new StringBuilder().append(mHasSeqInTitle ? p.sequence + ". " : "").append(p.title).toString();
                }
                break;
        }
        return str;
    }

    public List<ProgramVideo> getVideos(VideoType type) {
        // Looks up by the type's display name, not its enum name; null when the payload or its map
        // is missing.
        return mPojo != null && mPojo.video != null ? mPojo.video.get(type.name) : null;
    }

    public boolean hasPlayRight(ProgramVideo v) {
        // A null video counts as playable; a paid video is playable only when the program charge
        // is marked purchased.
        return v == null || !(v.isPaid() && (charge == null || !charge.isPurchased));
    }

    public boolean isBought() {
        // Same rule as hasPlayRight, applied to the program's own paid flag.
        if (isPaid() && (charge == null || !charge.isPurchased)) {
            return false;
        }
        return true;
    }

    public boolean isLastSequence(String sequence, String videoId) {
        // With no sequence, the video id is used to find the video and take its sequence before
        // comparing with lastSequence.
        if (TextUtils.isEmpty(sequence)) {
            ProgramVideo p = getPlayVideo(sequence, videoId);
            sequence = p != null ? p.sequence : sequence;
        }
        return TextUtils.equals(sequence, lastSequence);
    }

    public void readHistory() {
        // Needs a program id; when no cached record exists the play status is left as it is and is
        // not created.
        if (TextUtils.isEmpty(programId)) {
            return;
        }
        ProgramRecordItem existed = ProgramCacheManager.getInstance().getHistory(programId);
        if (existed != null) {
            PlayStatus status = getPlayStatus();
            status.sequence = existed.lastTimeSequence;
            status.language = existed.lastTimeLanguage;
            status.definition = existed.lastTimeDefinition;
            status.position = existed.lastTimePosition;
            status.videoId = existed.lastTimeVideoId;
        }
    }

    public synchronized void replacePlayStatus(PlayStatus status) {
        // The given status must not be null; it receives this program's ids but keeps its own from
        // value.
        playStatus = status;
        playStatus.showId = showId;
        playStatus.programId = programId;
    }

    public void saveHistory(boolean sync) {
        saveHistory(null, sync);
    }

    public void saveHistory(final ResultCallback<Boolean, Integer> resultCallback, boolean sync) {
        // Runs on the media task pool and returns at once; the callback, when given, receives the
        // task's result.
        ThreadUtils.submitMediaTask(new SaveHistoryTask(this, sync, resultCallback));
    }

    public ProgramVideo getPlayVideo(String sequence) {
        // Matches by sequence only.
        return getPlayVideo(findVideoIndex(sequence));
    }

    public ProgramVideo getPlayVideo(String sequence, String videoId) {
        return getPlayVideo(findVideoIndex(sequence, videoId));
    }

    public int findVideoIndex(String sequence) {
        return findVideoIndex(sequence, null);
    }
}
