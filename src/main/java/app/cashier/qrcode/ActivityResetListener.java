/*
 * Resets two pieces of the given activity's login state when ResetCallbacks reports an activity
 * reset: the pending flag becomes false and lastLoginCheckTime returns to zero.
 */
package app.cashier.qrcode;

import app.tv.vip.cashier.main.helpers.ResetCallbacks;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity;

public class ActivityResetListener implements ResetCallbacks.ActivityReset {
    public final Order2CodeCommonActivity activity;

    public ActivityResetListener(Order2CodeCommonActivity activity) {
        this.activity = activity;
    }

    @Override // app.tv.vip.cashier.main.helpers.ResetCallbacks.ActivityReset
    public void onReset() {
        this.activity.setLoginPending(false);
        this.activity.lastLoginCheckTime = 0L;
    }
}
