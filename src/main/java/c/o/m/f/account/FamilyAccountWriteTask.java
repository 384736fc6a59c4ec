/*
 * Runnable that stores a family account JSON object as a string, using the same private
 * preferences and key that FamilyAccountReadTask reads. When the object is null it removes the
 * entry instead, and in both cases it then reports the stored value to the callback.
 */
package c.o.m.f.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import org.json.JSONObject;

public class FamilyAccountWriteTask implements Runnable {
    public final FamilyAccountFetcher fetcher;
    public final JSONObject json;
    public final String accountKey;
    public final FamilyAccountFetcher.FamilyAccountCallback callback;

    public FamilyAccountWriteTask(FamilyAccountFetcher fetcher, JSONObject json, String accountKey, FamilyAccountFetcher.FamilyAccountCallback callback) {
        this.fetcher = fetcher;
        this.json = json;
        this.accountKey = accountKey;
        this.callback = callback;
    }
    @Override
    public void run() {
        if (DebugConfig.DEBUG && null != json) {
            Log.d("FamilyAccountFetcher", "jsonObject:" + json.toString());
        }
        SharedPreferences sp = Raptor.getAppCxt().getSharedPreferences("family_account_key", Context.MODE_PRIVATE);
        String logedFamilyAccount = null;
        // A null json clears the entry and reports null, so a later read also returns null;
        // otherwise the callback gets exactly the string that was saved.
        if (null != json) {
            logedFamilyAccount = json.toString();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read task that runs after this one sees the new value.
            sp.edit().putString(accountKey + "_current_family_account", logedFamilyAccount).apply();
        } else {
            sp.edit().remove(accountKey + "_current_family_account").apply();
        }
        if (null != callback) {
            callback.getResult(logedFamilyAccount);
        }

    }
}
