/*
 * Handles the result of the device-account login started by the hardware page. Success is only
 * logged. Failure resets the page's login wait and receiving state on the UI thread, then shows an
 * error.
 */
package app.tv.modules.vip.core.callbacks;

import android.support.annotation.NonNull;

import com.youku.passport.callback.ICallback;
import com.youku.passport.result.Result;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.yingshi.vip.cashier.HardwareTiedSaleActivity;

/**
 * The device-account login of the hardware page: on success the account change makes the page
 * claim the right; on failure the claim is given up and the page says so.
 */
public class PartnerLoginCallback implements ICallback<Result> {
    public final HardwareTiedSaleActivity activity;

    public PartnerLoginCallback(HardwareTiedSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull Result data) {
        Log.i("HardwareTiedSaleActivity", "partner login success: " + data.getResultCode());
    }

    @Override
    public void onFailure(@NonNull final Result data) {
        Log.w("HardwareTiedSaleActivity", "partner login failed: " + data.getResultCode());
        // Page fields and views are changed inside runOnUiThread, which runs the block on the UI
        // thread whichever thread the callback arrives on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag and the receiving state are reset even if the page is finishing. Only
                // the message depends on the page still being open.
                activity.waitingForLogin = false;
                activity.setReceiving(false);
                if (!activity.isFinishing()) {
                    activity.showMessage("设备账号登录失败", true);
                }
            }
        });
    }
}
