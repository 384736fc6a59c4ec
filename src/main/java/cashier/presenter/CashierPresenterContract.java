/*
 * Calls a cashier screen makes on its presenter: setView or attach wiring, lifecycle steps,
 * toasts, button presses, errors and back presses.
 */
package cashier.presenter;

import app.cashier.view.CashierView;

import com.youku.business.cashier.model.base.ButtonDTO;

public interface CashierPresenterContract<T> {
    void setView(CashierView<T> view);

    void attach(CashierView<T> view);

    void start();

    void restart();

    void destroy();

    void showToast(String toastInfo);

    void handleButton(ButtonDTO button);

    void showError();

    void onBackPressed();

    void release();
}
