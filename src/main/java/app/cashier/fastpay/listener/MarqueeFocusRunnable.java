/*
 * When run, starts the holder's title and description marquees if the single item view has focus,
 * and stops them otherwise.
 */
package app.cashier.fastpay.listener;

public class MarqueeFocusRunnable implements Runnable {
    public final SingleCashierFragment.CashierItemHolder holder;

    public MarqueeFocusRunnable(SingleCashierFragment.CashierItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.setMarqueeRunning(holder.getFragment().singleItemView.hasFocus());
    }

}
