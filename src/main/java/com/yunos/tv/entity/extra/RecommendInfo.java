/*
 * Holds one recommended program's display fields and the scm and reason strings. toJson writes
 * them back with the keys that RecommendInfoDeserializer reads, so one object survives a write and
 * read.
 */
package com.yunos.tv.entity.extra;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A program recommended with another one. Parsed by gson.RecommendInfoDeserializer and written
 * back by toJson with the same keys.
 */
public class RecommendInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String picUrl;
    public String uri;
    public String scm;
    public int showType;
    public String reason;

    /** The fields as a JSON object with the same keys the deserializer reads. */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("name", name);
        obj.put("picUrl", picUrl);
        obj.put("uri", uri);
        obj.put("scm", scm);
        obj.put("showType", showType);
        obj.put("reason", reason);
        return obj;
    }
}
