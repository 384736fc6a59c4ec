/*
 * Runs as a task posted to the main handler by FavoriteChangeListener. It replaces the owner's
 * list with the history cache's favorite list and tells PersonalDataManager listeners that
 * favorites changed.
 */
package app.personal;

import app.history.cache.HistoryCacheDataManager;

import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.data.personal.PersonalPublic;

public class FavoriteLoader implements Runnable {
    public final FavoriteData owner;

    public FavoriteLoader(FavoriteData data) {
        this.owner = data;
    }

    @Override
    public void run() {
        owner.favorites = HistoryCacheDataManager.getInstance().getFavCacheList();
        Log.i("PersonalFavorite", "hit, data size: " + owner.favorites.size());
        PersonalDataManager.getInstance().notifyDataChanged(PersonalPublic.PersonalDataType.FAVORITE);
    }
}
