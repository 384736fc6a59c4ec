/*
 * Checks whether the logged-in account is a guest account and reports the answer as a boolean
 * through dispatchResult under code DATA_CALlBACK. checkTboMemberInfo replaces any running task
 * with a new CloudAsyTask. requestCloudData answers false at once when the user is not logged in
 * or the config gate in checkIsShowGuestBinding is closed. Otherwise it asks PassportManager
 * asynchronously and passes on the callback's data. dispatchResult forwards only that code to the
 * parent repository.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import app.settings.UniversalConfigHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.result.TResult;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.yingshi.vip.cashier.entity.TboMemberInfo;

import java.util.Iterator;

/**
 * 游客模式的数据仓库
 */
public class YoukeModeRepoSitory extends CloudRepository {
    public static final String TAG = "YoukeModeRepoSitory";

    /**
     * When true, requestCloudData skips every check, waits 500 ms and reports true.
     */
    public static boolean isTest;

    public static final int TYPE_CASHIER = 1;

    public static final int DATA_CALlBACK = 3;

    public TboMemberInfo memberInfo;

    private String getCurTag() {
        return TAG;
    }

    public void checkTboMemberInfo(TboMemberInfo info) {
        // The previous task is cancelled first, so only one check is in flight per repository; the
        // new one runs on the shared thread pool rather than the serial AsyncTask executor.
        cancleTask(task);
        task = new CloudAsyTask(mContext);
        task.execute(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void dispatchResult(int what, Object obj) {
        // Only DATA_CALlBACK reaches the parent; any other code is dropped here.
        switch (what) {
        case DATA_CALlBACK:
            super.dispatchResult(what, obj);
            break;
        }
    }

    @Override
    public void forceRefresh() {
        super.forceRefresh();
    }

    @Override
    public void start() {

    }

    @Override
    public Object requestCloudData() {
        if (isTest) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            dispatchResult(DATA_CALlBACK, true);
            return true;
        }

        // An exception from isLogin is swallowed, and the check then continues as if the user were
        // logged in.
        try {
            if (!PassportManager.getInstance().isLogin()) {
                dispatchResult(DATA_CALlBACK, false);
                return false;
            }
        } catch (Exception e) {
        }

        if (!checkIsShowGuestBinding()) {
            dispatchResult(DATA_CALlBACK, false);
            return false;
        }

        Log.i("youke", "start get youke result");
        // The answer arrives later on the callback, so this method cannot return it. Both
        // onFailure and onSuccess dispatch result.data, which may itself be null.
        PassportManager.getInstance().isGuestAccount(new ICallback<TResult<Boolean>>() {

            @Override
            public void onFailure(@NonNull TResult<Boolean> result) {
                Log.i("youke","youke result " + result);
                // Results are dropped once the task field is cleared or cancelled; the check reads
                // the task field at callback time, not the task that started the request.
                if (task == null || task.isCancelled() || result == null) {
                    return ;
                }
                Log.i("youke","check result is " + result.data);
                dispatchResult(DATA_CALlBACK, result.data);
            }

            @Override
            public void onSuccess(@NonNull TResult<Boolean> result) {
                Log.i("youke","youke result " + result);
                if (task == null || task.isCancelled() || result == null) {
                    return ;
                }
                Log.i("youke","check result is " + result.data);

                dispatchResult(DATA_CALlBACK, result.data);
            }
        });

        // Always false on this path; callers must wait for the DATA_CALlBACK dispatch for the real
        // answer.
        return false;
    }

    public YoukeModeRepoSitory(long type) {
        super(type);
    }

    public boolean checkIsShowGuestBinding() {
        // For type 30000 the config is a JSON object whose values are pids. If the current pid
        // matches any value, binding is hidden: with {"a":"123"} and pid "123", the result is
        // false. The default "{}" or an empty pid gives true.
        if (type == 30000) {
            String mStr = UniversalConfigHelper.getInstance().getConfigValueOrDefault("yingshi_vip_orange_group", "no_show_binding_mobile_list", "{}");

            String pid = BusinessConfig.getPid();
            if (!TextUtils.isEmpty(mStr) && !TextUtils.isEmpty(pid)) {
                JSONObject jObj = JSON.parseObject(mStr);
                if (jObj != null && jObj.size() > 0) {
                    Iterator<String> it = jObj.keySet().iterator();
                    while(it != null && it.hasNext()) {
                        String key = it.next();
                        if (pid.equals(jObj.getString(key))) {
                            return false;
                        }
                    }
                }
            }

            return true;
        } else {
            // For every other type, any switch value except the literal "false" enables the check.
            return !UniversalConfigHelper.getInstance().getConfigValueOrDefault("yingshi_vip_orange_group", "cashier_youke_check_switch",
                    "false").equals("false");
        }
    }
}
