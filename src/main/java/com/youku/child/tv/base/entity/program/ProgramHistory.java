/*
 * Watch-history record: update and delete keep the cache, the local store and, when sync is set
 * for a logged-in user, the remote history in step, and getUpdateTitle turns the saved position
 * into the progress label shown on its card.
 */
package com.youku.child.tv.base.entity.program;

import android.text.TextUtils;

import app.account.AccountManager;
import c.o.e.a.d.playrecord.PlayRecordManager;
import app.history.ProgramCacheManager;
import user.sync.HistoryRepository;

public class ProgramHistory extends ProgramRecordItem {

    public static final String TAG = "ProgramHistory";
    /**
     * Remaining time, in milliseconds, below which a video counts as watched through.
     */
    public static final int FINISH_REMAIN_MS = 5000;

    @Override
    public boolean delete(boolean sync) {
        ProgramCacheManager.getInstance().removeHistory(programId);
        boolean ok = PlayRecordManager.getInstance().deleteHistoryByUser(programId);
        if (sync && AccountManager.getInstance().isLoggedIn()) {
            ok = ok && HistoryRepository.deleteHistory(this);
        }
        return ok;
    }

    @Override
    public String getUpdateTitle() {
        // Non-series items are finished when isPlayEnd holds; series and variety items only when
        // the count is not dynamic, the last watched sequence is the final one, and isPlayEnd
        // holds.
        boolean isEnd = isPlayEnd();
        if (!this.isSeriesOrVariety()) {
            isEnd = isEnd ? !this.isSeriesOrVariety() : isEnd;
        } else {
            isEnd = this.isSeriesOrVariety() && !this.dynCount &&
                    TextUtils.equals(lastTimeSequence, lastSequence) && isPlayEnd();
        }
        if (isEnd) {
            return "已看完";
        } else {
            StringBuilder builder = new StringBuilder("观看至");
            if (this.isSeriesOrVariety()) {
                builder.append(lastTimeSequence);
                builder.append(this.isSeries() ? "集" : "期");
                builder.append(" | ");
            }

            if (duration > 0) {
                // Integer percentage, e.g. position 30000 of duration 120000 gives 25%; skipped
                // when the duration is zero so nothing is divided by it.
                builder.append((lastTimePosition * 100) / duration);
                builder.append("%");
            }
            return builder.toString();
        }
    }

    public boolean isPlayEnd() {
        // E.g. duration 120000 and position 116000 leave 4000 ms, which counts as finished.
        return duration - lastTimePosition < FINISH_REMAIN_MS;
    }

    public void setStatus(PlayStatus status) {
        // A null status changes nothing, not even the modify time.
        if (status != null) {
            lastTimeSequence = status.sequence;
            lastTimeVideoId = status.videoId;
            lastTimePosition = status.position;
            lastTimeDefinition = status.definition;
            lastTimeLanguage = status.language;
            lastTsInfo = status.tempText;
            modify = System.currentTimeMillis();
        }
    }

    @Override
    public boolean update(boolean sync) {
        ProgramCacheManager.getInstance().addHistory(this);
        boolean ok = PlayRecordManager.getInstance().saveHistory(this);
        if (sync && AccountManager.getInstance().isLoggedIn()) {
            ok = ok && HistoryRepository.reportHistory(this);
        }
        return ok;
    }

}
