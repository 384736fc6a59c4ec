/*
 * Delivers a loaded CatalogLoadParams to the view of the receiver's presenter as a raw result.
 */
package app.form.presenter;

import app.catalog.model.CatalogLoadParams;

import com.youku.tv.catalog.presenter.FormPresenterImpl;

public class PresenterDataRunnable implements Runnable {
    public final CatalogLoadParams data;
    public final PreloadObserver receiver;

    public PresenterDataRunnable(PreloadObserver receiver, CatalogLoadParams catalogLoadParams) {
        this.receiver = receiver;
        this.data = catalogLoadParams;
    }

    @Override
    public void run() {
        // Delivery is skipped when the presenter has no view at the moment this runs.
        if (FormPresenterImpl.getView(this.receiver.presenter) != null) {
            FormPresenterImpl.getView(this.receiver.presenter).showRawResult(this.data);
        }
    }
}
