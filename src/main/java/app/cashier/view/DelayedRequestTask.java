package app.cashier.view;

import com.youku.business.cashier.view.BaseCashierView;

/**
 * Asks for the cashier again once the delay has passed.
 */
public class DelayedRequestTask implements Runnable {
    public final BaseCashierView view;

    public DelayedRequestTask(BaseCashierView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestCashier();
    }
}
