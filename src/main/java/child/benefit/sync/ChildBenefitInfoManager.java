/*
 * Keeps the child-mode benefit data in memory, mirrors it to a file cache, and tells registered
 * listeners when it changes. The singleton's constructor registers for account changes and loads
 * the cached file, using a background task when built on the main thread. requestSync, which also
 * runs on every account change, throttles calls and schedules a BenefitSyncCallable. That callable
 * fetches fresh data and calls back through the package-private accessors at the end of the class
 * to compare, persist, replace and notify. The initialized flag decides whether reads use the
 * in-memory copy or fall back to the file.
 */
package child.benefit.sync;

import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.child.tv.member.ChildBenefitInfo;
import com.youku.child.tv.member.ChildBenefitItemDTO;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.common.AsyncExecutor;

import c.o.e.a.cache.FileCache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理儿童版权益,以及权益变化监听,数据持久化
 */
public class ChildBenefitInfoManager implements Account.OnAccountStateChangedListener {

    public static final String REQUEST_BENEFIT_INFO_API = "mtop.youku.huluwa.dispatcher.ott.user.benefitInfo";
    static final String TAG = "ChildBenefitInfoManager";
    private static final String BENEFIT_INFO_FILE_NAME = "child_benefit_info";
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a partly built instance.
     */
    public static volatile ChildBenefitInfoManager instance;

    /**
     * Set once, by whichever of init() and the sync task's force-init runs first. syncing is true
     * from the moment a sync is scheduled until the sync task returns.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public AtomicBoolean syncing = new AtomicBoolean(false);

    public ChildBenefitInfo benefitInfo;
    public FutureTask syncTask;
    public long lastSyncTime;
    /**
     * A copy-on-write set, so notifyListeners can iterate while other threads add or remove
     * listeners. Adding the same listener twice keeps a single entry.
     */
    public Set<BenefitInfoListener> listeners = new CopyOnWriteArraySet<>();

    public interface BenefitInfoListener {

        void onBenefitInfoChanged();

    }

    public ChildBenefitInfoManager() {
        AccountProxy.getProxy().registerLoginChangedListener(this);
        // Comparing loopers tells whether the caller is on the main thread. Only in that case is
        // the file read handed to AsyncExecutor.
        boolean mainThread = Looper.getMainLooper() == Looper.myLooper();
        if (mainThread) {
            AsyncExecutor.execute(new ManagerInitTask(this));
        } else {
            init();
        }
    }

