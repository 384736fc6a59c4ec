/*
 * Callback interface whose one method receives the Response of a finished user info request.
 */
package vip.info.core.impl;

import com.youku.vip.info.entity.Response;

/**
 * Told how a request of the user info ended; on success the new info is already in the service's
 * cache (VipUserService.mUserInfoImpl).
 */
public interface UserInfoCallback {
    void onResult(Response response);
}
