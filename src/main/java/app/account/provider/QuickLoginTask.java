/*
 * Builds a PartnerParam from the QuickLoginInfo and starts a passport partner login, routing the
 * result back through a PartnerLoginCallback that holds this task.
 */
package app.account.provider;

import com.youku.android.mws.provider.account.Account;
import com.youku.passport.PassportManager;
import com.youku.passport.param.PartnerParam;
import com.youku.passport.result.Result;
import com.youku.tv.uiutils.log.Log;

import java.util.concurrent.Callable;

/**
 * Runs a partner login on the default executor. call() returns once the request is issued; the
 * outcome comes later through PartnerLoginCallback, or at once as a failure when the request
 * can't be issued.
 */
public class QuickLoginTask implements Callable<Void> {

    private static final String TAG = "AccountProviderImpl";

    public final AccountProvider provider;
    public final Account.QuickLoginInfo info;
    public final Account.QuickLoginCallBack callback;

    public QuickLoginTask(AccountProvider provider, Account.QuickLoginInfo info, Account.QuickLoginCallBack callback) {
        this.provider = provider;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public Void call() throws Exception {
        // Locks on the task itself, so two runs of the same instance cannot overlap. Separate
        // tasks submitted by quickLogin do not block each other.
        synchronized (this) {
            Log.d(TAG, "quickLogin call enter");
            try {
                PassportManager passportManager = PassportManager.getInstance();
                Log.d(TAG, "quickLogin in process...");

                PartnerParam bindParam = new PartnerParam();
                // Only tlsite, tuid and withDeviceInfo are copied from info. A null info throws
                // inside the try and is reported as a failure.
                bindParam.tlsite = info.tlsite;
                bindParam.tuid = info.tuid;
                bindParam.withDeviceInfo = info.withDeviceInfo;
                passportManager.partnerLogin(bindParam, new PartnerLoginCallback(this));

                Log.d(TAG, "quickLogin call exit");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "Account SDK init not completed or error occurred");
                if (callback != null) {
                    callback.onQuickLogin(false, Result.FAIL);
                }
            }
            return null;
        }
    }
}
