/*
 * Keeps an in-memory, process-wide cache of watch history and favorites behind a lazily created
 * singleton. History lives in two index-aligned lists, Program records and ProgramHistory items,
 * guarded by historyLock; favorites live in one list guarded by favLock. Reads first call
 * updateHistoryCacheData or updateFavCacheData, which start a ProgramHelper load only when the
 * cache is uninitialized or a refresh is forced, and no load is already running. The load
 * callbacks reach the private state through the static accessors. Mutations change the lists under
 * their lock, then post named events to the registered CacheListeners on the main thread.
 */
package app.history;

import android.text.TextUtils;

import child.lifecycle.AppConfig;
import app.history.cache.HistoryDataSource;
import app.callback.ResultCallback;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;

import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;
import com.yunos.tv.app.tools.LoginManager;
import com.yunos.tv.dao.sql.SqlLastplayDao;
import com.yunos.tv.entity.Program;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 观看历史缓存
 */
public class ProgramCacheManager implements HistoryDataSource {
    /**
     * Created lazily by getInstance, using double-checked locking on the class object.
     */
    private static ProgramCacheManager s_instance;

    // 历史观看缓存
    private volatile boolean historyInitted;
    /**
     *  video db data
     */
    private List<Program> historyPrograms = new ArrayList<>();
    /**
     * Index-aligned with historyPrograms: position i in both lists describes the same program.
     * insertHistory, removeHistory, addHistoryList and clearHistory always change both together
     * under historyLock.
     */
    List<ProgramHistory> historyItems = new ArrayList<>();

    // 我的收藏缓存
    private volatile boolean favInitted;
    /**
     * When updateFavorite adds an entry, it re-sorts this list with RecordTimeComparator before
     * binary-searching it.
     */
    List<ProgramFavor> favorites = new ArrayList<>();

    /**
     * historyLock guards both history lists and favLock guards favorites. getHistoryLock and
     * getFavLock hand the same objects to the load callbacks.
     */
    private Object historyLock = new Object();
    private Object favLock = new Object();

    /**
     * While a flag is true, compareAndSet fails and no further load of that kind is started. This
     * class only sets the flags; the static getters expose them to the callbacks.
     */
    AtomicBoolean loadingHistory = new AtomicBoolean(false);
    AtomicBoolean loadingFavorites = new AtomicBoolean(false);

    /**
     * Registered with LoginManager in the constructor; it holds a reference to this manager.
     */
    LoginManager.OnAccountStateChangedListener accountListener;

    /**
     * Copy-on-write lists let listeners be added or removed while another thread iterates them,
     * without taking a lock.
     */
    private List<CacheListener> historyListeners = new CopyOnWriteArrayList<CacheListener>();
    private List<CacheListener> favListeners = new CopyOnWriteArrayList<CacheListener>();

    public static ProgramCacheManager getInstance() {
        if (s_instance == null) {
            synchronized (ProgramCacheManager.class) {
                if (s_instance == null) {
                    s_instance = new ProgramCacheManager();
                }
            }
        }
        return s_instance;
    }

    /**
     * The constructor is private, so only getInstance creates the object and the login listener is
     * registered with that single instance.
     */
    private ProgramCacheManager() {
        accountListener = new HistoryAccountListener(this);
        LoginManager.instance().registerLoginChangedListener(accountListener);
    }

    // Static accessors for the load callbacks and the account listener of this package.
    public static Object getHistoryLock(ProgramCacheManager manager) {
        return manager.historyLock;
    }

    public static Object getFavLock(ProgramCacheManager manager) {
        return manager.favLock;
    }

    public static List<Program> getHistoryPrograms(ProgramCacheManager manager) {
        return manager.historyPrograms;
    }

    public static List<ProgramHistory> getHistoryItems(ProgramCacheManager manager) {
        return manager.historyItems;
    }

    public static List<ProgramFavor> getFavorites(ProgramCacheManager manager) {
        return manager.favorites;
    }

