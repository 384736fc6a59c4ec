/*
 * Reports a load failure on the view of the receiver's presenter: it shows the error and then
 * hides the loading indicator, and skips both when that view is null.
 */
package app.form.presenter;

import com.youku.tv.catalog.presenter.FormPresenterImpl;

public class PresenterErrorRunnable implements Runnable {
    public final Throwable error;
    public final PreloadObserver receiver;

    public PresenterErrorRunnable(PreloadObserver receiver, Throwable th) {
        this.receiver = receiver;
        this.error = th;
    }

    @Override
    public void run() {
        if (FormPresenterImpl.getView(this.receiver.presenter) != null) {
            FormPresenterImpl.getView(this.receiver.presenter).showError(this.error, true);
            FormPresenterImpl.getView(this.receiver.presenter).hideLoading();
        }
    }
}
