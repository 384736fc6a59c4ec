/*
 * Reacts only to history changes of type 12, by posting the owner's FavoriteLoader to the main
 * handler; isAll is not read.
 */
package app.personal;

import app.history.cache.HistoryCacheDataManager;

import com.youku.tv.uiutils.handler.MainHandler;

public class FavoriteChangeListener implements HistoryCacheDataManager.HistoryChangedListener {
    public final FavoriteData owner;

    public FavoriteChangeListener(FavoriteData data) {
        owner = data;
    }

    @Override
    public void onHistoryChanged(int type, int isAll) {
        if (12 == type) {
            MainHandler.post(owner.loadTask);
        }
    }
}
