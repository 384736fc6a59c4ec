/*
 * Main-thread step posted by onSystemError. It hides progress, shows the failure toast and opens
 * the passport login screen for the same account, the same steps that LoginFailRetryTask takes.
 */
package app.vip.account.dialog;

import com.youku.passport.PassportManager;
import com.yunos.tv.utils.ResUtils;

import app.res4.StringResources;

/**
 * 二维码扫码后，Token登录失败
 */
public class LoginFailTask implements Runnable {
    public final LoginCallback callback;
    public LoginFailTask(LoginCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.dialog.hideProgress();
        callback.dialog.showToast(ResUtils.getString(StringResources.account_vip_login_fail));
        PassportManager.getInstance().launchLoginUiForResult(callback.dialog.getContext(), callback.userInfo, 1, "VipAccountDialog");
    }
}
