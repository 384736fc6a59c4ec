/*
 * Answers a history query from the cached lists, first waiting for any load in progress. The wait
 * blocks the thread that runs it.
 */
package app.history;

import app.callback.ResultCallback;

/**
 * 拉取历史纪录任务
 */
public class PullHistoryTask implements Runnable {

    public final ProgramCacheManager owner;
    public final ResultCallback callback;
    public final boolean removeDuplicates;
    public final boolean sortResults;

    public PullHistoryTask(ProgramCacheManager owner, ResultCallback callback, boolean filter, boolean sort) {
        this.owner = owner;
        this.callback = callback;
        this.removeDuplicates = filter;
        this.sortResults = sort;
    }

    @Override
    public void run() {
        // Waits up to 5 seconds on the loading flag, which HistoryLoadCallback notifies. After a
        // timeout or an interrupt it still reads the cache as it is.
        synchronized (ProgramCacheManager.getLoadingHistory(owner)) {
            if (ProgramCacheManager.getLoadingHistory(owner).get()) {
                try {
                    ProgramCacheManager.getLoadingHistory(owner).wait(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.callback != null) {
            // Always reports success with type 1, passing both filter flags on to queryHistory.
            this.callback.onResult(true, owner.queryHistory(this.removeDuplicates, this.sortResults), 1, null);
        }
    }
}
