/*
 * Polls a CDN endpoint for refresh instructions on a LoopTimer and turns each newer version's
 * entries into RefreshTask objects for every registered page. Pages register an ERefreshResult
 * keyed by page type id in refreshResultList. The status task fetches and parses on a network
 * thread, then handleRefreshStatus sends static flypig and home notices and queues tasks. A
 * one-second check task sits on the timer only while some page holds pending tasks; it removes due
 * tasks and hands them to their page. The server's p field can change the poll period or, when
 * negative, switch refreshing off.
 */
package com.youku.tv.common.refresh;

import android.os.SystemClock;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.SparseArray;

import app.callback2.BusyStateProvider;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.loopTimer.LoopTimer;
import com.youku.tv.common.BusinessConfigInit;
import com.youku.tv.common.Config;
import com.youku.tv.common.refresh.entity.ERefresh;
import com.youku.tv.common.refresh.entity.ERefreshData;
import com.youku.tv.common.refresh.entity.ERefreshResult;
import com.youku.tv.common.refresh.entity.ERefreshVersion;
import com.youku.tv.common.refresh.utils.DataRefreshUTSender;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.dao.CdnDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据刷新管理器
 */

public class DataRefreshManager {
    public static final String TAG = "DataRefreshManager";
    /**
     * True only when the system property debug.data.refresh is 1; it defaults to 0, so timing logs
     * are off.
     */
    public static final boolean DEBUG = SystemProperties.getInt("debug.data.refresh", 0) == 1;

      /**
     * 从云差获取刷新数据的接口
     */
    public static final String API_GET_REFRESH_STATUS_CDN_CIBN = "https://refresh-a.example/refresh/cms_refresh_online";
    /**
     * asyncUpdateRefreshStatus uses the CIBN constant when the license is CIBN and this one for
     * every other license.
     */
    public static final String API_GET_REFRESH_STATUS_CDN_WASU = "https://refresh-b.example/refresh/cms_refresh_online";

     /**
     * 页面刷新任务监听器
     */
    @Keep
    public interface onReFreshTaskListener {
        /**
         * 刷新停留在当前页面任务列表
         */
        boolean refreshTask(List<RefreshTask> taskList);
        /**
         * 刷新不停留在界面的任务列表
         */
        void refreshStaticTask(RefreshTask task);
    }

    public BusyStateProvider mUIBusyListener;
    /**
     * Base tick in ms (10 000). It is also the first poll period and is restored as the timer base
     * whenever the check task is removed.
     */
    public static long BASE_TIMER_DURATION = 10 * 1000;
    /**
     * Created on the first getInstance call and kept afterwards.
     */
    public static DataRefreshManager mInstance;
    /**
     * Poll period in ms, replaced by the server's p times 1000 in handleRefreshStatus; for
     * example, p = 20 gives 20 000.
     */
    public long mQueryDuration = BASE_TIMER_DURATION;
    public LoopTimer mLoopTimer;
    /**
     * Set on the first handleRefreshStatus call, so onDataRefreshStart is reported once per
     * manager.
     */
    public boolean mIsRequested;
    /**
     * Prevents overlapping fetches; it is set and cleared inside the worker runnable, with the
     * clear in a finally block.
     */
    public boolean mIsRequesting = false;
    /**
     * Static, so the gray-device check runs once per process even if the manager is built again.
     */
    public static boolean mIsGrayDeviceRequested = false;
    /**
     * Cleared when the server sends a negative p; the code here never sets it back to true.
     */
    public boolean isEnableReFresh = true;

    /**
     * One ERefreshResult per page type id; a later registration for the same id replaces the
     * earlier one.
     */
    public SparseArray<ERefreshResult> refreshResultList = new SparseArray<>();

    public LoopTimer.LoopTask TASK_UPDATING_REFRESH_STATUS = new LoopTimer.LoopTask() {
        @Override
        public long getDuration() {
            // Returns the current mQueryDuration, so a period taken from server data is what this
            // task reports afterwards.
            return mQueryDuration;
        }

        @Override
        public boolean execute() {
            if (isEnableReFresh) {
                // While the UI reports busy, this run skips the fetch; it still returns true like
                // every other run.
                if (mUIBusyListener != null && mUIBusyListener.isUIBusying()) {
                    Log.d(TAG, "execute TASK_UPDATING_REFRESH_STATUS ignore, UI is busying");
                } else {
                    asyncUpdateRefreshStatus();
                }
            }
            return true;
        }
    };

