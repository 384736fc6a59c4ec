/*
 * On every account state change, logs the current history list size and then reloads the history
 * cache followed by the favorites cache of the shared HistoryCacheDataManager.
 */
package app.history.cache;

import android.util.Log;

import com.youku.android.mws.provider.account.Account;

/**账号切换*/
public class HistoryAccountStateListener implements Account.OnAccountStateChangedListener {
    public final HistoryCacheDataManager cacheManager;

    public HistoryAccountStateListener(HistoryCacheDataManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void onAccountStateChanged() {
            Log.d("HistoryCacheDataManager", "onAccountStateChanged=="+cacheManager.getHisList().size());
            cacheManager.loadHisCache();
            cacheManager.loadFavCache();
    }
}
