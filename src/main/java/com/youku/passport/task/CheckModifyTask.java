/*
 * Polls a user-info QR code by supplying the base polling task with its API and request, then
 * turning each status into a callback. On confirmation it refreshes member info through
 * PassportManager, then posts onSuccess with code 0. On expiry or cancellation it posts onFailure
 * with the status as the code. Waiting and scanned return false, so polling goes on.
 */
package com.youku.passport.task;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.param.CheckUserInfoParam;
import com.youku.passport.result.Result;

/**
 * Polls a user-info QR code until the change is confirmed on the phone (success, and the member and
 * profile data are fetched again) or the code expires or is cancelled (failure with that status).
 */
public class CheckModifyTask extends CheckQrCodeTask {
    public final CheckUserInfoParam mParam;
    public final ICallback<Result> mCallback;

    public CheckModifyTask(CheckUserInfoParam param, ICallback<Result> callback) {
        // cycleSecs becomes milliseconds; for example, 3 gives 3000, and 0 or less falls back to
        // the base default of 2000.
        super(param.cycleSecs * 1000);
        mParam = param;
        mCallback = callback;
    }

    @Override
    protected String getApiName() {
        return "mtop.youku.passport.ottservice.checkUserInfoQrCode";
    }

    @Override
    protected Object getParam() {
        return mParam;
    }

    @Override
    protected boolean onStatus(int status, JSONObject content) {
        final Result result = new Result();
        // The status doubles as the result code, for example 102 for an expired code, and is
        // replaced by 0 only on confirmation.
        result.setResultCode(status);
        if (status == STATUS_CONFIRMED) {
            result.setResultCode(0);
            // Runs on the pool thread that made the poll, before the success callback is posted.
            PassportManager.getInstance().updateMemberInfo();
            // post hands the callback to the main thread; the null check lets the task run without
            // a listener.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onSuccess(result);
                    }
                }
            });
            return true;
        }
        if (status == STATUS_EXPIRED || status == STATUS_CANCELED) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailure(result);
                    }
                }
            });
            return true;
        }
        // Waiting, scanned and any unknown status keep the polling going.
        return false;
    }
}
