/*
 * Adds up how long each video actually plays and reports the total per video. A startTime of 0
 * means no segment is running. Each closed segment is filtered and stored in seconds, then
 * drainDuration sums and empties them when the video changes or the player is destroyed. State
 * changes must go through notifyVideoStateChanged, with onVideoDestroy at the end, for the last
 * video's time to be reported.
 */
package app.detail.presenter;

import android.text.TextUtils;

import app.account.AccountManager;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;

import java.util.ArrayList;

/**
 * 上传观看时长
 */
public class WatchTimeTracker {

    public static String TAG = "ChildReportWatchManager";
    public long startTime;
    public String videoId;

    public ArrayList<Long> durations = new ArrayList<Long>();

    public static String getTag() {
        return TAG;
    }

    /**
     * 上报播放统计事件
     *
     * @param videoState 播放器状态ID
     */
    public void notifyVideoStateChanged(int videoState, String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        LogFacade.verbose(TAG, "notifyVideoStateChanged videoState = "
                + videoState + ", videoId = " + videoId + ", mVideoId = " + this.videoId);
        // A change of video closes the running segment and reports the old video's total before
        // the new id is tracked.
        if (!TextUtils.isEmpty(this.videoId)) {
            if (!videoId.equals(this.videoId)) {
                onVideoPause();
                // 换视频啦。。上报数据
                reportWatch(this.videoId, drainDuration());
            }
        }
        this.videoId = videoId;
        // Only state 3 counts as playing; any other state closes the running segment.
        if (videoState != 3) {
            onVideoPause();
        } else {
            onVideoStart();
        }
    }

    public void onVideoDestroy() {
        LogFacade.verbose(TAG, "onVideoDestory");
        onVideoPause();
        reportWatch(videoId, drainDuration());
        startTime = 0;
    }

    public final void onVideoStart() {
        LogFacade.verbose(TAG, "onVideoStart startTime = " + startTime);
        // Starting while a segment is already running closes that segment first, so no time is
        // counted twice.
        if (startTime > 0) {
            recordDuration(System.currentTimeMillis() - startTime);
        }
        startTime = System.currentTimeMillis();
    }

    public final void onVideoPause() {
        LogFacade.verbose(TAG, "onVideoPause startTime = " + startTime);
        if (startTime > 0) {
            recordDuration(System.currentTimeMillis() - startTime);
        }
        startTime = 0;
    }

    public final void recordDuration(long duration) {
        LogFacade.verbose(TAG, "recordDuration  = " + duration);
        // Segments of 2000 ms or less, or over 10800000 ms, are dropped; 65432 ms is stored as 65,
        // with the fraction truncated.
        if (duration <= 2000) {
            return;
        }
        // 超过 3 小时不记录
        if (duration > 10800000L) {
            return;
        }
        if (durations == null) {
            durations = new ArrayList<Long>();
        }
        durations.add(duration / 1000);
    }

    /**
     * 掏出所有的数组叠加后返回所有的时长。
     */
    public final long drainDuration() {
        if (durations == null || durations.size() == 0) {
            return 0;
        }
        long ret = 0;
        for (int i = 0; i < durations.size(); i++) {
            ret += durations.get(i);
        }
        durations.clear();
        return ret;
    }

    public static void reportWatch(String videoId, long duration) {
        LogFacade.verbose(TAG, "requestChildReportWatch videoId = " + videoId + "， duration = " + duration);
        // Nothing is sent for an empty videoId, a zero total or a logged-out user; the total was
        // already drained and is not kept.
        if (!TextUtils.isEmpty(videoId) && duration != 0) {
            AccountManager accountManager = AccountManager.getInstance();
            if (!accountManager.isLoggedIn()) {
                return;
            }
            ChildMtopApi.reportWatchAdd(videoId, duration).startWithListener(new ReportWatchCallback());
        }
    }
}
