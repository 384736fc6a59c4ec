/*
 * Runnable that shows a long toast with the given string resource id on the renewal activity.
 * Toast.makeText needs a thread with a looper, so this runs on the main thread.
 */
package app.module.business.vip.renewal;

import android.widget.Toast;

import com.youku.business.vip.renewal.VipRenewalManagerActivity;

/**
 * Shows the payment's result text on the main thread.
 */
public class ToastTask implements Runnable {
    public final VipRenewalManagerActivity activity;
    public final int msgId;

    public ToastTask(VipRenewalManagerActivity activity, int msgId) {
        this.activity = activity;
        this.msgId = msgId;
    }

    @Override
    public void run() {
        Toast.makeText(activity, msgId, Toast.LENGTH_LONG).show();
    }
}
