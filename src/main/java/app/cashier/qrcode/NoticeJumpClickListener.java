/*
 * Closes the buy-center activity on click, first opening jumpUri when the pay info's noticeType is
 * "1" and the URI is non-empty.
 */
package app.cashier.qrcode;

import android.text.TextUtils;
import android.view.View;

import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.yingshi.vip.cashier.VipBuyCenterActivity;

public class NoticeJumpClickListener implements View.OnClickListener {
   public final VipBuyCenterActivity activity;
   public final ChargePayInfo payInfo;
   public final String jumpUri;

   public NoticeJumpClickListener(VipBuyCenterActivity activity, ChargePayInfo payInfo, String jumpUri) {
      this.activity = activity;
      this.payInfo = payInfo;
      this.jumpUri = jumpUri;
   }

   @Override
   public void onClick(View v) {
      // Putting the constant first means a null noticeType just skips the jump; the activity still
      // finishes either way.
      if ("1".equals(payInfo.getInfo("noticeType")) && !TextUtils.isEmpty(jumpUri)) {
         ActivityJumperUtils.startActivityByUri(activity.getApplicationContext(), jumpUri, activity.getTBSInfo(), false);
      }
      activity.finish();
   }
}
