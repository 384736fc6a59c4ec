/*
 * Runnable that writes the sync decisions made by RecordUtils.mergeWithRemote to the local store
 * and the program cache. Deletions run first, then saves. Favorites are updated in
 * ProgramCacheManager as well as in the database. Histories go to the database, and successfully
 * saved ones are then added to the cache in one batch.
 */
package c.o.e.a.d.playrecord;

import app.account.AccountManager;
import app.history.ProgramCacheManager;

import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行收藏、历史记录的异步同步操作
 */
public final class RecordSyncTask implements Runnable {
    public final List toDelete;
    public final List toSave;

    public RecordSyncTask(List toDelete, List toSave) {
        this.toDelete = toDelete;
        this.toSave = toSave;
    }

    @Override
    public void run() {
        // Set when any history delete or save succeeds. It decides whether the cache's history
        // list is updated at the end.
        boolean nullMark = false;
        List<ProgramHistory> historyList = new ArrayList<>();
        // The lists are raw and are cast to ProgramRecordItem. Items that are neither favorites
        // nor histories are ignored.
        for (ProgramRecordItem item : (List<ProgramRecordItem>) this.toDelete) {
            if (item instanceof ProgramFavor) {
                // The favorite is removed from the cache before the database delete, whatever that
                // delete returns.
                ProgramCacheManager.getInstance().updateFavorite((ProgramFavor) item, false);
                PlayRecordManager.getInstance().deleteFavor(item.programId, AccountManager.getInstance().getAccountId());
            } else if (item instanceof ProgramHistory) {
                if (PlayRecordManager.getInstance().deleteHistory(item.programId, AccountManager.getInstance().getAccountId())) {
                    nullMark = true;
                }
            }
        }
        for (ProgramRecordItem item : (List<ProgramRecordItem>) this.toSave) {
            if (item instanceof ProgramFavor) {
                ProgramCacheManager.getInstance().updateFavorite((ProgramFavor) item, true);
                PlayRecordManager.getInstance().saveFavor((ProgramFavor) item);
            } else if (item instanceof ProgramHistory) {
                if (PlayRecordManager.getInstance().saveHistory((ProgramHistory) item)) {
                    nullMark = true;
                    // Only histories whose save succeeded are collected. A failed save still
                    // leaves the record out of the cache.
                    historyList.add((ProgramHistory) item);
                }
            }
        }
        if (nullMark) {
            // Also runs when only history deletions succeeded. In that case the list passed may be
            // empty.
            ProgramCacheManager.getInstance().addHistoryList(historyList);
        }
    }
}
