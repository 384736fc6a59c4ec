/*
 * Keeps program reservations in memory, optionally mirrored in a local table. The instance
 * registers NetReservationAccountListener and calls loadData on construction. loadData clears
 * everything when logged out; otherwise it lets one UserReservationsFetchTask run at a time, and
 * that task replaces the list, notifies listeners and calls refreshList to save it.
 * getUserReservations returns the list at once and may start UserReservationsLoadTask, which swaps
 * in the stored list.
 */
package app.history.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.dao.sql.SqlProgramReservationDao;
import com.yunos.tv.entity.UserReservations;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @category 预约管理<p/> 维护用户的节目预约列表，登录后从网络同步，并按配置保存到本地数据库
 */
@SuppressLint("NewApi")
public class NetReservationData {
    private static String reservationListApi = "mtop.yunos.tvpublic.user.show.reservation.list";
    private static NetReservationData instance;

    /**
     * True while a UserReservationsFetchTask is pending; its onPostExecute or onCancel clears it.
     */
    private boolean loading = false;
    private final Object lock = new Object();

    private Set<NetReservationChangedListener> listeners = new HashSet<>();

    private Account.OnAccountStateChangedListener accountListener;
    private long lastLoadTime = 0;

    /**
     * Replaced wholesale by setReservations, so a list obtained earlier from a getter may no
     * longer be the one held here.
     */
    private List<UserReservations> reservations = new ArrayList<>();

    /**
     * Becomes true once a response with a result key arrives; UserReservationsLoadTask starts
     * loadData only while it is false.
     */
    private boolean loaded = false;
    private boolean fetching = false;

    /**
     * Page size sent by UserReservationsFetchTask with pageNum 1, so only the first page of up to
     * 100 items is requested.
     */
    public static final int MAX_LIMIT_SIZE = 100;
    private static String sqlSwitchKey = "open_sql_reserver_data";

    public NetReservationData() {
        // 监听account状态
        accountListener = new NetReservationAccountListener(this);
        AccountProxy.getProxy().registerLoginChangedListener(accountListener);

        loadData();
    }

    public static NetReservationData getInstance() {
        if (instance == null) {
            synchronized (NetReservationData.class) {
                if (instance == null) {
                    instance = new NetReservationData();
                }
            }
        }
        return instance;
    }

