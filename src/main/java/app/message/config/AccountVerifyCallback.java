/*
 * Receives the result of an account token verification: on failure it passes the error code to the
 * account proxy's cookie-error handling and then reports it, and on success it only reports the
 * code and message.
 */
package app.message.config;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;

/**
 * 账号校验回调
 */
public class AccountVerifyCallback implements Account.verifyCallback {
    public final EventDefManager owner;

    public AccountVerifyCallback(EventDefManager owner){
        this.owner=owner;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        AccountProxy.getProxy().handleCookieError(errorCode);
        MessageUtReporter.reportVerifyToken(errorCode, errMsg);
    }

    @Override
    public void onSuccess(int i, String s) {
        MessageUtReporter.reportVerifyToken(i, s);
    }
}
