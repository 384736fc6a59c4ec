/*
 * Drives a passport QR login from the page's lifecycle. onStart requests a code through
 * QrCodeHelper with generateQrCodeParam and get_qrcode as its callback; onGetQrCodeSuccess stores
 * the code and its link, waits for the login with this view as the ICallback, and posts
 * QrCodeUpdateRunnable to the main thread. onSuccess and onFailure end the wait and post the
 * result runnables. isQrCodeActive keeps onStart from asking for a second code while one is
 * pending; onStop resets it, and onDetachedFromWindow drops the handler, the helper's callbacks
 * and both listeners.
 */
package com.yunos.tv.yingshi.vip.cashier.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import app.vip.account.dialog.QrCodeFetchCallback;
import app.vip.account.dialog.QrCodeLoginRunnable;
import app.vip.account.dialog.QrCodeResultRunnable;
import app.vip.account.dialog.QrCodeRetryCallback;
import app.vip.account.dialog.QrCodeUpdateRunnable;
import login.qrcode.QrCodeHelper;

import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.param.QrCodeParam;
import com.youku.passport.param.QrLoginParam;
import com.youku.passport.result.LoginResult;
import com.youku.passport.result.TResult;

/**
 * The login QR code of the member pages: while the user is logged out it fetches a login code,
 * hands its link to the page (which draws the code, or adds its own parameters first) and waits
 * for the scan; the login result goes to the callbacks.
 */
@SuppressLint("AppCompatCustomView")
public class YoukuQrcodeImage extends ImageView implements ICallback<LoginResult> {
    public static final String TAG = "YoukuQrcodeImage";

    /** Told the result code of each login attempt through the code. */
    public interface Callbacks {
        void onLoginResult(int resultCode);
    }

    /** Given the link of each new login code. */
    public interface UpdateCallback {
        void onUpdateQrcode(String qrcodeUrl);
    }

    /** Given the link of a login code, to add the page's own parameters. */
    public interface OnUrlReadyListener extends UpdateCallback {
        void onUrlReady(String url);

        /**
         * The default forwards onUpdateQrcode to onUrlReady, so an implementer only writes
         * onUrlReady.
         */
        @Override
        default void onUpdateQrcode(String qrcodeUrl) {
            onUrlReady(qrcodeUrl);
        }
    }

    public interface UrlCallback extends UpdateCallback {
        void onUrl(String url);

        /**
         * The default forwards onUpdateQrcode to onUrl, so an implementer only writes onUrl.
         */
        @Override
        default void onUpdateQrcode(String qrcodeUrl) {
            onUrl(qrcodeUrl);
        }
    }

    /**
     * Adds nothing to OnUrlReadyListener; an implementer still writes only onUrlReady.
     */
    public interface QrcodeCallbackListener extends OnUrlReadyListener {
    }

    /** Told the login status, 0 for logged in. */
    public interface StatusCallback extends Callbacks {
        void onStatus(int status);

        /**
         * The default forwards onLoginResult to onStatus, so the result code arrives as the
         * status.
         */
        @Override
        default void onLoginResult(int resultCode) {
            onStatus(resultCode);
        }
    }

    public interface OnLoginStatusListener extends Callbacks {
        void onLoginStatus(int status);

        /**
         * The default forwards onLoginResult to onLoginStatus, so the result code arrives as the
         * status.
         */
        @Override
        default void onLoginResult(int resultCode) {
            onLoginStatus(resultCode);
        }
    }

    public Callbacks mCallbacks;
    public UpdateCallback mUpdateQrcodeCallback;
    public String fromPage;
    /**
     * The last fetched code and its link; both are empty before the first code arrives.
     */
    public String qrcode = "";
    public String qrcodeUrl = "";
    /** True from a fetched code until its login result or onStop; onStart does not fetch then. */
    public boolean isQrCodeActive = false;
    public QrCodeHelper qrCodeHelper = new QrCodeHelper();
    /**
     * A main-looper handler, so the posted runnables run on the UI thread; it is set to null on
     * detach, and every post checks for that.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public ICallback<TResult<QrCodeData>> retry_qrcode = new QrCodeRetryCallback(this);
    /**
     * Both callbacks hold this view; onStart sends get_qrcode with each code request.
     */
    public ICallback<TResult<QrCodeData>> get_qrcode = new QrCodeFetchCallback(this);