    /**
     * Any non-empty value under open_sql_reserver_data turns storage off, whatever its text:
     * missing or empty gives true, "1" or even "true" gives false, and an exception while reading
     * also leaves true.
     */
    public static boolean isSqlEnabled() {
        boolean openFlag = true;
        String res = null;
        try {
            if (DebugConfig.DEBUG) Log.d(TAG, "openSqlData() debug==");
            res = ConfigProxy.getProxy().getValue(sqlSwitchKey, "");
            if (!TextUtils.isEmpty(res)) {
                if (DebugConfig.DEBUG) Log.d(TAG, "openSqlData()==" + res);
                openFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openFlag;
    }

    /**
     * 从网络获取该用户的预约列表，未登录时清除本地数据
     */
    public void loadData() {
        if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d(TAG, "updateNetUserData");
        // When logged out, loading is reset without the lock and clearData empties memory and
        // table and notifies listeners, all before the in-flight guard is consulted.
        if (!AccountProxy.getProxy().isLogin()) {
            if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d(TAG, "updateNetUserData no Login");
            loading = false;
            clearData();//在此次启动未登陆的情况下删除本地保存的预约

            return;
        }
        // Only one fetch runs at a time; a call made during a fetch returns without queueing
        // another.
        synchronized (lock) {
            if (loading) {
                if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d(TAG, "loadData -- mIsLoading return");
                return;
            }
            loading = true;
        }
        new UserReservationsFetchTask(this, OneService.getAppCxt()).execute();
    }

    public List<UserReservations> getUserReservations() {
        try {
            if (!AccountProxy.getProxy().isLogin()) {
                if(LogProviderProxy.isLoggable(Log.DEBUG))LogProviderProxy.d(TAG, "getIdList no login");
                clearData();
                return reservations;
            }

            // fetching is never set back to false, so only the first logged-in call that gets here
            // starts UserReservationsLoadTask; later calls return the list as it stands.
            if(fetching){
                return reservations;
            }
            fetching = true;
            ThreadProviderProxy.getProxy().execute(new UserReservationsLoadTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns before the task has run, so the first caller sees the list as it was, and the
        // task may later replace the reference through setReservations.
        return reservations;
    }

    public boolean isReserved(String id) {
        // The probe has id, show_id and videoId all set to the argument, so a match depends on
        // which of these UserReservations.equals compares.
        UserReservations k = new UserReservations();
        k.id = id;
        k.show_id = id;
        k.videoId = id;
        return reservations.indexOf(k) >= 0;
    }

    public void registerListener(NetReservationChangedListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);

        if(LogProviderProxy.isLoggable(Log.INFO))LogProviderProxy.i(TAG, "registerUserDataChangedListener, size:" + listeners.size());
    }

    public void unregisterListener(NetReservationChangedListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }

        if(LogProviderProxy.isLoggable(Log.INFO))LogProviderProxy.i(TAG, "unregisterUserDataChangedListener, size:" + listeners.size());
    }

    public void notifyUserDataChanged() {
        if(LogProviderProxy.isLoggable(Log.DEBUG))LogProviderProxy.d(TAG, "notifyUserDataChanged, mListeners.size = " + listeners.size());
        // A listener must not register or unregister inside onUserDataChanged: changing the
        // HashSet during the loop makes its iterator throw ConcurrentModificationException.
        // Callbacks run on the thread that calls this.
        if (listeners != null && listeners.size() > 0) {
            for (NetReservationChangedListener listener : listeners) {
                if (listener != null) {
                    listener.onUserDataChanged();
                }
            }
        }
    }

    public void refreshList() {
        try {
            // The save task iterates the live list, not a snapshot.
            if (isSqlEnabled()) {
                ThreadProviderProxy.getProxy().execute(new UserReservationsSaveTask(this));
            }

            if (DebugConfig.DEBUG) Log.d(TAG, "updtaeList==");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有本地数据
     */
    public void clearData() {
        try {
            // Unlike the other logs, this one is not gated by isLoggable. Memory is emptied at
            // once, the table later through a task, and listeners are notified after both.
            Log.d(TAG, "clearData==" + reservations.size());
            reservations.clear();

            if (isSqlEnabled()) {
                ThreadProviderProxy.getProxy().execute(new UserReservationsClearTask(this));
            }
            notifyUserDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用接口添加成功之后，需要调此函数
     */
    public void addReservation(UserReservations item) {
        if(LogProviderProxy.isLoggable(Log.DEBUG))LogProviderProxy.d(TAG, "addId=" + item);
        try {
            // No duplicate check; the database call is made directly on the caller's thread.
            reservations.add(item);

            if (isSqlEnabled()) {
                SqlProgramReservationDao.addUserReservations(item);
            }

            notifyUserDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getReservationListApi(){
        return reservationListApi;
    }

    public static interface NetReservationChangedListener {
        public void onUserDataChanged();
    }

    public List<UserReservations> getReservations() {
        return reservations;
    }

    public void setReservations(List<UserReservations> reservations) {
        // Replaces the reference rather than copying; UserReservationsLoadTask uses this to
        // install the stored list.
        this.reservations = reservations;
    }
    public boolean isLoaded(){
        return loaded;
    }

    public void setLoaded(boolean loaded){
        this.loaded = loaded;
    }

    public Object getLock(){
        return lock;
    }

    public void setLoading(boolean isLoading){
        loading = isLoading;
    }

    private static final String TAG = "NetReservationData";
}
