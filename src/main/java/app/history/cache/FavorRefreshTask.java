package app.history.cache;

import com.yunos.tv.dao.sql.SqlFavorDao;
import com.yunos.tv.entity.Program;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.util.ArrayList;
import java.util.List;

/**刷新收藏_刷新内存缓存*/
public class FavorRefreshTask implements Runnable {
    public final HistoryCacheDataManager cacheManager;

    public FavorRefreshTask(HistoryCacheDataManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        // The loaded flag is true only while the database read runs, then returns to false.
        cacheManager.setFavLoaded(true);
        // Reads at most 100 favourites.
        cacheManager.setFavList(SqlFavorDao.getFavorList(100));

        cacheManager.setChildSynced(true);
        cacheManager.setFavLoaded(false);
        // Listeners are told about the new list before the copy goes to DraraZo.
        cacheManager.notifyListeners(12, 2);
        if(cacheManager.getFavList() != null && cacheManager.getFavList().size() > 0) {
            List<Program> saveFavor = new ArrayList<>();
            // DraraZo gets a copy, so later changes to the cached list do not reach it.
            saveFavor.addAll(cacheManager.getFavList());
            DraraZoDataManager.getInstance().updateData(saveFavor, false);
        }
    }
}
