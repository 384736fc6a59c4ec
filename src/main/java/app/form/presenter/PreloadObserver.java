/*
 * Receives preloaded list data, possibly before any view is attached. Every callback first clears
 * the presenter's loading flag. When a view exists, the result, the completion and the error are
 * each handed to the main thread through a runnable. Otherwise the result or error is stored on
 * the presenter for later use, while a completion with no view stores nothing.
 */
package app.form.presenter;

import android.util.Log;

import app.catalog.model.CatalogLoadParams;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * Description: 预加载数据
 */
public class PreloadObserver extends DisposableObserver<CatalogLoadParams> {

    public final FormPresenterImpl presenter;

    public PreloadObserver(FormPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(CatalogLoadParams catalogLoadParams) {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "preloadData, onNext, ContractView: " +
                    FormPresenterImpl.getView(presenter) + ", dataSourceType: " + catalogLoadParams.dataSourceType);
        }
        //加载结束
        FormPresenterImpl.setLoaded(presenter, false);
        if (FormPresenterImpl.getView(presenter) != null) {
            // The runnable is scheduled on a new main-thread worker, so view work runs on the UI
            // thread whatever thread delivered the event.
            AndroidSchedulers.mainThread().createWorker().schedule(new PresenterDataRunnable(this, catalogLoadParams));
        } else {
            //记录下这次的结果
            FormPresenterImpl.setVideoList(presenter, catalogLoadParams);
        }
    }

    @Override
    public void onComplete() {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "preloadData, onCompleted");
        }
        // The flag is cleared here as well as in onNext, so a stream that completes without data
        // also leaves the loading state.
        FormPresenterImpl.setLoaded(presenter, false);
        if (FormPresenterImpl.getView(presenter) != null) {
            AndroidSchedulers.mainThread().createWorker().schedule(new StopPresenterRunnable(this));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (DebugConfig.isDebug()) {
            Log.w("FormPresenterImpl", "preloadData, ContractView: " +
                    FormPresenterImpl.getView(presenter) + ", onError", throwable);
        }
        FormPresenterImpl.setLoaded(presenter, false);
        if (FormPresenterImpl.getView(presenter) != null) {
            AndroidSchedulers.mainThread().createWorker().schedule(new PresenterErrorRunnable(this, throwable));
        } else {
            //将错误记录下来
            FormPresenterImpl.setError(presenter, throwable);
        }
    }
}
