/*
 * Receives the result of the activity detail fetch and applies it to the QR code screen.
 */
package app.child.limit.tasks;

import app.callback.AsyncCallback;
import app.core.log.LogFacade;
import com.youku.child.tv.app.activity.ChildQrCodeActivity;
import com.youku.child.tv.base.exception.BaseException;

public class DetailCallback extends
        AsyncCallback<ChildQrCodeActivity.ActivityDetailEntity, Integer> {

    public final ChildQrCodeActivity activity;

    public DetailCallback(ChildQrCodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean success, ChildQrCodeActivity.ActivityDetailEntity entity,
            Integer attachment, BaseException error) {
        // Loading is hidden first, so the spinner goes away on both success and failure.
        this.activity.hideLoading();
        LogFacade.debug("ChildQrCodeActivity", "onFinishMainLooper:" + entity);
        // On success the entity is stored on the activity, its generated QR bitmap is shown and
        // its background picture is loaded by URL. On failure the no-data view is shown instead.
        if (success) {
            ChildQrCodeActivity.setActivityDetail(this.activity, entity);
            ChildQrCodeActivity.getQrcodeImage(this.activity).setImageBitmap(entity.qrcode_bitmap);
            ChildQrCodeActivity.getBackgroundImage(this.activity).setImageUrl(entity.ottBgPic);
        } else {
            this.activity.showNoData();
        }
    }

}
