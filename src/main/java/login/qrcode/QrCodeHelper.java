/*
 * Wraps the passport manager's code-generation and code-login calls. Each request stores the
 * caller's callback in a weak reference and hands the manager one of two long-lived proxies
 * instead. When a result arrives, the proxy looks up the callback, forwards the result if the
 * callback is still alive, and nulls the field. A new request replaces the stored callback, so
 * only the latest caller of each kind is told. An exception thrown by the manager call is turned
 * into a failure through the same proxy.
 */
package login.qrcode;

import android.support.annotation.NonNull;

import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.param.QrCodeParam;
import com.youku.passport.param.QrLoginParam;
import com.youku.passport.result.LoginResult;
import com.youku.passport.result.TResult;

import java.lang.ref.WeakReference;

public class QrCodeHelper {
    /**
     * Written by sendQrCodeRequest and nulled by QrCodeCallbackProxy after dispatch.
     */
    public WeakReference<ICallback<TResult<QrCodeData>>> qrCodeCallbackRef;
    public WeakReference<ICallback<LoginResult>> loginCallbackRef;

    public ICallback<TResult<QrCodeData>> qrCodeProxy = new QrCodeCallbackProxy(this);
    public ICallback<LoginResult> loginProxy = new LoginCallbackProxy(this);

    public PassportManager passportManager = PassportManager.getInstance();

    public QrCodeHelper() {
    }

    /**
     * Static accessors and setters let the proxies read and reset these fields.
     */
    public static WeakReference getQrCodeCallbackRef(QrCodeHelper helper) {
        return helper.qrCodeCallbackRef;
    }

    public static WeakReference getLoginCallbackRef(QrCodeHelper helper) {
        return helper.loginCallbackRef;
    }

    public static WeakReference setQrCodeCallbackRef(QrCodeHelper helper, WeakReference ref) {
        helper.qrCodeCallbackRef = ref;
        return ref;
    }

    public static WeakReference setLoginCallbackRef(QrCodeHelper helper, WeakReference ref) {
        helper.loginCallbackRef = ref;
        return ref;
    }

    /**
     * clear() empties the reference without nulling the field, so a result that arrives later is
     * dropped by the proxy's get() != null check.
     */
    public void clearQrCodeCallback() {
        if (qrCodeCallbackRef != null)
            qrCodeCallbackRef.clear();
    }

    public void clearLoginCallback() {
        if (loginCallbackRef != null)
            loginCallbackRef.clear();

    }

    public void requestQrCode(ICallback<TResult<QrCodeData>> callable) {
        QrCodeParam qrCodeParam = buildQrCodeParam();
        sendQrCodeRequest(qrCodeParam, callable);
    }

    public void sendQrCodeRequest(QrCodeParam qrCodeParam, ICallback<TResult<QrCodeData>> callable) {
        // Stored before the call, so a result delivered synchronously during genQrCode still finds
        // the callback.
        qrCodeCallbackRef = new WeakReference<>(callable);
        try {
            passportManager.genQrCode(qrCodeParam, qrCodeProxy);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure carries a freshly built TResult, so failure handlers get no code data.
            qrCodeProxy.onFailure(new TResult<QrCodeData>());
        }
    }

    /**
     * Asks again for a code with the given parameters (the retry of the QR image).
     */
    public void fetchQrCode(QrCodeParam qrCodeParam, ICallback<TResult<QrCodeData>> callable) {
        sendQrCodeRequest(qrCodeParam, callable);
    }

    @NonNull
    public final QrCodeParam buildQrCodeParam() {
        QrCodeParam qrCodeParam = new QrCodeParam();
        // The value is concatenated with an empty string, so a null license becomes the text
        // "null" rather than a null field.
        qrCodeParam.ottLicense = LicenseProxy.getProxy().getLicense() + "";
        qrCodeParam.genShortUrl = false;
        // An error while reading user info is swallowed and ytid stays unset; the code request
        // still goes out.
        try {
            UserInfo userInfo = PassportManager.getInstance().getUserInfo();
            if (userInfo != null)
                qrCodeParam.ytid = userInfo.ytid;
        } catch (Exception e) {
        }
        return qrCodeParam;
    }


    public void loginWithQrCode(QrLoginParam param, ICallback<LoginResult> callable) {
        // Same store-before-call order as sendQrCodeRequest, with the same exception-to-failure
        // fallback.
        loginCallbackRef = new WeakReference<>(callable);
        try {
            passportManager.qrCodeLogin(param, loginProxy);
        } catch (Exception e) {
            e.printStackTrace();
            loginProxy.onFailure(new LoginResult());
        }
    }
}
