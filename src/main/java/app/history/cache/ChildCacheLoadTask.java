/*
 * Each run makes one blocking database read and passes the rows through the cache manager.
 */
package app.history.cache;

import com.yunos.tv.dao.sql.SqlLastplayDao;

/**
 * Reloads the children's play history (up to 25 rows) from the database into the cache and tells
 * the history listeners that the list changed.
 */
public class ChildCacheLoadTask implements Runnable {
    public final HistoryCacheDataManager cacheManager;

    public ChildCacheLoadTask(HistoryCacheDataManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        cacheManager.setChildList(SqlLastplayDao.getLastplaEduList(25));
        // The list is stored before the flag and the notice, so a listener reacting to the notice
        // finds the new rows.
        cacheManager.setChildLoaded(true);
        cacheManager.notifyListeners(HistoryCacheDataManager.HIS_TYPE, 2);
    }
}
