/*
 * Keeps a static list of LivePopItem records, one per live id, counting how often its popup was
 * shown, persisted as JSON in private SharedPreferences. Creating the instance queues
 * LoadLivePopTask, which replaces the list from storage. saveLiveId edits memory, then queues
 * SaveLivePopTask to write the whole list. clearLivePops empties memory and queues
 * ClearLivePopTask. Every task runs on the thread pool, so memory changes first and storage
 * follows.
 */
package app.history.cache;

import android.util.Log;

import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.entity.LivePopItem;

import java.util.ArrayList;
import java.util.List;

public class LivePopManager {

    /**
     * File name and key shared by the load, save and clear tasks.
     */
    public static String prefsFileName = "liveid_key";
    public static String prefsKey = "detail_live_sp";

    public static String getPrefsFileName() {
        return prefsFileName;
    }

    public static String getPrefsKey() {
        return prefsKey;
    }

    /**
     * Replaced wholesale by setLivePopList, so a reference obtained earlier may point at a list no
     * longer in use.
     */
    public static List<LivePopItem> livePopList = new ArrayList<>();
    public static LivePopManager instance = null;

    public static List getLivePopList() {
        return livePopList;
    }

    /**
     * Lazy creation without locking; creation also queues a load.
     */
    public static LivePopManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new LivePopManager();
            return instance;
        }
    }

    public void clearLivePops() {
        try {
            Log.d("LivePopManagerProxy", "clearData==" + livePopList.size());
            livePopList.clear();// 内存清除

            ThreadProviderProxy.getProxy().execute(new ClearLivePopTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LivePopManager() {
        loadLivePops();
    }

    /**
     * Returns the current list at once, before the queued load has run, so the caller may get the
     * old or an empty list.
     */
    public List<LivePopItem> loadLivePops() {
        try {
            ThreadProviderProxy.getProxy().execute(new LoadLivePopTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return livePopList;
    }

    public static List setLivePopList(List p) {
        livePopList = p;
        return livePopList;
    }

    /**
     * 记录每个直播id的弹窗次数
     */
    public void saveLiveId(final String liveId) {
        try {
            // When the debug build has debug.detail.live set to "2", recording is skipped
            // entirely.
            if (DebugConfig.DEBUG && "2".equals(SystemProperties.get("debug.detail.live"))) {
                Log.e("LivePopManagerProxy", "saveLiveId debug return:");
                return;
            }
            // Each item is stamped with MTopProxy's correction time; matching an existing item
            // relies on LivePopItem equality.
            LivePopItem item = new LivePopItem();
            item.liveId = liveId;
            item.date = MTopProxy.getProxy().getCorrectionTime();

            int index = livePopList.indexOf(item);
            if (index >= 0) {
                LivePopItem oldItem = livePopList.get(index);
                if (oldItem != null) {
                    // An old count of 0 is lifted to 1, so the new item gets 2; an old 3 gives 4.
                    // The replaced item keeps its position, and an unseen id is appended with 1.
                    if (oldItem.liveStatus <= 0) {
                        oldItem.liveStatus = 1;
                    }
                    item.liveStatus = oldItem.liveStatus + 1;
                }
                livePopList.remove(index);
                livePopList.add(index, item);
            } else {
                item.liveStatus = 1;
                livePopList.add(item);
            }

            // Persists the whole list, not just this item.
            ThreadProviderProxy.getProxy().execute(new SaveLivePopTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
