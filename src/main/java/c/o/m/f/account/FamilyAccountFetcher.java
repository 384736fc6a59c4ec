/*
 * Lazy process-wide singleton that queues preference reads and writes of a family account string
 * on the ThreadProviderProxy pool. The outcome reaches the caller through FamilyAccountCallback,
 * which FamilyAccountReadTask or FamilyAccountWriteTask invokes.
 */
package c.o.m.f.account;

import android.text.TextUtils;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import org.json.JSONObject;

/**
 * Reads and saves the current family account for a given key.
 */

public class FamilyAccountFetcher {
    public static volatile FamilyAccountFetcher instance = null;

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * threads that skip the lock.
     */
    public static FamilyAccountFetcher getInstance() {
        if (instance == null) {
            synchronized (FamilyAccountFetcher.class) {
                if (instance == null) {
                    instance = new FamilyAccountFetcher();
                }
            }
        }
        return instance;
    }

    public void fetchFamilyAccount(String accountKey, FamilyAccountCallback callback) {
        // An empty key answers null at once on the caller's thread; otherwise the callback runs
        // later on a pool thread.
        if (TextUtils.isEmpty(accountKey)) {
            if (null != callback) {
                callback.getResult(null);
            }
            return;
        }
        FamilyAccountReadTask task = new FamilyAccountReadTask(this, accountKey, callback);

        ThreadProviderProxy.getProxy().execute(task);
    }

    public void saveFamilyAccount(String accountKey, JSONObject json, FamilyAccountCallback callback) {
        // Unlike fetchFamilyAccount, an empty key returns here without ever calling the callback.
        if (TextUtils.isEmpty(accountKey)) {
            return;
        }
        FamilyAccountWriteTask task = new FamilyAccountWriteTask(this, json, accountKey, callback);

        ThreadProviderProxy.getProxy().execute(task);
    }

    public interface FamilyAccountCallback {
        void getResult(String familyAccount);
    }
}
