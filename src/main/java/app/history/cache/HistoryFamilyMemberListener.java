/*
 * Reacts to a family member account change by asking HistoryCacheDataManager to reload its child
 * cache. The EAccountInfo passed in is only logged, and only in debug builds.
 */
package app.history.cache;

import android.util.Log;

import com.youku.tv.common.data.familyMember.entity.EAccountInfo;
import com.youku.tv.uiutils.DebugConfig;

import app.callback2.AccountListener;

/**儿童成员数据变化*/
public class HistoryFamilyMemberListener implements AccountListener {
    public final HistoryCacheDataManager cacheManager;

    public HistoryFamilyMemberListener(HistoryCacheDataManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void onAccountChanged(final EAccountInfo info) {
        if (DebugConfig.DEBUG) {
            Log.d("HistoryCacheDataManager", "IFamilyMemberChangeListener==" + info);
        }
        cacheManager.reloadChildCache();
    }
}
