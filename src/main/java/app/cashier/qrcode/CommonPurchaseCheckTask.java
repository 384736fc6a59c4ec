/*
 * Checks whether the order for the activity's sessionId has been paid, and updates the cashier
 * screen. doProgress skips the remote call while the activity reports a pending login, and yields
 * null on a missing sessionId or any exception. onPost either switches to the success view or, for
 * a null or unfinished result, re-queues message 1316 on the activity handler five seconds later.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity;
import app.res4.ColorIds;
import app.res4.StringResources;
import app.vip.cashier.helpers.SourceMTopDao;

public class CommonPurchaseCheckTask extends WorkAsyncTask<OrderPurchase> {
    public final Order2CodeCommonActivity activity;

    public CommonPurchaseCheckTask(Order2CodeCommonActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * On a finished purchase, any queued 1316 message is dropped and 1317 is sent after 5000 ms.
     * Otherwise 1316 is removed and then sent again, so this task leaves at most one delayed 1316
     * waiting.
     */
    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public void onPost(boolean isCancelled, OrderPurchase resultState) throws Exception {
        super.onPost(isCancelled, resultState);
        if (resultState != null && resultState.isFinish) {
            if (this.activity.mHandler != null) {
                YLog.d("WorkAsyncTask", "MSG_START_BUY_RESULT");
                this.activity.mHandler.removeMessages(1316);
                this.activity.mHandler.sendEmptyMessageDelayed(1317, 5000L);
            }
            this.activity.sendResultBroadcast();
            // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the package list hides and the
            // success panel shows.
            this.activity.pkgLayout.setVisibility(8);
            this.activity.orderSuccessLayout.setVisibility(0);
            String pkgTimeText = Resources.getString(this.activity.getResources(), StringResources.order_buy_success_pkg_time);
            // A missing end time, whether empty or the literal text "null", falls back to a
            // localized prompt; for example, gmtEnd "null" shows the prompt, not the word null.
            String pkgTimeDetail = TextUtils.isEmpty(resultState.gmtEnd) || "null".equals(resultState.gmtEnd) ? Resources.getString(this.activity.getResources(), StringResources.order_buy_success_login_on_to_get_pkg_time) : resultState.gmtEnd;
            String fullText = pkgTimeText + pkgTimeDetail;
            SpannableString pkgTime = new SpannableString(fullText);
            // The color span runs from the end of the label to the end of the text, so only the
            // detail is colored; with a 6-char label and a 10-char detail, it covers chars 6 to
            // 16.
            pkgTime.setSpan(new ForegroundColorSpan(ResUtils.getColor(ColorIds.order_deman_color)), pkgTimeText.length(), pkgTime.length(), 33);
            // The QR code's load hid the user name line that now carries the end time.
            this.activity.userNameText.setVisibility(0);
            this.activity.userNameText.setText(pkgTime);
            return;
        }
        if (this.activity.mHandler != null) {
            YLog.d("WorkAsyncTask", "MSG_START_BUY_RESULT");
            this.activity.mHandler.removeMessages(1316);
            this.activity.mHandler.sendEmptyMessageDelayed(1316, 5000L);
        }
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public OrderPurchase doProgress() throws Exception {
        // While a login is pending, the server is not queried and null is returned; onPost treats
        // that as unfinished and reschedules.
        if (this.activity.isLoginPending()) {
            YLog.d("WorkAsyncTask", "==pause== not invoke SourceMTopDao for orderPurchase");
            return null;
        }
        YLog.d("WorkAsyncTask", "==resume== invoke SourceMTopDao for orderPurchase");
        try {
            String videoId = this.activity.sessionId;
            if (!TextUtils.isEmpty(videoId)) {
                return SourceMTopDao.checkOrderPurchase(true, videoId);
            }
            YLog.e("WorkAsyncTask", "isCheckPurchased mVideoId null");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
