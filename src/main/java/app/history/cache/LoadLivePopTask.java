/*
 * Reads the live-pop JSON from private preferences on a background thread and parses it with
 * fastjson into LivePopItem records. A non-null result is installed as LivePopManager's static
 * list.
 */
package app.history.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.LivePopItem;

import java.util.List;

public class LoadLivePopTask implements Runnable {

    public final LivePopManager manager;

    public LoadLivePopTask(LivePopManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SharedPreferences sp = Raptor.getAppCxt().getSharedPreferences(LivePopManager.getPrefsFileName(), Context.MODE_PRIVATE);
        String liveIdStr = sp.getString(LivePopManager.getPrefsKey(), "");
        if (DebugConfig.DEBUG) {
            Log.d("LivePopManagerProxy", "==getLiveList==" + liveIdStr);
        }
        List<LivePopItem> liveList = JSON.parseArray(liveIdStr, LivePopItem.class);
        // A null parse leaves memory untouched; a non-null one replaces the list, dropping entries
        // saveLiveId added before the load ran.
        if (liveList != null) {
            LivePopManager.setLivePopList(liveList);
        }

    }
}
