/*
 * Background task that creates an order for an item and package, then updates the charge activity
 * with the outcome. doProgress needs a non-empty account token, which it passes with the license,
 * pay channel and return URL to SourceMTopDao.createOrder. A missing token, a null reply or an
 * exception each yield null. onPost hides loading and branches on the JSON reply: a needPay flag,
 * a TRADE_FINISHED status, or failure. It reports the order number whenever a reply exists.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;

import app.res4.StringResources;
import app.vip.cashier.helpers.SourceMTopDao;

import org.json.JSONObject;

public class OrderCreateTask extends WorkAsyncTask<JSONObject> {
   public final ChargeVipActivity activity;
   public final String itemId;
   public final String packageId;
   public final String payChannel;
   public final String returnUrl;

   public OrderCreateTask(ChargeVipActivity activity, Context context, String itemId, String packageId, String payChannel, String returnUrl) {
      super(context);
      this.activity = activity;
      this.itemId = itemId;
      this.packageId = packageId;
      this.payChannel = payChannel;
      this.returnUrl = returnUrl;
   }

   @Override
   public JSONObject doProgress() throws Exception {
      try {
         final String havanaToken = AccountProxy.getProxy().getHavanaToken();
         if (!TextUtils.isEmpty(havanaToken)) {
            final JSONObject json = SourceMTopDao.createOrder(havanaToken, itemId, packageId, SystemProUtils.getLicense(),
                    payChannel, returnUrl);
            if (json != null) {
               return json;
            }
         } else {
            Toast.makeText(activity,
                    Resources.getString(ResUtils.getResources(), StringResources.tip_get_token_fail), Toast.LENGTH_SHORT)
                    .show();
         }
         // Reached when the token is empty or createOrder returned null; both end in the
         // create-failure toast in onPost.
         return null;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   @Override
   public void onPost(boolean result, JSONObject json) throws Exception {
      super.onPost(result, json);
      activity.hideLoading();
      if (json != null) {
         // needPay is checked before status, so a reply with needPay true only shows the pay
         // toast, even if its status is TRADE_FINISHED.
         if (json.optBoolean("needPay")) {
            Toast.makeText(activity, "需要支付", Toast.LENGTH_SHORT).show();
         } else {
            if ("TRADE_FINISHED".equals(json.optString("status"))) {
               activity.showBuySuccess();
            } else {
               Toast.makeText(activity,
                       Resources.getString(ResUtils.getResources(), StringResources.order_fail), Toast.LENGTH_SHORT)
                       .show();
            }
         }
         // Reported for every non-null reply, failures included; optString gives an empty string
         // when orderNo is absent.
         activity.reportOrderInfo(json.optString("orderNo"));
         YLog.i("WorkAsyncTask", "result:" + json);
      } else {
         YLog.e("WorkAsyncTask", "order result null!:");
         Toast.makeText(activity,
                 Resources.getString(ResUtils.getResources(), StringResources.create_order_fail), Toast.LENGTH_SHORT)
                 .show();
      }
   }
}
