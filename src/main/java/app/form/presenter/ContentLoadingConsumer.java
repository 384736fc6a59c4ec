/*
 * When a stream is subscribed, accept shows the loading animation on the presenter's view. If the
 * presenter has no view at that moment, the call does nothing.
 */
package app.form.presenter;

import com.youku.tv.catalog.presenter.FormPresenterImpl;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Description: 显示loading动画
 */
public class ContentLoadingConsumer implements Consumer<Disposable> {
    public final FormPresenterImpl presenter;

    public ContentLoadingConsumer(FormPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable disposable) {
        if (FormPresenterImpl.getView(presenter) != null) {
            FormPresenterImpl.getView(presenter).showLoading2();
        }
    }

}
