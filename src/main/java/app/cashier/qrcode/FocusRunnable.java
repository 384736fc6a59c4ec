/*
 * Runnable that moves focus to the stored button; any exception thrown by requestFocus is printed
 * and swallowed rather than passed to the caller.
 */
package app.cashier.qrcode;

import android.widget.Button;

import com.yunos.tv.yingshi.vip.cashier.VipBuyCenterActivity;

public class FocusRunnable implements Runnable {
    public final Button button;
    public final VipBuyCenterActivity activity;

    public FocusRunnable(VipBuyCenterActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        try {
            this.button.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
