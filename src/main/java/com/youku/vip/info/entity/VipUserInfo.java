package com.youku.vip.info.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member profile of the logged-in user as the member profile API gives it.
 */
public class VipUserInfo {
    public String uid;
    /** The member number shown to the user. */
    public String memberId;
    public String level;
    /** True only when the server says the user is a member now. */
    public boolean vip;
    public long gmtEnd;

    public boolean isVip() {
        return vip;
    }

    public static VipUserInfo parseFromJson(JSONObject json) {
        VipUserInfo info = new VipUserInfo();
        info.uid = json.optString("uid", null);
        info.memberId = json.optString("memberId", null);
        info.level = json.optString("level", null);
        info.vip = json.optBoolean("isVip");
        info.gmtEnd = json.optLong("gmtEnd");
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("memberId", memberId);
            json.put("level", level);
            json.put("isVip", vip);
            json.put("gmtEnd", gmtEnd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "VipUserInfo{uid='" + uid + "', memberId='" + memberId + "', level='" + level + "', vip=" + vip
                + ", gmtEnd=" + gmtEnd + "}";
    }
}
