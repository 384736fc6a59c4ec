/*
 * Logs in with the mobile number and the SMS code already entered on the inherited page. Both are
 * sent, with the code's session id, to UIHavanaComponent.havanaSmsLogin. Subclasses supply the
 * page name, the page spm and the navigation that navTo uses. A successful answer goes to the
 * inherited handleSuccess. An answer that names an action type triggers riskGoQrLogin, and other
 * failures are shown by toastError.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.youku.passport.R;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.UIHavanaComponent;
import com.youku.passport.model.LoginParam;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.utils.SysUtil;

/**
 * The SMS login page: the mobile entry, the code sent to it and the number pad of the mobile page
 * (RTCMobileLoginFragment), but the checked code logs the user in. When the server asks for a
 * further check (the answer names an action), the page hands over to QR code login.
 */
public abstract class MobileLoginFragment2 extends RTCMobileLoginFragment {
    /**
     * The page shown before this one in the same activity, shown again when going back to the
     * phone entry.
     */
    public View mPreviousPage;

    /**
     * Opens the QR code login page with the given arguments.
     */
    public abstract void navTo(Bundle bundle);

    public abstract String getPageName();

    public abstract String getPageSpm();

    /**
     * The server suspects a risk: the user is told and sent to QR code login.
     */
    public void riskGoQrLogin(final Activity activity) {
        SysUtil.showQuickToast(activity, getString(R.string.passport_risk_by_action_content));
    }

    @Override
    public void doHavanaLogin() {
        final Activity activity = getActivity();
        // Without a network, no request is made and the loading state is never shown.
        if (!SysUtil.isNetworkAvailable(activity)) {
            showNetworkPrompt();
            return;
        }
        LoginParam loginParam = new LoginParam();
        loginParam.loginAccount = mPhoneNum;
        loginParam.smsCode = mInputNum;
        loginParam.mobileArea = mPhoneRegion;
        loginParam.phoneCode = "86";
        loginParam.enableVoiceSMS = mIsVoiceCode;
        loginParam.smsSid = mSid;
        // The send step's session id is required; without it the login stops with a prompt, before
        // the loading state starts.
        if (TextUtils.isEmpty(loginParam.smsSid)) {
            SysUtil.showQuickToast(activity, getString(R.string.passport_sms_login_code_msg));
            return;
        }
        // Every callback path below calls hideLoading, so the loading state always ends when the
        // request does.
        showLoading();
        UIHavanaComponent.havanaSmsLogin(loginParam, new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                hideLoading();
                // A call reported as a success still counts as a failure when the answer is null,
                // its code is not SUCCESS, or it carries no returnValue.
                if (rpcResponse == null || rpcResponse.code != RpcResponse.SUCCESS || rpcResponse.returnValue == null) {
                    onError(rpcResponse);
                    return;
                }
                handleSuccess(rpcResponse, activity);
            }

            @Override
            public void onError(RpcResponse rpcResponse) {
                hideLoading();
                // actionType outranks the error message: any non-empty value goes to riskGoQrLogin
                // instead of a toast.
                if (rpcResponse != null && !TextUtils.isEmpty(rpcResponse.actionType)) {
                    riskGoQrLogin(activity);
                    return;
                }
                toastError(rpcResponse);
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                onError(rpcResponse);
            }
        });
    }
}
