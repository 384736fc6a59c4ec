/*
 * Receives the outcome of the account cookie verification started by BusinessMTopDao2.verifyToken.
 * A failure is reported to monitoring and then starts a login. A success broadcasts a refresh
 * notice inside the process and is then reported.
 */
package app.mtop2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import app.monitor.MonitorReporter;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.config.BusinessConfig;

public class AccountVerifyCallback implements Account.verifyCallback {
    public final BusinessMTopDao2 owner;

    public AccountVerifyCallback(BusinessMTopDao2 dao2) {
        owner = dao2;
    }

    @Override
    public void onFailure(int retCode, String msg) {
        if (DebugConfig.DEBUG) {
            Log.d("BusinessMTopDao", "accountVerifyToken fail code=" + retCode + ",msg=" + msg);
        }
        MonitorReporter.report("account_verify_fail", retCode, msg);
        // Login starts from the application context with the source tag "account_verify", so a
        // failed cookie check leads to a new login flow.
        AccountProxy.getProxy().login(OneService.getAppCxt(), "account_verify");
    }
    @Override
    public void onSuccess(int retCode, String msg) {
        if (DebugConfig.DEBUG) {
            Log.d("BusinessMTopDao", "accountVerifyToken succ code=" + retCode + ",msg=" + msg);
        }
        Context context = BusinessConfig.getApplicationContext();
        // A LocalBroadcastManager broadcast reaches only receivers registered in this process for
        // the "msg.stoken.refresh.expire" action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("msg.stoken.refresh.expire"));
        MonitorReporter.report("account_verify_succ", retCode, msg);
    }
}
