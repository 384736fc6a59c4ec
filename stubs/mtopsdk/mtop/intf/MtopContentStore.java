// Stand-in for the mtop gateway (the servers behind the SDK): the content that tests and tries put
// here, by API name and version, is what every request is answered with. It keeps each request it
// receives (getRequests). An API with nothing stored answers a network error, as a device with
// no server would see.
package mtopsdk.mtop.intf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.MtopRequest;

public final class MtopContentStore {
    private static final String ANY_VERSION = "*";
    private static final Map<String, String[]> CONTENT = new HashMap<>();
    private static final List<MtopRequest> REQUESTS = new ArrayList<>();
    private static volatile long lateBy;

    private MtopContentStore() {
    }

    /** The API answers success ("SUCCESS::调用成功", as the gateway does) with this "data" value (JSON text of any JSON value); a null version answers every version. */
    public static void put(String apiName, String version, String dataJson) {
        synchronized (CONTENT) {
            CONTENT.put(key(apiName, version), new String[]{MtopResponse.SUCCESS, "调用成功", dataJson});
        }
    }

    /** The API answers this business failure (for example "FAIL_BIZ_..."), with no data. */
    public static void putFailure(String apiName, String version, String retCode, String retMsg) {
        synchronized (CONTENT) {
            CONTENT.put(key(apiName, version), new String[]{retCode, retMsg, null});
        }
    }

    /** Each answer comes this many milliseconds late, as from a slow server (0, the start and after clear: at once). */
    public static void answerLate(long millis) {
        lateBy = millis;
    }

    /** Forgets every answer and request. */
    public static void clear() {
        lateBy = 0;
        synchronized (CONTENT) {
            CONTENT.clear();
            REQUESTS.clear();
        }
    }

    /** Every request received so far, oldest first. */
    public static List<MtopRequest> getRequests() {
        synchronized (CONTENT) {
            return Collections.unmodifiableList(new ArrayList<>(REQUESTS));
        }
    }

    private static String key(String apiName, String version) {
        return apiName + "@" + (version == null ? ANY_VERSION : version);
    }

    static MtopResponse answer(MtopRequest request) {
        String[] stored;
        try {
            Thread.sleep(lateBy);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (CONTENT) {
            REQUESTS.add(request);
            stored = CONTENT.get(key(request.getApiName(), request.getVersion()));
            if (stored == null) {
                stored = CONTENT.get(key(request.getApiName(), null));
            }
        }
        MtopResponse response;
        if (stored == null) {
            response = new MtopResponse(request.getApiName(), request.getVersion(),
                    MtopResponse.NETWORK_ERROR, "no server holds this API");
            response.setResponseCode(-1);
            return response;
        }
        response = new MtopResponse(request.getApiName(), request.getVersion(), stored[0], stored[1]);
        response.setData(stored[2]);
        response.setResponseCode(200);
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Date", Collections.singletonList(httpDate.format(new Date())));
        response.setHeaderFields(headers);
        return response;
    }
}
