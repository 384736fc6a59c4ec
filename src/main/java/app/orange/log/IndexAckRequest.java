/*
 * Request whose body is the task's index ack object serialized to JSON with fastjson; it returns
 * null for every parameter and for the headers.
 */
package app.orange.log;

import com.alibaba.fastjson.JSON;

import app.orange.request.BaseRequest;

import java.util.Map;

public class IndexAckRequest extends BaseRequest {
    public final IndexAckTask task;
    public IndexAckRequest(IndexAckTask task, String method, boolean useHttp, String api) {
        super(method, useHttp, api);
        this.task = task;
    }

    @Override
    public String getBody() {
        // Reads through the owning task, so the body reflects indexAck as it is when the body is
        // built.
        return JSON.toJSONString(task.indexAck);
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
