/*
 * A delayed check that shows the loading view only when the cashier request has not been answered
 * by the time the task runs. If the answer came first, nothing is shown, so quick answers never
 * flash the loading view.
 */
package app.cashier.view;

import com.youku.business.cashier.view.BaseCashierView;

/**
 * Shows the page's loading view when the cashier's request is still on its way once the delay has
 * passed; the cashier's answer (or its failure) hides it.
 */
public class DelayedRequestTask implements Runnable {
    public final BaseCashierView view;

    public DelayedRequestTask(BaseCashierView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // 1 is STATUS_READY: asked and not answered yet.
        if (view.requestStatus == 1 && view.activity != null && !view.activity.isFinishing()) {
            view.activity.showLoading();
        }
    }
}
