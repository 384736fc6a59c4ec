/*
 * Builds the headers for plugin-manager requests. The device uuid, utdid, pid and app version are
 * URL-encoded, and the job's tag map is added as JSON. HeaderUtils then appends the common headers
 * to the same map.
 */
package app.boot.init;

import com.calbetra.boottask.PluginMgrInitJob;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.ott.ottarchsuite.support.api.SupportApiBu;

import app.env2.AppInfo2;
import app.env2.SecurityEnvAccessor;

import app.plugin.header.HeaderUtils;
import app.plugin.header.HttpHeaderSource;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 请求头
 */
public class HttpHeaderProvider implements HttpHeaderSource {

    public final PluginMgrInitJob job;

    public HttpHeaderProvider(final PluginMgrInitJob job) {
        this.job = job;
    }

    @Override
    public HashMap<String, String> getHeaders(String tvAppId) {
        final HashMap<String, String> headerMap = new HashMap<>();
        // URLEncoder.encode without a charset uses the platform default encoding. A null from any
        // of these getters makes it throw.
        headerMap.put("uuid", URLEncoder.encode(DeviceEnvProxy.getProxy().getUUID()));
        headerMap.put("utdid", URLEncoder.encode(SupportApiBu.api().ut().utdid()));
        headerMap.put("pid", URLEncoder.encode(SecurityEnvAccessor.getPid2()));
        headerMap.put("appVersion", URLEncoder.encode(AppInfo2.getVersionName3()));
        // This value is not URL-encoded; it is the raw string form of getTagMapJson.
        headerMap.put("reqUpdateProperty", job.getTagMapJson(job.mApplication).toString());
        HeaderUtils.addCommonHeaders(headerMap);
        return headerMap;
    }
}
