/*
 * Holds the favorite program list, which stays empty until the first load, plus the listener and
 * loader that refresh it.
 */
package app.personal;

import app.history.cache.HistoryCacheDataManager;

import com.yunos.tv.entity.Program;

import java.util.Collections;
import java.util.List;

public class FavoriteData {
    public List<Program> favorites = Collections.emptyList();

    public HistoryCacheDataManager.HistoryChangedListener listener = new FavoriteChangeListener(this);
    public Runnable loadTask = new FavoriteLoader(this);

    public void register() {
        HistoryCacheDataManager.getInstance().registerHistoryChangedListener(listener);
        // Calling the listener directly with type 12 schedules the first load right after
        // registering.
        listener.onHistoryChanged(12, 0);
    }
}
