/*
 * Polls the bind check API with the task's token and the current stoken, and turns each polled
 * status into a callback sent through post. The polling loop, the interval and the status
 * constants come from CheckQrCodeTask. This class supplies only the API name, the request map and
 * the decision for each status.
 */
package com.youku.passport.task;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.result.LoginResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Polls a bind QR code and tells the callback of each change of its state, the state being the
 * result code: success for 103 (bound), failure for the others. 102 and 104 end the polling.
 */
public class QrBindTask extends CheckQrCodeTask {
    public final String mToken;
    public final ICallback<LoginResult> mCallback;

    public QrBindTask(String token, long interval, ICallback<LoginResult> callback) {
        super(interval);
        mToken = token;
        mCallback = callback;
    }

    @Override
    protected String getApiName() {
        return "mtop.youku.havana.bind.checkQrcode";
    }

    @Override
    protected Object getParam() {
        Map<String, String> param = new HashMap<>();
        param.put("token", mToken);
        // The stoken is read each time getParam runs, not stored when the task is built.
        param.put("stoken", PassportManager.getInstance().getSToken());
        return param;
    }

    @Override
    protected boolean onStatus(final int status, JSONObject content) {
        // Only a status that differs from mLastStatus is reported, so repeated polls with the same
        // answer do not repeat the callback.
        if (status != mLastStatus) {
            final LoginResult result = new LoginResult();
            result.setResultCode(status);
            // The callback is delivered through post, and a null callback is checked there, at
            // delivery time.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback == null) {
                        return;
                    }
                    if (status == STATUS_CONFIRMED) {
                        mCallback.onSuccess(result);
                    } else {
                        mCallback.onFailure(result);
                    }
                }
            });
        }
        // True ends the polling: confirmed, expired and cancelled are final, and any other status
        // keeps it going.
        return status == STATUS_CONFIRMED || status == STATUS_EXPIRED || status == STATUS_CANCELED;
    }
}
