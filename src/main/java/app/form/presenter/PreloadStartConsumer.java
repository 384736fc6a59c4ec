/*
 * Runs when a preload stream is subscribed. It marks the presenter as still loading, the flag that
 * PreloadObserver clears. If a view is present, it posts ShowLoadingRunnable to the main thread to
 * show the loading animation.
 */
package app.form.presenter;

import com.youku.tv.catalog.presenter.FormPresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Description: 预加载 在preloadData之前
 */
public class PreloadStartConsumer implements Consumer<Disposable> {
    public final FormPresenterImpl presenter;

    public PreloadStartConsumer(FormPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable disposable) {
        //表示加载还没结束
        FormPresenterImpl.setLoaded(presenter, true);
        if (FormPresenterImpl.getView(presenter) != null) {
            AndroidSchedulers.mainThread().createWorker().schedule(new ShowLoadingRunnable(this));
        }
    }

}
