/*
 * Wraps the page's share code request, doRequestQrCode, as a runnable for the page's async
 * handler; it makes no check of its own on the page's state.
 */
package app.tv.vip.core.family;

import com.youku.business.vip.family.VipFamilySharedActivity;

/**
 * Requests the family share code; run on the page's async handler.
 */
public class QrRequestTask implements Runnable {
    public final VipFamilySharedActivity activity;

    public QrRequestTask(VipFamilySharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VipFamilySharedActivity.doRequestQrCode(activity);
    }
}
