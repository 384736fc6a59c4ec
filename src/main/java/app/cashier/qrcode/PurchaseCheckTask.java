/*
 * Checks the payment state of the current order for Order2CodeActivity. doProgress picks the id
 * and, when orderType is "0", queries checkPurchase with the channel, otherwise
 * checkOrderPurchase. On a finished purchase, onPost swaps the 1316 message for 1317, broadcasts
 * the result and sends pay info. An unfinished or null result re-queues 1316 after 5000 ms.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.text.TextUtils;

import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity;
import app.vip.cashier.helpers.SourceMTopDao;

public class PurchaseCheckTask extends WorkAsyncTask<OrderPurchase> {
    public final Order2CodeActivity activity;

    public PurchaseCheckTask(Order2CodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public void onPost(boolean isCancelled, OrderPurchase resultState) throws Exception {
        super.onPost(isCancelled, resultState);
        // For orderType "0", demandPaySuccess also runs; other order types stop after the
        // broadcast and the pay info.
        if (resultState != null && resultState.isFinish) {
            if (activity.mHandler != null) {
                YLog.d("WorkAsyncTask", "MSG_START_BUY_RESULT");
                activity.mHandler.removeMessages(1316);
                activity.mHandler.sendEmptyMessageDelayed(1317, 5000L);
            }
            activity.sendResultBroadcast();
            activity.sendPayInfo();
            if ("0".equals(activity.orderType)) {
                activity.demandPaySuccess();
                return;
            }
            return;
        }
        if (activity.mHandler != null) {
            YLog.d("WorkAsyncTask", "MSG_START_BUY_RESULT");
            activity.mHandler.removeMessages(1316);
            activity.mHandler.sendEmptyMessageDelayed(1316, 5000L);
        }
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public OrderPurchase doProgress() throws Exception {
        // While login is required, no request is made and null is returned, so onPost reschedules
        // the check.
        if (this.activity.isLoginRequired()) {
            YLog.d("WorkAsyncTask", "==pause== not invoke SourceMTopDao for orderPurchase");
            return null;
        }
        YLog.d("WorkAsyncTask", "==resume== invoke SourceMTopDao orderPurchase");
        try {
            // An empty ykSessionId falls back to md5Id; for example, ykSessionId "" with md5Id
            // "abc" queries with "abc".
            String videoId = TextUtils.isEmpty(this.activity.ykSessionId) ? this.activity.md5Id : this.activity.ykSessionId;
            if (!TextUtils.isEmpty(videoId)) {
                return "0".equals(this.activity.orderType) ? SourceMTopDao.checkPurchase(this.activity.channel, videoId) : SourceMTopDao.checkOrderPurchase(true, videoId);
            }
            YLog.e("WorkAsyncTask", "isCheckPurchased mVideoId null");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
