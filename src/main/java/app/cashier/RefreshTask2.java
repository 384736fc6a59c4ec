/*
 * Delayed refresh for SmallCashierFragment that asks the presenter to refresh the most recently
 * loaded pay scene. It does nothing while either the presenter or the scene is still null.
 */
package app.cashier;

public class RefreshTask2 implements Runnable {

    public final SmallCashierFragment owner;

    public RefreshTask2(SmallCashierFragment smallCashierFragment) {
        this.owner = smallCashierFragment;
    }

    @Override
    public void run() {
        if (owner.presenter != null && SmallCashierFragment.getPayScene(owner) != null) {
            owner.presenter.refresh(SmallCashierFragment.getPayScene(owner));
        }

    }

}
