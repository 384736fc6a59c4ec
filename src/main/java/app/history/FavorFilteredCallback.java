/*
 * Wraps a caller's callback for a favorites query. It copies the returned list, optionally runs
 * the copy through ProgramHelper.removeBlacklisted and ProgramHelper.filterEnglishAudio, logs its
 * size, and forwards it with the original status, type and exception.
 */
package app.history;

import app.callback.ResultCallback;
import app.core.log.LogFacade;

import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

public class FavorFilteredCallback implements ResultCallback<List<ProgramFavor>, Integer> {

    public final ProgramCacheManager owner;
    public final boolean removeDuplicates;
    public final boolean sortResults;
    public final ResultCallback callback;

    public FavorFilteredCallback(ProgramCacheManager owner, boolean removeDuplicates, boolean sort, ResultCallback callback) {
        this.owner = owner;
        this.removeDuplicates = removeDuplicates;
        this.sortResults = sort;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean called, List<ProgramFavor> result, Integer type, BaseException exception) {
        // The caller always gets a fresh list, never null. The list is empty on failure or on an
        // empty result, and the incoming list is not modified here.
        List filtered = new ArrayList<>();
        if (called && result != null && result.size() > 0) {
            filtered.addAll(result);
            if (this.removeDuplicates) {
                ProgramHelper.removeBlacklisted(filtered);
            }
            if (this.sortResults) {
                ProgramHelper.filterEnglishAudio(filtered);
            }
        }
        if (this.callback != null) {
            LogFacade.debug("EduHistoryCacheDataMgr", "pullFavData callback, success = " + called + ", list.size = " + filtered.size());
            this.callback.onResult(called, filtered, type, exception);
        }
    }
}
