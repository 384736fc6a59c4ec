/*
 * Relays the success flag of a renewal payment to VipRenewalManagerActivity.showResultFrom for the
 * page it holds.
 */
package app.module.business.vip.renewal;

import com.youku.business.vip.renewal.VipRenewalManagerActivity;

/**
 * Hands the end of a renewal payment to the page, which reloads on success and tells the user.
 */
public class PayCallback {
    public final VipRenewalManagerActivity activity;

    public PayCallback(VipRenewalManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * PayHelper calls this from its pool thread, not from the main thread.
     */
    public void onResult(boolean success) {
        VipRenewalManagerActivity.showResultFrom(activity, success);
    }
}
