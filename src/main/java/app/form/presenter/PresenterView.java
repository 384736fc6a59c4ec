/*
 * Common view contract covering loading display, error display, and binding to a Lifecycle-aware
 * presenter.
 */
package app.form.presenter;

import app.callback2.Lifecycle;

public interface PresenterView<V extends Lifecycle> {

    void showLoading2();

    void hideLoading();

    void setPresenter(V presenter);

    void showError(Throwable throwable, boolean withLoginCheck);
}
