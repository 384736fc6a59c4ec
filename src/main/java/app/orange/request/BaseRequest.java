/*
 * Sends one HTTP call to the config server for a subclass. getUrl joins the scheme,
 * OrangeCore.ackHost and the api path. execute opens the connection, applies the method and the
 * subclass headers, writes the body when there is one, and records code and message. It returns
 * the text of a 200 answer. Any failure is logged and becomes null, and the connection is closed
 * on every path.
 */
package app.orange.request;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.orange.OrangeCore;
import app.orange.log.OrangeLog;

/**
 * A request to the config server: the subclass gives the body, the parameters and the headers;
 * {@link #execute()} sends it to the ack host under the request's api path.
 */
public abstract class BaseRequest {
    public static final String TAG = "BaseRequest";
    /**
     * Used for both the connect and the read timeout, in milliseconds; each wait is capped on its
     * own.
     */
    public static final int TIMEOUT = 10000;

    /**
     * HTTP method; POST when null.
     */
    public final String method;
    public final boolean useHttp;
    public final String api;
    /**
     * Stays -1 when the call fails before a response arrives, so after a null from execute a
     * caller can tell a network failure from an HTTP error code.
     */
    public int code = -1;
    public String message;

    public BaseRequest(String method, boolean useHttp, String api) {
        this.method = method;
        this.useHttp = useHttp;
        this.api = api;
    }

    public abstract String getBody();

    public abstract Object getParam(String key);

    public abstract Map<String, String> getHeaders();

    public String getUrl() {
        // ackHost is read on every call, so a host change applies to the next request.
        return (useHttp ? "http://" : "https://") + OrangeCore.ackHost + api;
    }

    /**
     * Sends the request; returns the response text, or null when it fails.
     */
    public String execute() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // An empty method string also falls back to POST.
            conn.setRequestMethod(TextUtils.isEmpty(method) ? "POST" : method);
            Map<String, String> headers = getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            String body = getBody();
            // A null body sends nothing, and a body is never written for GET.
            if (body != null && !"GET".equals(conn.getRequestMethod())) {
                conn.setDoOutput(true);
                // Set after the subclass headers, so it replaces any Content-Type they gave.
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            code = conn.getResponseCode();
            message = conn.getResponseMessage();
            // Only 200 counts as success; any other code, including other 2xx ones, yields null
            // while code and message stay readable.
            if (code != HttpURLConnection.HTTP_OK) {
                OrangeLog.warn(TAG, "execute fail", "api", api, "code", code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            // The bytes are collected whole before decoding, so a multi-byte UTF-8 character split
            // across two reads still decodes correctly.
            return buf.toString("UTF-8");
        } catch (Throwable t) {
            OrangeLog.warnWithThrowable(TAG, "execute", t, "api", api);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
