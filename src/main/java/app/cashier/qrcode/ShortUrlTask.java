/*
 * Fetches a short URL for the order's id and draws it as a QR code through setNativeQRCode. onPre
 * stores the start time used by the elapsed-time log in onPost. doProgress chooses the service by
 * orderType: "0" uses getQrcodeInfoByCode with the activity's channel, and anything else uses
 * getQrcode. If no shortUrl comes back, the videoId itself is passed to setNativeQRCode.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity;
import app.res4.DimenIds;
import app.vip.cashier.helpers.SourceMTopDao;

import org.json.JSONObject;

public class ShortUrlTask extends WorkAsyncTask<JSONObject> {
    public final Order2CodeActivity activity;
    public final ImageView imageView;
    public long startTime;
    public final String videoId;

    public ShortUrlTask(Order2CodeActivity activity, Context context, String videoId, ImageView imageView) {
        super(context);
        this.activity = activity;
        this.videoId = videoId;
        this.imageView = imageView;
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public void onPre() throws Exception {
        super.onPre();
        this.startTime = System.currentTimeMillis();
        YLog.e("devuser", "get shot url bengin = " + this.startTime);
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public JSONObject doProgress() throws Exception {
        try {
            // A null or empty videoId skips the request and returns null, which sends onPost to
            // the videoId fallback.
            if (!TextUtils.isEmpty(this.videoId) && this.videoId != null) {
                // Both services get the same requested size, the yingshi_dp_364 dimension in
                // pixels.
                return "0".equals(this.activity.orderType) ? SourceMTopDao.getQrcodeInfoByCode(this.activity.channel, this.videoId, Resources.getDimensionPixelSize(this.activity.getResources(), DimenIds.yingshi_dp_364)) : SourceMTopDao.getQrcode(true, this.videoId, Resources.getDimensionPixelSize(this.activity.getResources(), DimenIds.yingshi_dp_364));
            }
            YLog.e("WorkAsyncTask", "getQRCode mVideoId null");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public void onPost(boolean isCancelled, JSONObject resultState) throws Exception {
        super.onPost(isCancelled, resultState);
        long endTime = System.currentTimeMillis();
        YLog.e("devuser", "get shot url end = " + endTime);
        YLog.e("devuser", "get shot url all time = " + (endTime - this.startTime));
        // optString returns an empty string for a missing key, so the length check covers an
        // absent and an empty shortUrl alike; for example, {} falls back to videoId.
        if (resultState == null || resultState.optString("shortUrl") == null || resultState.optString("shortUrl").length() <= 0) {
            this.activity.setNativeQRCode(this.videoId, this.imageView);
            YLog.e("WorkAsyncTask", "get shot url is null ");
        } else {
            this.activity.setNativeQRCode(resultState.optString("shortUrl"), this.imageView);
            YLog.e("WorkAsyncTask", "get shot url is not null ");
        }
    }
}
