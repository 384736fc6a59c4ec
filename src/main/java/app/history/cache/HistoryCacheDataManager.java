/*
 * Keeps in-memory caches of play history, favourites and a child list of Program items behind one
 * lazily created instance. The constructor registers account and family-member listeners. It then
 * either starts the history and favourite loads at once or hands off to an init listener when the
 * account layer is not ready. Loads and favourite writes run as queued tasks, while getters sort a
 * list by add time only when its dirty flag was set. hisLock guards both the history and child
 * lists, favLock guards favourites and listenerLock guards the listener set. Favourite edits
 * update memory first, then notify listeners, then persist in the background.
 */
package app.history.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.common.data.familyMember.entity.EAccountInfo;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.dao.sql.SqlLastplayDao;
import com.yunos.tv.entity.Program;

import app.callback2.AccountListener;
import app.family.FamilyMemberManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 播放历史和收藏数据管理
 * 1.获取历史、收藏数据
 * 2.缓存历史、收藏数据
 */
@SuppressLint("NewApi")
public class HistoryCacheDataManager implements HistoryDataSource {

    /**
     * Receives a type (HIS_TYPE or FAV_TYPE) and a state (ADD_STATE, REMOVE_STATE or LIST_STATE);
     * within this class only addFavCache triggers it, always with FAV_TYPE.
     */
    public interface HistoryChangedListener {
        public void onHistoryChanged(int type, int state);
    }

    public static String ACTION_USER_DATA_UPDATE = "com.tv.user.data.update";
    public static String ACTION_FAMILY_DATA_UPDATE = "com.tv.user.family.data.update";

    /**
     * Swapped wholesale by setHisList rather than edited in place; getters hand out this same list
     * object, so callers see later in-place sorts.
     */
    public List<Program> hisList = new ArrayList<Program>();

    public List<Program> favList = new ArrayList<Program>();
    /**
     * Guarded by hisLock, not by a lock of its own, so child and history access serialize against
     * each other.
     */
    public List<Program> childList = new ArrayList<Program>();

    public static final int MAX_LIMIT_SIZE = 100;

    public boolean hisLoaded = false;
    public boolean favLoaded = false;

    /**
     * Dirty flag read by getChildCacheList: when true and childList is non-empty, the next call
     * sorts once and clears it.
     */
    public boolean isChildAdd = false;

    /**
     * Dirty flags for the lazy sorts; addFavCache raises isNeedFavUpdate, and each matching getter
     * lowers its flag on every call.
     */
    public boolean isNeedHisUpdate = false;
    public boolean isNeedFavUpdate = false;

    public boolean childSynced = false;
    public boolean childLoaded = false;

    public static HistoryCacheDataManager instance;

    public HashSet<HistoryChangedListener> historyListeners = new HashSet();
    public Object hisLock = new Object();
    public Object favLock = new Object();
    public Object listenerLock = new Object();

    public static final int HIS_TYPE = 11;
    public static final int FAV_TYPE = 12;

    public static final int ADD_STATE = 0;
    public static final int REMOVE_STATE = 1;
    public static final int LIST_STATE = 2;

