package app.fenrenix;

import com.yunos.tv.dao.CdnDao;

import java.util.Map;

import org.json.JSONArray;

import app.fenrenix.spi.provider.DraraZoCdnSpi;

/**
 * Passes DraraZo CDN requests through to the synchronous DAO call on the caller's thread.
 */
public final class DraraZoCdnAdapter implements DraraZoCdnSpi {
    @Override public String requestDraraZoInfo(Map<String, JSONArray> params) {
        return CdnDao.syncRequestDraraZoInfo(params);
    }
}
