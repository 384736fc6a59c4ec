/*
 * Sits between the power request and the caller's callback: it records the outcome in the
 * statistics and then forwards the same result unchanged.
 */
package vip.info.core.impl;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.helper.AlarmCode;
import com.youku.vip.info.entity.Response;

import vip.info.core.impl.stats.VipStatistics;

/**
 * Ends a power request of the service: the answer is tracked (and alarmed when it fails for a
 * reason other than the mtop channel), then the caller's callback, if any, hears it.
 */
public class PowerNewestCallback implements NotPaidDiscountFragment {
    public final VipUserService service;
    public final String from;
    public final NotPaidDiscountFragment callback;
    public final int id;

    public PowerNewestCallback(VipUserService service, String from, NotPaidDiscountFragment callback, int id) {
        this.service = service;
        this.from = from;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onResult(PowerQueryResult result) {
        // A null result, or one without a response, is neither tracked nor alarmed, but it is
        // still forwarded.
        if (result != null && result.response != null) {
            Response response = result.response;
            // Only a refusal whose code isn't an mtop error is alarmed; a pass is never alarmed.
            if (!result.isPass && !Response.isMTOPError(response.retCode)) {
                VipStatistics.alarm(AlarmCode.USER_POWER, response.retCode, from, id, response.retMsg);
            }
            // Every answer with a response is tracked together with a copy of the whole cached
            // power map.
            VipStatistics.trackPowerQuery(response.retCode, id, result.isPass, service.mPowerInfoImpl.getAllPowerJson());
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