    public LoopTimer.LoopTask TASK_CHECK_REFRESH_TASK = new LoopTimer.LoopTask() {
        @Override
        public long getDuration() {
            return 1000;
        }

        @Override
        public boolean execute() {
            if (isEnableReFresh) {
                // Each registered page is checked for due tasks on every one-second tick.
                if (refreshResultList != null && refreshResultList.size() > 0) {
                    int size = refreshResultList.size();
                    for (int i = 0; i < size; i++) {
                        ERefreshResult refreshResult = refreshResultList.valueAt(i);
                        if (refreshResult != null) {
                            checkRefreshTask(refreshResult);
                        }
                    }
                }
            } else {
                // With refreshing off, every page's pending tasks are dropped. Once all lists are
                // empty, onRefreshTaskSizeChanged takes this task back off the timer.
                if (refreshResultList != null && refreshResultList.size() > 0) {
                    int size = refreshResultList.size();
                    for (int i = 0; i < size; i++) {
                        ERefreshResult refreshResult = refreshResultList.valueAt(i);
                        if (refreshResult != null) {
                            refreshResult.refreshTaskList.clear();
                            onRefreshTaskSizeChanged();
                        }
                    }
                }
            }
            return true;
        }
    };

    /**
     * 构造方法
     */
    public DataRefreshManager() {
        // Only the status task is added here; the check task is added later by
        // onRefreshTaskSizeChanged once a task is queued.
        mLoopTimer = new LoopTimer(BASE_TIMER_DURATION);
        mLoopTimer.addTask(TASK_UPDATING_REFRESH_STATUS);
        // Because construction starts the timer, the first getInstance call also begins polling.
        mLoopTimer.start(30 * 1000L);
    }

