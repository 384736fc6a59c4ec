/*
 * Process-wide singleton holding the newest cashier desk by weak reference, plus a flag telling
 * whether that desk replaced one that was still open. Both methods lock on the instance.
 */
package app.product.feature.vip.cashier.flow;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps one cashier desk open at a time. A desk that opens while an earlier one is still open
 * takes over from it: the earlier one is closed, and the flow counts as active for the new desk,
 * so that what the user already saw on the first desk (its account dialog) is not shown again.
 */
public class CashierFlow {
    private static final CashierFlow INSTANCE = new CashierFlow();

    /**
     * Weak so that a closed desk can be collected; a cleared reference reads as no desk.
     */
    public WeakReference<Activity> current = new WeakReference<>(null);
    public boolean active;

    public static CashierFlow getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the desk into the flow. Returns whether the desk is to close at once: never, since the
     * newest desk is the one that stays.
     */
    public synchronized boolean openCashierDesk(Activity desk) {
        Activity previous = current.get();
        // For example, with desk A open, opening desk B sets active to true and finishes A;
        // reopening A itself, or opening after A has finished, leaves active false.
        active = previous != null && previous != desk && !previous.isFinishing();
        if (active) {
            previous.finish();
        }
        current = new WeakReference<>(desk);
        return false;
    }

    public synchronized boolean isCashierFlowActive() {
        Activity desk = current.get();
        return active && desk != null && !desk.isFinishing();
    }
}
