/*
 * Answers a favorites query from the in-memory cache, first waiting for any load in progress. The
 * wait blocks the thread that runs it.
 */
package app.history;

import app.callback.ResultCallback;
import app.core.log.LogFacade;

/**
 * 第一次读取后的本地内存缓存缓存
 */
public class FavorMemCacheTask implements Runnable {

    public final ProgramCacheManager owner;
    public final ResultCallback callback;
    public final boolean removeDuplicates;
    public final boolean sortResults;

    public FavorMemCacheTask(ProgramCacheManager owner, ResultCallback callback, boolean removeDuplicates, boolean sortResults) {
        this.owner = owner;
        this.callback = callback;
        this.removeDuplicates = removeDuplicates;
        this.sortResults = sortResults;
    }

    @Override
    public void run() {
        // If a load is in progress, waits up to 5 seconds on the loading flag, which
        // FavorLoadCallback notifies when it finishes. A timeout or an interrupt carries on with
        // whatever the cache holds.
        synchronized (ProgramCacheManager.getLoadingFavorites(owner)) {
            if (ProgramCacheManager.getLoadingFavorites(owner).get()) {
                try {
                    ProgramCacheManager.getLoadingFavorites(owner).wait(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.callback != null) {
            LogFacade.debug("EduHistoryCacheDataMgr", "pullFavData callback, read from mem cache");
            // Always reports success with type 1 and no exception, whether or not the wait ended
            // in time.
            this.callback.onResult(true, owner.queryFavorites(removeDuplicates, sortResults), 1, null);
        }
    }
}
