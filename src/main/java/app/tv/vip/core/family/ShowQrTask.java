/*
 * Carries a share code result from the request to the page's doShowFamilyInfo, passing qr on
 * unchanged, null included, with no check that the page is still open.
 */
package app.tv.vip.core.family;

import com.youku.business.vip.entity.EVipQr;
import com.youku.business.vip.family.VipFamilySharedActivity;

/**
 * Shows a requested share code on the main thread; a null code shows the error state.
 */
public class ShowQrTask implements Runnable {
    public final VipFamilySharedActivity activity;
    public final EVipQr qr;

    public ShowQrTask(VipFamilySharedActivity activity, EVipQr qr) {
        this.activity = activity;
        this.qr = qr;
    }

    @Override
    public void run() {
        VipFamilySharedActivity.doShowFamilyInfo(activity, qr);
    }
}
