/*
 * On subscribe, shows the tab list presenter's loading animation. The view is called directly, so
 * the presenter must hold a view by then.
 */
package app.form.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class IntentLoadingConsumer implements Consumer<Disposable> {
    public final TabListPresenterImpl tabList;

    public IntentLoadingConsumer(TabListPresenterImpl tabList) {
        this.tabList = tabList;
    }

    @Override
    public void accept(Disposable disposable) {
        TabListPresenterImpl.getView(tabList).showLoading2();
    }
}
