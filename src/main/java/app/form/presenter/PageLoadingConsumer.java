/*
 * Shows the loading animation on the presenter's view as soon as a stream is subscribed. When the
 * presenter has no view, the call does nothing.
 */
package app.form.presenter;

import com.youku.tv.catalog.presenter.FormPresenterImpl;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Description: 显示loading
 */
public class PageLoadingConsumer implements Consumer<Disposable> {
    public final FormPresenterImpl presenter;

    public PageLoadingConsumer(FormPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable disposable) {
        if (FormPresenterImpl.getView(presenter) != null) {
            FormPresenterImpl.getView(presenter).showLoading2();
        }
    }

}
