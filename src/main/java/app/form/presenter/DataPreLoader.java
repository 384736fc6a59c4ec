/*
 * Starts a catalog form presenter ahead of time and keeps it in a static field, so a later screen
 * can use data that is already loading. preLoadWithIntent takes the CDN URL from the Intent and
 * looks up the default catalog in the list stored by setCatalogs. It then passes that catalog's id
 * and type to preLoad, which tears down any earlier presenter before starting a new one, so at
 * most one preloaded presenter exists at a time.
 */
package app.form.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.catalog.entity.ECatalog;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.uiutils.DebugConfig;

import java.util.List;

public class DataPreLoader {
    /**
     * Shared by the whole process; each successful preLoad replaces it, after pausing, stopping
     * and destroying the previous one in that order.
     */
    public static FormPresenterImpl presenter;
    /**
     * Set only through setCatalogs; while it is null, preLoadWithIntent never starts a preload.
     */
    public static List<ECatalog> catalogs;

    public static void preLoad(int defaultIndex, FormListView view, String intent, String cdnUrl, int type, RaptorContext raptorContext) {
        // When both the id and the CDN URL are empty nothing happens, and any earlier presenter is
        // kept running.
        if (!TextUtils.isEmpty(intent) || !TextUtils.isEmpty(cdnUrl)) {
            if (presenter != null) {
                if (DebugConfig.isDebug()) {
                    Log.d("DataPreLoader", "preLoadData, destroy PreLoadPresenter");
                }
                presenter.pause();
                presenter.stop();
                presenter.destroy();
            }
            // The context is attached before start(), and the default index is set only after
            // start() has been called.
            presenter = new FormPresenterImpl(view, intent, cdnUrl, type);
            presenter.setRaptorContext(raptorContext);
            presenter.start();
            presenter.setDefaultIndex(defaultIndex);
        }
    }

    public static void preLoadWithIntent(Intent intent, String channelId, String defaultId, FormListView view, RaptorContext raptorContext) {
        String cdnUrl = intent.getStringExtra("cdnDataUrl");
        int type = -1;
        int defaultIndex = 0;
        // The lookup is skipped when no catalogs are stored, the channel id is empty, or defaultId
        // is "-1"; type then stays -1 and no preload starts.
        if (!(catalogs == null || TextUtils.isEmpty(channelId) || TextUtils.equals(defaultId, "-1"))) {
            // For catalogs with ids "10" and "20" and defaultId "20", the index is 1 and type
            // comes from the second entry; an unknown id gives index 0, and an empty list gives
            // -1, which also skips the preload.
            defaultIndex = getDefaultIndex(catalogs, defaultId);
            if (defaultIndex >= 0) {
                type = catalogs.get(defaultIndex).type;
            }
        }
        if (DebugConfig.isDebug()) {
            Log.d("DataPreLoader", "preLoadDataWithIntent channelId: " + channelId + ", defaultId: " + defaultId + ", cdnUrl: " + cdnUrl + ", type: " + type + ", defaultIndex: " + defaultIndex);
        }
        if (type >= 0) {
            // The catalog id, not the Intent, is what preLoad receives as its intent argument.
            preLoad(defaultIndex, view, catalogs.get(defaultIndex).id, cdnUrl, type, raptorContext);
        }
    }

    public static void setCatalogs(List<ECatalog> catalogs) {
        DataPreLoader.catalogs = catalogs;
    }

    /**
     * Returns -1 only for a null or empty list; an empty defaultId or an id that is not found
     * gives 0, and otherwise the position of the first matching id.
     */
    public static int getDefaultIndex(List<ECatalog> catalogs, String defaultId) {
        if (catalogs == null || catalogs.size() == 0) {
            return -1;
        }
        if (DebugConfig.isDebug()) {
            Log.d("DataPreLoader", "getDefaultIndexFromCatalogList, defaultId: " + defaultId);
        }
        if (TextUtils.isEmpty(defaultId)) {
            return 0;
        }
        int index = 0;
        int size = catalogs.size();
        while (true) {
            if (index >= size) {
                index = 0;
                break;
            } else if (!defaultId.equals(catalogs.get(index).id)) {
                index++;
            } else {
                if (DebugConfig.isDebug()) {
                    Log.d("DataPreLoader", "getDefaultIndexFromCatalogList, hit " + defaultId + " on " + index);
                }
                break;
            }
        }
        if (index <= catalogs.size() - 1) {
            return index;
        }
        if (!DebugConfig.isDebug()) {
            return 0;
        }
        Log.d("DataPreLoader", "getDefaultIndexFromCatalogList, miss " + defaultId + " return 0");
        return 0;
    }
}
