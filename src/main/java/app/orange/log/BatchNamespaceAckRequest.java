/*
 * Request whose body is the namespace set of the task that owns it, serialized to JSON; it
 * supplies no parameters or headers of its own.
 */
package app.orange.log;

import com.alibaba.fastjson.JSON;

import app.orange.request.BaseRequest;

import java.util.Map;

public class BatchNamespaceAckRequest extends BaseRequest {
    public final BatchNamespaceAckTask task;

    public BatchNamespaceAckRequest(BatchNamespaceAckTask task, String method, boolean useHttp, String api) {
        super(method, useHttp, api);
        this.task = task;
    }

    @Override
    public String getBody() {
        // Reads through the owning task, so the set's contents at the time the body is built are
        // what gets sent.
        return JSON.toJSONString(task.namespaces);
    }

    @Override
    public Object getParam(String key) {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