    public static AtomicBoolean getLoadingHistory(ProgramCacheManager manager) {
        return manager.loadingHistory;
    }

    public static AtomicBoolean getLoadingFavorites(ProgramCacheManager manager) {
        return manager.loadingFavorites;
    }

    public static List<CacheListener> getHistoryListeners(ProgramCacheManager manager) {
        return manager.historyListeners;
    }

    public static List<CacheListener> getFavListeners(ProgramCacheManager manager) {
        return manager.favListeners;
    }

    /**
     * Goes through toProgram, which may also read historyPrograms to carry over a cached mark.
     */
    public static Program convertToProgram(ProgramCacheManager manager, ProgramRecordItem item) {
        return manager.toProgram(item);
    }

    public static void dispatchEventFor(ProgramCacheManager manager, List<CacheListener> listeners,
            String eventName, Object... args) {
        manager.dispatchEvent(listeners, eventName, args);
    }

    /**
     * Returns true only when this call started a new load.
     */
    public static boolean updateHistoryCacheFor(ProgramCacheManager manager, boolean force,
            ResultCallback<List<ProgramHistory>, Integer> listener) {
        return manager.updateHistoryCacheData(force, listener);
    }

    public static boolean updateFavCacheFor(ProgramCacheManager manager, boolean force,
            ResultCallback<List<ProgramFavor>, Integer> listener) {
        return manager.updateFavCacheData(force, listener);
    }

