/*
 * Keeps live reservations in memory and mirrors them to a local table when
 * NetReservationData.isSqlEnabled() allows it. The single instance registers an account listener
 * and starts loadData on construction. loadData lets one NetLiveReserveLoadTask run at a time;
 * that task fills the list, notifies listeners and calls refreshList, which saves through
 * NetLiveReserveSaveTask. clearData with NetLiveReserveClearTask empties memory and table. Only
 * the loading flag is guarded by lock; the list and listener set are plain collections used from
 * task and caller threads.
 */
package app.history.cache;

import android.annotation.SuppressLint;
import android.util.Log;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.dao.sql.SqlLiveReservationDao;
import com.yunos.tv.entity.LiveReservations;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @category 预约管理<p/> 维护用户的直播预约列表，登录后从网络同步，并按配置保存到本地数据库
 */
@SuppressLint("NewApi")
public class NetLiveReserveManager {
    private static String reservationListApi = "mtop.yunos.tvpublic.roster.reservation.list";
    private static NetLiveReserveManager instance;

    /**
     * True from loadData's check until the load task finishes; while it is true, further loadData
     * calls return at once.
     */
    private boolean loading = false;
    private final Object lock = new Object();

    /**
     * A HashSet, so each listener is held once according to equals/hashCode and listeners are
     * notified in no fixed order.
     */
    private Set<NetLiveReserveChangedListener> listeners = new HashSet<NetLiveReserveChangedListener>();

    private Account.OnAccountStateChangedListener accountListener;
    private long lastLoadTime = 0;

    private List<LiveReservations> reservations = new ArrayList<LiveReservations>();

    private boolean loaded = false;
    private boolean pending = false;


    public NetLiveReserveManager() {
        // 监听account状态
        accountListener = new NetLiveReserveAccountListener(this);

        AccountProxy.getProxy().registerLoginChangedListener(accountListener);

        // Construction starts a load, so the first getInstance call triggers a network request.
        loadData();
    }

    /**
     * Double-checked: the class lock ensures only one thread constructs the instance, and later
     * calls skip locking.
     */
    public static NetLiveReserveManager getInstance() {
        if (instance == null) {
            synchronized (NetLiveReserveManager.class) {
                if (instance == null) {
                    instance = new NetLiveReserveManager();
                }
            }
        }
        return instance;
    }



    /**
     * 从网络获取该用户设置的直播
     */
    public void loadData() {
        if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d(TAG, "updateNetUserData");

        // Check and set happen under one lock, so of two concurrent calls only one submits a task;
        // the other returns without queueing a reload.
        synchronized (lock) {
            if (loading) {
                if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d(TAG, "loadData -- mIsLoading return");
                return;
            }
            loading = true;

        }
        // Submitted outside the lock; the task clears loading when it finishes.
        ThreadProviderProxy.getProxy().execute(new NetLiveReserveLoadTask(this));
    }

    public void registerListener(NetLiveReserveChangedListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);

        if(LogProviderProxy.isLoggable(Log.INFO))LogProviderProxy.i(TAG, "registerUserDataChangedListener, size:" + listeners.size());
    }

    public void unregisterListener(NetLiveReserveChangedListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }

        if(LogProviderProxy.isLoggable(Log.INFO))LogProviderProxy.i(TAG, "unregisterUserDataChangedListener, size:" + listeners.size());
    }

    /**
     * Listeners run on the thread that calls this, which after a network load is the thread
     * running the load task. A listener must not register or unregister inside onUserDataChanged:
     * changing the HashSet during this loop makes its iterator throw
     * ConcurrentModificationException, which is not caught here.
     */
    public void notifyUserDataChanged() {
        if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d(TAG, "notifyUserDataChanged, mListeners.size = " + listeners.size());

        if (listeners != null && listeners.size() > 0) {
            for (NetLiveReserveChangedListener listener : listeners) {
                if (listener != null) {
                    listener.onUserDataChanged();
                }
            }
        }
    }

    public void refreshList() {
        try {
            // Uses NetReservationData's switch, so one config key governs saving for both
            // managers; the save task iterates the live list.
            if (NetReservationData.isSqlEnabled()) {
                ThreadProviderProxy.getProxy().execute(new NetLiveReserveSaveTask(this));
            }

            if (DebugConfig.DEBUG) Log.d(TAG, "updateList==");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有本地数据
     */
    public void clearData() {
        try {
            if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d(TAG, "clearData==" + reservations.size());
            // Memory is emptied at once and the table later through a task; listeners are not
            // notified here.
            reservations.clear();

            if (NetReservationData.isSqlEnabled()) {
                ThreadProviderProxy.getProxy().execute(new NetLiveReserveClearTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReserved(String contentId) {
        // indexOf compares with equals, so the result depends on how LiveReservations.equals
        // treats a probe that holds only contentId; the scan is linear.
        LiveReservations k = new LiveReservations();
        k.contentId = contentId;

        return reservations.indexOf(k) >= 0;
    }

    /**
     * 调用接口添加成功之后，需要调此函数
     */
    public void addReservation(LiveReservations item) {
        if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d(TAG, "addId=" + item);

        try {
            // No duplicate check: adding an item already present gives two entries. The database
            // call is made directly on the caller's thread.
            reservations.add(item);

            if (NetReservationData.isSqlEnabled()) {
                SqlLiveReservationDao.addLiveReservations(item);
            }

            notifyUserDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Static accessors for NetLiveReserveAccountListener.
    public static List<LiveReservations> getReservations(NetLiveReserveManager manager) {
        return manager.getReservations();
    }

    public static void clearData(NetLiveReserveManager manager) {
        manager.clearData();
    }

    public static void reloadData(NetLiveReserveManager manager) {
        // Goes through loadData, so a reload requested while a load is running is dropped.
        manager.loadData();
    }

    public static String getReservationListApi(){
        return reservationListApi;
    }

    public static interface NetLiveReserveChangedListener {
        public void onUserDataChanged();
    }

    /**
     * Returns the live list, not a copy; the load and save tasks read and replace its contents
     * through this.
     */
    public List<LiveReservations> getReservations() {
        return reservations;
    }

    public void setLoaded(boolean loaded){
        this.loaded = loaded;
    }

    public Object getLock(){
        return lock;
    }

    /**
     * Unsynchronized write: the load task wraps its final call in getLock(), but its logged-out
     * branch does not.
     */
    public void setLoading(boolean isLoading){
        loading = isLoading;
    }

    private static final String TAG = "NetLiveReserveManager";
}
