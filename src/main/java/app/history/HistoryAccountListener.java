/*
 * When the account state changes, drops cached favorites and history, then requests fresh loads of
 * both with no callback.
 */
package app.history;

import app.core.log.LogFacade;

import com.yunos.tv.app.tools.LoginManager;

public class HistoryAccountListener implements LoginManager.OnAccountStateChangedListener {

    public final ProgramCacheManager owner;

    public HistoryAccountListener(ProgramCacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountStateChanged() {
        // Logs the history count before the cache is cleared.
        LogFacade.debug("EduHistoryCacheDataMgr", "onAccountStateChanged==" + ProgramCacheManager.getHistoryPrograms(owner).size());
        owner.clearFavorites();
        owner.clearHistory();
        ProgramCacheManager.updateHistoryCacheFor(owner, true, null);
        ProgramCacheManager.updateFavCacheFor(owner, true, null);
    }

}
