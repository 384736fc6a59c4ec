/*
 * Fetches a short URL for a video id and draws it as a QR code into the given ImageView through
 * showNativeCode. onPre records the start time used by the elapsed-time log in onPost. When the
 * service returns nothing or an empty shortUrl, the raw videoId is passed to showNativeCode
 * instead, so every onPost ends in a showNativeCode call.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity;
import app.res4.DimenIds;
import app.vip.cashier.helpers.SourceMTopDao;

import org.json.JSONObject;

public class CommonShortUrlTask extends WorkAsyncTask<JSONObject> {
    public final Order2CodeCommonActivity activity;
    public final ImageView imageView;
    public long startTime;
    /**
     * The id sent to getQrcode, and also the fallback content of the code.
     */
    public final String videoId;

    public CommonShortUrlTask(Order2CodeCommonActivity activity, Context context, String videoId, ImageView imageView) {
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
            // A null or empty videoId returns null without a request, which sends onPost to its
            // videoId fallback.
            if (!TextUtils.isEmpty(this.videoId) && this.videoId != null) {
                // The requested size is the pixel value of the yingshi_dp_364 dimension, read from
                // this activity's resources.
                return SourceMTopDao.getQrcode(true, this.videoId, Resources.getDimensionPixelSize(this.activity.getResources(), DimenIds.yingshi_dp_364));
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
        // optString yields an empty string for a missing key, so the length test catches an absent
        // and a blank shortUrl alike; for example, {} falls back to videoId.
        if (resultState == null || resultState.optString("shortUrl") == null || resultState.optString("shortUrl").length() <= 0) {
            this.activity.showNativeCode(this.videoId, this.imageView);
            YLog.e("WorkAsyncTask", "get shot url is null ");
        } else {
            this.activity.showNativeCode(resultState.optString("shortUrl"), this.imageView);
            YLog.e("WorkAsyncTask", "get shot url is not null ");
        }
    }
}
