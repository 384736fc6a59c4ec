/*
 * Gets a QR code link for videoId and draws it into the given image view. doProgress calls
 * SourceMTopDao.getQrcode with the yingshi_dp_388 dimension in pixels; it returns null for an
 * empty id or an error. onPost draws the reply's shortUrl when that is non-empty, and otherwise
 * draws the raw videoId itself.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;

import app.res4.DimenIds;
import app.vip.cashier.helpers.SourceMTopDao;

import org.json.JSONObject;

public class QrCodeTask extends WorkAsyncTask<JSONObject> {

   public final ChargeVipActivity activity;
   public final String videoId;
   public final ImageView qrCodeView;

   public QrCodeTask(ChargeVipActivity activity, Context context, String videoId, ImageView qrCodeView) {
      super(context);
      this.activity = activity;
      this.videoId = videoId;
      this.qrCodeView = qrCodeView;
   }

   @Override
   public JSONObject doProgress() throws Exception {
      try {
         if (!TextUtils.isEmpty(videoId) && videoId != null) {
            return SourceMTopDao.getQrcode(true, videoId,
                    Resources.getDimensionPixelSize(activity.getResources(), DimenIds.yingshi_dp_388));
         }
         YLog.e("WorkAsyncTask", "getQRCode mVideoId null");
         return null;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   @Override
   public void onPost(boolean result, JSONObject qrJson) throws Exception {
      super.onPost(result, qrJson);
      // optString returns an empty string for a missing key, so the length test is what detects
      // absence.
      if (qrJson != null && qrJson.optString("shortUrl") != null
         && qrJson.optString("shortUrl").length() > 0) {
         activity.showNativeQrcode(qrJson.optString("shortUrl"), qrCodeView);
      } else {
         // Every failure path ends here, so a code image is requested in both branches.
         activity.showNativeQrcode(videoId, qrCodeView);
      }
   }
}
