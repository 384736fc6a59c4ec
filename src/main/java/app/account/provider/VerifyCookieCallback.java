/*
 * Passes the passport cookie-verification outcome to the caller's verifyCallback as a result code
 * and message, keeping success and failure apart.
 */
package app.account.provider;

import android.support.annotation.NonNull;

import com.youku.android.mws.provider.account.Account;
import com.youku.passport.callback.ICallback;
import com.youku.passport.result.Result;

public class VerifyCookieCallback implements ICallback<Result> {

    public final AccountProvider provider;
    public final Account.verifyCallback callback;

    public VerifyCookieCallback(AccountProvider provider, Account.verifyCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Result tResult) {
        // When either the callback or the result is null the call is skipped, and the caller
        // receives neither onSuccess nor onFailure.
        if (callback != null && tResult != null) {
            callback.onFailure(tResult.getResultCode(), tResult.getResultMsg());
        }
    }

    @Override
    public void onSuccess(@NonNull Result tResult) {
        if (callback != null && tResult != null) {
            callback.onSuccess(tResult.getResultCode(), tResult.getResultMsg());
        }
    }
}
