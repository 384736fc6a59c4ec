/*
 * Wraps a caller's user info callback so failures are alarmed first, then forwards the response
 * unchanged.
 */
package vip.info.core.impl;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.helper.AlarmCode;

import vip.info.core.impl.stats.VipStatistics;

/**
 * Ends a user info request of the service: a failure the VIP server gave is alarmed (a failure
 * of the mtop channel is not), then the caller's callback, if any, hears the response.
 */
public class QrcodeFragment implements UserInfoCallback {
    public final String from;
    public final UserInfoCallback callback;

    public QrcodeFragment(VipUserService service, String from, UserInfoCallback callback) {
        this.from = from;
        this.callback = callback;
    }

    @Override
    public void onResult(Response response) {
        // A null response or a success is never alarmed, and neither is an mtop error code.
        if (response != null && !response.isSuccess() && !Response.isMTOPError(response.retCode)) {
            VipStatistics.alarm(AlarmCode.USER_INFO, response.retCode, from, response.retMsg);
        }
        if (callback != null) {
            callback.onResult(response);
        }
    }
}
