/*
 * Hides the loading indicator on the view of the receiver's presenter, and does nothing when that
 * view is null.
 */
package app.form.presenter;

import com.youku.tv.catalog.presenter.FormPresenterImpl;

public class StopPresenterRunnable implements Runnable {
    public final PreloadObserver receiver;

    public StopPresenterRunnable(PreloadObserver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (FormPresenterImpl.getView(this.receiver.presenter) != null) {
            FormPresenterImpl.getView(this.receiver.presenter).hideLoading();
        }
    }
}
