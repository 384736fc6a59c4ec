/*
 * Turns a login response into the stored signed-in account. The response `data` string is
 * unwrapped through several JSON layers to reach a content object. Session and user fields from
 * that object are copied into a `LoginData`, which is saved through the account utility before a
 * login broadcast is sent. A success statistics event is then recorded. The method returns true
 * only when that whole path completes; any parse or lookup failure is caught and yields false.
 */
package com.youku.passport.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.passport.Account;
import com.youku.passport.PassportManager;
import com.youku.passport.data.AliUserResponseData;
import com.youku.passport.data.LoginData;
import com.youku.passport.data.LoginReturnData;
import com.youku.passport.data.LoginType;
import com.youku.passport.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class HavanaDataHelper {
    /**
     * Uses `LoginType.authcode` as the login type reported in the success event.
     */
    public static boolean processLoginReturnData(LoginReturnData loginReturnData) {
        return HavanaDataHelper.processLoginReturnData(loginReturnData, LoginType.authcode);
    }

    public static boolean processLoginReturnData(LoginReturnData loginReturnData, int loginType) {
        // A missing response or missing payload string is rejected before any parsing, so the
        // catch block only handles malformed content.
        if (loginReturnData == null || loginReturnData.data == null) {
            return false;
        }
        try {
            // data -> loginServiceExt -> youkuExt -> content (JSON string)
            String data = loginReturnData.data;

            // The payload is a JSON string parsed in layers: data, then loginServiceExt, then the
            // object stored under "youkuExt", then its "content" string.
            AliUserResponseData aliUserResponseData = JSON.parseObject(data, AliUserResponseData.class);
            // loginServiceExt is serialized back to text and reparsed, so it becomes a
            // `JSONObject` whatever type the response class declares for it.
            JSONObject loginServiceExtObject = JSON.parseObject(JSON.toJSONString(aliUserResponseData.loginServiceExt));
            // "youkuExt" and "content" each hold JSON as a string, not as nested objects, so each
            // must be parsed again.
            JSONObject youkuExtObject = JSON.parseObject(loginServiceExtObject.getString("youkuExt"));
            String dataString = youkuExtObject.getString("content");
            JSONObject jSONObject=JSON.parseObject(dataString);

            //sessionInfo
            JSONObject sessionInfoObject = jSONObject.getJSONObject("sessionInfo");
            // If "sessionInfo" is absent, `getJSONObject` returns null and this call throws, which
            // makes the method return false.
            String ptoken = sessionInfoObject.getString("ptoken");
            String loginAppId = sessionInfoObject.getString("loginAppId");
            String updateAppId = sessionInfoObject.getString("updateAppId");
            // fastjson's `getLong` returns a boxed `Long`; unboxing a missing "cookieExpireTime"
            // throws and the login is treated as failed.
            long cookieExpireTime = sessionInfoObject.getLong("cookieExpireTime");

            //userInfo
            JSONObject userInfoObject = jSONObject.getJSONObject("userInfo");
            // "userInfo" is required in the same way as "sessionInfo"; without it this line
            // throws.
            String yktk = userInfoObject.getString("yktk");//用户登录标识
            String ytid = userInfoObject.getString("ytid");//优酷用户标识
            String yid = userInfoObject.getString("yid");
            String tid = userInfoObject.getString("tid");
            String uid = userInfoObject.getString("uid");
            String nickname = userInfoObject.getString("nickname");//用户昵称
            String avatar = userInfoObject.getString("avatar");//用户头像
            String loginEmail = userInfoObject.getString("loginEmail");//用户登录邮箱

            //userProfile
            JSONObject userProfileObject = jSONObject.getJSONObject("userProfile");
            String region = null;
            String mobile = null;
            boolean hasMobile = false;
            boolean isLoginMobile = false;
            String maskMobile = null;
            // "userProfile" is optional; without it the mobile fields stay null and both booleans
            // stay false. When it is present, "hasMobile" and "isLoginMobile" are unboxed from
            // `Boolean`, so a missing key throws.
            if (userProfileObject != null) {
                region = userProfileObject.getString("region");
                mobile = userProfileObject.getString("mobile"); //用户手机号
                hasMobile = userProfileObject.getBoolean("hasMobile");
                isLoginMobile = userProfileObject.getBoolean("isLoginMobile");
                maskMobile = userProfileObject.getString("maskMobile");
            }

            //sdkCookieInfo
            JSONObject sdkCookieInfoObject = jSONObject.getJSONObject("sdkCookieInfo");
            
            LoginData loginData = new LoginData();
            loginData.ytid = ytid;
            loginData.ptoken = ptoken;
            // The cookie expiry from the session info becomes the ptoken expiry.
            loginData.ptokenExpireTime = cookieExpireTime;
            loginData.yktk = yktk;
            loginData.nickname = nickname;
            loginData.email = loginEmail;
            loginData.mobile = mobile;
            loginData.isLoginMobile = isLoginMobile;
            loginData.mobileRegion = region;
            loginData.avatarUrl = avatar;
            loginData.loginAppId = loginAppId;
            loginData.updateAppId = updateAppId;
            // Marks the saved account as an active login, not a logged-out one.
            loginData.isLogout = false;
            
            if(loginReturnData != null) {
                // The account is updated before the "AuthLogin" broadcast is sent.
                Account.AccountUtil.updateLoginData(loginData, true);
                PassportManager.getInstance().getCore().sendLoginBroadcast("AuthLogin");
            }
            // The old-login flag is set only after parsing has fully succeeded.
            SPHelper.getInstance().setOldLogin("true");
            Map<String, String> info = new HashMap<>();
            // The numeric login type is stored as a string under "loginMethod".
            info.put("loginMethod", String.valueOf(loginType));
            info.put("spm", "a2h8l.11568454.success.1");
            Statistics.CustomEvent("page_ottlogin", "success", info);
            // Clears the recorded login origin after the success event has been sent.
            Statistics.setLoginFrom(null);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
