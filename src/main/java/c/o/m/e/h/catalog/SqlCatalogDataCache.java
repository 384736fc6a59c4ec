/*
 * Caches catalog JSON in the SQL catalog table through SqlCatalogDao, using two key spaces: tab
 * data is stored under "catalog_programrbo_data_" plus the tab id, and intent results under
 * "catalog_intent_data_" plus the intent id. Each put stamps the row with the current time. Each
 * get returns the stored JSON only while that stamp is between zero and 30 minutes old, and null
 * otherwise. Reads must use the prefix their writer used, so getData pairs with putData, and
 * getDataByKey and contains pair with putDataByKey.
 */
package c.o.m.e.h.catalog;

import android.text.TextUtils;
import android.util.Log;

import app.catalog.cache.DataStore;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.dao.sql.SqlCatalogDao;
import com.yunos.tv.entity.CatalogListItemdb;

public class SqlCatalogDataCache implements DataStore {

    /**
     * Log tag for every debug message in this class.
     */
    public final String cacheName = "SQLCatalogDataCache";

    @Override
    public String getData(long tabId) {
        CatalogListItemdb savedData = SqlCatalogDao.getCatalogListItem("catalog_programrbo_data_" + tabId);
        if (savedData == null) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(cacheName, "getVideoShowListResultFromLocal savedData:null");
            }
            return null;
        } else {
            long lastSaveDate = savedData.date;
            // The interval is negative when the stored date lies in the future, for example after
            // the device clock was set back, and that case counts as expired. Example: a row saved
            // 600000 ms ago gives an interval within 1800000, so its JSON is returned; a row saved
            // 1900000 ms ago gives null.
            long interval = System.currentTimeMillis() - lastSaveDate;
            // Entries stay valid for 30 minutes
            if (interval >= 0 && interval <= 1800000L) {
                return savedData.strJson;
            } else {
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(cacheName, "getVideoShowListResultFromLocal expired: " + interval);
                }
                return null;
            }
        }
    }

    /**
     * Returns true when a saved intent entry exists and was not saved at this very millisecond.
     */
    @Override
    public boolean contains(String intentId) {
        // A null or empty id returns false before any database lookup.
        if (TextUtils.isEmpty(intentId)) {
            return false;
        }

        CatalogListItemdb savedData = SqlCatalogDao.getCatalogListItem("catalog_intent_data_" + intentId);
        if (savedData != null) {
            long lastSaveDate = savedData.date;
            long interval = System.currentTimeMillis() - lastSaveDate;
            // A row written 1 ms earlier gives an interval of 1 and returns true, as does a row
            // dated in the future; only an interval of exactly 0 returns false.
            if (interval < 0 || interval > 0L) {
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(cacheName, "needUpdateIntentCache");
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public String getDataByKey(String intentId) {
        // A null or empty id yields null without querying the table.
        if (TextUtils.isEmpty(intentId)) {
            return null;
        }

        CatalogListItemdb savedData = SqlCatalogDao.getCatalogListItem("catalog_intent_data_" + intentId);
        if (savedData == null) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(cacheName, "getIntentResultFromLocal savedData:null");
            }
            return null;
        } else {
            long lastSaveDate = savedData.date;
            long interval = System.currentTimeMillis() - lastSaveDate;
            if (interval >= 0 && interval <= 1800000L) { //Expiration time conditions
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(cacheName, "getIntentResultFromLocal savedData:" + savedData.strJson);
                }
                return savedData.strJson;
            } else {
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(cacheName, "getIntentResultFromLocal expired: " + interval);
                }
                return null;
            }
        }
    }

    @Override
    public void putData(long tabId, String strJson, boolean isMonitored) {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(cacheName, "saveVideoShowListResultToLocal tabId:" + tabId + ", eNode = " + strJson);
        }

        CatalogListItemdb catalogListItemdb = new CatalogListItemdb();
        catalogListItemdb.strJson = strJson;
        catalogListItemdb.type = "PROGRAMRBO_DATA";
        catalogListItemdb.id = "catalog_programrbo_data_" + tabId;
        // getData measures its 30-minute window from this timestamp, so every save restarts the
        // window for that tab.
        catalogListItemdb.date = System.currentTimeMillis();
        SqlCatalogDao.updateCatalogListItem(catalogListItemdb);
    }

    @Override
    public void putDataByKey(String intentId, String intentResult, boolean isMonitored) {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(cacheName, "saveIntentResultToLocal intentId:" + intentId + ", intentResult = " + intentResult);
        }

        CatalogListItemdb catalogListItemdb = new CatalogListItemdb();
        catalogListItemdb.strJson = intentResult;
        catalogListItemdb.type = "INTENT_DATA";
        // This prefix must match the one that getDataByKey and contains read, or the saved result
        // is never found.
        catalogListItemdb.id = "catalog_intent_data_" + intentId;
        catalogListItemdb.date = System.currentTimeMillis();
        SqlCatalogDao.updateCatalogListItem(catalogListItemdb);
    }
}
