/*
 * Receives the outcome of the account cookie check started by MtopRequestClient.verifyToken and
 * reports it to the monitor. On failure it starts a login flow tagged account_verify. On success
 * it restarts the owning client's existing MtopBusiness, so the original request is retried with
 * its earlier setup.
 */
package app.monitor;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

public class TokenVerifyCallback implements Account.verifyCallback {
    public final MtopRequestClient client;

    public TokenVerifyCallback(MtopRequestClient owner) {
        this.client = owner;
    }

    public void onFailure(int code, String msg) {
        if(DebugConfig.DEBUG) {
            Log.d("AsyncMtopRequestClient", "mtopErrorVerifyToken fail code=" + code + ",msg=" + msg);
        }

        MonitorReporter.report("account_verify_fail", code, msg);
        AccountProxy.getProxy().login(OneService.getAppCxt(), "account_verify");
    }

    public void onSuccess(int code, String msg) {
        if(DebugConfig.DEBUG) {
            Log.d("AsyncMtopRequestClient", "mtopErrorVerifyToken succ code=" + code + ",msg=" + msg);
        }

        MonitorReporter.report("account_verify_succ", code, msg);
        // A client that never sent has no MtopBusiness, so in that case nothing is retried.
        if(this.client.mtopBusiness != null) {
            this.client.mtopBusiness.startRequest();
        }

    }
}
