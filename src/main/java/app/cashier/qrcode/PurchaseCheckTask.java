package app.cashier.qrcode;

import android.content.Context;
import android.text.TextUtils;

import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity;
import app.vip.cashier.helpers.SourceMTopDao;

/**
 * Checks once whether the order shown by Order2CodeActivity has been paid. A null result counts as
 * "not yet" and schedules the next check.
 */
public class PurchaseCheckTask extends WorkAsyncTask<OrderPurchase> {
    public final Order2CodeActivity activity;

    public PurchaseCheckTask(Order2CodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public void onPost(boolean isCancelled, OrderPurchase resultState) throws Exception {
        super.onPost(isCancelled, resultState);
        // On a finished purchase, the pending 1316 message is removed and 1317 is queued for 5000
        // ms later. Any other result, including null from doProgress, re-queues 1316.
        if (resultState != null && resultState.isFinish) {
            if (Order2CodeActivity.getHandler11(activity) != null) {
                YLog.d("WorkAsyncTask", "MSG_START_BUY_RESULT");
                Order2CodeActivity.getHandler12(activity).removeMessages(1316);
                Order2CodeActivity.getHandler(activity).sendEmptyMessageDelayed(1317, 5000L);
            }
            Order2CodeActivity.callSendUpdateBroadcast(activity);
            Order2CodeActivity.callSendPayInfo(activity);
            // Demand-pay success handling runs only for order type "0", and only after the update
            // broadcast and pay info have been sent.
            if ("0".equals(Order2CodeActivity.getOrderType(activity))) {
                Order2CodeActivity.callDemandPaySuccess(activity);
                return;
            }
            return;
        }
        if (Order2CodeActivity.getHandler2(activity) != null) {
            YLog.d("WorkAsyncTask", "MSG_START_BUY_RESULT");
            Order2CodeActivity.getHandler3(activity).removeMessages(1316);
            Order2CodeActivity.getHandler4(activity).sendEmptyMessageDelayed(1316, 5000L);
        }
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public OrderPurchase doProgress() throws Exception {
        // While login is required, no request is made. The null result makes onPost schedule
        // another check.
        if (this.activity.isLoginRequired()) {
            YLog.d("WorkAsyncTask", "==pause== not invoke SourceMTopDao for orderPurchase");
            return null;
        }
        YLog.d("WorkAsyncTask", "==resume== invoke SourceMTopDao orderPurchase");
        try {
            // A non-empty session id takes priority. The md5 id is used only when the session id
            // is empty.
            String videoId = TextUtils.isEmpty(Order2CodeActivity.getYkSessionId(this.activity)) ? Order2CodeActivity.getMd5Id(this.activity) : Order2CodeActivity.getYkSessionId(this.activity);
            if (!TextUtils.isEmpty(videoId)) {
                // Order type "0" is checked by channel through checkPurchase. All other types go
                // through checkOrderPurchase.
                return "0".equals(Order2CodeActivity.getOrderType(this.activity)) ? SourceMTopDao.checkPurchase(Order2CodeActivity.getChannel(this.activity), videoId) : SourceMTopDao.checkOrderPurchase(true, videoId);
            }
            YLog.e("WorkAsyncTask", "isCheckPurchased mVideoId null");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
