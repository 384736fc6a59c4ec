/*
 * Shows the loading indicator when hideTab's filter chain is subscribed; it sits below
 * subscribeOn, so it runs on the subscribing thread before the io work starts.
 */
package app.form.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FilterLoadingConsumer implements Consumer<Disposable> {
    public final TabListPresenterImpl presenter;

    public FilterLoadingConsumer(TabListPresenterImpl tabListPresenterImpl) {
        this.presenter = tabListPresenterImpl;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        TabListPresenterImpl.getView(this.presenter).showLoading2();
    }
}
