package app.cashier.qrcode;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

import vip.cashier.config.CashierApiConfig;
import app.cashier.utils.ToastUtils;
import app.resource.ids2.util.ByteEncoder;

import org.json.JSONObject;

/**
 * Builds the final QR URL. The package URL is param-encoded, run through ByteEncoder, wrapped as
 * JSON {"callback": ...}, and param-encoded again.
 */
public class QrCodeUrlCallback implements YoukuQrcodeImage.UrlCallback {
   public final ChargeVipActivity activity;
   public final YoukuQrcodeImage qrCodeImage;

   public QrCodeUrlCallback(ChargeVipActivity activity, YoukuQrcodeImage qrCodeImage) {
      this.activity = activity;
      this.qrCodeImage = qrCodeImage;
   }

   @Override
   public void onUrl(String qrUrl) {
      try {
         String callback = ToastUtils.encodeParam(activity.buildPkgUrl());

         // getBytes uses the platform default charset, so the codec sees bytes in that encoding.
         callback = new String(ByteEncoder.encode(callback.getBytes()));

         JSONObject paramsObj = new JSONObject();
         paramsObj.put("callback", callback);

         // The encoded callback travels in the "exp" query parameter
         String params = ToastUtils.encodeParam(paramsObj.toString());
         String fullUrl = qrUrl + "&exp=" + params;
         if (CashierApiConfig.isDebugMode) {
            YLog.d("ChargeVipActivity", qrUrl + "==qrcode==" + fullUrl);
         }

         // Any earlier exception is only printed, and then no QR code is loaded.
         activity.loadQrcode(fullUrl, qrCodeImage);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }
}
