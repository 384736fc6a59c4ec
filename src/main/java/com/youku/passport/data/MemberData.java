/*
 * A plain holder with getters, filled field by field from JSON. QueryMemberAdapter rejects an
 * answer whose ytid is empty.
 */
package com.youku.passport.data;

import com.alibaba.fastjson.JSONObject;

/**
 * The member (VIP) state of a user. parse never returns null: a missing answer gives an empty
 * MemberData (no ytid, no VIP).
 */
public class MemberData {
    public String ytid;
    public boolean isVip;
    public boolean isOttVip;

    public String getYtid() {
        return ytid;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isOttVip() {
        return isOttVip;
    }

    /**
     * Missing keys give a null ytid and false flags, since fastjson's getBooleanValue returns
     * false for an absent key.
     */
    public static MemberData parse(JSONObject json) {
        MemberData data = new MemberData();
        if (json != null) {
            data.ytid = json.getString("ytid");
            data.isVip = json.getBooleanValue("isVip");
            data.isOttVip = json.getBooleanValue("isOttVip");
        }
        return data;
    }
}