    /**
     * The first call builds the manager, and the constructor registers listeners and may start
     * loads, so that work happens on whichever thread first asks for the instance.
     */
    public static HistoryCacheDataManager getInstance() {
        if (instance == null) {
            synchronized (HistoryCacheDataManager.class) {
                if (instance == null) {
                    instance = new HistoryCacheDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sorts at most once per dirty cycle: two addFavCache calls set the flag, the next call sorts,
     * and a later call returns the list as is. The flag is cleared even for an empty list, so it
     * cannot stay raised.
     */
    public List<Program> getFavCacheList() {
        synchronized (favLock) {
            try {
                if (DebugConfig.DEBUG) {
                    Log.d("HistoryCacheDataManager", "getFavCacheList, isNeedFavUpdate===" + isNeedFavUpdate + ",favlist size=" + favList.size());
                }
                if (isNeedFavUpdate && favList.size() > 0) {
                    isNeedFavUpdate = false;
                    Collections.sort(favList, new SqlLastplayDao.addTimeComparator());  //本地按时间排序
                } else {
                    isNeedFavUpdate = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return favList;
        }
    }

    /**
     * Uses hisLock because childList shares the history lock.
     */
    public List<Program> getChildCacheList() {
        synchronized (hisLock) {
            try {
                if (DebugConfig.DEBUG) {
                    Log.d("HistoryCacheDataManager", "getChildCacheList, isChildAdd===" + isChildAdd + ",idList size=" + childList.size());
                }
                if (isChildAdd && childList.size() > 0) {
                    isChildAdd = false;
                    Collections.sort(childList, new SqlLastplayDao.addTimeComparator());  //本地按时间排序
                } else {
                    isChildAdd = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return childList;
        }
    }

    @Override
    public List<Program> getHistoryList() {
        synchronized (hisLock) {
            try {
                Log.d("HistoryCacheDataManager", "getHisCacheList, isNeedHisUpdate===" + isNeedHisUpdate + ",hisList size=" + hisList.size());
                if (isNeedHisUpdate && hisList.size() > 0) {
                    isNeedHisUpdate = false;
                    Collections.sort(hisList, new SqlLastplayDao.addTimeComparator());  //本地按时间排序
                } else {
                    isNeedHisUpdate = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hisList;
        }
    }

    @Override
    public Program getHistoryProgram(String showId) {
        try {
            Program pro = new Program();
            pro.id = showId;
            int index = hisList.indexOf(pro);
            if (DebugConfig.DEBUG) {
                Log.d("HistoryCacheDataManager", hisList.size() + "=size=getHisCacheProgram===index=" + index);
            }
            if (index >= 0) {
                pro = hisList.get(index);
                return pro;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same probe lookup as getHistoryProgram, against favList and without favLock; returns null
     * when absent.
     */
    public Program getFavCacheProgram(String showId) {
        try {
            Program pro = new Program();
            pro.id = showId;
            int index = favList.indexOf(pro);
            if (DebugConfig.DEBUG) {
                Log.d("HistoryCacheDataManager", favList.size() + "==getFavCacheProgram=" + index);
            }
            if (index >= 0) {
                pro = favList.get(index);
                return pro;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callbacks run synchronously on the caller's thread while listenerLock is held, so a
     * registration from another thread waits until every listener has returned. Null entries in
     * the set are skipped.
     */
    public final void notifyListeners(final int type, final int changeState) {
        synchronized (listenerLock) {
            if (this.historyListeners != null && this.historyListeners.size() > 0) {
                Log.d("HistoryCacheDataManager", "OnHistoryChangedListener szie=" + this.historyListeners.size());
                for (HistoryChangedListener listener : this.historyListeners) {
                    if (listener != null) {
                        if (DebugConfig.DEBUG) {
                            Log.d("HistoryCacheDataManager", "OnHistoryChangedListener type=" + type + ",state=" + changeState);
                        }
                        listener.onHistoryChanged(type, changeState);
                    }
                }
            }
        }
    }

    public List<Program> getHisList() {
        return hisList;
    }

    /** A null list from the database leaves an empty cache. */
    public void setHisList(List<Program> list) {
        synchronized (hisLock) {
            hisList = list != null ? list : new ArrayList<Program>();
        }
    }

    public List<Program> getFavList() {
        return favList;
    }

    /**
     * Takes the same null-to-empty rule under favLock; favLoaded is left untouched, so callers set
     * it separately through setFavLoaded.
     */
    public void setFavList(List<Program> list) {
        synchronized (favLock) {
            favList = list != null ? list : new ArrayList<Program>();
        }
    }

    /**
     * Written under hisLock, matching getChildCacheList.
     */
    public void setChildList(List<Program> list) {
        synchronized (hisLock) {
            childList = list != null ? list : new ArrayList<Program>();
        }
    }

    public void setChildLoaded(boolean loaded) {
        childLoaded = loaded;
    }

    public void setChildSynced(boolean synced) {
        childSynced = synced;
    }

    public void setFavLoaded(boolean loaded) {
        favLoaded = loaded;
    }

    /**
     * Queued on the shared thread pool rather than TaskDispatcher, unlike the history and
     * favourite loads.
     */
    public final void reloadChildCache() {
        ThreadProviderProxy.getProxy().execute(new ChildCacheLoadTask(this));
    }

    /**
     * Queues a load every time, with no loaded check; hisLock covers only the enqueue, not the
     * load the task later performs.
     */
    public void loadHisCache() {
        Log.d("HistoryCacheDataManager", "updateHisCacheData==");
        synchronized (hisLock) {
            Log.d("HistoryCacheDataManager", "updateHisCacheData=list=");
            TaskDispatcher.getInstance().execute(new HistoryLoadTask(this));

        }
    }

    /**
     * Skipped once favLoaded is true, so setFavLoaded(false) is needed before a reload can run.
     */
    public void loadFavCache() {
        if (!favLoaded) {
            if (DebugConfig.DEBUG) {
                Log.d("HistoryCacheDataManager", "updateFavCacheData=list=");
            }
            TaskDispatcher.getInstance().execute(new FavorRefreshTask(this));
        }
    }

    /**
     * Edits memory, notifies, then persists through FavorUpdateTask. With isFav true, a match at
     * index 3 is replaced at index 3 and a new entry is appended, leaving order to the next sorted
     * read. With isFav false and no match, the list is unchanged, but listeners still get
     * REMOVE_STATE and the update task still runs.
     */
    public void addFavCache(Program pro, boolean isFav) {
        Log.d("HistoryCacheDataManager", "addFavCache=");
        try {
            if (pro == null) {
                Log.w("HistoryCacheDataManager", "addFavCache return=");
                return;
            }

            // Raised before the lock and even for removals, so the next getFavCacheList re-sorts
            // whenever the list is non-empty.
            isNeedFavUpdate = true;   //标记比较耗时的按时间排序

            // Stamps the caller's own object with the current time so the add-time sort always has
            // a value to compare.
            if (pro.dbDate <= 0) {
                pro.dbDate = System.currentTimeMillis();
            }

            synchronized (favLock) {
                int index = favList.indexOf(pro);
                if (DebugConfig.DEBUG) {
                    Log.d("HistoryCacheDataManager", pro.lastplayPosition + "=addFavCache=" + index + ",size=" + favList.size() + ",dbdate=" + formatTime(pro.dbDate) + "picHorizontal1=" + pro.picHorizontal);
                }
                if (isFav) {
                    if (index >= 0) {
                        favList.remove(index);
                        favList.add(index, pro);
                    } else {
                        favList.add(pro);
                    }
                } else {
                    if (index >= 0) {
                        favList.remove(index);
                    }
                }
            }

            if (isFav) {
                notifyListeners(FAV_TYPE, 0);
            } else {
                notifyListeners(FAV_TYPE, 1);
            }

            // The persistence task receives the same Program instance that was placed in favList.
            TaskDispatcher.getInstance().execute(new FavorUpdateTask(this, pro, isFav));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new formatter on each call and returns the text "null" if formatting fails; here it
     * only feeds the debug log.
     */
    public static String formatTime(long time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(time));
        } catch (Exception e) {
            e.printStackTrace();
            return "null";
        }
    }

    /**
     * Returns the current family member's account id, or "" when there is no account or its id is
     * empty.
     */
    public String getUserId() {
        EAccountInfo account = FamilyMemberManager.getInstance().getCurrentAccount();
        if (account == null || TextUtils.isEmpty(account.id)) {
            return "";
        }
        return account.id;
    }

    /**
     * Listeners live in a HashSet, so registering the same listener twice keeps one entry.
     */
    public void registerHistoryChangedListener(HistoryChangedListener listener) {
        synchronized (listenerLock) {
            this.historyListeners.add(listener);
            if (DebugConfig.DEBUG) {
                Log.i("HistoryCacheDataManager", "registerHistoryChangedListener, size:" + this.historyListeners.size());
            }
        }
    }

    /**
     * Report runs asynchronously on the thread pool; the caller does not wait for it.
     */
    public static void reportStatus(String status) {
        ThreadProviderProxy.getProxy().execute(new PersonalStateReportTask(status));
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist by the time they
     * are registered there.
     */
    public Account.OnAccountStateChangedListener accountListener = new HistoryAccountStateListener(this);

    public AccountListener userInfoListener = new HistoryFamilyMemberListener(this);

    /**
     * Registers listeners before loading so no account change is missed. The status string ends in
     * the isInit value, e.g. "his_notifyDataStateChanged_passportinit_true".
     */
    public HistoryCacheDataManager() {
        AccountProxy.getProxy().registerLoginChangedListener(accountListener);
        FamilyMemberManager.getInstance().addListener(this.userInfoListener);

        boolean isInit = AccountProxy.getProxy().isInited();
        if (isInit) {
            //直接加载数据
            Log.d("HistoryCacheDataManager", "PassportAccountManager also init, onSuccess===");
            loadHisCache();
            loadFavCache();
        } else {
            AccountProxy.getProxy().registerInitListener(new HistoryPassportInitListener(this));
        }

        reportStatus("his_notifyDataStateChanged_passportinit_" + isInit);
    }
}
