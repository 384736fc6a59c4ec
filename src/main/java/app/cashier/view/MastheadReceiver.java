/*
 * Places a coupon order with the trade server using the current account token, the device license
 * and the page's parameters. It then either reports success to the coupon view or clears its
 * loading state and shows a message. Any exception counts as failure.
 */
package app.cashier.view;

import android.text.TextUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.utils.SystemProUtils;

import app.res2.StringIds;
import app.vip.cashier.helpers.SourceMTopDao;

import org.json.JSONObject;

/**
 * Consumes the coupon of the coupon cashier off the main thread: an order for the program (param
 * "showId", the video "vid" beside it) paid with the coupon (param "couponNo"). The trade server
 * decides; only a finished trade counts as bought.
 */
public class MastheadReceiver implements Runnable {
    private static final String TAG = "CashierCouponView";
    public final CashierCouponView view;

    public MastheadReceiver(CashierCouponView view) {
        this.view = view;
    }

    @Override
    public void run() {
        JSONObject result = null;
        try {
            // Arguments in order: token, showId, couponNo, license, channel, vid.
            result = SourceMTopDao.createOrder(AccountProxy.getProxy().getSToken(), view.getParam("showId"),
                    view.getParam("couponNo"), SystemProUtils.getLicense(), view.getParam("channel"),
                    view.getParam("vid"));
        } catch (Exception e) {
            Log.e(TAG, "consume coupon failed: " + e.getMessage());
        }
        // optBoolean gives false and optString gives "" when a key is missing. So success needs an
        // explicit status of TRADE_FINISHED and a needPay that is false or absent.
        if (result != null && !result.optBoolean("needPay")
                && "TRADE_FINISHED".equals(result.optString("status"))) {
            view.onConsumeCouponSuccess();
            return;
        }
        // Every failure, including an exception, clears loading before the message is shown.
        view.setLoading(false);
        String message = result == null ? null : result.optString("message");
        // needPay overrides whatever message the server sent.
        if (result != null && result.optBoolean("needPay")) {
            message = "需要支付";
        }
        // A missing or empty message falls back to the order-failure string. For example,
        // {"status":"WAIT"} has no message and shows that string.
        view.showToast(TextUtils.isEmpty(message) ? ResUtil.getString(StringIds.order_fail) : message, false);
    }
}
