/*
 * Sends the cycle-buy update for a renewal on a pool thread and reports the outcome through
 * PayCallback. The action, business and channel go as a JSON string under a req key. Success is
 * true only when the answer exists and its success field is true. The callback runs on the pool
 * thread, so any UI work it leads to must be moved to the main thread.
 */
package app.module.business.vip.renewal.pay;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.utils.SystemProUtils;

import org.json.JSONObject;

import app.module.business.vip.renewal.PayCallback;
import vip.cashier.config.CashierApiConfig;

/**
 * Pays the renewal through a pay channel: the renewal (cycle buy) is updated at the server with
 * the channel, and it succeeded only when the server says so.
 */
public class PayHelper {
    public static final String TAG = "RenewalPayHelper";

    public static void pay(final Long channelId, final PayCallback callback) {
        ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    JSONObject postData = new JSONObject();
                    postData.put("action", "RENEWAL");
                    postData.put("biz", "cibn");
                    postData.put("payChannel", channelId);
                    JSONObject req = new JSONObject();
                    req.put("req", postData.toString());
                    JSONObject data = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_CYCLEBUY_UPDATE,
                            BusinessMtopConst.API_VERSION_1, SystemProUtils.getUUID(), req);
                    // A null answer or a missing success field gives false.
                    success = data != null && data.optBoolean("success");
                } catch (Exception e) {
                    // A failed build or request leaves success false, and the callback is still
                    // called.
                    Log.e(TAG, "pay renewal failed", e);
                }
                if (callback != null) {
                    callback.onResult(success);
                }
            }
        });
    }
}
