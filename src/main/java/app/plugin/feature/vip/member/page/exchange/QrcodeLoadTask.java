/*
 * Background task that turns a video id into a code image. doProgress runs the short-link request
 * off the main thread, sized by the page's code dimension. onPost, back on the main thread, picks
 * the text to encode and hands it, with the image view, to the page's drawing method. Any
 * exception in the request is printed and turns into a null result.
 */
package app.plugin.feature.vip.member.page.exchange;

import android.text.TextUtils;
import android.widget.ImageView;

import app.res4.DimenIds;
import app.vip.cashier.helpers.SourceMTopDao;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;

import org.json.JSONObject;

/**
 * Asks the server for a short link of the content, then draws the code of the short link, or of the
 * content itself when there is none.
 */
public class QrcodeLoadTask extends WorkAsyncTask<JSONObject> {
    public final VipExchangeActivity activity;
    public final String videoId;
    public final ImageView imageView;

    public QrcodeLoadTask(VipExchangeActivity activity, String videoId, ImageView imageView) {
        super(activity);
        this.activity = activity;
        this.videoId = videoId;
        this.imageView = imageView;
    }

    @Override
    public JSONObject doProgress() throws Exception {
        try {
            // An empty id makes no request; null then reaches onPost.
            if (!TextUtils.isEmpty(videoId)) {
                return SourceMTopDao.getQrcode(true, videoId,
                        Resources.getDimensionPixelSize(activity.getResources(), DimenIds.yingshi_dp_364));
            }
            YLog.e("WorkAsyncTask", "getQRCode mVideoId null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPost(boolean resultState, JSONObject result) throws Exception {
        super.onPost(resultState, result);
        // A page that is closing draws nothing, even when the request succeeded.
        if (activity.isFinishing()) {
            return;
        }
        // A null result, or a missing or empty shortUrl (optString gives an empty string), falls
        // back to the video id itself; for example, a result of {} draws the id.
        String shortUrl = result != null ? result.optString("shortUrl") : null;
        VipExchangeActivity.showNativeCodeFor(activity, TextUtils.isEmpty(shortUrl) ? videoId : shortUrl, imageView);
    }
}
