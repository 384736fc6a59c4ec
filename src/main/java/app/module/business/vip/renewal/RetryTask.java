/*
 * Runnable that reloads the renewal page through refreshActivity. The finishing check happens when
 * the task runs, not when it was created.
 */
package app.module.business.vip.renewal;

import com.youku.business.vip.renewal.VipRenewalManagerActivity;

/**
 * Loads the page again after a failed load, unless it is finishing by then.
 */
public class RetryTask implements Runnable {
    public final VipRenewalManagerActivity activity;

    public RetryTask(VipRenewalManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            VipRenewalManagerActivity.refreshActivity(activity);
        }
    }
}
