/*
 * Static pass-throughs for CDN access. The two CdnDao calls are delegated directly, and
 * fetchCdnData asks the registered CDN data provider, returning an empty string when no provider
 * is registered.
 */
package app.config2;

import app.fenrenix.spi.ProviderRegistry;
import com.yunos.tv.dao.CdnDao;

import java.util.Map;

import org.json.JSONArray;

public class CdnFacade {
    public static String pullDataFromCdn(String url) {
        return CdnDao.syncPullDataFromCdn(url);
    }

    public static long getLastCdnRequestTime() {
        return CdnDao.getLastRequestCdnTime();
    }

    public static String fetchCdnData(Map<String, JSONArray> params) {
        return ProviderRegistry.getCdnDataProvider() != null
                ? ProviderRegistry.getCdnDataProvider().requestDraraZoInfo(params) : "";
    }
}
