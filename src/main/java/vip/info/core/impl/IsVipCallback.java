/*
 * Turns the end of a user info refresh into the bridge's answer for the web page, reading the VIP
 * flag from the service's user-info cache.
 */
package vip.info.core.impl;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.info.provider.Proxy.WAProxy;

/**
 * Answers the web page's "getIsVip" from a fresh user info: {"isVip": ...}, else the error.
 */
public class IsVipCallback implements UserInfoCallback {
    public final WAProxy.IWAResult result;

    public IsVipCallback(VipUserService.WAJSBridge bridge, WAProxy.IWAResult result) {
        this.result = result;
    }

    @Override
    public void onResult(Response response) {
        JSONObject json = new JSONObject();
        // Read from the cache, which a successful refresh has already replaced before this
        // callback runs.
        VipUserInfo userInfo = VipUserService.getInstance().mUserInfoImpl.getUserInfo();
        // A success with no cached info is still answered as an error.
        if (response != null && response.isSuccess() && userInfo != null) {
            json.put("isVip", userInfo.isVip());
            result.success(json.toJSONString());
        } else {
            if (response != null) {
                json.put("retCode", response.retCode);
                json.put("retMsg", response.retMsg);
            }
            // With no response, the error is an empty JSON object.
            result.error(json.toJSONString());
        }
    }
}
