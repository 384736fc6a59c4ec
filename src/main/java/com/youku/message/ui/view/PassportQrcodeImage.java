/*
 * Shows a login QR code and drives the QR login flow with the passport service. onStart requests a
 * code when the user is logged out and the network is up. onGetQrCodeSuccess stores the code,
 * starts a QR login with this view as the ICallback, and posts a bitmap loader to the main thread.
 * The login result arrives in onSuccess or onFailure, which post result tasks to the same handler.
 * isQrCodeActive marks a code in flight so that repeated onStart calls do not request another, and
 * detaching from the window drops pending posts and callbacks.
 */
package com.youku.message.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import login.qrcode.QrCodeHelper;
import app.res.drawable2.DimenIds;
import app.message.ui.listener.LoginResultCallbackTask;
import app.message.ui.listener.LoginResultTask;
import app.message.ui.listener.QrCodeBitmapLoader;
import app.message.ui.listener.QrCodeFetchCallback;
import app.message.ui.listener.QrCodeRetryCallback;

import com.calbetra.agileplugin.redirect.Resources;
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
import com.youku.tv.uiutils.DebugConfig;

@SuppressLint("AppCompatCustomView")
public class PassportQrcodeImage extends ImageView implements ICallback<LoginResult> {
    public static final String TAG = "PassportQrcodeImage";
    public QrCodeCallback mCallbacks;
    /**
     * Target width in pixels, which defaults to dp_388.
     */
    public int mWidth;
    public QrCodeHelper qrCodeHelper = new QrCodeHelper();

    /**
     * Main-thread handler for every UI follow-up. It is set to null on detach, after which later
     * login callbacks skip posting.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The code and its URL from the last successful request, empty until then.
     */
    public String qrcode = "", qrcodeUrl = "";

    /**
     * True from a received code until login succeeds or fails, onStop runs, or a network change
     * forces a new request.
     */
    public boolean isQrCodeActive = false;

    public static interface QrCodeCallback {
        public void onStatusChange(int status);
    }

    public PassportQrcodeImage(Context context) {
        this(context, null);
    }

    public PassportQrcodeImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassportQrcodeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Log.d(TAG, "init" + " YoukuQrcodeImage");
        // During construction mWidth is still 0, so the dp_388 dimension is always used here.
        // setQrcodeViewWidth can replace it later.
        if (mWidth == 0) {
            mWidth = (int) Resources.getDimension(getResources(), DimenIds.dp_388);
        }

        setQrcodeViewWidth(mWidth);
    }

    public void setQrcodeViewWidth(int width) {
        mWidth = width;
    }

    public void setCallbacks(QrCodeCallback callbacks) {
        mCallbacks = callbacks;
    }

    public ICallback<TResult<QrCodeData>> retry_qrcode = new QrCodeRetryCallback(this);

    /**
     * Callback passed to sendQrCodeRequest by both onStart and onStartNetworkChange.
     */
    public ICallback<TResult<QrCodeData>> get_qrcode = new QrCodeFetchCallback(this);

    public final void onGetQrCodeSuccess(@NonNull TResult<QrCodeData> qrCodeData) {
        // The code is marked active before the login starts, so an onStart that arrives meanwhile
        // does nothing.
        isQrCodeActive = true;
        qrcode = qrCodeData.data.qrCode;
        qrcodeUrl = qrCodeData.data.qrCodeUrl;

        QrLoginParam loginParam = new QrLoginParam();
        loginParam.qrCode = qrcode;
        if (null != qrCodeHelper) {
            qrCodeHelper.loginWithQrCode(loginParam, PassportQrcodeImage.this);
        }

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "onGetQrCodeSuccess=" + qrcodeUrl);
        }
        // The bitmap work is posted to the main thread and is skipped once the view has been
        // detached.
        if (mHandler != null) {
            mHandler.post(new QrCodeBitmapLoader(PassportQrcodeImage.this));
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending bitmap and result tasks are dropped and the handler is cleared. The helper
        // callbacks and the status callback are then released, so nothing reaches this view after
        // it leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if (qrCodeHelper != null) {
            qrCodeHelper.clearQrCodeCallback();
            qrCodeHelper.clearLoginCallback();
        }
        setCallbacks(null);
    }

    @Override
    public void onSuccess(@NonNull LoginResult loginResult) {

        // The code is spent either way, so the next onStart may request a new one.
        isQrCodeActive = false;
        if (mHandler != null) {
            mHandler.post(new LoginResultCallbackTask(this, loginResult));
        }
    }

    @Override
    public void onFailure(@NonNull LoginResult loginResult) {
        isQrCodeActive = false;
        // A failure that arrives after detach, or with a null result, is not forwarded.
        if (mHandler != null && loginResult != null) {
            Log.d(TAG, "onQRCodeLoginResult call on activity: errorcode = " + loginResult.getResultCode()
                    + "msg" + loginResult.getResultMsg());
            mHandler.post(new LoginResultTask(this, loginResult));
        }
    }

    public void onStart() {
        // A code already in flight blocks a new request.
        if (isQrCodeActive) {
            return;
        }
        boolean youkuLoginStatus = PassportManager.getInstance().isLogin();
        Log.d(TAG, "onStart" + " youkuLoginStatus is " + youkuLoginStatus);
        // Only logged-out users on a connected network get a request. Otherwise nothing happens.
        if (!youkuLoginStatus
                && NetworkProxy.getProxy().isNetworkConnected()) {
            if (qrCodeHelper != null) {
                qrCodeHelper.sendQrCodeRequest(generateQrCodeParam(), get_qrcode);
            }
        }
    }

    public void onStart(boolean networkChanged) {
        if (networkChanged) {
            onStartNetworkChange();
        } else {
            onStart();
        }
    }

    private void onStartNetworkChange() {
        // A network change skips both the active check and the login check. The flag is cleared
        // and a new code is requested whenever the network is connected.
        if (NetworkProxy.getProxy().isNetworkConnected()) {
            isQrCodeActive = false;
            if (qrCodeHelper != null) {
                qrCodeHelper.sendQrCodeRequest(generateQrCodeParam(), get_qrcode);
            }
        }
    }

    public void onStop() {
        Log.d(TAG, "============== onStop ===============");
        if (isQrCodeActive) {
            isQrCodeActive = false;
        }
        // The flag is cleared so the next onStart requests again, and the passport manager is told
        // the code is no longer shown.
        PassportManager.getInstance().setQrCodeVisible(false);
    }

    /**
     * 构建二维码请求参数
     */
    @NonNull
    public final QrCodeParam generateQrCodeParam() {
        QrCodeParam qrCodeParam = new QrCodeParam();
        qrCodeParam.ottLicense = String.valueOf(LicenseProxy.getProxy().getLicense());

        UserInfo userInfo = PassportManager.getInstance().getUserInfo();
        // ytid is filled only when user info exists. Otherwise it keeps QrCodeParam's default.
        if (userInfo != null) {
            qrCodeParam.ytid = userInfo.ytid;
        }
        return qrCodeParam;
    }
}
