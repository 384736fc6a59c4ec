/*
 * Runnable that looks up accountKey + "_current_family_account" in the private
 * "family_account_key" preferences. It passes the stored string, or null when the entry is absent,
 * to the callback on the thread that runs it.
 */
package c.o.m.f.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

public class FamilyAccountReadTask implements Runnable {
    public final FamilyAccountFetcher fetcher;
    public final String accountKey;
    public final FamilyAccountFetcher.FamilyAccountCallback callback;

    public FamilyAccountReadTask(FamilyAccountFetcher fetcher, String accountKey, FamilyAccountFetcher.FamilyAccountCallback callback) {
        this.fetcher = fetcher;
        this.accountKey = accountKey;
        this.callback = callback;
    }
    @Override
    public void run() {
        SharedPreferences sp = Raptor.getAppCxt().getSharedPreferences("family_account_key", Context.MODE_PRIVATE);
        // Because of the null default, a key that was never saved, or that FamilyAccountWriteTask
        // removed, reaches the callback as null.
        String logedFamilyAccount = sp.getString(accountKey + "_current_family_account", null);
        if (DebugConfig.DEBUG) Log.d("FamilyAccountFetcher", "==logedFamilyAccount==" + logedFamilyAccount);
        if (null != callback) {
            callback.getResult(logedFamilyAccount);
        }
    }
}
