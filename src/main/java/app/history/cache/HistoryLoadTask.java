/*
 * Reloads the history cache from SqlLastplayDao: the general list is fetched with 100 and the list
 * from getLastplaEduList with 25, and then the child list is marked loaded. When history is
 * non-empty, the DraraZoDataManager data is replaced with the front of the list, capped by
 * DraraZoConfig.getMaxCacheCount(). Finally it notifies cache listeners with 11 and 2 and reports
 * the list size through reportStatus.
 */
package app.history.cache;

import android.text.TextUtils;
import android.util.Log;

import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.dao.sql.SqlLastplayDao;
import com.yunos.tv.entity.Program;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.util.ArrayList;
import java.util.List;

import app.config2.DraraZoConfig;

/**刷新历史_刷新内存缓存*/
public class HistoryLoadTask implements Runnable {
    public final HistoryCacheDataManager cacheManager;

    public HistoryLoadTask(HistoryCacheDataManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        cacheManager.setHisList(SqlLastplayDao.getLastplayList(100));
        cacheManager.setChildList(SqlLastplayDao.getLastplaEduList(25));
        cacheManager.setChildLoaded(true);

        // Debug-only pass that logs id, name and lastTsInfo for each entry whose lastTsInfo is
        // non-empty.
        if (DebugConfig.DEBUG && cacheManager.getHisList() != null) {
            int count = cacheManager.getHisList().size();
            for (int i = 0; i < count; i++) {
                Program program = cacheManager.getHisList().get(i);
                if (!TextUtils.isEmpty(program.lastTsInfo)) {
                    Log.i("HistoryCacheDataManager", "updateHisCacheData" + " id=" + program.id + " name=" + program.name + " lastTsInfo=" + program.lastTsInfo);
                }
            }
        }
        try{
            // A null or empty history leaves the DraraZo data untouched.
            if(cacheManager.getHisList() != null && cacheManager.getHisList().size() > 0){
                List<Program> savePrograms = new ArrayList<Program>();
                int maxCount = DraraZoConfig.getMaxCacheCount();
                // DraraZo takes at most maxCount entries from the front of the history; e.g. 100
                // rows with a cap of 30 sends 30.
                if(cacheManager.getHisList().size() > maxCount){
                    savePrograms.addAll(cacheManager.getHisList().subList(0, maxCount));
                }else{
                    savePrograms.addAll(cacheManager.getHisList());
                }
                // The old DraraZo data is cleared before the new set is written, and only when
                // there is history.
                DraraZoDataManager.getInstance().clear(4);
                DraraZoDataManager.getInstance().updateData(savePrograms, true);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // Listeners are notified even when the DraraZo sync failed.
        cacheManager.notifyListeners(11, 2);
        if (cacheManager.getHisList() != null) {
            // For example, 42 entries report "his_notifyDataStateChanged_42", and a null list
            // reports "his_notifyDataStateChanged_null".
            HistoryCacheDataManager.reportStatus("his" + "_" + "notifyDataStateChanged" + "_" + cacheManager.getHisList().size());
        } else {
            HistoryCacheDataManager.reportStatus("his" + "_" + "notifyDataStateChanged" + "_" + "null");
        }
    }
}
