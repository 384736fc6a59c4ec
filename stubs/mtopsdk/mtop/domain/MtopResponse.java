// Stand-in for the mtop gateway SDK: the answer to one API call (ret code and message, the body
// as bytes, the "data" value (any JSON value; the object, when it is one), the HTTP code and headers).
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class MtopResponse implements Serializable {
    public static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private String data;
    private byte[] bytedata;
    private transient JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        setRetCode(retCode);
        setRetMsg(retMsg);
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
        this.ret = new String[]{retCode + "::" + (retMsg == null ? "" : retMsg)};
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
        this.ret = new String[]{retCode + "::" + (retMsg == null ? "" : retMsg)};
    }

    public String[] getRet() {
        return ret;
    }

    /** The "data" value of the body as JSON text, or null. */
    public String getData() {
        return data;
    }

    /** Sets the "data" value (JSON text of any JSON value) and rebuilds the body from api, v, ret and data. */
    public void setData(String data) {
        this.data = data;
        this.dataJsonObject = null;
        try {
            JSONObject body = new JSONObject();
            body.put("api", api);
            body.put("v", v);
            JSONArray retArray = new JSONArray();
            if (ret != null) {
                for (String r : ret) {
                    retArray.put(r);
                }
            }
            body.put("ret", retArray);
            if (data != null) {
                Object value = new JSONTokener(data).nextValue();
                dataJsonObject = value instanceof JSONObject ? (JSONObject) value : null;
                body.put("data", value);
            }
            bytedata = body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalArgumentException("data is not a JSON value: " + data, e);
        }
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isNoNetwork() {
        return "ANDROID_SYS_NO_NETWORK".equals(retCode);
    }

    public boolean isNetworkError() {
        return NETWORK_ERROR.equals(retCode) || isNoNetwork();
    }

    public boolean isIllegelSign() {
        return "FAIL_SYS_ILLEGAL_SIGN".equals(retCode);
    }

    /** The gateway itself failed (FAIL_SYS_...). */
    public boolean isMtopServerError() {
        return retCode != null && retCode.startsWith("FAIL_SYS_");
    }

    /** The client side failed before an answer came (ANDROID_SYS_...). */
    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    /** A failure of the channel rather than of the API: told apart by the listeners' onSystemError. */
    public boolean isSystemError() {
        return isMtopServerError() || isMtopSdkError();
    }

    public String getResponseLog() {
        return "api=" + api + ",v=" + v + ",retCode=" + retCode + ",retMsg=" + retMsg
                + ",responseCode=" + responseCode;
    }

    @Override
    public String toString() {
        return "MtopResponse[" + getResponseLog() + "]";
    }
}
