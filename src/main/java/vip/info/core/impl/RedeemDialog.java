/*
 * Reduces a user info refresh to a yes or no for a VipCallback, reading the VIP flag from the
 * service's cache.
 */
package vip.info.core.impl;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;

/**
 * Answers VipUserService.isVip(VipCallback) from a fresh user info: VIP only when the server's
 * info says so.
 */
public class RedeemDialog implements UserInfoCallback {
    public final VipUserService service;
    public final VipUserListener.VipCallback callback;

    public RedeemDialog(VipUserService service, VipUserListener.VipCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResult(Response response) {
        // Without a callback, nothing is read.
        if (callback == null) {
            return;
        }
        // On failure the answer is false, even if the cache still holds VIP info from before.
        VipUserInfo userInfo = response != null && response.isSuccess() ? service.mUserInfoImpl.getUserInfo() : null;
        callback.onResult(userInfo != null && userInfo.isVip());
    }
}
