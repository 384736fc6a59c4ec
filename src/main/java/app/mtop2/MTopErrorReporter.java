/*
 * Builds and sends one "mtop_request" UT event for a failed MTop call, queued by
 * BusinessMTopDao2.reportError. run puts these into a property map: the API name, the message and
 * resolved code, the request version and parameters, and, from the response, its ret code and
 * x-eagleeye-id header.
 */
package app.mtop2;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class MTopErrorReporter implements Runnable {
    public final String api;
    public final String responseCode;
    public final String retMsg;
    public final MTopRequest request;
    public final MtopResponse response;
    public final BusinessMTopDao2 owner;

    public MTopErrorReporter(BusinessMTopDao2 dao2, String apiName, String retMsg, String responseCode, MTopRequest r, MtopResponse res) {
        owner = dao2;
        api = apiName;
        this.retMsg = retMsg;
        this.responseCode = responseCode;
        this.request = r;
        this.response = res;
    }

    @Override
    public void run() {
        // Any exception while building or sending the event is swallowed, so reporting never fails
        // the task.
        try {
            // The config switch mtop_report_error, default true, can turn reporting off. It is
            // checked on every run.
            if (!ConfigProxy.getProxy().getBoolValue("mtop_report_error", true)) {
                Log.d("BusinessMTopDao", "reportMTopError, not enabled");
                return;
            }

            final ConcurrentHashMap<String, String> props = new ConcurrentHashMap<>();
            MapUtils.putValue(props, "api", api);
            MapUtils.putValue(props, "retMsg", retMsg);
            MapUtils.putValue(props, "responseCode", responseCode);

            // The version is added only when the request also has params, so a request without
            // params reports no apiVer.
            if (request != null && request.params != null) {

                MapUtils.putValue(props, "apiVer", request.version);

                JSONObject params = new JSONObject();
                Iterator<String> keys = request.params.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key != null) {
                            // Skips only the entry whose key equals request.propertyKey, which is
                            // where buildParams stores the serialized system info. When
                            // propertyKey is null, nothing is skipped.
                            if (!key.equals(request.propertyKey)) {
                                params.put(key,request.params.opt(key));
                            }
                        }
                    }
                }
                // If the filtered copy is empty, no params property is added.
                if (params.length() > 0) {
                    MapUtils.putValue(props, "params", params.toString());
                }
            }

            // Calls monitored through ForwardingMTopCallback have no response, so their events
            // carry neither field.
            if (response != null) {
                MapUtils.putValue(props, "retCode", response.getRetCode());
                 MapUtils.putValue(props, "eagleeyeid", BusinessMTopDao2.getResponseHeaderFrom(owner, response, "x-eagleeye-id"));
            }

            final UTParams params = new UTParams().eventId("mtop_request").pageId("mtopPage").props(props);
            UTProxy.getProxy().sendEvent(params);
        } catch (Exception e) {
        }
    }
};
