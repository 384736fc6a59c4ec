/*
 * A singleton guards polling with a session number: qrLogin and stopQrLogin each bump it, and
 * every poll and every answer checks its own number against it, so an older chain stops by itself.
 * Each poll sends one RPC with the code as token. An answer that neither ends the login nor fails
 * it schedules the next poll on the main thread after the interval. The callback is told at most
 * once per chain, since both end cases bump the session first.
 */
package com.youku.passport.data;

import android.os.Handler;
import android.os.Looper;

import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.model.QrLoginResponse;
import com.youku.passport.result.LoginResult;
import com.youku.passport.rpc.CommRpcServiceImpl;
import com.youku.passport.rpc.RpcRequest;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.utils.HavanaDataHelper;

/**
 * Polls the member service about a login QR code until the phone confirms it (the login data is
 * then taken over and the callback told of success), the code expires or is cancelled (102, 104:
 * failure with that code), or stopQrLogin() is called. Only one code is polled at a time.
 */
public final class UIDataComponent {
    public static final int QR_EXPIRED = 102;
    public static final int QR_CANCELED = 104;
    private static final long DEFAULT_CYCLE_MILLIS = 2000L;
    private static final UIDataComponent sInstance = new UIDataComponent();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSession;

    private UIDataComponent() {
    }

    public static UIDataComponent getInstance() {
        return sInstance;
    }

    /**
     * @param cycleSecs the polling interval as the QR code data gives it; values of 100 and more
     *                  are taken as milliseconds, smaller ones as seconds
     */
    public synchronized void qrLogin(final String qrCode, long cycleSecs, final ICallback<LoginResult> callback) {
        // Bumping here stops any chain still running for an earlier code before the new chain's
        // first poll.
        final int session = ++mSession;
        // Example: 5 gives 5000 ms, 3000 stays 3000 ms, and 0 or a negative value falls back to
        // 2000 ms.
        final long interval = cycleSecs <= 0 ? DEFAULT_CYCLE_MILLIS : cycleSecs < 100 ? cycleSecs * 1000 : cycleSecs;
        poll(session, qrCode, interval, callback);
    }

    /**
     * Only bumps the counter; an RPC already in flight still returns, but its handler then sees a
     * stale session and does nothing.
     */
    public synchronized void stopQrLogin() {
        mSession++;
    }

    /**
     * Synchronized like the writers so that callers on any thread read the latest counter.
     */
    private synchronized boolean isCurrent(int session) {
        return session == mSession;
    }

    private void poll(final int session, final String qrCode, final long interval, final ICallback<LoginResult> callback) {
        // Checked first so that a delayed run posted before a stop sends no request.
        if (!isCurrent(session)) {
            return;
        }
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.youku.havana.qrcode.login";
        request.VERSION = "1.0";
        request.addParam("token", qrCode);
        CommRpcServiceImpl.getInstance().remoteBusiness(request, QrLoginResponse.class, new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse response) {
                // An answer that arrives after a stop or a newer qrLogin is dropped without
                // scheduling another poll.
                if (!isCurrent(session)) {
                    return;
                }
                if (response != null && response.returnValue instanceof LoginReturnData
                        && HavanaDataHelper.processLoginReturnData((LoginReturnData) response.returnValue, LoginType.qrcode)) {
                    // Bumped before the callback so that no later answer of this chain can report
                    // a second time.
                    stopQrLogin();
                    LoginResult result = new LoginResult();
                    result.setResultCode(0);
                    // ytid and nickname are read back from the account after the helper returned
                    // true.
                    LoginData data = PassportManager.getInstance().getAccount().loginData;
                    result.ytid = data.ytid;
                    result.nickname = data.nickname;
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    return;
                }
                // A success answer without an accepted login keeps polling.
                next();
            }

            @Override
            public void onError(RpcResponse response) {
                if (!isCurrent(session)) {
                    return;
                }
                // Only these two codes end the chain; any other business error is retried after
                // the interval.
                if (response != null && (response.code == QR_EXPIRED || response.code == QR_CANCELED)) {
                    stopQrLogin();
                    LoginResult result = new LoginResult();
                    result.setResultCode(response.code);
                    result.setResultMsg(response.message);
                    if (callback != null) {
                        callback.onFailure(result);
                    }
                    return;
                }
                next();
            }

            @Override
            public void onSystemError(RpcResponse response) {
                // Retried without a session check here; the check at the top of poll ends a stale
                // chain.
                next();
            }

            // Reschedules poll with the same session, code, interval and callback, so a stop in
            // between ends the chain at its next run.
            private void next() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        poll(session, qrCode, interval, callback);
                    }
                }, interval);
            }
        });
    }
}
