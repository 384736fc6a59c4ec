/*
 * Listener interfaces of the VIP user service. The outer interface reports changes of the user's
 * info and of the whole power set as one JSON object. The two nested interfaces each carry a
 * single boolean answer.
 */
package vip.info.core.impl;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.VipUserInfo;

/**
 * Registered on VipUserService to hear when the user's member info or powers change (null info
 * after a logout); told on the main thread.
 */
public interface VipUserListener {
    void onUserInfoChanged(VipUserInfo userInfo);

    void onPowerChanged(JSONObject allPower);

    /**
     * The answer of VipUserService.isVip(VipCallback): false also when the info can't be had.
     */
    interface VipCallback {
        void onResult(boolean isVip);
    }

    /**
     * The answer of VipUserService.isPower(id, ..., CashierParams): whether the user holds the power.
     */
    interface CashierParams {
        void onResult(boolean isPower);
    }
}
