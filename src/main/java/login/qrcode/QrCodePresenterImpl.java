/*
 * Drives login by QR code while the account is logged out. start and account-state changes call
 * requestQrCode. It asks QrCodeHelper for a code unless a request is in flight, a code is already
 * shown, or there is no network. When the code arrives, handleQrCodeResult stores it and waits for
 * the scan login, with this object as the callback. Results are posted to a main-thread handler: 0
 * reloads the links, 1 follows login success, 2 carries a failed result. While a code is held,
 * transformLink embeds each link as a callback parameter in the code's URL.
 */
package login.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import app.resource.ids2.util.ByteEncoder;
import app.resource.ids2.util.QrCodeGenerator;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.param.QrLoginParam;
import com.youku.passport.result.LoginResult;
import com.youku.passport.result.TResult;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodePresenterImpl extends QrcodePresenter implements Account.OnAccountStateChangedListener, ICallback<LoginResult> {
    public static final String LOGIN_YOUKU_ACCOUNT_ACTION = "com.yunos.account.action.LOGIN_BROADCAST";
    public ICallback<TResult<QrCodeData>> qrCodeCallback = new QrCodeCallback(this);
    public String qrCode;
    public String qrCodeUrl;
    public boolean qrCodeShown = false;
    /**
     * Bound to the main looper, so QrLoginHandler runs on the main thread whichever thread posted.
     */
    public Handler handler = new QrLoginHandler(this, Looper.getMainLooper());
    public QrCodeHelper qrCodeRequester = new QrCodeHelper();

    /**
     * Static, so it is shared by every instance. While any presenter's request is outstanding,
     * requestQrCode on all of them returns early. Only QrCodeCallback resets it.
     */
    public static final AtomicBoolean qrCodeRequesting = new AtomicBoolean(false);

    public QrCodePresenterImpl(@NonNull QrCodeView view, @NonNull Context context) {
        super(view, context, false);
        // Registered before start. Later logins stop the code and later logouts request one; end
        // unregisters the listener.
        AccountProxy.getProxy().registerLoginChangedListener(this);
        this.start();
    }

    @Override
    public void onSuccess(@NonNull LoginResult loginResult) {
        // A login result arriving after end is ignored.
        if (isEnded()) return;

        qrCodeShown = false;

        // Message 1 makes the handler send the login broadcast and then reload the links.
        handler.sendEmptyMessage(1);

        // With qrCodeUrl null, transformLink returns links unchanged from now on.
        this.qrCode = null;
        this.qrCodeUrl = null;
    }

    public final void requestQrCode() {
        Log.i("LoginQrCodePresenter", "start");
        if (qrCodeRequesting.get()) {
            return;
        }
        // An already shown code is not replaced. qrCodeShown is reset by stopQrCode, by a login
        // result, or by a later call to handleQrCodeResult.
        if (qrCodeShown) return;

        boolean youkuLoginStatus = AccountProxy.getProxy().isLogin();
        Log.d("LoginQrCodePresenter", "onStart youkuLoginStatus is " + youkuLoginStatus);
        if (!youkuLoginStatus && NetworkProxy.getProxy().isNetworkConnected() && qrCodeRequester != null) {
            // Set before the request, so a second call arriving before the result returns at the
            // check above.
            qrCodeRequesting.compareAndSet(false, true);
            qrCodeRequester.requestQrCode(qrCodeCallback);
        }
    }

    public final void stopQrCode() {
        Log.d("LoginQrCodePresenter", "============== onStop ===============");
        Log.i("LoginQrCodePresenter", "stop qrcode");
        if (qrCodeShown) {
            qrCodeShown = false;
        }
        // Tells the passport manager the code is no longer visible, even when none was shown.
        PassportManager.getInstance().setQrCodeVisible(false);
    }

    @Override
    public void end() {
        super.end();
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
        // Runs after the listener is removed, so no account change can start a new request during
        // teardown.
        stopQrCode();

        // Drops pending messages, so no reload or re-request runs after end.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAccountStateChanged() {
        if (!AccountProxy.getProxy().isLogin()) {
            requestQrCode();
        } else {
            stopQrCode();
        }
    }

    @Override
    public void start() {
        super.start();
        if (!AccountProxy.getProxy().isLogin()) {
            requestQrCode();
        }
    }

    public final synchronized void handleQrCodeResult(@NonNull TResult<QrCodeData> tResult) {
        Log.i("devuser", "onGetQrCodeSuccess");
        // Set before the ended check. A result that arrives after end still blocks requestQrCode
        // until stopQrCode or a login result clears the flag.
        qrCodeShown = true;
        if (isEnded()) return;
        qrCode = tResult.data.qrCode;
        qrCodeUrl = tResult.data.qrCodeUrl;
        QrLoginParam param = new QrLoginParam();
        param.qrCode = qrCode;

        if (qrCodeRequester != null) {
            // This presenter is the login callback, so the scan outcome returns to onSuccess or
            // onFailure here.
            qrCodeRequester.loginWithQrCode(param, this);
        }

        // Message 0 reloads the links, redrawing them through transformLink with the new
        // qrCodeUrl.
        handler.sendEmptyMessage(0);
    }

    // Used by QrCodeCallback
    public static void forwardQrCodeResult(QrCodePresenterImpl presenter, TResult tResult) {
        presenter.handleQrCodeResult(tResult);
    }

    //扫码返回数据判断处理
    @Override
    public void onFailure(@NonNull LoginResult loginResult) {
        if (isEnded()) return;
        qrCodeShown = false;
        Log.d("LoginQrCodePresenter", "onQRCodeLoginResult call on activity: errorcode = " + loginResult.getResultCode() + "msg" + loginResult.getResultMsg());

        // The result travels in the message, so the handler can read its code on the main thread.
        Message msg = Message.obtain(handler);
        msg.what = 2;
        msg.obj = loginResult;
        handler.sendMessage(msg);
    }

    /**
     * 发送登录广播
     */
    public static void sendLoginBroadcast(Context context, String from, String fromPage) {
        // Any exception from building or sending the broadcast is printed and swallowed.
        try {
            Intent intent = new Intent(LOGIN_YOUKU_ACCOUNT_ACTION);
            intent.putExtra("aliyun_account_login_success", true);
            intent.putExtra("from", from);
            intent.putExtra("fromPage", fromPage);
            context.sendBroadcast(intent);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Exposed so QrCodeCallback can reset the flag.
     */
    public static AtomicBoolean isQrCodeRequesting() {
        return qrCodeRequesting;
    }


    /**
     * Used by QrLoginHandler to request a fresh code after certain login failures.
     */
    public static void triggerQrCodeRequest(QrCodePresenterImpl presenter) {
        presenter.requestQrCode();
    }

    @Override
    public String transformLink(String originalUrl) {
        // The link is returned unchanged when it is empty, when no code URL is held, or when
        // already logged in.
        if (TextUtils.isEmpty(originalUrl)) return originalUrl;
        if (TextUtils.isEmpty(qrCodeUrl)) return originalUrl;
        if (AccountProxy.getProxy().isLogin()) return originalUrl;
        try {
            // Steps: the link is URL-encoded, its bytes go through ByteEncoder, and the result is
            // placed under "callback" in a JSON object. That JSON text is URL-encoded again and
            // appended to qrCodeUrl as the exp parameter.
            String base64Url = new String(ByteEncoder.encode(QrCodeGenerator.encodeUrl(originalUrl).getBytes()));

            JSONObject object = new JSONObject();
            object.put("callback", base64Url);
            String callbackUrl = object.toString();
            return qrCodeUrl + "&exp=" + QrCodeGenerator.encodeUrl(callbackUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if building the JSON fails; the base transformLink returns the link
        // unchanged.
        return super.transformLink(originalUrl);

    }
}
