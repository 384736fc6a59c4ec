/*
 * Plain data holder for a message-centre entry. The JSON constructor reads every field with an opt
 * getter, so absent keys become empty strings or 0 and never throw. toJson writes the same keys
 * back. Three fields differ from their keys: bizType is msgBizType, accountType is msgAccountType
 * and scmInfo is yk_scm_info.
 */
package app.modules.message.center.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the message centre, read from the server's JSON and written back with the same
 * keys (toJson), which the top bar and the centre page read.
 */
public class CenterMessage {
    public String pushId;
    public String title;
    public String subTitle;
    public String uri;
    public int bizType;
    /** "user" for a message of the logged-in account, else a device message. */
    public String accountType;
    /** "1" once read. */
    public String readStatus;
    public String scmInfo;
    public long startTime;
    public long endTime;
    public long agooSendTime;
    /** The text the top bar shows for a new message; empty when the message is not new. */
    public String newState;

    /**
     * Leaves every string null and every number 0.
     */
    public CenterMessage() {
    }

    /**
     * obj must not be null.
     */
    public CenterMessage(JSONObject obj) {
        pushId = obj.optString("pushId");
        title = obj.optString("title");
        subTitle = obj.optString("subTitle");
        uri = obj.optString("uri");
        bizType = obj.optInt("msgBizType");
        accountType = obj.optString("msgAccountType");
        readStatus = obj.optString("readStatus");
        scmInfo = obj.optString("yk_scm_info");
        startTime = obj.optLong("startTime");
        endTime = obj.optLong("endTime");
        agooSendTime = obj.optLong("agooSendTime");
        newState = obj.optString("newState");
    }

    /**
     * Only the exact string "1" counts as read; null, empty or any other value is unread.
     */
    public boolean isRead() {
        return "1".equals(readStatus);
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key instead of storing it, so null
            // fields are left out of the result.
            obj.put("pushId", pushId);
            obj.put("title", title);
            obj.put("subTitle", subTitle);
            obj.put("uri", uri);
            obj.put("msgBizType", bizType);
            obj.put("msgAccountType", accountType);
            obj.put("readStatus", readStatus);
            obj.put("yk_scm_info", scmInfo);
            obj.put("startTime", startTime);
            obj.put("endTime", endTime);
            obj.put("agooSendTime", agooSendTime);
            obj.put("newState", newState);
        } catch (JSONException e) {
            // the keys are plain strings, put does not fail
        }
        return obj;
    }
}
