/*
 * Builds the watch-history list on a worker thread and hands it to a callback. When an account is
 * logged in, records stored under its ytid are read from PlayRecordManager and, if a network
 * connection exists, merged with the server copy from HistoryRepository. Records stored under the
 * key "0" are merged in whether or not anyone is logged in. The merged list is then optionally
 * filtered, passed to refreshRecordStatus, sorted with RecordTimeComparator and delivered with
 * success true.
 */
package app.history;

import app.callback.ResultCallback;
import app.core.log.LogFacade;
import app.account.AccountManager;
import app.account.NetworkMonitor;
import c.o.e.a.d.playrecord.PlayRecordManager;
import c.o.e.a.d.playrecord.RecordUtils;
import user.sync.HistoryRepository;

import com.youku.child.tv.base.entity.program.ProgramHistory;

import java.util.Collections;
import java.util.List;

public final class HistoryLoadTask implements Runnable {
    private final boolean filterLang;
    private final boolean filterBlacklist;
    private final ResultCallback callback;

    public HistoryLoadTask(boolean filterLang,
                           boolean filterBlacklist,
                           ResultCallback callback) {
        this.filterLang = filterLang;
        this.filterBlacklist = filterBlacklist;
        this.callback = callback;
    }

    @Override
    public void run() {
        AccountManager accountManager = AccountManager.getInstance();
        PlayRecordManager recordManager = PlayRecordManager.getInstance();

        List<ProgramHistory> historyList = null;
        // When logged out, historyList stays null here, so only the "0" records feed the merge
        // below.
        if (accountManager.isLoggedIn()) {
            historyList = recordManager.getHistory(accountManager.getYtid());
            {
                int size = (historyList == null) ? 0 : historyList.size();
                String action = "loadHistoryList from local db when login,result count: "
                        + size;
                LogFacade.debug("ProgramHelper", action);
            }
            // Without a connection, the account's local records go forward unmerged.
            if (NetworkMonitor.hasConnection()) {
                List<ProgramHistory> remote = HistoryRepository.getHistory();

                // Merge.
                historyList = RecordUtils.mergeWithRemote(historyList, remote);

                {
                    int size = (historyList == null) ? 0 : historyList.size();
                    String action = "loadHistoryList after merged server and local,result count: " + size;
                    LogFacade.debug("ProgramHelper", action);
                }
            }
        }

        List<ProgramHistory> localHistory = recordManager.getHistory("0");
        // Merge local unlogged records.
        historyList = RecordUtils.mergeRecords(historyList, localHistory);

        // The filter results are not reassigned, so any filtering has to act on the list object
        // itself; the count is logged after each step.
        if (filterLang) {
            ProgramHelper.filterEnglishAudio(historyList);

            {
                int size = (historyList == null) ? 0 : historyList.size();
                String action = "loadHistoryList after filter lang,result count: " + size;
                LogFacade.debug("ProgramHelper", action);
            }
        }
        if (filterBlacklist) {
            ProgramHelper.removeBlacklisted(historyList);

            {
                int size = (historyList == null) ? 0 : historyList.size();
                String action = "loadHistoryList after filter black list,result count: " + size;
                LogFacade.debug("ProgramHelper", action);
            }
        }

        ProgramHelper.refreshRecordStatus(historyList);

        // Sort.
        if (historyList != null) {
            // If both merges yield null, the sort is skipped and the callback receives null
            // instead of a list.
            Collections.sort(historyList, new ProgramHelper.RecordTimeComparator());
        }

        if (callback != null) {
            // Reports success with code 0 and no error on every path; the raw ResultCallback type
            // leaves the value untyped.
            callback.onResult(true, historyList, 0, null);
        }
    }
}
