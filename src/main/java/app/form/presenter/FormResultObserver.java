/*
 * Receives filtered-form results and pushes them to the presenter's view, and each callback first
 * checks that a view is attached. Data goes to showRawResult, completion hides loading, and errors
 * are shown with a login check before loading is hidden. The filter callback's onLoaded runs on
 * every event, so a normal request with one item fires it twice: once in onNext and again in
 * onComplete.
 */
package app.form.presenter;

import android.util.Log;

import app.catalog.model.CatalogLoadParams;
import app.catalog.ui.FilterItemAdapter;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.observers.DisposableObserver;

/**
 * Description: 获取筛选结果数据
 */
public class FormResultObserver extends DisposableObserver<CatalogLoadParams> {
    public final FormPresenterImpl presenter;
    public final FilterItemAdapter.FilterCallback listener;
    public final boolean fromCache;

    public FormResultObserver(FormPresenterImpl presenter, FilterItemAdapter.FilterCallback listener, boolean fromCache) {
        this.presenter = presenter;
        this.listener = listener;
        this.fromCache = fromCache;
    }

    @Override
    public void onNext(CatalogLoadParams catalogLoadParams) {
        if (FormPresenterImpl.getView(presenter) != null) {
            if (catalogLoadParams != null) {
                // fromCache is recorded on the item as needsReload; a null item skips this step
                // but is still passed to showRawResult.
                catalogLoadParams.needsReload = this.fromCache;
            }
            FormPresenterImpl.getView(presenter).showRawResult(catalogLoadParams);
        }
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void onComplete() {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "onCompleted called");
        }
        if (FormPresenterImpl.getView(presenter) != null)
            FormPresenterImpl.getView(presenter).hideLoading();
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "onError called");
        }
        // Both view calls are skipped together when no view is attached, but the callback below
        // still runs.
        if (FormPresenterImpl.getView(presenter) != null) {
            FormPresenterImpl.getView(presenter).showError(throwable, true);
            FormPresenterImpl.getView(presenter).hideLoading();
        }
        if (listener != null) {
            listener.onLoaded();
        }
    }

}
