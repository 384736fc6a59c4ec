/*
 * Reloads the recent apps list and tells PersonalDataManager listeners that app data changed.
 */
package app.personal;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.data.personal.PersonalPublic;
import com.yunos.tv.dao.sql.appstore.SqlAppInstalledDao;

public class RecentAppsLoader implements Runnable {
    public final RecentAppsManager owner;

    public RecentAppsLoader(RecentAppsManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        // Both branches run the same DAO query with the same arguments; the home-type check only
        // decides whether it goes through the owner's helper or straight to the DAO.
        owner.apps = DModeProxy.getProxy().isOriginalHomeType() ?
                owner.queryRecentApps() :
                SqlAppInstalledDao.getSqlAppInstalledDao().getRecentApps(null, 7, 0);

        Log.i("PersonalApp", "hit, data size: " + owner.apps.size());
        PersonalDataManager.getInstance().notifyDataChanged(PersonalPublic.PersonalDataType.APP);
    }
}
