/*
 * Reports the outcome of a partner login started by QuickLoginTask to that task's
 * QuickLoginCallBack, with a success flag and the Result code.
 */
package app.account.provider;

import android.support.annotation.NonNull;

import com.youku.passport.callback.ICallback;
import com.youku.passport.result.Result;

public class PartnerLoginCallback implements ICallback<Result> {

    public final QuickLoginTask task;

    public PartnerLoginCallback(QuickLoginTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(@NonNull Result result) {
        // The callback is read through the task, so a task built with a null callback silences
        // both outcomes.
        if (task.callback != null) {
            int status = result.getResultCode();
            task.callback.onQuickLogin(false, status);
        }
    }

    @Override
    public void onSuccess(@NonNull Result result) {
        if (task.callback != null) {
            int status = result.getResultCode();
            task.callback.onQuickLogin(true, status);
        }
    }
}
