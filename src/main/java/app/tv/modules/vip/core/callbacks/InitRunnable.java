/*
 * A task, posted to run later, that initialises the bought-package page.
 */
package app.tv.modules.vip.core.callbacks;

import com.yunos.tv.yingshi.vip.cashier.FavourBoughtContentActivity;

/**
 * Builds the bought-package page on a later pass of the message loop, unless it is already
 * finishing.
 */
public class InitRunnable implements Runnable {
    public final FavourBoughtContentActivity activity;

    public InitRunnable(FavourBoughtContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the page began closing before the task ran, it is not built.
        if (activity.isFinishing()) {
            return;
        }
        activity.init();
    }
}
