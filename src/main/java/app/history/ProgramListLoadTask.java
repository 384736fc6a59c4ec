/*
 * Builds the favorites list on a worker thread, in the same steps as the history loader. When
 * logged in, it reads account records under the ytid and merges them with FavorRepository when
 * online. It then merges records under the key "0", optionally filters by language and blacklist,
 * refreshes status, sorts with RecordTimeComparator, and returns the list with success true and
 * code 0.
 */
package app.history;

import app.callback.ResultCallback;
import app.account.AccountManager;
import app.account.NetworkMonitor;
import c.o.e.a.d.playrecord.PlayRecordManager;
import c.o.e.a.d.playrecord.RecordUtils;
import user.sync.FavorRepository;

import com.youku.child.tv.base.entity.program.ProgramFavor;

import java.util.Collections;
import java.util.List;

public final class ProgramListLoadTask implements Runnable {
    private final boolean filterLang;
    private final boolean filterBlacklist;
    private final ResultCallback callback;

    public ProgramListLoadTask(boolean filterLang,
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

        List<ProgramFavor> favoriteList = null;
        if (accountManager.isLoggedIn()) {
            favoriteList = recordManager.getFavorites(accountManager.getYtid());
            // Offline, the account's local favorites go into the final merge unchanged.
            if (NetworkMonitor.hasConnection()) {
                List<ProgramFavor> remote = FavorRepository.getFavorites();

                favoriteList = RecordUtils.mergeWithRemote(favoriteList, remote);
            }
        }
        // This merge runs whether or not an account is logged in; when logged out, favoriteList is
        // still null going in.
        favoriteList = RecordUtils.mergeRecords(favoriteList, recordManager.getFavorites("0"));

        if (filterLang) {
            ProgramHelper.filterEnglishAudio(favoriteList);
        }
        if (filterBlacklist) {
            ProgramHelper.removeBlacklisted(favoriteList);
        }

        ProgramHelper.refreshRecordStatus(favoriteList);

        // Sort.
        Collections.sort(favoriteList, new ProgramHelper.RecordTimeComparator());

        if (callback != null) {
            callback.onResult(true, favoriteList, 0, null);
        }
    }
}
