/*
 * Holds the logged-in user's member state and builds it from an org.json object through
 * parseFromJson. gmtEnd is read as a number, while starttime and exptime stay as text and are
 * never parsed into dates here.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * The member state of the logged-in user: member or not, the term and the avatar.
 */
public class TboMemberInfo implements Serializable {
    public boolean isVip;
    public long gmtEnd;
    public String starttime;
    public String exptime;
    public String avatar;

    /**
     * Reads the member answer; absent values stay empty (false, 0, null).
     */
    public static TboMemberInfo parseFromJson(JSONObject json) {
        // json must not be null. Each call returns a new instance, and nothing is cached.
        TboMemberInfo info = new TboMemberInfo();
        info.isVip = json.optBoolean("isVip");
        info.gmtEnd = json.optLong("gmtEnd");
        info.starttime = json.optString("starttime", null);
        info.exptime = json.optString("exptime", null);
        info.avatar = json.optString("avatar", null);
        return info;
    }
}
