/*
 * A plain fastjson bean: parse builds it from a JSON object and toJSONObject turns it back, so
 * each public field maps to the JSON key of the same name. isLogin is the test each login adapter
 * applies before taking the data over. clear wipes the user but keeps isLogout, loginAppId and
 * updateAppId. merge lays a partial answer over the held data.
 */
package com.youku.passport.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.passport.UserInfo;

/**
 * The login state that the passport keeps and shares: the user's ids and tokens (ptoken, the
 * long-lived token the stoken is made from, and the legacy yktk), the user's facts, and which app
 * logged in and last wrote it. A user is logged in while a ytid and a ptoken are held.
 */
public class LoginData {
    public String ytid;
    public String ptoken;
    /**
     * clear resets it to 0, and merge ignores values of 0 or less.
     */
    public long ptokenExpireTime;
    public String yktk;
    public boolean needRefreshPToken;
    /**
     * The login adapters set it to false before the update; clear and merge never change it.
     */
    public boolean isLogout;
    public String nickname;
    public String avatarUrl;
    public String mobile;
    public String hiddenMobile;
    public boolean isLoginMobile;
    public String mobileRegion;
    public String email;
    public String tuid;
    public String tlsite;
    public boolean isVip;
    public boolean isOttVip;
    /**
     * merge takes over loginAppId but not updateAppId; clear keeps both.
     */
    public String loginAppId;
    public String updateAppId;

    /**
     * Both strings must be non-empty: a ytid without a ptoken, or a yktk alone, counts as logged
     * out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(ytid) && !TextUtils.isEmpty(ptoken);
    }

    /**
     * A new UserInfo with the user's facts only; the tokens, mobileRegion and the app ids are left
     * out.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.ytid = ytid;
        userInfo.nickname = nickname;
        userInfo.avatarUrl = avatarUrl;
        userInfo.mobile = mobile;
        userInfo.hiddenMobile = hiddenMobile;
        userInfo.isLoginMobile = isLoginMobile;
        userInfo.email = email;
        userInfo.tuid = tuid;
        userInfo.tlsite = tlsite;
        userInfo.isVip = isVip;
        userInfo.isOttVip = isOttVip;
        return userInfo;
    }

    public void clear() {
        ytid = null;
        ptoken = null;
        ptokenExpireTime = 0L;
        yktk = null;
        needRefreshPToken = false;
        nickname = null;
        avatarUrl = null;
        mobile = null;
        hiddenMobile = null;
        isLoginMobile = false;
        mobileRegion = null;
        email = null;
        tuid = null;
        tlsite = null;
        isVip = false;
        isOttVip = false;
    }

    /**
     * Takes over every field that the other data holds (non-empty strings, set flags, a later
     * expiry); what it lacks stays as it is.
     */
    public void merge(LoginData other) {
        if (other == null) {
            return;
        }
        if (!TextUtils.isEmpty(other.ytid)) {
            ytid = other.ytid;
        }
        if (!TextUtils.isEmpty(other.ptoken)) {
            ptoken = other.ptoken;
        }
        // Any positive expiry replaces the held one, later or not: merging 5000 over 9000 leaves
        // 5000.
        if (other.ptokenExpireTime > 0) {
            ptokenExpireTime = other.ptokenExpireTime;
        }
        if (!TextUtils.isEmpty(other.yktk)) {
            yktk = other.yktk;
        }
        if (!TextUtils.isEmpty(other.nickname)) {
            nickname = other.nickname;
        }
        if (!TextUtils.isEmpty(other.avatarUrl)) {
            avatarUrl = other.avatarUrl;
        }
        if (!TextUtils.isEmpty(other.mobile)) {
            mobile = other.mobile;
        }
        if (!TextUtils.isEmpty(other.hiddenMobile)) {
            hiddenMobile = other.hiddenMobile;
        }
        if (!TextUtils.isEmpty(other.mobileRegion)) {
            mobileRegion = other.mobileRegion;
        }
        if (!TextUtils.isEmpty(other.email)) {
            email = other.email;
        }
        if (!TextUtils.isEmpty(other.tuid)) {
            tuid = other.tuid;
        }
        if (!TextUtils.isEmpty(other.tlsite)) {
            tlsite = other.tlsite;
        }
        if (!TextUtils.isEmpty(other.loginAppId)) {
            loginAppId = other.loginAppId;
        }
        // Flags are OR-ed, so merge can set them but never clear them: a held isVip of true stays
        // true when the other has false, and only clear resets it.
        isLoginMobile |= other.isLoginMobile;
        isVip |= other.isVip;
        isOttVip |= other.isOttVip;
        needRefreshPToken |= other.needRefreshPToken;
    }

    /**
     * Unlike merge, these assignments overwrite even with null or empty values, so an info without
     * an email clears the held email; ytid and the tokens are untouched.
     */
    public void updateUserInfo(OttUserInfo info) {
        if (info == null) {
            return;
        }
        nickname = info.nick;
        avatarUrl = info.avatar;
        mobile = info.phoneNumber;
        isLoginMobile = info.loginMobile;
        email = info.email;
    }

    public JSONObject toJSONObject() {
        return (JSONObject) JSON.toJSON(this);
    }

    /**
     * A null object gives null, which the login adapters treat as a failed login.
     */
    public static LoginData parse(JSONObject json) {
        return json == null ? null : json.toJavaObject(LoginData.class);
    }
}
