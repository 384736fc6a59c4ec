/*
 * A Callable that returns true only when the order service reports the scene's session as
 * finished.
 */
package app.tv.video.vip.cashier.ui.scene;

import android.text.TextUtils;

import app.vip.cashier.helpers.SourceMTopDao;

import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.yingshi.vip.cashier.model.VideoPaySceneInfo;

/**
 * Whether the video of the pay scene is paid: the order service is asked about the session of its
 * buy link. No session, or no answer, is unpaid.
 */
public class NotPaidDiscountFragment implements java.util.concurrent.Callable<Boolean> {
    public final VideoPaySceneInfo scene;

    public NotPaidDiscountFragment(VideoPaySceneInfo scene) {
        this.scene = scene;
    }

    @Override
    public Boolean call() throws Exception {
        // With no session the service is not called and the answer is false.
        if (TextUtils.isEmpty(scene.sessionId)) {
            return false;
        }
        OrderPurchase purchase = SourceMTopDao.checkPurchase(scene.channel, scene.sessionId);
        // A null answer keeps any earlier orderPurchase on the scene. A non-null answer is stored
        // even if it is not finished.
        if (purchase != null) {
            scene.orderPurchase = purchase;
        }
        return purchase != null && purchase.isFinish;
    }
}
