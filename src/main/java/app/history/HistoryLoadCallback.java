/*
 * Handles the result of loading watch history into a ProgramCacheManager. Under the history lock
 * it rebuilds both cached lists from a successful, non-empty result and records whether the load
 * succeeded. It then clears the loading flag to wake waiting readers and sends a capped list to
 * DraraZoDataManager. Finally it tells history listeners the list was reloaded and hands the raw
 * history items to the caller's callback.
 */
package app.history;

import app.callback.ResultCallback;
import app.config2.PelvaRaHelper;

import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.exception.BaseException;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.util.ArrayList;
import java.util.List;

public class HistoryLoadCallback implements ResultCallback<List<ProgramHistory>, Integer> {

    public final ProgramCacheManager owner;
    public final ResultCallback callback;

    public HistoryLoadCallback(ProgramCacheManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean called, List<ProgramHistory> result, Integer type, BaseException exception) {
        try {
            List reload = new ArrayList<>();
            synchronized (ProgramCacheManager.getHistoryLock(owner)) {
                if (called && result != null && !result.isEmpty()) {
                    owner.clearHistory();
                    // Null entries are skipped. Each kept entry is added to both lists in the same
                    // step, so the converted programs and the raw items stay index-aligned.
                    for (ProgramHistory history : result) {
                        if (history != null) {
                            ProgramCacheManager.getHistoryPrograms(owner).add(ProgramCacheManager.convertToProgram(owner, history));
                            ProgramCacheManager.getHistoryItems(owner).add(history);
                        }
                    }
                    if (ProgramCacheManager.getHistoryPrograms(owner) != null && ProgramCacheManager.getHistoryPrograms(owner).size() > 0) {
                        // Only the first getHisAllNum() programs are sent on. With a limit of 100,
                        // 120 entries send entries 0 to 99, while 80 entries are sent in full.
                        int historyCount = PelvaRaHelper.getHisAllNum();
                        if (ProgramCacheManager.getHistoryPrograms(owner).size() > historyCount) {
                            reload.addAll(ProgramCacheManager.getHistoryPrograms(owner).subList(0, historyCount));
                        } else {
                            reload.addAll(ProgramCacheManager.getHistoryPrograms(owner));
                        }
                    }
                }
                // A failed load keeps the old lists but marks history as not initialized.
                ProgramCacheManager.setHistoryInitted(owner, called);
            }
            synchronized (ProgramCacheManager.getLoadingHistory(owner)) {
                ProgramCacheManager.getLoadingHistory(owner).set(false);
                ProgramCacheManager.getLoadingHistory(owner).notifyAll();
            }
            if (!reload.isEmpty()) {
                // The data manager is cleared before the new list is written.
                DraraZoDataManager.getInstance().clear(4);
                DraraZoDataManager.getInstance().updateData(reload, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners and the callback still run if the update above threw.
        ProgramCacheManager.dispatchEventFor(owner, ProgramCacheManager.getHistoryListeners(owner), "list_reload", new Object[0]);

        if (this.callback != null) {
            this.callback.onResult(called, ProgramCacheManager.getHistoryItems(owner), type, exception);
        }
    }
}
