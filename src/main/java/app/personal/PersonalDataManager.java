/*
 * Single entry point that wires up history, favorites, recent apps and cached data, and fans
 * change notifications out to registered listeners. The loaders call notifyDataChanged with their
 * data type once their data is ready.
 */
package app.personal;

import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.data.personal.PersonalPublic;

import java.util.LinkedList;
import java.util.List;

public class PersonalDataManager {
    /**
     * The instance is built before the static block below runs, so its fields already exist when
     * the block starts their loading.
     */
    public static PersonalDataManager instance = new PersonalDataManager();

    static {
        instance.history.registerObservers();
        instance.favorites.register();
        instance.recentApps.register();
        instance.cachedData.refresh();
    }

    public PersonalHistory history = new PersonalHistory();
    public FavoriteData favorites = new FavoriteData();
    public RecentAppsManager recentApps = new RecentAppsManager();
    public CachedDataStore cachedData = new CachedDataStore();

    public List<PersonalPublic.IPersonalDataListener> listeners = new LinkedList();

    public PersonalDataManager() {
        Log.i("PersonalData", "hit");
    }

    public static PersonalDataManager getInstance() {
        return instance;
    }

    public void removeListener(PersonalPublic.IPersonalDataListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(PersonalPublic.IPersonalDataListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyDataChanged(PersonalPublic.PersonalDataType type) {
        // Listeners are called from an array snapshot, so adding or removing one inside a callback
        // does not affect the current round.
        Object[] copied = listeners.toArray();
        for (Object o : copied) {
            ((PersonalPublic.IPersonalDataListener) o).onPersonalDataChanged(type);
        }
    }
}
