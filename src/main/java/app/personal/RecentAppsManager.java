/*
 * Watches a content URI for recent app changes and keeps the latest list. Each change reaches
 * RecentAppsObserver, which posts RecentAppsLoader to the main handler to replace apps and notify
 * listeners.
 */
package app.personal;

import android.database.ContentObserver;
import android.net.Uri;

import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.handler.MainHandler;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.dao.sql.appstore.SqlAppInstalledDao;
import com.yunos.tv.entity.AppInstalledItemdb;

import java.util.Collections;
import java.util.List;

public class RecentAppsManager {
    public static final Uri RECENT_APPS_URI = Uri.parse("content://com.youku.taitan.tv/recentlyapps");

    public ContentObserver observer = new RecentAppsObserver(this, MainHandler.getMainHandler());
    public Runnable loadTask = new RecentAppsLoader(this);
    /**
     * Stays empty when isHomeShell is false, since nothing is registered in that case.
     */
    public List<AppInstalledItemdb> apps = Collections.emptyList();

    public void register() {
        if (UIKitConfig.isHomeShell()) {
            Raptor.getAppCxt().getContentResolver().registerContentObserver(RECENT_APPS_URI, true, observer);
            // Calling onChange by hand triggers the first load right after registering; because
            // the descendants flag is true, changes under this URI also notify.
            observer.onChange(true);
        }
    }

    public final List<AppInstalledItemdb> queryRecentApps() {
        SqlAppInstalledDao dao = SqlAppInstalledDao.getSqlAppInstalledDao();
        return dao.getRecentApps(null, 7, 0);
    }
}
