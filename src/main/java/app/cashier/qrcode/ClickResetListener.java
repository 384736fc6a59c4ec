/*
 * Does the same reset as ActivityResetListener, but for the ClickReset callback: onClick clears
 * the activity's login-pending flag and sets lastLoginCheckTime back to zero.
 */
package app.cashier.qrcode;

import app.tv.vip.cashier.main.helpers.ResetCallbacks;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity;

public class ClickResetListener implements ResetCallbacks.ClickReset {
    public final Order2CodeCommonActivity activity;

    public ClickResetListener(Order2CodeCommonActivity activity) {
        this.activity = activity;
    }

    @Override // app.tv.vip.cashier.main.helpers.ResetCallbacks.ClickReset
    public void onClick() {
        this.activity.setLoginPending(false);
        this.activity.lastLoginCheckTime = 0L;
    }
}
