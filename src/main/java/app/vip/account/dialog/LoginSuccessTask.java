/*
 * Main-thread step after a successful SSO login. It shows the success toast, but only when the
 * package checked by AppInstallChecker is not installed; otherwise it does nothing.
 */
package app.vip.account.dialog;

import com.yunos.tv.utils.ResUtils;

import app.res4.StringResources;
import app.vip.utils.AppInstallChecker;

/**
 * 二维码扫码后，Token登录成功
 */
public class LoginSuccessTask implements Runnable {
    public final LoginCallback callback;
    public LoginSuccessTask(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!AppInstallChecker.isInstalled("com.youku.bluray.tv")) {
            callback.dialog.showToast(ResUtils.getString(StringResources.account_vip_login_succ));
        }
    }
}
