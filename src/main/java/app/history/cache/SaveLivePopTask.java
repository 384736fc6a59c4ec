/*
 * Serializes the whole live-pop list with fastjson and stores it under the shared key. The write
 * uses apply(), which updates memory at once and writes to disk asynchronously.
 */
package app.history.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;

public class SaveLivePopTask implements Runnable {

    public final LivePopManager manager;

    public SaveLivePopTask(LivePopManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The list is read when the task runs, so edits made between queuing and running are
        // included.
        String liveIdStr = JSON.toJSONString(LivePopManager.getLivePopList());
        if (DebugConfig.DEBUG) {
            Log.d("LivePopManagerProxy", "saveNetId==" + liveIdStr);
        }
        Context cxt = Raptor.getAppCxt();
        SharedPreferences sp = cxt.getSharedPreferences(LivePopManager.getPrefsFileName(), Context.MODE_PRIVATE);
        sp.edit().putString(LivePopManager.getPrefsKey(), liveIdStr).apply();
    }
}