    public void requestSync() {
        long now = System.currentTimeMillis();
        // Uses the absolute difference, so a clock set backwards still needs a 5000 ms gap.
        // lastSyncTime starts at 0, so the first call passes. A call at 13000 after one at 10000
        // gives 3000 and is dropped.
        long interval = Math.abs(now - this.lastSyncTime);
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "syncBenefitInfo:" + interval);
        }
        if (interval < 5000) {
            // 5秒内:忽略
            Log.w(TAG, "lastSyncTime not expire,ignore");
            return;
        }
        if (syncing.get()) {
            // 正在同步
            Log.w(TAG, "mIsSyncing=true,ignore");
            return;
        }
        // The timestamp is recorded only once a sync will actually start, so dropped calls do not
        // push the window forward.
        this.lastSyncTime = now;
        if (syncTask != null) {
            // cancel(false) does not interrupt a task that is already running. It only prevents a
            // queued task that has not yet started.
            syncTask.cancel(false);
            syncTask = null;
        }
        // Set before the task is queued so a second call cannot slip in. The callable clears it on
        // each return.
        syncing.set(true);
        syncTask = new FutureTask<>(new BenefitSyncCallable(this));
        AsyncExecutor.execute(syncTask);
    }

    public final void init() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "init:mInited=" + this.initialized);
        }
        ChildBenefitInfo local = readLocal();
        // Only the first caller to flip the flag stores its result. The file is read either way,
        // and a losing call discards what it read.
        if (this.initialized.compareAndSet(false, true)) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "init mBenefitInfo success");
            }
            this.benefitInfo = local;
        } else {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "init mBenefitInfo fail");
            }
        }
    }

    public final void notifyListeners() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "notifyBenefitInfoChange");
        }
        for (BenefitInfoListener listener : listeners) {
            listener.onBenefitInfoChanged();
        }
    }

    public final ChildBenefitInfo readLocal() {
        ChildBenefitInfo local = null;
        try {
            String localStr = FileCache.readFile(BENEFIT_INFO_FILE_NAME);
            if (!TextUtils.isEmpty(localStr)) {
                local = JSON.parseObject(localStr, ChildBenefitInfo.class);
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "readLocal:" + local);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "readLocal fail", e);
        }
        return local;
    }

    public final void saveLocal(@Nullable ChildBenefitInfo info) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "saveLocal:" + info);
        }
        // An info with no benefits is written as null content rather than as JSON.
        String content = hasBenefits(info) ? JSON.toJSONString(info) : null;
        FileCache.writeFile(BENEFIT_INFO_FILE_NAME, content);
    }

    public final boolean hasBenefits(ChildBenefitInfo info) {
        if (info != null) {
            Map<String, ChildBenefitItemDTO> benefits = info.benefits;
            // True only for a non-null info whose benefits map is both non-null and non-empty.
            return null != benefits && benefits.size() != 0;
        }
        return false;
    }

    @Override
    public void onAccountStateChanged() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "onAccountStateChanged");
        }
        requestSync();
    }

    public ChildBenefitInfo getBenefitInfo() {
        ChildBenefitInfo info;
        if (this.initialized.get()) {
            info = this.benefitInfo;
        } else {
            // Before initialization, a main-thread caller gets null rather than a file read. Other
            // threads read the file directly but do not store the result.
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (isMainThread) {
                info = null;
            } else {
                info = readLocal();
            }
        }
        return info;
    }

    public String getBenefitIds() {
        ChildBenefitInfo benefitInfo = getBenefitInfo();
        if (null != benefitInfo) {
            return benefitInfo.getBenefitIds();
        } else {
            return null;
        }
    }

    public void addListener(BenefitInfoListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BenefitInfoListener listener) {
        listeners.remove(listener);
    }

    public final boolean hasChanged(ChildBenefitInfo benefitInfoNew, ChildBenefitInfo
            benefitInfoOld) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "checkIsUpdate benefitInfoNew=" + benefitInfoNew);
            Log.d(TAG, "checkIsUpdate benefitInfoOld=" + benefitInfoOld);
        }
        boolean isUpdate;
        // A difference in emptiness already counts as a change. For example, an old value with two
        // benefits and a null new value gives true here.
        isUpdate = hasBenefits(benefitInfoOld) != hasBenefits(benefitInfoNew);
        if (!isUpdate) {
            if (hasBenefits(benefitInfoOld) && hasBenefits(benefitInfoNew)) {
                // 逐个比较权益是否有更新
                if (benefitInfoNew.benefits.size() != benefitInfoOld.benefits.size()) {
                    isUpdate = true;
                } else {
                    // The sizes are equal at this point, so confirming that every old key exists
                    // in the new map with a matching item covers the whole map. For old {a,b}
                    // against new {a,c}, a is checked with isSame, then b is missing from new, so
                    // the result is true.
                    for (String id : benefitInfoOld.benefits.keySet()) {
                        if (!benefitInfoNew.benefits.containsKey(id)) {
                            isUpdate = true;
                            break;
                        }
                        ChildBenefitItemDTO nDto = benefitInfoNew.benefits.get(id);
                        ChildBenefitItemDTO oDto = benefitInfoOld.benefits.get(id);
                        // A key mapped to null in the old map counts as changed.
                        if (null == oDto) {
                            isUpdate = true;
                            break;
                        } else {
                            if (!oDto.isSame(nDto)) {
                                isUpdate = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isUpdate;
    }

    public static ChildBenefitInfoManager getInstance() {
        if (instance == null) {
            synchronized (ChildBenefitInfoManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a manager.
                if (instance == null) {
                    instance = new ChildBenefitInfoManager();
                }
            }
        }
        return instance;
    }

    // 供同步任务访问内部状态
    AtomicBoolean syncingFlag() {
        return this.syncing;
    }

    AtomicBoolean initializedFlag() {
        return this.initialized;
    }

    ChildBenefitInfo benefitInfoOf() {
        return this.benefitInfo;
    }

    void setBenefitInfo(ChildBenefitInfo info) {
        this.benefitInfo = info;
    }

    ChildBenefitInfo loadLocalBenefitInfo() {
        return readLocal();
    }

    boolean checkUpdate(ChildBenefitInfo nextDto, ChildBenefitInfo oldDto) {
        return hasChanged(nextDto, oldDto);
    }

    void notifyBenefitChanged() {
        notifyListeners();
    }

    void persistBenefitInfo(ChildBenefitInfo info) {
        saveLocal(info);
    }

}
