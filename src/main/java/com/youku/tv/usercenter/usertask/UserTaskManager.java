/*
 * Process-wide singleton. Report and reward requests both go through sendRequest, which ends every
 * call in notifyResult, so each listener is told once. The bind count ties the stored page context
 * to the items currently bound.
 */
package com.youku.tv.usercenter.usertask;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.common.mtop.MTop;
import com.youku.tv.common.mtop.MTopAPI;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.usercenter.usertask.data.UserTaskData;

import org.json.JSONObject;

/**
 * 用户任务的请求：任务完成上报与领取奖励。Requests run on the thread pool and the listener is
 * told the result on the main thread. Task items bind with initReserveManager and unbind with
 * release; the page context is kept while any item is bound.
 */
public class UserTaskManager {
    public static final String TAG = "UserTaskManager";
    public static final String API_TASK_REPORT = MTopAPI.REQUEST_USERTASK_REPORT;
    public static final String API_TASK_REWARD = "mtop.tvuser.task.reward";

    public static UserTaskManager sInstance;

    public RaptorContext mRaptorContext;
    /**
     * Number of bound items; the context is cleared only when this returns to zero.
     */
    public int mBindCount = 0;
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface TaskListener {
        void onResult(boolean success, String msg);
    }

    public static synchronized UserTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserTaskManager();
        }
        return sInstance;
    }

    /**
     * Each bind replaces the stored context with the latest one and counts one more user.
     */
    public synchronized void initReserveManager(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
        mBindCount++;
    }

    /**
     * Example: two binds give a count of 2; the first release leaves 1 and keeps the context, the
     * second reaches 0 and drops it; an extra release stays at 0 and never goes negative.
     */
    public synchronized void release() {
        if (mBindCount > 0) {
            mBindCount--;
        }
        if (mBindCount == 0) {
            mRaptorContext = null;
        }
    }

    public void sendUserTaskReport(UserTaskData data, TaskListener listener) {
        sendRequest(API_TASK_REPORT, data, listener);
    }

    public void sendUserTaskReward(UserTaskData data, TaskListener listener) {
        sendRequest(API_TASK_REWARD, data, listener);
    }

    /**
     * A response counts as success when it carries "SUCCESS::"; a missing task or a failed request
     * is reported as a failure with its message.
     */
    public final void sendRequest(final String api, final UserTaskData data, final TaskListener listener) {
        // Rejected before any thread work is queued, but the listener still gets a failure.
        if (data == null || TextUtils.isEmpty(data.taskId)) {
            notifyResult(listener, false, "no task");
            return;
        }
        ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String msg = null;
                try {
                    JSONObject params = new JSONObject();
                    params.put("taskId", data.taskId);
                    params.put("report", data.report);
                    String result = MTop.request(api, MTopAPI.API_VERSION_V1, params, "property");
                    // An empty or null result is a failure; any other text succeeds if it holds
                    // the marker anywhere. The raw result is passed back as the message either
                    // way.
                    success = !TextUtils.isEmpty(result) && result.contains("SUCCESS::");
                    msg = result;
                } catch (Exception e) {
                    Log.w(TAG, "sendRequest " + api + " failed: " + e.getMessage());
                    msg = e.getMessage();
                }
                notifyResult(listener, success, msg);
            }
        });
    }

    public final void notifyResult(final TaskListener listener, final boolean success, final String msg) {
        // With no listener, the result is dropped.
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(success, msg);
            }
        });
    }
}
