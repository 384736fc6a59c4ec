/*
 * Once account initialization succeeds, reloads the history and favorites caches, but only when
 * isLoginResult is true; otherwise the caches are left as they are.
 */
package app.history.cache;

import android.util.Log;

import com.youku.android.mws.provider.account.Account;

public class HistoryPassportInitListener implements Account.OnInitListener {
    public final HistoryCacheDataManager cacheManager;

    public HistoryPassportInitListener(HistoryCacheDataManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void onInitSuccess(boolean isLoginResult) {

        Log.d("HistoryCacheDataManager", "PassportAccountManager init, onSuccess===");
        if (isLoginResult) {
            cacheManager.loadHisCache();
            cacheManager.loadFavCache();
        }
    }
}
