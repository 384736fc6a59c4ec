/*
 * Holds the member id and member flag, and converts them to and from JSON with the keys memberId
 * and isVip.
 */
package com.youku.vip.info.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member profile of the logged-in user as the member profile API gives it.
 */
public class VipUserInfo {
    /** The member number shown to the user. */
    public String memberId;
    /** True only when the server says the user is a member now. */
    public boolean vip;

    public boolean isVip() {
        return vip;
    }

    public static VipUserInfo parseFromJson(JSONObject json) {
        VipUserInfo info = new VipUserInfo();
        // A missing key gives null instead of an empty string.
        info.memberId = json.optString("memberId", null);
        // A missing isVip key reads as false.
        info.vip = json.optBoolean("isVip");
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null memberId is left out and
            // parses back as null.
            json.put("memberId", memberId);
            json.put("isVip", vip);
        } catch (JSONException e) {
            // On an error the stack trace is printed and the object built so far is still
            // returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "VipUserInfo{memberId='" + memberId + "', vip=" + vip + "}";
    }
}
