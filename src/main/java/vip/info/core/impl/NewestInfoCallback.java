/*
 * Sets the service's mIsUserInitialized flag once its own user info refresh succeeds.
 */
package vip.info.core.impl;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.Response;

/**
 * Ends the service's own refresh of the user info: once it succeeded the service counts the user
 * as loaded, so a later empty cache is taken for lost data.
 */
public class NewestInfoCallback implements UserInfoCallback {
    public final VipUserService service;

    public NewestInfoCallback(VipUserService service) {
        this.service = service;
    }

    @Override
    public void onResult(Response response) {
        // A failed or missing response leaves the flag as it was; nothing here sets it back to
        // false.
        if (response != null && response.isSuccess()) {
            service.mIsUserInitialized = true;
        }
    }
}
