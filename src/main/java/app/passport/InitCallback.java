/*
 * Receives the passport init result from PassportManager. Both outcomes notify every static init
 * listener of AccountManager, one at a time. On success it may also schedule a token refresh on
 * the main thread, controlled by a system property.
 */
package app.passport;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.youku.passport.callback.ICallback;
import com.youku.passport.result.Result;
import com.yunos.tv.utils.SystemProUtils;

import java.util.List;

/**
 *
 * @描述 passport的初始化结果回调
 */
public class InitCallback implements ICallback<Result> {
    public final AccountManager manager;

    public InitCallback(AccountManager accountManager) {
        this.manager = accountManager;
    }

    @Override
    public void onFailure(@NonNull Result result) {
        Log.w("PassportAccountManager", "passport init failed");
        // Each listener runs in its own try block, so one failing listener does not stop the rest.
        for(InitListener2 listener : (List<InitListener2>) AccountManager.getInitListeners()){
            try {
                listener.onFailure();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSuccess(@NonNull Result result) {
        Log.w("PassportAccountManager", "passport init succ");
        for(InitListener2 listener : (List<InitListener2>) AccountManager.getInitListeners()){
            try {
                listener.onSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 初始化成功后, 刷新用户st
         */
        // defautl is true
        boolean autoRefresh = Boolean.valueOf(SystemProUtils.getComplianceSystemProperties("account_auto_refresh_stoken", "true"));
        if (autoRefresh) {
            // The runnable goes onto the main looper whatever thread delivered the success.
            new Handler(Looper.getMainLooper()).post(new DelayedRefreshRunnable(this));
        } else {
            Log.w("PassportAccountManager", "account_auto_refresh_stoken disabled");
        }
    }
}
