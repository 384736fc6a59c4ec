/*
 * Moves focus to the owner's product list, and does nothing while that list is still null.
 */
package app.cashier.view;

public class FocusRunnable implements Runnable {
    public final CashierHalfView owner;

    public FocusRunnable(CashierHalfView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.productList != null) {
            owner.productList.requestFocus();
        }
    }
}
