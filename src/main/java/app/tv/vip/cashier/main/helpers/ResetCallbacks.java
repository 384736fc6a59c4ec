/*
 * Holds two dialog callback interfaces for the pay reminder. ActivityReset turns a dismiss into
 * onReset.
 */
package app.tv.vip.cashier.main.helpers;

import app.vip.cashier.helpers.PayDialog;

/**
 * What the order page's pay reminder tells it: its button was clicked, or it closed; either
 * way the page resets its pending login.
 */
public final class ResetCallbacks {

    /**
     * The class is never instantiated; it only holds the nested interfaces.
     */
    private ResetCallbacks() {
    }

    /** The reminder's button. */
    public interface ClickReset extends PayDialog.ClickCallback {
    }

    /** The reminder has closed, whichever way. */
    public interface ActivityReset extends PayDialog.DismissCallback {
        void onReset();

        /**
         * Passes dismiss on to onReset, so implementers only write onReset.
         */
        @Override
        default void onDismissed() {
            onReset();
        }
    }
}
