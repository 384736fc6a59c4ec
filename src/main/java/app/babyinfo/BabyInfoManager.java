/*
 * Holds the app's current baby info, persists it as JSON in a preference cache, and keeps it in
 * step with the server and with login and network events. The singleton constructor loads the
 * cached copy and registers network, login and init-complete listeners, which call back into sync
 * and clear. An update either commits locally at once or goes through an async upload whose
 * success callback commits. Each commit writes the cache and, if something relevant differs, posts
 * a change event to listeners on the main thread.
 */
package app.babyinfo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.yunos.tv.app.tools.LoginManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;

import app.babyinfo2.TimeUpdateNotifier;
import c.o.e.a.cache.PreferenceCache;
import c.o.e.a.callback.ResultCallback;

/**
 * The manager for baby info
 *
 */
public class BabyInfoManager {

    public static final String BABY_INFO_GET_API = "mtop.yunos.alitv.child.getuserinfov2";
    public static final String BABY_INFO_UPLOAD_API = "mtop.yunos.alitv.child.reportinfo";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public static volatile BabyInfoManager instance;
    /**
     * Static, so uploads from every caller share one slot; a new upload cancels the previous task
     * only if that task has not begun running.
     */
    public static FutureTask uploadTask;

    public BabyInfo babyInfo;
    public Handler handler;
    /**
     * Adding and iterating in ChangeNotifyTask both lock this set's own monitor.
     */
    public Set<BabyInfoListener> listeners = new HashSet<BabyInfoListener>();
    public FutureTask syncTask;
    /**
     * Set once any commit changes gender, birthday validity or age, and no shown code resets it;
     * addListenerAndNotify uses it to replay the current info to late listeners.
     */
    public boolean changed;

    public static BabyInfo cachedBabyInfo;

    public BabyInfoManager() {
        // 1. 初始化BabyInfo
        loadLocalBabyInfo();
        // The manager starts out sharing the cached object; later setBabyInfo calls replace only
        // the manager's reference.
        babyInfo = cachedBabyInfo;

        // 2. 创建handler
        handler = new Handler(Looper.getMainLooper());

        // 3. 注册网络、登录等监听器
        registerListeners();
    }

    public static BabyInfo getBabyInfoOf(BabyInfoManager manager) {
        return manager.babyInfo;
    }

    public static Handler getHandlerOf(BabyInfoManager manager) {
        return manager.handler;
    }

    public static Set getListenersOf(BabyInfoManager manager) {
        return manager.listeners;
    }

    /**
     * Loads at most once, because cachedBabyInfo is non-null after the first call. A missing key,
     * an empty string or a parse failure falls back to a fresh BabyInfo, so callers never get
     * null.
     */
    public static synchronized void loadLocalBabyInfo() {
        if (cachedBabyInfo != null) {
            return;
        }
        try {
            String json = PreferenceCache.getInstance().getStringOrEmpty("baby_info_key");
            if (!TextUtils.isEmpty(json)) {
                cachedBabyInfo = JSON.parseObject(json, BabyInfo.class);
            }
            Log.d("BabyManager", "preloadLocal baby info = " + (cachedBabyInfo == null?"null":cachedBabyInfo));
        } catch (Exception e) {
            Log.d("BabyManager", "getLocalBabyInfo fail", e);
        }

        if (cachedBabyInfo == null) {
            cachedBabyInfo = new BabyInfo();
        }
    }

    public final void registerListeners() {
        NetworkProxy.getProxy().registerStateChangedListener(new NetworkChangeListener(this));
        LoginManager.instance().registerLoginChangedListener(new AccountChangeListener(this));

        // 初始化完毕监听器
        TimeUpdateNotifier.getInstance().addListener(new InitCompleteListener(this));
    }

    public static void setBabyInfoOf(BabyInfoManager manager, BabyInfo babyInfo) {
        manager.setBabyInfo(babyInfo);
    }

    public static void notifyBabyInfoChanged(BabyInfoManager manager, BabyInfo oldBabyInfo, BabyInfo newBabyInfo) {
        manager.dispatchChange(oldBabyInfo, newBabyInfo);
    }

    public static BabyInfoManager getInstance() {
        if (instance == null) {
            synchronized (BabyInfoManager.class) {
                if (instance == null) {
                    instance = new BabyInfoManager();
                }
            }
        }
        return instance;
    }

    //region baby info 更新逻辑

    /**
     * 更新本地 + 远端（服务端）
     *
     * @param callback 远端上报的回调
     */
    public void updateBabyInfoRemote(BabyInfo babyInfo, ResultCallback<String> callback) {
        updateBabyInfo(babyInfo, true, callback);
    }

    /**
     * 更新宝宝信息，可选择是否上传到服务端
     *
     * @param upload 是否上传到服务端
     * @param callback 更新结果的回调
     */
    public void updateBabyInfo(BabyInfo babyInfo, boolean upload, ResultCallback<String> callback) {
        // Null input is ignored and the callback is not invoked.
        if (babyInfo == null) {
            return;
        }
        // With upload, nothing changes locally until the server replies; UploadCallback commits
        // only on success, so a failed or logged-out upload leaves the current info as it was.
        if (upload) {
            uploadBabyInfo(babyInfo, new UploadCallback(this, babyInfo, callback));
        } else {
            setBabyInfo(babyInfo);
            if (callback != null) {
                callback.onResult(true, null, null);
            }
        }
    }

