/*
 * Fetches shop QR code info for the charge's package and channel, stores it on the activity, then
 * applies it. When info exists, onPost copies orderSeq, id and multi into ykPkgId,
 * charge.packageId and the static multiPayUrl. In every case it then sets up the buy code image
 * and refreshes the channel from the order title.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.text.TextUtils;

import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.OrderQrcodeInfo;

import app.vip.cashier.helpers.SourceMTopDao;

public class OrderQrcodeTask extends WorkAsyncTask<OrderQrcodeInfo> {
   public final ChargeVipActivity activity;

   public OrderQrcodeTask(ChargeVipActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public void onPost(boolean result, OrderQrcodeInfo qrcodeInfo) throws Exception {
      super.onPost(result, qrcodeInfo);
      YLog.d("WorkAsyncTask", "onPost resultState=" + qrcodeInfo);
      if (qrcodeInfo != null) {
         YLog.d("WorkAsyncTask", "onPost ----pakage=");
         activity.ykPkgId = qrcodeInfo.orderSeq;
         activity.charge.packageId = qrcodeInfo.id;
         ChargeVipActivity.multiPayUrl = qrcodeInfo.multi;
      }
      activity.setCodeImage(activity.buyQrcodeImage,
              activity.loginQrcodeImage);
      activity.channel = String.valueOf(activity.orderTitle.getText());
   }

   @Override
   public OrderQrcodeInfo doProgress() throws Exception {
      try {
         // An empty pkgId is sent when there is no charge or its package id is empty.
         String pkgId = "";
         if (activity.charge != null && !TextUtils.isEmpty(activity.charge.packageId)) {
            pkgId = activity.charge.packageId;
         }
         final OrderQrcodeInfo qrcodeInfo = SourceMTopDao.getShopQrcode(SystemProUtils.getLicense(), "5", pkgId, activity.channel);
         activity.qrcodeInfo = qrcodeInfo;
      } catch (Exception e) {
         YLog.e("WorkAsyncTask", "doProgress -- error");
      }
      // The value is read back from the shared field, so after an exception onPost gets whatever
      // an earlier run stored there.
      return activity.qrcodeInfo;
   }
}