    public YoukuQrcodeImage(Context context) {
        super(context);
    }

    public YoukuQrcodeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoukuQrcodeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setUpdateQrcodeCallback(UpdateCallback callback) {
        mUpdateQrcodeCallback = callback;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * A new code: the scan is awaited, and its link goes to the update callback.
     */
    public final void onGetQrCodeSuccess(@NonNull TResult<QrCodeData> result) {
        // Set before the login wait starts, so an onStart arriving meanwhile does not fetch a
        // second code.
        isQrCodeActive = true;
        // Requires result.data to be non-null; it is read without a check.
        qrcode = result.data.qrCode;
        qrcodeUrl = result.data.qrCodeUrl;
        QrLoginParam loginParam = new QrLoginParam();
        loginParam.qrCode = qrcode;
        if (qrCodeHelper != null) {
            // This view is the login callback, so onSuccess or onFailure follows for this code.
            qrCodeHelper.loginWithQrCode(loginParam, this);
        }
        if (mHandler != null) {
            // Posted rather than run, so the update happens on the main thread whatever thread the
            // fetch answer came on.
            mHandler.post(new QrCodeUpdateRunnable(this));
        }
    }

    @Override
    public void onSuccess(@NonNull LoginResult loginResult) {
        // Clearing the flag lets the next onStart fetch a fresh code.
        isQrCodeActive = false;
        if (mHandler != null) {
            mHandler.post(new QrCodeLoginRunnable(this, loginResult));
        }
    }

    @Override
    public void onFailure(@NonNull LoginResult loginResult) {
        // A failed login also ends the wait, so the next onStart asks for a new code.
        isQrCodeActive = false;
        if (mHandler != null) {
            Log.d(TAG, "login failed: " + loginResult.getResultCode());
            mHandler.post(new QrCodeResultRunnable(this, loginResult));
        }
    }

    /**
     * Fetches a login code while logged out and online, unless one is active.
     */
    public void onStart() {
        // A pending code is kept, for example when onStart runs twice with no onStop between.
        if (isQrCodeActive) {
            return;
        }
        // Nothing is requested while logged in or offline, and nothing retries later except
        // another onStart.
        if (!PassportManager.getInstance().isLogin() && NetworkProxy.getProxy().isNetworkConnected()
                && qrCodeHelper != null) {
            qrCodeHelper.sendQrCodeRequest(generateQrCodeParam(), get_qrcode);
        }
    }

    public void onStop() {
        isQrCodeActive = false;
        // Also tells the passport that the code is no longer shown.
        PassportManager.getInstance().setQrCodeVisible(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Drops queued update and result runnables so none runs against a detached view; later
            // posts are skipped because the handler is null.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (qrCodeHelper != null) {
            // Keeps the helper from calling back into this view after it is detached.
            qrCodeHelper.clearQrCodeCallback();
            qrCodeHelper.clearLoginCallback();
        }
        mCallbacks = null;
        mUpdateQrcodeCallback = null;
    }

    /**
     * The code request: the device licence and, when known, the user's ytid.
     */
    @NonNull
    public final QrCodeParam generateQrCodeParam() {
        QrCodeParam param = new QrCodeParam();
        param.ottLicense = String.valueOf(LicenseProxy.getProxy().getLicense());
        UserInfo userInfo = PassportManager.getInstance().getUserInfo();
        // ytid stays unset when there is no user info.
        if (userInfo != null) {
            param.ytid = userInfo.ytid;
        }
        return param;
    }
}