    /**
     * Empty or null ids return false without locking. Otherwise a linear scan under favLock skips
     * null entries and matches programId exactly.
     */
    public boolean containsFavorite(String programId) {
        if (!TextUtils.isEmpty(programId)) {
            synchronized (favLock) {
                for (ProgramFavor pro : favorites) {
                    if (pro == null) {
                        continue;
                    }

                    if (pro.programId.equals(programId)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    //默认查询观看历史记录
    public List<ProgramHistory> getHistoryList2() {
        // Returns an unfiltered snapshot, which can show the cache as it was before a load started
        // by this call has finished.
        return queryHistory(false, false);
    }

    public List<ProgramFavor> getFavoriteList() {
        return queryFavorites(false, false);
    }

    /**
     * The update call does not wait, so the first call on an uninitialized cache may return an
     * empty list. Items are copied under historyLock, and the optional filters run on that copy
     * outside the lock; the cache list itself is never passed to them.
     */
    public List<ProgramHistory> queryHistory(boolean removeBlacklisted, boolean removeEmptyLang) {
        updateHistoryCacheData(false, null);
        ArrayList<ProgramHistory> list = new ArrayList<>();
        synchronized (historyLock) {
            if (historyItems != null) {
                list.addAll(historyItems);
            }
        }
        if (removeBlacklisted) {
            ProgramHelper.removeBlacklisted(list);
        }
        if (removeEmptyLang) {
            ProgramHelper.filterEnglishAudio(list);
        }
        return list;
    }

    /**
     * Same pattern as queryHistory, applied to favorites under favLock.
     */
    public List<ProgramFavor> queryFavorites(boolean removeBlacklisted, boolean removeEmptyLang) {
        updateFavCacheData(false, null);
        ArrayList<ProgramFavor> list = new ArrayList<>();
        synchronized (favLock) {
            if (favorites != null) {
                list.addAll(favorites);
            }
        }
        if (removeBlacklisted) {
            ProgramHelper.removeBlacklisted(list);
        }
        if (removeEmptyLang) {
            ProgramHelper.filterEnglishAudio(list);
        }
        return list;
    }

    /**
     * Returns null for null input. lastTimePosition is cast to int. A modify time of zero or less
     * is replaced by the current time, so every converted record carries a positive dbDate.
     */
    private Program toProgram(ProgramRecordItem ui) {
        if (ui != null) {
            Program pro = new Program();
            pro.id = ui.programId;
            pro.lastFileId = ui.lastTimeVideoId;
            pro.lastplayPosition = (int) ui.lastTimePosition;
            pro.mark = ui.mark;
            pro.lastplayFileName = ui.lastTimeSequence;
            pro.dbDate = ui.modify;
            pro.lastTsInfo = ui.lastTsInfo;
            if (pro.dbDate <= 0) {
                pro.dbDate = System.currentTimeMillis();
            }

            try {
                if (!TextUtils.isEmpty(pro.mark) && !pro.mark.contains("|")) { //mark不含"|"时,用缓存中同id节目的mark替换
                    LogFacade.warn("EduHistoryCacheDataMgr", "addLastPlayProgram: pro.mark " + pro.mark);
                    // getHistoryProgram takes no lock. addHistoryList reaches this inside
                    // historyLock, while addHistory calls toProgram before taking it. Example: a
                    // record with mark "a" and a cached entry marked "a|b" ends up with "a|b".
                    Program aOldPro = getHistoryProgram(pro.id);
                    if (aOldPro != null && !TextUtils.isEmpty(aOldPro.mark))
                        pro.mark = aOldPro.mark;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pro;
        }


        return null;
    }

    /**
     * Clears both lists together but sends no event and leaves historyInitted unchanged. Listeners
     * are not told, and a non-forced update will not reload.
     */
    public void clearHistory() {
        LogFacade.debug("EduHistoryCacheDataMgr", "clearHisCache=");
        synchronized (historyLock) {
            historyPrograms.clear();
            historyItems.clear();
        }
    }

    @Override
    public List<Program> getHistoryList() {
        // Returns the live list rather than a copy; historyLock covers only the log line and the
        // return, not the caller's later reads.
        updateHistoryCacheData(false, null);

        synchronized (historyLock) {
            LogFacade.debug("EduHistoryCacheDataMgr", "getHisCacheList, mHisList size=" + historyPrograms.size());
            return historyPrograms;
        }

    }

    /**
     * 加载观看记录(从缓存或者远程更新)
     *
     * @param removeBlacklisted    是否去除黑名单
     * @param removeEmptyLang      是否去除英文配音内容的记录
     */
    public void loadHistory(boolean update, boolean removeBlacklisted, boolean removeEmptyLang, final ResultCallback<List<ProgramHistory>, Integer> listener) {

        // When updateHistoryCacheData starts a load, the listener is wrapped in
        // FilteredHistoryCallback and handed to that load. When it returns false (cache
        // initialized and not forced, or a load already in flight), a PullHistoryTask with the
        // same listener and filters is queued on the media executor instead.
        boolean succ = updateHistoryCacheData(update,
                new FilteredHistoryCallback(this, removeBlacklisted, removeEmptyLang, listener));
        if (!succ) {
            ThreadUtils.submitMediaTask(new PullHistoryTask(this, listener, removeBlacklisted, removeEmptyLang));
        }
    }

    public ProgramHistory getHistory(String programId) {
        // Empty ids return null; otherwise returns the first item with an equal programId, found
        // under historyLock.
        if (!TextUtils.isEmpty(programId)) {
            synchronized (historyLock) {
                for (ProgramHistory pro : historyItems) {
                    if (pro != null && programId.equals(pro.programId)) {
                        return pro;
                    }
                }
            }
        }

        return null;
    }

    public void addHistory(ProgramHistory ui) {
        if (AppConfig.DEBUG) {
            LogFacade.debug("EduHistoryCacheDataMgr", "addHisCache=" + ui);
        }
        // Null is rejected before conversion, so toProgram returns a non-null Program below.
        if (ui == null) {
            LogFacade.warn("EduHistoryCacheDataMgr", "addHisCache return=");
            return;
        }
        try {
            List<Program> programs = new ArrayList<>();
            Program pro = toProgram(ui);


            programs.add(pro);

            int pos;
            synchronized (historyLock) {
                pos = insertHistory(ui, pro, true);
            }

            // pos is the entry's old index. 0 means it was already first, so listeners get an
            // in-place update. A value above 0 means it moved to the front, so the whole list is
            // reloaded. -1 means the entry is new and was added at position 0. Example: re-adding
            // the item at index 3 moves it to 0 and sends list_reload.
            if (pos >= 0) {
                if (0 == pos) {
                    dispatchEvent(historyListeners, "item_updated", ui);
                } else {
                    dispatchEvent(historyListeners, "list_reload");
                }
            } else {
                dispatchEvent(historyListeners, "item_added", ui, 0);
            }
            //添加历史记录反馈给费本
            DraraZoDataManager.getInstance().updateData(programs, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // 我的收藏缓存
    public void clearFavorites() {
        // Like clearHistory: no event is sent and favInitted is left as it was.
        LogFacade.debug("EduHistoryCacheDataMgr", "clearFavCache=");
        synchronized (favLock) {
            favorites.clear();
        }
    }



    /**
     * Null is ignored, and a listener already present (by equals) is not added twice.
     */
    public void addHistoryListener(CacheListener listener) {
        if (listener != null) {
            if (!historyListeners.contains(listener)) {
                historyListeners.add(listener);
            }
        }
    }

    public void removeHistoryListener(CacheListener listener) {
        if (listener != null) {
            historyListeners.remove(listener);
        }
    }

    public void addFavListener(CacheListener listener) {
        if (listener != null) {
            if (!favListeners.contains(listener)) {
                favListeners.add(listener);
            }
        }
    }

    public void removeFavListener(CacheListener listener) {
        if (listener != null) {
            favListeners.remove(listener);
        }
    }

    /**
     * Each event is posted to the main thread through ListenerNotifyTask, with args passed on as
     * given. The event names used in this class are item_updated, item_added, item_removed and
     * list_reload.
     */
    private void dispatchEvent(List<CacheListener> listeners, String eventName, Object... args) {
        ThreadUtils.runOnMainThread(new ListenerNotifyTask(this, listeners, eventName, args));
    }

    public void addHistoryList(List<ProgramHistory> list) {
        if (AppConfig.DEBUG) {
            LogFacade.debug("EduHistoryCacheDataMgr", "addHisCache=" + list);
        }
        // Null or empty input returns before any lock is taken or event sent.
        if (list == null || list.isEmpty()) {
            LogFacade.warn("EduHistoryCacheDataMgr", "addHisCache return=");
            return;
        }
        try {
            List<Program> programs = new ArrayList<>();
            synchronized (historyLock) {
                for (ProgramHistory history : list) {
                    Program pro = toProgram(history);
                    programs.add(pro);
                    // With insertToFront false, an entry already cached is replaced at its own
                    // index, while a new one goes to index 0.
                    insertHistory(history, pro, false);
                }
                // Bulk inserts keep existing positions, so both lists are re-sorted here. The
                // items are sorted and the programs follow the same order.
                List<ProgramHistory> oldItems = new ArrayList<>(historyItems);
                List<Program> oldPrograms = new ArrayList<>(historyPrograms);
                Collections.sort(historyItems, new ProgramHelper.RecordTimeComparator());
                historyPrograms.clear();
                for (ProgramHistory item : historyItems) {
                    // oldItems.indexOf finds each sorted item's pre-sort index, so the Program at
                    // that index follows it. Example: an item moved from index 2 to 0 takes
                    // oldPrograms[2] into historyPrograms[0].
                    historyPrograms.add(oldPrograms.get(oldItems.indexOf(item)));
                }
            }

            // One list_reload covers the whole batch instead of per-item events.
            dispatchEvent(historyListeners, "list_reload");

            //添加历史记录反馈给费本
            DraraZoDataManager.getInstance().updateData(programs, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Creates a fresh SimpleDateFormat on each call, since that class is not thread-safe. Returns
     * the string "null" if formatting throws; used only for debug logging.
     */
    private static String formatDate(long time) {
        try {
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sFormat.format(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "null";
        }
    }

    /**
     * The caller must hold historyLock. Looks up the Program with equals and removes a match from
     * both lists at the same index. It then reinserts at 0 when insertToFront is set or the entry
     * is new, otherwise at the old index. Returns the old index, or -1; e.g. a match at 4 with
     * insertToFront false is replaced at 4 and 4 is returned.
     */
    private int insertHistory(ProgramHistory uiItem, Program pro, boolean insertToFront) {
        int index = historyPrograms.indexOf(pro);
        if (AppConfig.DEBUG) {
            LogFacade.debug("EduHistoryCacheDataMgr", pro.lastplayPosition + "=addHisCache=" + index + ",size="
                    + historyPrograms.size() + ",dbdate=" + formatDate(pro.dbDate));
        }


        if (index >= 0) {
            historyPrograms.remove(index);
            historyItems.remove(index);
        }

        if (insertToFront || index < 0) {
            historyPrograms.add(0, pro);
            historyItems.add(0, uiItem);
        } else {
            historyPrograms.add(index, pro);
            historyItems.add(index, uiItem);
        }
        return index;
    }



    /**
     * Matches by programId under favLock. Adding an existing favorite, or removing a missing one,
     * changes nothing and sends no event. A new favorite is appended and the list re-sorted;
     * binarySearch with the same comparator then gives the position reported in item_added. Events
     * are dispatched after the lock is released.
     */
    public void updateFavorite(ProgramFavor favor, boolean isAdded) {
        try {
            int index = -1;

            if (favor != null) {
                boolean addEvent = false;
                boolean removeEvent = false;

                synchronized (favLock) {
                    for (int i = 0; i < favorites.size(); i++) {
                        if (favorites.get(i) != null && favorites.get(i).programId.equals(favor.programId)) {
                            index = i;
                            break;
                        }
                    }

                    if (isAdded) {
                        if (index < 0) {
                            favorites.add(favor);
                            ProgramHelper.RecordTimeComparator comparator =
                                    new ProgramHelper.RecordTimeComparator();
                            Collections.sort(favorites, comparator);
                            index = Collections.binarySearch(favorites, favor, comparator);
                            addEvent = true;
                        }
                    } else {
                        if (index >= 0) {
                            favorites.remove(index);
                            removeEvent = true;
                        }
                    }
                }

                if (addEvent) {
                    dispatchEvent(favListeners, "item_added", favor, index);
                } else if (removeEvent) {
                    dispatchEvent(favListeners, "item_removed", favor);
                }
            } else {
                LogFacade.error("EduHistoryCacheDataMgr", "==removeFavCache info null return=");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty ids and ids not in the cache are logged and ignored. The item_removed event carries
     * the ProgramHistory taken from historyItems and is sent after the lock is released.
     */
    public void removeHistory(String programId) {
        try {
            if (TextUtils.isEmpty(programId)) {
                LogFacade.error("EduHistoryCacheDataMgr", "==removeHisCache info null return=");
                return;
            }
            ProgramHistory removed = null;
            synchronized (historyLock) {
                Program info = getHistoryProgram(programId);
                if (info == null) {
                    LogFacade.error("EduHistoryCacheDataMgr", "==removeHisCache pro null return=");
                    return;
                }

                // The lookup, indexOf and removal all run inside historyLock, removing the same
                // position from both lists.
                int removeId = historyPrograms.indexOf(info);
                if (AppConfig.DEBUG) {
                    LogFacade.debug("EduHistoryCacheDataMgr", programId + "==removeId=" + removeId);
                }
                if (removeId >= 0) {
                    historyPrograms.remove(removeId);
                    removed = historyItems.remove(removeId);
                }
            }
            if (removed != null) {
                dispatchEvent(historyListeners, "item_removed", removed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Favorites counterpart of loadHistory: a new load gets FavorFilteredCallback; otherwise
     * FavorMemCacheTask is queued with the same listener and filters.
     */
    public void loadFavorites(boolean update, boolean removeBlacklisted, boolean removeEmptyLang, final ResultCallback<List<ProgramFavor>, Integer> listener) {
        boolean succ = updateFavCacheData(update,
                new FavorFilteredCallback(this, removeBlacklisted, removeEmptyLang, listener));
        if (!succ) {
            ThreadUtils.submitMediaTask(new FavorMemCacheTask(this, listener, removeBlacklisted, removeEmptyLang));
        }
    }

    /**
     * Returns true only when this call started a load, with the caller's listener wrapped in
     * HistoryLoadCallback. false means either the cache is initialized and not forced, or a load
     * is already running; the listener is then not used here.
     */
    private boolean updateHistoryCacheData(boolean force, final ResultCallback<List<ProgramHistory>, Integer> listener) {
        LogFacade.debug("EduHistoryCacheDataMgr", "updateHisCacheData==");
        if (force || !historyInitted) {
            if (loadingHistory.compareAndSet(false, true)) {
                ProgramHelper.loadHistory(new HistoryLoadCallback(this, listener), false, false);

                return true;
            } else {
                LogFacade.debug("EduHistoryCacheDataMgr", "mLoadingHistory is true");
            }
        } else {
            LogFacade.debug("EduHistoryCacheDataMgr", "force = false, and mHisListInitted = true; no need to update memCache for His");
        }

        return false;
    }

    /**
     * Same rules as updateHistoryCacheData, using favInitted, loadingFavorites and
     * FavorLoadCallback.
     */
    private boolean updateFavCacheData(boolean force, final ResultCallback<List<ProgramFavor>, Integer> listener) {
        LogFacade.debug("EduHistoryCacheDataMgr", "updateFavCacheData==");
        if (force || !favInitted) {
            if (loadingFavorites.compareAndSet(false, true)) {
                ProgramHelper.loadFavorites(new FavorLoadCallback(this, listener), false, false);

                return true;
            } else {
                LogFacade.debug("EduHistoryCacheDataMgr", "mLoadingFav is true");
            }
        } else {
            LogFacade.debug("EduHistoryCacheDataMgr", "force = false, and mFavListInitted = true; no need to update memCache for Fav");
        }

        return false;
    }

    /**
     * Builds a probe Program that holds only the id and relies on Program.equals in indexOf to
     * match the cached record. It takes no lock itself; removeHistory and addHistoryList (via
     * toProgram) call it inside historyLock. Exceptions are printed and yield null.
     */
    @Override
    public Program getHistoryProgram(String programId) {
        try {
            Program likeHis = new Program();
            likeHis.id = programId;
            int index = historyPrograms.indexOf(likeHis);
            if (AppConfig.DEBUG) {
                LogFacade.debug("EduHistoryCacheDataMgr", historyPrograms.size() + "=size=getHisCacheProgram===index=" + index);
            }
            if (index >= 0) {
                return historyPrograms.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Package-private access to the live list, not a copy.
     */
    List<Program> getWrappedHistory() {
        return historyPrograms;
    }

    /**
     * historyInitted is volatile, so a value set here from a load thread is seen by later
     * updateHistoryCacheData calls on other threads.
     */
    static void setHistoryInitted(ProgramCacheManager self, boolean isInitted) {
        self.historyInitted = isInitted;
    }

    static void setFavInitted(ProgramCacheManager self, boolean isInitted) {
        self.favInitted = isInitted;
    }

    /**
     * Registered through addHistoryListener or addFavListener.
     */
    public interface CacheListener {
        void onListReloaded();

        void onItemAdded(ProgramRecordItem uiItem, int position);

        void onItemRemoved(ProgramRecordItem uiItem);

        void onItemUpdated(ProgramRecordItem uiItem);
    }
}
