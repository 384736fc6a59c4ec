/*
 * Checks whether the current package has been purchased and, once it has, switches the charge
 * activity to its success screen. doProgress returns null without any server call while the
 * activity is paused; otherwise it queries with ykPkgId, falling back to md5Id. onPost either
 * shows the success layout with the end time highlighted, or posts message 1316 again after five
 * seconds. A null result, whether from pause, a missing id or an error, takes the second path.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;

import app.res4.ColorIds;
import app.res4.StringResources;
import app.vip.cashier.helpers.SourceMTopDao;

/**
 * isCheckPurchased
 */
public class OrderPurchaseTask extends WorkAsyncTask<OrderPurchase> {
   public final ChargeVipActivity activity;

   public OrderPurchaseTask(ChargeVipActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public OrderPurchase doProgress() throws Exception {
      if (activity.isPaused()) {
         YLog.d("WorkAsyncTask", "==pause== not invoke SourceMTopDao orderPurchase");
         return null;
      }
      YLog.d("WorkAsyncTask", "==resume== invoke SourceMTopDao orderPurchase");
      try {
         // An empty ykPkgId, not just a null one, falls back to md5Id; if both are empty, no query
         // runs.
         final String mtopId = TextUtils.isEmpty(activity.ykPkgId)
                 ? activity.md5Id : activity.ykPkgId;
         if (!TextUtils.isEmpty(mtopId)) {
            return SourceMTopDao.checkOrderPurchase(true, mtopId);
         } else {
            YLog.e("WorkAsyncTask", "isCheckPurchased mVideoId null");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   @Override
   public void onPost(boolean result, OrderPurchase orderPurchase) throws Exception {
      super.onPost(result, orderPurchase);
      if (orderPurchase != null && orderPurchase.isFinish) {
         if (activity.mHandler != null) {
            YLog.d("WorkAsyncTask", "MSG_START_BUY_RESULT");
            // Removing 1316 first leaves no pending copy of it once the purchase is finished; 1317
            // is posted five seconds later instead.
            activity.mHandler.removeMessages(1316);
            activity.mHandler.sendEmptyMessageDelayed(1317, 5000L);
         }

         activity.sendResult();
         activity.reportPayInfo();
         activity.loginBuyLayout.setVisibility(View.GONE);
         activity.buySuccessLayout.setVisibility(View.VISIBLE);
         String orderTimeTxt = Resources.getString(activity.getResources(), StringResources.order_buy_success_pkg_time);
         String time = "";
         // A literal "null" string counts as a missing end time and is replaced by the
         // login-to-get-time message.
         if (!TextUtils.isEmpty(orderPurchase.gmtEnd) && !"null".equals(orderPurchase.gmtEnd)) {
            time = orderPurchase.gmtEnd;
         } else {
            time = Resources.getString(activity.getResources(), StringResources.order_buy_success_login_on_to_get_pkg_time);
         }
         SpannableString spannableString = new SpannableString(orderTimeTxt + time);
         // The span starts at the label's length, so only the appended time is coloured: a 6-char
         // label plus a 10-char time colours indices 6 to 16.
         spannableString.setSpan(new ForegroundColorSpan(ResUtils.getColor(ColorIds.order_deman_color)),
                 orderTimeTxt.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         activity.orderSuccessTitle.setText(spannableString);
      } else {
         if (activity.mHandler != null) {
            YLog.d("WorkAsyncTask", "MSG_START_BUY_RESULT");
            // Removed before re-sending, so at most one 1316 message is queued at a time.
            activity.mHandler.removeMessages(1316);
            activity.mHandler.sendEmptyMessageDelayed(1316, 5000L);
         }
      }
   }
}
