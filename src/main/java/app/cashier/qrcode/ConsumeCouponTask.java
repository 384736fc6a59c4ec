/*
 * Redeems a coupon by creating an order for the given product and source, then reports the outcome
 * on the buy-center activity. doProgress gets the account token and the license and calls
 * createOrder; onPost hides loading and branches on the JSON returned. A result that needs
 * payment, or has any other status, only shows a toast. TRADE_FINISHED posts message 1 to the main
 * handler and runs handleTradeFinished, and every non-null result stores its orderNo.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.cashier.VipBuyCenterActivity;
import app.res4.StringResources;
import app.tv.common.vip.member.utils.ToastUtils;
import app.vip.cashier.helpers.PayTypeUtil;
import app.vip.cashier.helpers.SourceMTopDao;

import org.json.JSONObject;

public class ConsumeCouponTask extends WorkAsyncTask<JSONObject> {
    public final String couponCode;
    public final String extra;
    public final VipBuyCenterActivity activity;
    public String TAG = "VipBuyCenterActivity";
    public final String productCode;
    public final String sourceId;

    public ConsumeCouponTask(VipBuyCenterActivity activity, Context context, String couponCode, String productCode, String sourceId, String extra) {
        super(context);
        this.activity = activity;
        this.couponCode = couponCode;
        this.productCode = productCode;
        this.sourceId = sourceId;
        this.extra = extra;
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public JSONObject doProgress() throws Exception {
        // With the debug flag on, no request is made: a fake result with status TRADE_FINISHED is
        // returned, which drives onPost down its success path.
        if (PayTypeUtil.MemberApi.isDebugEnabled()) {
            JSONObject result = new JSONObject();
            result.put("status", "TRADE_FINISHED");
            return result;
        }
        try {
            String havanaToken = AccountProxy.getProxy().getHavanaToken();
            // Without a token the order cannot be created, so a toast is shown and null is
            // returned; onPost then reports a create-order failure.
            if (TextUtils.isEmpty(havanaToken)) {
                ToastUtils.showToast(VipBuyCenterActivity.getActivityContext(this.activity), Resources.getString(ResUtils.getResources(), StringResources.tip_get_token_fail));
                return null;
            }
            String licence = SystemProUtils.getLicense();
            return SourceMTopDao.createOrder(havanaToken, this.couponCode, this.productCode, licence, this.sourceId, this.extra);
        } catch (Exception e) {
            YLog.e(this.TAG, "consume coupon error ex = " + e.toString());
            return null;
        }
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public void onPost(boolean isCancelled, JSONObject resultState) throws Exception {
        super.onPost(isCancelled, resultState);
        this.activity.hideLoading();
        if (resultState != null) {
            YLog.d(this.TAG, "consume coupon result:" + resultState);
            // needPay is checked before status, so a result with needPay true and status
            // TRADE_FINISHED only shows the payment toast.
            if (resultState.optBoolean("needPay")) {
                ToastUtils.showToast(VipBuyCenterActivity.getActivityContext(this.activity), "需要支付");
            } else if ("TRADE_FINISHED".equals(resultState.optString("status"))) {
                Message.obtain(VipBuyCenterActivity.getMainHandler(this.activity), 1).sendToTarget();
                VipBuyCenterActivity.handleTradeFinished(this.activity);
            } else {
                ToastUtils.showToast(VipBuyCenterActivity.getActivityContext(this.activity), Resources.getString(ResUtils.getResources(), StringResources.order_fail));
            }
            // orderNo is saved for every non-null result, failures included; optString gives an
            // empty string when the key is absent.
            VipBuyCenterActivity.setOrderNo(this.activity, resultState.optString("orderNo"));
            return;
        }
        YLog.e(this.TAG, "consume coupon error result = " + resultState);
        ToastUtils.showToast(VipBuyCenterActivity.getActivityContext(this.activity), Resources.getString(ResUtils.getResources(), StringResources.create_order_fail));
    }
}
