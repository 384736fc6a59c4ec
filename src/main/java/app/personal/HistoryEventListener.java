/*
 * Reacts only to history changes tagged 11. It calls PersonalHistory.refreshHistory at once on the
 * calling thread, then posts the history refresh task to the main handler; isAll is not read.
 */
package app.personal;

import app.history.cache.HistoryCacheDataManager;

import com.youku.tv.uiutils.handler.MainHandler;

public class HistoryEventListener implements HistoryCacheDataManager.HistoryChangedListener {

    public final PersonalHistory owner;

    public HistoryEventListener(PersonalHistory history) {
        owner = history;
    }

    @Override
    public void onHistoryChanged(int tag, int isAll) {
        if (11 == tag) {
            PersonalHistory.refreshHistory(owner);
            MainHandler.post(PersonalHistory.getRefreshTask(owner));
        }
    }
}
