/*
 * A WorkAsyncTask that creates a coupon-paid order through SourceMTopDao using the account's
 * token. It then handles the JSON answer on the coupon page: it hides loading, shows the success
 * layout or a toast, and reports the order number.
 */
package app.tv.video.vip.cashier.ui.coupon;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.UseCouponActivity;

import app.res4.StringResources;
import app.tv.common.vip.member.utils.ToastUtils;
import app.vip.cashier.helpers.SourceMTopDao;

import org.json.JSONObject;

/**
 * Buys the program (appId, the video subPid beside it) with the coupon on the channel: an order
 * paid by the coupon. Only a finished trade counts as bought; then the success layout shows, the
 * purchase is broadcast and the order reported.
 */
public class CouponBuyTask extends WorkAsyncTask<JSONObject> {
    /**
     * Uses the activity's name, so this task's logs appear with the page's own.
     */
    public static final String TAG = "UseCouponActivity";
    public final UseCouponActivity activity;
    public final String couponCode;
    public final String appId;
    public final String subPid;
    public final String channelId;

    public CouponBuyTask(UseCouponActivity activity, Context context, String couponCode, String appId,
                         String subPid, String channelId) {
        super(context);
        this.activity = activity;
        this.couponCode = couponCode;
        this.appId = appId;
        this.subPid = subPid;
        this.channelId = channelId;
    }

    @Override
    public JSONObject doProgress() throws Exception {
        // An empty token returns null without calling the order service.
        String havanaToken = AccountProxy.getProxy().getHavanaToken();
        if (TextUtils.isEmpty(havanaToken)) {
            return null;
        }
        // The device license goes between the coupon code and the channel. subPid is the last
        // argument.
        return SourceMTopDao.createOrder(havanaToken, appId, couponCode, SystemProUtils.getLicense(), channelId, subPid);
    }

    @Override
    public void onPost(boolean resultState, JSONObject result) throws Exception {
        // Called first so the base class handles the result before the page is updated.
        super.onPost(resultState, result);
        // Loading is hidden before any branch, so it never stays on screen, even when the result
        // is null.
        activity.hideLoading();
        if (result == null) {
            YLog.e(TAG, "use coupon, no order");
            ToastUtils.showToast(activity, Resources.getString(ResUtils.getResources(), StringResources.create_order_fail));
            return;
        }
        YLog.d(TAG, "use coupon result: " + result);
        // needPay is checked first. An order that still needs payment is not treated as bought,
        // whatever its status.
        if (result.optBoolean("needPay")) {
            ToastUtils.showToast(activity, "需要支付");
        } else if ("TRADE_FINISHED".equals(result.optString("status"))) {
            // The success layout is shown through a message to the page's handler, followed by the
            // purchase broadcast.
            Message.obtain(activity.handler, UseCouponActivity.UseCouponHandler.msgid_show_success_layout).sendToTarget();
            activity.sendPaySuccessBroadcast();
        } else {
            ToastUtils.showToast(activity, Resources.getString(ResUtils.getResources(), StringResources.order_fail));
        }
        // The report is sent for every non-null result, including the need-pay and failure cases.
        // A missing orderNo is reported as an empty string.
        activity.reportOrderUt(result.optString("orderNo"));
    }

    @Override
    public void onError(Exception e) {
        // An exception shows the same message as a null result.
        activity.hideLoading();
        ToastUtils.showToast(activity, Resources.getString(ResUtils.getResources(), StringResources.create_order_fail));
    }
}
