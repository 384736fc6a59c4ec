/*
 * Holds one page's refresh subscription: the page type, a listener and a pair of version numbers.
 * notifyChangeSuccess forwards a batch of tasks to the listener and then records the current
 * version as the last requested one. notifyStaticChange forwards a single task without touching
 * the versions.
 */
package com.youku.tv.common.refresh.entity;

import android.support.annotation.Keep;
import android.util.Log;

import com.youku.tv.common.refresh.DataRefreshManager;
import com.youku.tv.common.refresh.RefreshPageType;
import com.youku.tv.common.refresh.RefreshTask;
import com.youku.tv.uiutils.DebugConfig;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ERefreshResult {
    public final String TAG = "ERefreshResult";

    public RefreshPageType pageType; //页面类型

    public List<RefreshTask> refreshTaskList = new ArrayList<>();//需要有变更接受任务列表

    public DataRefreshManager.onReFreshTaskListener mOnReFreshTaskListener;

    public long mLastRequestVersion;//最后请求的版本

    public long mCurrentVersion;//当前的版本

    public ERefreshResult() {
    }

    public ERefreshResult(RefreshPageType pageType, DataRefreshManager.onReFreshTaskListener listener) {
        this.mOnReFreshTaskListener = listener;
        this.pageType = pageType;
    }


    /**
     * false: 数据没有变更
     * true:数据有变更,并回调listener
     */
    public boolean notifyChangeSuccess(List<RefreshTask> taskList) {
        // A missing listener or a null or empty list reports no change and leaves
        // mLastRequestVersion untouched.
        if (mOnReFreshTaskListener == null || taskList == null || taskList.size() <= 0) {
            Log.d(TAG, "mRefreshTaskList null");
            return false;
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "notifyChangeSuccess mCurrentVersion=" + mCurrentVersion + ",mLastRequestVersion=" + mLastRequestVersion);
        }
        mOnReFreshTaskListener.refreshTask(taskList);
        // Runs only after the listener returns, so if refreshTask throws, the two versions stay
        // apart.
        mLastRequestVersion = mCurrentVersion;
        return true;
    }

    public void notifyStaticChange(RefreshTask staticRefreshTask) {
        if (DebugConfig.DEBUG) {
            Log.w(TAG, "notifyStaticChange mOnReFreshTaskListener=" + mOnReFreshTaskListener+",staticRefreshTask="+staticRefreshTask);
        }
        if (mOnReFreshTaskListener == null || staticRefreshTask == null) {
            Log.d(TAG, "mRefreshTaskList staticRefreshTask null");
            return;
        }
        // Unlike the batch path, this does not update mLastRequestVersion.
        mOnReFreshTaskListener.refreshStaticTask(staticRefreshTask);
    }
}
