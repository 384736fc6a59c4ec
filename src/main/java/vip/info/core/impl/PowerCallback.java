/*
 * Reduces a power query result to a yes or no for a CashierParams callback, logging every answer.
 */
package vip.info.core.impl;

import android.util.Log;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.PowerQueryResult;

/**
 * Answers VipUserService.isPower(id, ..., CashierParams) from a fresh power query.
 */
public class PowerCallback implements NotPaidDiscountFragment {
    public final VipUserListener.CashierParams callback;
    public final String from;
    public final int id;

    public PowerCallback(VipUserService service, VipUserListener.CashierParams callback, String from, int id) {
        this.callback = callback;
        this.from = from;
        this.id = id;
    }

    @Override
    public void onResult(PowerQueryResult result) {
        Log.d(VipUserService.TAG, "isPower: from = [" + from + "], id = [" + id + "], result = [" + result + "]");
        if (callback != null) {
            // A null result or a failed check gives false. With no callback, only the log line is
            // written.
            callback.onResult(result != null && result.isPass);
        }
    }
}
