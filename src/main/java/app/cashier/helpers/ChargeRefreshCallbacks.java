/*
 * Groups the two callback types that the charge page passes to the pay reminder dialog.
 * RefreshCallback turns the dialog's dismiss into one onRefresh call, so the page handles every
 * way the dialog can close in one place.
 */
package app.cashier.helpers;

import app.vip.cashier.helpers.PayDialog;

/**
 * What the charge page's pay reminder tells it: its button was clicked, or it closed; either
 * way the page resumes its login check.
 */
public final class ChargeRefreshCallbacks {

    /**
     * A private constructor: this class only holds the nested interfaces.
     */
    private ChargeRefreshCallbacks() {
    }

    /** The reminder's button. */
    public interface ClickCallback extends PayDialog.ClickCallback {
    }

    /** The reminder has closed, whichever way. */
    public interface RefreshCallback extends PayDialog.DismissCallback {
        void onRefresh();

        @Override
        default void onDismissed() {
            onRefresh();
        }
    }
}
