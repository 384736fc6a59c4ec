/*
 * When run, broadcasts HistoryCacheDataManager.ACTION_FAMILY_DATA_UPDATE through the Raptor
 * application, logging only in debug builds; any exception is printed and swallowed.
 */
package app.history.cache;

import android.content.Intent;
import android.util.Log;

import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;

/**家庭成员更新广播*/
public class FamilyDataBroadcastTask implements Runnable {
    public final HistoryCacheDataManager cacheManager;

    public FamilyDataBroadcastTask(HistoryCacheDataManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        try {
            if(DebugConfig.DEBUG) {
                Log.d("HistoryCacheDataManager", "sendBroadCastFamilyDataUpdata");
            }
            // The Intent carries only the action, with no extras or flags.
            Intent iFamilyDataUpdata=new Intent(HistoryCacheDataManager.ACTION_FAMILY_DATA_UPDATE);
            Raptor.getApplication().sendBroadcast(iFamilyDataUpdata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
