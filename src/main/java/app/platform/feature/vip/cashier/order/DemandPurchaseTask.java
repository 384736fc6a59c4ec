/*
 * doProgress asks SourceMTopDao for the order's purchase state and turns any failure into null.
 * onPost then acts on the answer: if bought, it calls sendPayInfo then demandPaySuccess; otherwise
 * it re-posts msgStartBuy after retryMillis. The check repeats until the program is bought or the
 * page finishes.
 */
package app.platform.feature.vip.cashier.order;

import android.content.Context;
import android.text.TextUtils;

import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.Purchase;

/**
 * Asks whether the single program of a demand order (type "0") is bought; once it is, the page
 * shows the success, otherwise the purchase check runs again after the retry delay.
 */
public class DemandPurchaseTask extends WorkAsyncTask<Purchase> {
    public final Order2CodeActivity activity;

    public DemandPurchaseTask(Order2CodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Purchase doProgress() throws Exception {
        // With no order id the query is skipped, and the null result leads onPost to schedule
        // another try.
        if (TextUtils.isEmpty(activity.orderId)) {
            YLog.e("WorkAsyncTask", "isDeamndPurchased orderId null");
            return null;
        }
        // Errors are swallowed so a failed query is treated like not bought and retried.
        try {
            return SourceMTopDao.queryPurchaseStatus(activity.channel, activity.orderId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPost(boolean resultState, Purchase result) throws Exception {
        super.onPost(resultState, result);
        // A finishing page gets neither the success path nor another retry, which ends the loop.
        if (activity.isFinishing()) {
            return;
        }
        if (result != null && result.isPurchased) {
            activity.sendPayInfo();
            activity.demandPaySuccess();
            return;
        }
        if (activity.mHandler != null) {
            // Removing the message first keeps at most one msgStartBuy pending, so repeated checks
            // do not pile up.
            activity.mHandler.removeMessages(activity.msgStartBuy);
            activity.mHandler.sendEmptyMessageDelayed(activity.msgStartBuy, activity.retryMillis);
        }
    }
}
