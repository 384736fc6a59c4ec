/*
 * Runnable that fetches the activity detail, renders its jump URL into a QR code bitmap and
 * reports the outcome through a ResultCallback. The request is made with executeSync inside run.
 * Every outcome, including a thrown exception, is reported to the callback when one is given.
 */
package app.child.limit.tasks;

import android.text.TextUtils;

import BaseCore.Dimens;
import app.callback.ResultCallback;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import app.tools.ImageLoader2;
import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.app.activity.ChildQrCodeActivity;
import com.youku.child.tv.base.exception.BaseException;

public class FetchDetailTask implements Runnable {

    public final ChildQrCodeActivity activity;

    public final String url;

    public final ResultCallback callback;

    public FetchDetailTask(ChildQrCodeActivity activity, String url, ResultCallback callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // 1. 获取info
            ChildQrCodeActivity.ActivityDetailEntity info = null;
            // An empty url skips the request entirely, which leaves info null and so reports
            // failure.
            if (!TextUtils.isEmpty(this.url)) {

                info = ChildMtopApi.activityDetail(
                        ChildQrCodeActivity.getActivityId(this.activity)).executeSync();

                LogFacade.debug("ChildQrCodeActivity", "request result:" + info);
                // 2. 获取二维码
                if (info != null && !TextUtils.isEmpty(info.jumpUrl)
                        && !TextUtils.isEmpty(info.ottBgPic)) {
                    // The QR code is drawn only when both jumpUrl and ottBgPic are present, and
                    // its size in pixels comes from the qrcode size dimension.
                    int size = Resources.getDimensionPixelSize(this.activity.getResources(),
                            Dimens.child_activity_qrcode_size);
                    info.qrcode_bitmap = ImageLoader2.createQrCode(info.jumpUrl, size);
                }
            }
            // 3. 结果返回
            if (this.callback != null) {
                // A missing bitmap also counts as failure, so a success result always carries a QR
                // image. The attachment is 1 on success and -1 on failure.
                if (info == null || (info != null && info.qrcode_bitmap == null)) {
                    this.callback.onResult(false, null, -1, new BaseException());
                } else {
                    this.callback.onResult(true, info, 1, null);
                }
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onResult(false, null, -1, new BaseException(e));
            }
            e.printStackTrace();
        }
    }

}
