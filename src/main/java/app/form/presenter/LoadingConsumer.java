/*
 * Shows the loading indicator when showSelectedTabWithValue subscribes, on the subscribing thread,
 * before the lookup begins on a computation thread.
 */
package app.form.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoadingConsumer implements Consumer<Disposable> {
    public final TabListPresenterImpl presenter;

    public LoadingConsumer(TabListPresenterImpl tabListPresenterImpl) {
        this.presenter = tabListPresenterImpl;
    }

    @Override
    public void accept(Disposable disposable) {
        TabListPresenterImpl.getView(this.presenter).showLoading2();
    }
}
