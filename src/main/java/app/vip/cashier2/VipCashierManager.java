/*
 * Holds the cashier's current Context and extra JSON for the whole process, reached through
 * getInstance; the holder-class idiom creates the instance on first use. registerContext and
 * setExtraJson fill the two fields, and unregisterContext clears both together. post runs work on
 * the main thread.
 */
package app.vip.cashier2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class VipCashierManager {
    private static class SingletonHolder {
        public static final VipCashierManager INSTANCE = new VipCashierManager();

        public static VipCashierManager getInstance() {
            return INSTANCE;
        }
    }

    public static VipCashierManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public Context mContext;
    public JSONObject extraJson;

    public VipCashierManager() {}

    public void registerContext(Context context) {
        mContext = context;
        Log.d("VipCashierManager", "registerContext:" + (context instanceof Activity));
    }

    public Context getContext() {
        Log.d("VipCashierManager", "mContext:" + mContext);
        return mContext;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    public void unregisterContext() {
        Log.d("VipCashierManager", "unregisterContext:");
        mContext = null;
        extraJson = null;
    }

    // call on main looper
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        // A null runnable is ignored. Any other is queued on the main looper even when called from
        // the main thread, so it runs after the current message.
        if (mainHandler != null && runnable != null) {
            mainHandler.post(runnable);
        }
    }
}
