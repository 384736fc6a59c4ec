/*
 * Thin wrappers over the business mtop DAO that return the full MtopResponse; request passes the
 * api, version, uuid, params, domain and post flag, with the remaining arguments fixed to null and
 * false.
 */
package app.tv.core.vip.cashier.utils;

import com.yunos.tv.dao.BusinessMTopDao;

import org.json.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The cashier's mtop calls that need the whole response (its ret message), not only the data.
 */
public class MTopClient {

    public static MtopResponse request(String api, String version, String uuid, String domain, boolean post,
                                       JSONObject params) throws Exception {
        return BusinessMTopDao.getMtopResponse(api, version, uuid, params, null, domain, false, false, false, post);
    }

    /**
     * The same, for the given purchase scene.
     */
    public static MtopResponse requestWithScene(String api, String version, String uuid, String domain, int scene,
                                                boolean post, JSONObject params) throws Exception {
        if (params == null) {
            params = new JSONObject();
        }
        // put writes into the caller's own JSONObject and replaces any existing scene key, so the
        // caller's params object is changed.
        params.put("scene", scene);
        return request(api, version, uuid, domain, post, params);
    }
}