    /**
     * Persists first, swaps the reference, then decides whether to notify. Example: same gender
     * and valid birthdays, with ages of 24 and 25 months, makes the third test fire. Same gender
     * with both birthdays invalid compares no ages and posts nothing.
     */
    public final void setBabyInfo(BabyInfo newBabyInfo) {
        BabyInfo oldBabyInfo = babyInfo;
        PreferenceCache.getInstance().putString("baby_info_key", JSON.toJSONString(newBabyInfo));

        babyInfo = newBabyInfo;

        // notify changes
        boolean ageChanged = false;
        ageChanged = ageChanged || babyInfo.gender != oldBabyInfo.gender;
        ageChanged = ageChanged || babyInfo.isBirthdayValid() != oldBabyInfo.isBirthdayValid();
        ageChanged = ageChanged || (babyInfo.isBirthdayValid() && babyInfo.getAgeInMonth() != oldBabyInfo.getAgeInMonth());
        if (ageChanged) {
            changed = true;
            Log.d("BabyManager", "baby info is changed, notify observers");
            dispatchChange(oldBabyInfo, babyInfo);
        }
    }
    //endregion

    //region 监听器——添加、删除、派送事件

    public void addListener(BabyInfoListener listener) {
        addListenerAndNotify(listener, true);
    }

    /**
     * Re-adding a listener has no effect, since listeners is a set; the replay runs later on the
     * main thread with null as the old info.
     */
    public void addListenerAndNotify(BabyInfoListener listener, boolean notifyIfChanged) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
        if (notifyIfChanged && changed) {
            Log.d("BabyManager", "baby info ever changed, notify when registering");
            handler.post(new ListenerNotifyTask(this, listener));
        }
    }

    public void removeListener(BabyInfoListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Because the handler is on the main looper, listeners run on the main thread even when the
     * commit came from the pool thread that finished an upload.
     */
    public final void dispatchChange(final BabyInfo oldBabyInfo, final BabyInfo newBabyInfo) {
        handler.post(new ChangeNotifyTask(this, oldBabyInfo, newBabyInfo));
    }
    //endregion

    //region baby info 对外输出
    public static BabyInfo getCurrentBabyInfo() {
        // Without a manager, this reads the preference copy and does not construct one, so reading
        // alone registers no listeners.
        if (instance != null) {
            return instance.babyInfo;
        }
        loadLocalBabyInfo();
        return cachedBabyInfo;
    }

    public BabyInfo getBabyInfo() {
        return babyInfo;
    }
    //endregion

    /**
     * 清除宝宝信息
     * @param uploadRemote 是否上传到远端
     */
    public void clearBabyInfo(boolean uploadRemote) {
        // Timestamp 0 on a local clear means any server copy with a non-negative timestamp wins
        // the next sync; an uploading clear stamps the current time instead.
        BabyInfo info = new BabyInfo();
        info.accountId = "0";
        info.timestamp = uploadRemote ? System.currentTimeMillis() : 0;
        info.gender = -1;
        info.birthYear = 0;
        info.birthMonth = 0;
        info.birthDay = 0;
        info.nickName = "";
        updateBabyInfo(info, uploadRemote, null);

        // Runs after updateBabyInfo, so on the local path it overwrites the cleared JSON that
        // setBabyInfo just wrote, and the key ends up null.
        PreferenceCache.getInstance().putString("baby_info_key", null);
    }

    //region 远端请求——同步（远端拉数据）、上传（远端推数据）
    /**
     * 从服务端获取宝宝信息
     *
     */
    public void syncBabyInfoFromServer(SyncCallback callback) {
        //判断登录状态
        if (LoginManager.instance().isLogin() == false) {
            Log.w("BabyManager", "user not login or network is not connected!");
            return;
        }

        // cancel(false) stops only a task that has not started, so a request already running still
        // finishes and applies its result.
        if (syncTask != null) {
            syncTask.cancel(false);
            syncTask = null;
        }
        syncTask = new FutureTask(new ServerSyncTask(this, callback));
        ThreadProviderProxy.getProxy().execute(syncTask);
    }

    /**
     * 上传宝宝信息
     * @param babyInfo 宝宝信息
     * @param callback 上传后的回调
     */
    public static void uploadBabyInfo(BabyInfo babyInfo, ResultCallback<String> callback) {
        // Both early failures report synchronously on the caller's thread; a request that is sent
        // reports later from the pool thread running UploadBabyInfoTask.
        if (!LoginManager.instance().isLogin()) {
            Log.d("BabyManager", "user have not login, cannot upload baby info");
            if (callback != null) {
                callback.onResult(false, null, "未登录");
            }
            return;
        }
        if (babyInfo == null) {
            Log.d("BabyManager", "Baby info to save is null");
            if (callback != null) {
                callback.onResult(false, null, "BabyInfo to save is null");
            }
            return;
        }

        if (uploadTask != null) {
            uploadTask.cancel(false);
            uploadTask = null;
        }
        uploadTask = new FutureTask(new UploadBabyInfoTask(babyInfo, callback));
        ThreadProviderProxy.getProxy().execute(uploadTask);
    }
    //endregion

    public interface SyncCallback {
        /**
         * 当从服务器同步数据完成的回调，该回调在UI线程
         * @param result 同步得到的宝宝信息，可能为null
         */
        void onSynced(BabyInfo result);
    }

    /**
     * 宝宝信息更改监听器，更改时调用，当有新监听器注册且changed=true时也会调用
     */
    public interface BabyInfoListener {
        /**
         * 宝宝信息发生变化的回调方法
         * @param oldBabyInfo 更新前的baby，可能为null
         * @param newBabyInfo 更新后的baby
         */
        void onBabyInfoChanged(BabyInfo oldBabyInfo, BabyInfo newBabyInfo);
    }
}
