/*
 * Receives the result of the SSO login started for a history account picked in the dialog. onError
 * posts LoginFailRetryTask and onSystemError posts LoginFailTask. Both of these open the passport
 * login screen for the same account. onSuccess stores the returned login data and posts
 * LoginSuccessTask. All UI work beyond hiding progress is posted to the main looper. Each path
 * reports stats with the response code, the account and false.
 */
package app.vip.account.dialog;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.analytics.utils.Logger;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.LoginReturnData;
import com.youku.passport.model.QrLoginResponse;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.utils.HavanaDataHelper;

public class LoginCallback implements RpcRequestCallback {
    public final VipAccountDialog dialog;
    public final UserInfo userInfo;

    public LoginCallback(VipAccountDialog dialog, UserInfo userInfo) {
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        Log.d("VipAccountDialog", "onPost: onFailure=");
        new Handler(Looper.getMainLooper()).post(new LoginFailRetryTask(this));
        dialog.reportLoginStats(rpcResponse.code, userInfo, false);
    }

    @Override
    public void onSuccess(RpcResponse rpcResponse) {
        Logger.e("VipAccountDialog", "unifysso Login success");
        // Progress is hidden before any check, so it also ends for non-success codes, which show
        // nothing else.
        dialog.hideProgress();
        if (rpcResponse != null) {
            // Only SUCCESS with a return value stores the login data and posts the success
            // toast; other codes show nothing more.
            if (rpcResponse.code == RpcResponse.SUCCESS) {
                if (rpcResponse.returnValue != null) {
                    QrLoginResponse loginResponse = (QrLoginResponse) rpcResponse;
                    if (loginResponse != null) {
                        // The login return data is processed before the success toast is posted,
                        // so the passport account is updated first.
                        HavanaDataHelper.processLoginReturnData(loginResponse.returnValue);
                        String userId = PassportManager.getInstance().getAccount().loginData.nickname;
                        new Handler(Looper.getMainLooper()).post(new LoginSuccessTask(this));
                        dialog.reportLoginStats(rpcResponse.code, userInfo, false);
                    }
                }
            }
        }
    }

    @Override
    public void onSystemError(RpcResponse rpcResponse) {
        Log.d("VipAccountDialog", "onPost: onFailure=");
        new Handler(Looper.getMainLooper()).post(new LoginFailTask(this));
        dialog.reportLoginStats(rpcResponse.code, userInfo, false);
    }
}
