/*
 * Holds the fields of a speech request and flattens them into one JSON string.
 */
package app.asr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音请求数据
 */
public class AsrRequest {
    /**
     * 包名
     */
    public String packageName;
    /**
     * 请求数据
     */
    public JSONObject context;
    /**
     * 自定义数据
     */
    public JSONObject data;
    /**
     * 页面类型
     */
    public int pageType = 0;
    /**
     * 音源
     */
    public int soundType = 0;

    /**
     * Returns null for a null request or when a put throws; packageName is written under the key
     * "package", not under its field name.
     */
    public static String toJson(AsrRequest request) {
        if (request != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("pageType", request.pageType);
                object.put("soundType", request.soundType);
                object.put("package", request.packageName);
                // org.json removes a key when put is given null, so a null context or data is left
                // out of the output.
                object.put("context", request.context);
                object.put("data", request.data);
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