    /**
     * 获取实例对象
     */
    public static DataRefreshManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        mInstance = new DataRefreshManager();
        return mInstance;
    }

    /**
     * 在子线程中异步更新刷新状态
     */
    private void asyncUpdateRefreshStatus() {
        ThreadProviderProxy.getProxy().execute(new ThreadProvider.PriorityRunnableNet() {
            @Override
            public void run() {
                // When offline, the run returns before touching mIsRequesting.
                if (!NetworkProxy.getProxy().isNetworkConnected()) {
                    return;
                }

                // Drops this run if an earlier fetch is still in flight. The finally below clears
                // the flag even when fetching or handling throws.
                if (mIsRequesting) {
                    Log.w(TAG, "asyncUpdateRefreshStatus: is requesting now");
                    return;
                }
                mIsRequesting = true;
                try {

                long t = DEBUG ? SystemClock.uptimeMillis() : 0;

                // The gray-device check runs before the first fetch and stores its outcome in
                // Config.IS_GRAY_DEVICE, which is logged.
                if (!mIsGrayDeviceRequested) {
                    // only request once
                    mIsGrayDeviceRequested = true;
                    BusinessConfigInit.syncCheckGrayDevice();
                    Log.d(TAG, "syncCheckGrayDevice: isGreyDevice = " + Config.IS_GRAY_DEVICE);
                }

                String data = CdnDao.syncPullDataFromCdn(LicenseProxy.getProxy().isCIBNLicense() ? API_GET_REFRESH_STATUS_CDN_CIBN : API_GET_REFRESH_STATUS_CDN_WASU);

                long t2 = 0;
                if (DEBUG) {
                    t2 = SystemClock.uptimeMillis();
                }

                ERefresh refresh = null;
                // Empty data or a failed parse leaves refresh null. It is still passed on, so the
                // start event is reported and the static notices log their null case.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // Gson's TypeToken only supplies a java.lang.reflect.Type here; fastjson
                        // does the parsing.
                        refresh = JSON.parseObject(data, new TypeToken<ERefresh>() {
                        }.getType());
                    } catch (Exception e) {
                        Log.w(TAG, "parse ERefresh, failed: ", e);
                    }
                }

                if (DEBUG) {
                    Log.d(TAG, "asyncUpdateRefreshStatus: loadDataFromCDN cost: " + (t2 - t) + ", parseData cost: "
                            + (SystemClock.uptimeMillis() - t2));
                }

                if(DebugConfig.DEBUG) {
                    if(refresh != null) {
                        Log.d(TAG, "refreshStatus arvs=" + refresh.arvs);
                    } else {
                        Log.d(TAG, "refreshStatus arvs null=");
                    }
                }

                handleRefreshStatus(refresh);
                } finally {
                mIsRequesting = false;
                }
            }
        });
    }

    /**
     * 发送静态刷新任务
     */
    private void sendSaticRefresh(ERefresh refresh) {
        // Sends two independent notices, each only when its page is registered. Both tasks are
        // built from null data, so they have no key, and they go straight to the page instead of
        // being queued.
        if (refresh != null) {
            ERefreshResult flypigResult = getTypeRefreshResult(RefreshPageType.REFRESH_TYPE_FLYPIG);
            // The flypig page gets an rtype 9 task carrying arvs, but only when arvs is non-empty.
            if (!TextUtils.isEmpty(refresh.arvs) && flypigResult != null) {
                RefreshTask task = new RefreshTask(null);
                ERefreshData data = new ERefreshData();
                data.arvs = refresh.arvs;
                data.rtype = 9;
                task.eRefreshData = data;
                flypigResult.notifyStaticChange(task);
            } else {
                if(DebugConfig.DEBUG) {
                    Log.w(TAG, "sendSaticRefresh message result null");
                }
            }
            ERefreshResult homeResult = getTypeRefreshResult(RefreshPageType.REFRESH_TYPE_HOME);
            // The home page gets a task only when the server frt is positive.
            if (refresh.frt > 0 && homeResult != null) {
                RefreshTask task = new RefreshTask(null);
                task.grayFrt = refresh.grayFrt;
                // The config value cms_data_refresh_frt wins; the server frt is used only as its
                // default.
                task.frt = ConfigProxy.getProxy().getIntValue("cms_data_refresh_frt", refresh.frt);
                homeResult.notifyStaticChange(task);
            } else {
                if(DebugConfig.DEBUG) {
                    Log.w(TAG, "sendSaticRefresh home result null");
                }
            }
        } else {
            if(DebugConfig.DEBUG) {
                Log.w(TAG, "sendSaticRefresh refresh null");
            }
        }
    }

    /**
     * 处理刷新状态
     * @param refresh 目标的数据源对象
     */
    private void handleRefreshStatus(ERefresh refresh) {
        // The start event is reported once, even when refresh is null.
        if (!mIsRequested) {
            mIsRequested = true;
            DataRefreshUTSender.onDataRefreshStart(refresh);
        }

        // 静态刷新
        sendSaticRefresh(refresh);

        // The static notices go out before this check, so they are sent even for data that fails
        // isValid.
        if (refresh == null || !refresh.isValid()) {
            Log.d(TAG, "refresh data is invalid");
            return;
        }

        // time loop data change
        if (refresh.p < 0) {
            // A negative period turns refreshing off once and reports the old duration. With the
            // flag off, the status task stops fetching and the check task clears queued tasks.
            if (isEnableReFresh) {
                isEnableReFresh = false;
                DataRefreshUTSender.onDataRefreshPeriodChanged(refresh, mQueryDuration);
            }
            return;
        }


        // p = 0 keeps the current period. When the period changes, the event carries the old
        // duration before it is replaced; for example, p = 20 with a period of 10 000 reports 10
        // 000 and then sets 20 000.
        if (refresh.p > 0) {
            if (mQueryDuration != refresh.p * 1000) {
                DataRefreshUTSender.onDataRefreshPeriodChanged(refresh, mQueryDuration);
                mQueryDuration = refresh.p * 1000;
            }
        }

        if (refresh.rvs == null) {
            Log.d(TAG, "refresh versions is empty");
            return;
        }

        // Works on a snapshot of the registered results that leaves out null entries and entries
        // without a pageType.
        SparseArray<ERefreshResult> tempSparseArray = getTempSparseArray();

        // Every version is matched against every page. A version newer than the page's
        // mLastRequestVersion sets mCurrentVersion and queues one task per rdata entry. With a
        // last version of 5 and versions 6 then 7, both are queued and mCurrentVersion ends at 7,
        // the last one in list order.
        for (int i = 0; i < refresh.rvs.size(); i++) {
            if (tempSparseArray != null && tempSparseArray.size() > 0) {
                int size = tempSparseArray.size();
                for (int j = 0; j < size; j++) {
                    ERefreshResult refreshResult = tempSparseArray.valueAt(j);
                    if (refreshResult == null) {
                        continue;
                    }
                    ERefreshVersion eRefreshVersion = refresh.rvs.get(i);
                    if (eRefreshVersion != null && eRefreshVersion.isValid()) {
                        if (refreshResult.mLastRequestVersion < eRefreshVersion.rv) {
                            refreshResult.mCurrentVersion = eRefreshVersion.rv;

                            if (Config.ENABLE_DEBUG_MODE) {
                                Log.d(TAG, "handleRefreshVersion: " + eRefreshVersion.rv);
                            }
                            for (int k = 0; k < eRefreshVersion.rdata.size(); k++) {
                                ERefreshData refreshData = eRefreshVersion.rdata.get(k);
                                // A zero or negative rs inherits the version's rs, which
                                // RefreshTask uses as the bound of its random delay in seconds.
                                // The same ERefreshData object is shared by every page's task.
                                if (refreshData.rs <= 0) {
                                    refreshData.rs = eRefreshVersion.rs; // 未设置时使用版本的 rs
                                }
                                RefreshTask refreshTask = new RefreshTask(refreshData);
                                refreshTask.refreshPage = refreshResult.pageType.getName();
                                // addRefreshTask drops a task whose key is already pending, so
                                // repeated polls do not queue the same entry twice.
                                addRefreshTask(refreshTask, refreshResult);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 获取测试数据
     */
    private String getTestData() {
        // Returns a fixed payload in the same JSON shape that asyncUpdateRefreshStatus parses into
        // ERefresh: frt, p, and rvs entries with rdata, rs and rv.
        return "{\"frt\":20,\"p\":20,\"rvs\":[{\"rdata\":[{\"gmtCreate\":1578319880000,\"opType\":3,\"rId\":832,\"rtype\":1}," +
                "{\"gmtCreate\":1578319880000,\"opType\":3,\"rId\":801,\"rtype\":1}," +
                "{\"gmtCreate\":1578319880000,\"opType\":3,\"rId\":595,\"rtype\":1}," +
                "{\"gmtCreate\":1578319880000,\"opType\":3,\"rId\":228,\"rtype\":1}," +
                "{\"gmtCreate\":1578319880000,\"opType\":3,\"rId\":629,\"rtype\":1}," +
                "{\"gmtCreate\":1578319880000,\"opType\":3,\"rId\":175,\"rtype\":1}]," +
                "\"rs\":10,\"rv\":157831988}," +
                "{\"rdata\":[{\"gmtCreate\":1578320430000,\"opType\":3,\"rId\":601,\"rtype\":1}," +
                "{\"gmtCreate\":1578320430000,\"opType\":3,\"rId\":221,\"rtype\":1}]," +
                "\"rs\":10,\"rv\":157832042}]}";
    }

    /**
     * 添加刷新任务：已有相同 key 的任务时忽略，任务列表按刷新时间排序。
     */
    private void addRefreshTask(RefreshTask refreshTask, ERefreshResult refreshResult) {
        // Tasks with an empty key or an operateTimeStamp of 0 or less fail isValid and are
        // dropped.
        if (refreshTask == null || !refreshTask.isValid() || refreshResult == null || refreshResult.refreshTaskList == null) {
            return;
        }

        // The class lock is shared with checkRefreshTask, which removes due tasks from the same
        // lists.
        synchronized (DataRefreshManager.class) {
            // Builds a new list and swaps it in, rather than editing the current one in place.
            List<RefreshTask> list = new ArrayList<>();
            list.addAll(refreshResult.refreshTaskList);

            int size = list.size();

            if (Config.ENABLE_DEBUG_MODE) {
                Log.d(TAG, "addRefreshTask: task = " + refreshTask + ", size = " + size);
            }

            boolean hasSameTask = false;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // Duplicates are matched by key only, not by operateTimeStamp. An entry from a
                    // newer version with the same key is ignored while the older one is still
                    // pending.
                    if (TextUtils.equals(refreshTask.key, list.get(i).key)) {
                        hasSameTask = true;
                        break;
                    }
                }
            }

            // 已经有同样 key 的任务在列表中，忽略此次请求
            if (hasSameTask) {
                Log.d(TAG, "has same refresh task, ignore");
                return;
            }

            list.add(refreshTask);
            // Sorts by refreshTimeStamp through compareTo, earliest first; checkRefreshTask relies
            // on this order to stop at the first task that is not yet due.
            Collections.sort(list);

            refreshResult.refreshTaskList = list;
        }

        // 全局任务列表状态，有任务变化时，对定时器作出适当调整
        updateRefreshResult(refreshResult);
        // Re-stores the result and then makes sure the one-second check task is on the timer now
        // that at least one task exists.
        onRefreshTaskSizeChanged();
    }

    /**
     * 取出已到刷新时间的任务并通知刷新
     */
    private void checkRefreshTask(ERefreshResult refreshResult) {
        if (DEBUG) {
            printAllRefreshTask(refreshResult);
        }

        // Uses the same uptimeMillis clock that RefreshTask used to set refreshTimeStamp.
        long now = SystemClock.uptimeMillis();
        List<RefreshTask> removeList = new ArrayList<>();

        if (refreshResult != null) {
            List<RefreshTask> refreshTask = refreshResult.refreshTaskList;
            if (refreshTask != null) {
                int nSize = refreshTask.size();
                Log.d(TAG, "checkRefreshTask size=" + nSize);
                synchronized (DataRefreshManager.class) {
                    for (int i = 0; i < nSize; i++) {

                        // task 列表已按刷新时间排好序，遇到未到时间的任务，后面的也都未到时间.
                        if (refreshResult.refreshTaskList.get(i).refreshTimeStamp <= now) {
                            removeList.add(refreshResult.refreshTaskList.get(i));
                        } else {
                            break;
                        }
                    }
                    // Due tasks leave the list before the page is notified.
                    refreshResult.refreshTaskList.removeAll(removeList);
                }
            }
        }

        // Removed tasks are not put back when notifyChangeSuccess returns false; the result is
        // only re-stored on success.
        if (removeList.size() > 0 && refreshResult != null) {
            onRefreshTaskSizeChanged();
            // The updated task counts are re-evaluated first, so the check task comes off the
            // timer when this was the last pending task.
            boolean success = refreshResult.notifyChangeSuccess(removeList);
            Log.d(TAG, "refreshResult success=" + success);
            if (success) {
                updateRefreshResult(refreshResult);
            }
        }

    }

    /**
     * 打印全部刷新任务
     */
    private void printAllRefreshTask(ERefreshResult refreshResult) {
        Log.d(TAG, "RefreshTask size is " + refreshResult.refreshTaskList.size());
        Log.d(TAG, "=================================");
        for (int i = 0; i < refreshResult.refreshTaskList.size(); i++) {
            Log.d(TAG, "pos: " + i + ", task: " + refreshResult.refreshTaskList.get(i));
        }
        Log.d(TAG, "=================================");
    }

    /**
     * 设置定时加载对象监听
     */
    public void setUIBusyListener(BusyStateProvider busyStateProvider) {
        this.mUIBusyListener = busyStateProvider;
    }

    /**
     * release
     */
    public void release() {
        // Clears all registered pages and releases the timer; mInstance still points at this
        // manager afterwards.
        if (refreshResultList != null) {
            refreshResultList.clear();
        }
        mLoopTimer.release();
        mIsRequesting = false;
    }

    /**
     * Gets type refresh result.
     *
     * @param pageType the page type
     * @return the type refresh result
     */
    private ERefreshResult getTypeRefreshResult(RefreshPageType pageType) {
        // Returns null when the page type is null or that page has not registered.
        if (pageType == null || this.refreshResultList == null) {
            return null;
        }
        return this.refreshResultList.get(pageType.getId());
    }

    /**
     * 更新刷新结果
     */
    private void updateRefreshResult(ERefreshResult eRefreshResult) {
        if (eRefreshResult == null || eRefreshResult.pageType == null) {
            return;
        }
        Log.w(TAG, "updateRefreshArray name=" + eRefreshResult.pageType.getName());
        // Puts the result back under its page type id, replacing whatever was stored under that
        // id.
        this.refreshResultList.put(eRefreshResult.pageType.getId(), eRefreshResult);

    }

    /**
     * 设置注册监听
     */
    public void registerChangedListener(ERefreshResult eRefreshResult) {
        if (eRefreshResult == null || eRefreshResult.pageType == null) {
            Log.e(TAG, "registerChangedListener null");
        } else {
            int id = eRefreshResult.pageType.getId();
            // Logs indexOfKey, which is negative when this page id is new.
            Log.w(TAG, "id need add=" + this.refreshResultList.indexOfKey(id));
            // Registering again for the same page type replaces the earlier result.
            this.refreshResultList.put(id, eRefreshResult);
        }
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(TAG, "registerChangedListener, size:" + refreshResultList.size());
        }
    }

    /**
     * 移除已注册的监听
     */
    public void unregisterChangedListener(RefreshPageType pageType) {
        if (pageType != null) {
            // Removes the page's result along with its pending tasks; a null page type only logs
            // the size.
            this.refreshResultList.remove(pageType.getId());
        }
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(TAG, "unregisterChangedListener, size:" + refreshResultList.size());
        }
    }

    /**
     * 获取暂时的数据列表
     */
    private SparseArray<ERefreshResult> getTempSparseArray() {
        // Returns an empty array rather than null when nothing is registered.
        SparseArray<ERefreshResult> tempSparseArray = new SparseArray<>();
        try {
            if (this.refreshResultList != null && this.refreshResultList.size() > 0) {
                int size = this.refreshResultList.size();
                for (int j = 0; j < size; j++) {
                    ERefreshResult refreshResult = this.refreshResultList.valueAt(j);
                    if (refreshResult == null) {
                        continue;
                    }
                    if (refreshResult.pageType == null){
                        continue;
                    }
                    tempSparseArray.put(refreshResult.pageType.getId(), refreshResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempSparseArray;
    }

    /**
     * refresh task size changed
     */
    private void onRefreshTaskSizeChanged() {
        // hasTask is true when any registered page holds at least one pending task.
        boolean hasTask = false;
        try {
            if (refreshResultList != null && refreshResultList.size() > 0) {
                int nSize = refreshResultList.size();
                for (int i = 0; i < nSize; i++) {
                    ERefreshResult result = refreshResultList.valueAt(i);
                    if (result != null && result.refreshTaskList != null && result.refreshTaskList.size() > 0) {
                        hasTask = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "onRefreshTaskSizeChanged hasTask=" + hasTask);
        }

        if (hasTask) {
            // The first pending task adds the check task and drops the timer base to 1000 ms.
            if (!mLoopTimer.hasTask(TASK_CHECK_REFRESH_TASK)) {
                mLoopTimer.addTask(TASK_CHECK_REFRESH_TASK);
                mLoopTimer.setBaseDuration(1000);
                mLoopTimer.restart();
            }
        } else {
            // When no task remains, the check task is removed and the base goes back to
            // BASE_TIMER_DURATION. Each switch restarts the timer.
            if (mLoopTimer.hasTask(TASK_CHECK_REFRESH_TASK)) {
                mLoopTimer.removeTask(TASK_CHECK_REFRESH_TASK);
                mLoopTimer.setBaseDuration(BASE_TIMER_DURATION);
                mLoopTimer.restart();
            }
        }
    }
}
