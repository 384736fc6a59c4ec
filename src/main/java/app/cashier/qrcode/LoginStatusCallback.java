/*
 * Reacts to the login QR code's status for the charge activity. Status 0 is the success path: the
 * login code stops, the buy code image is set up in its place, the buy-status check starts, and
 * the channel is read from the order title. Program details are then fetched only when an account
 * token exists and the activity holds no pay info. Any other status hides loading, shows the
 * no-data layout and toasts a code error.
 */
package app.cashier.qrcode;

import android.text.TextUtils;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

import app.res4.StringResources;
import app.tv.common.vip.member.utils.ToastUtils;

public class LoginStatusCallback implements YoukuQrcodeImage.StatusCallback {
   public final ChargeVipActivity activity;

   public LoginStatusCallback(ChargeVipActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStatus(int status) {
      YLog.i("ChargeVipActivity", activity.charge.chargeType + "-===status deman==" + status);
      if (status == 0) {
         activity.loginQrcodeImage.onStop();
         activity.setCodeImage(activity.buyQrcodeImage,
                 activity.loginQrcodeImage);
         activity.checkBuyStatus();
         activity.channel = String.valueOf(activity.orderTitle.getText());
         // A failure while reading the token is caught and printed, so the success log below still
         // runs.
         try {
            if (!TextUtils.isEmpty(AccountProxy.getProxy().getHavanaToken())) {
               YLog.d("ChargeVipActivity", "token no isEmpty:");
               if (!activity.hasVideolibPayInfo()) {
                  activity.getProgramDetail();
               }
            } else {
               YLog.d("ChargeVipActivity", "token isEmpty:");
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         YLog.i("ChargeVipActivity", "-===status deman success==");
      } else {
         activity.hideLoading();
         activity.updateNoDataLayout(true);
         ToastUtils.showToast(activity, Resources.getString(activity.getResources(), StringResources.account_code_error));
      }
   }
}
