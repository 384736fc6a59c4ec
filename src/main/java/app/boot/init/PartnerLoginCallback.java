/*
 * Receives the outcome of the partner login started by PartnerLoginTask. Both outcomes only read
 * the result code and log it at debug level under the login job's tag, so neither changes any
 * state here.
 */
package app.boot.init;

import android.support.annotation.NonNull;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.passport.callback.ICallback;
import com.youku.passport.result.Result;

public class PartnerLoginCallback implements ICallback<Result> {

    public final PartnerLoginTask loginTask;

    public PartnerLoginCallback(PartnerLoginTask loginTask) {
        this.loginTask = loginTask;
    }


    @Override
    public void onFailure(@NonNull Result data) {
        // The tag is reached through the task's init job, so loginTask and its job must be
        // non-null.
        int state = data.getResultCode();
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(loginTask.initJob.TAG, "=state==" + state);
        }
    }

    @Override
    public void onSuccess(@NonNull Result data) {
        int state = data.getResultCode();
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(loginTask.initJob.TAG, "=statesucc==" + state);
        }
    }
}
