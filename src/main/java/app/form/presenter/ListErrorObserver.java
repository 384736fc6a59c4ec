/*
 * Observer for list results. Each item goes to the view's showRawResult, completion hides loading,
 * and an error is shown with a login check before loading is hidden. Every step is skipped when
 * the presenter has no view. It behaves like ListResultObserver, except that its completion log is
 * a warning and both of its logs appear only in debug builds.
 */
package app.form.presenter;

import android.util.Log;

import app.catalog.model.CatalogLoadParams;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.observers.DisposableObserver;

/**
 * Description: 获取列表结果数据
 */
public class ListErrorObserver extends DisposableObserver<CatalogLoadParams> {
    public final FormPresenterImpl presenter;

    public ListErrorObserver(FormPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(CatalogLoadParams catalogLoadParams) {
        if (FormPresenterImpl.getView(presenter) != null) {
            FormPresenterImpl.getView(presenter).showRawResult(catalogLoadParams);
        }
    }

    @Override
    public void onComplete() {
        if (DebugConfig.isDebug()) {
            Log.w("FormPresenterImpl", "onCompleted called");
        }
        if (FormPresenterImpl.getView(presenter) != null)
            FormPresenterImpl.getView(presenter).hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "onError called");
        }
        if (FormPresenterImpl.getView(presenter) != null) {
            FormPresenterImpl.getView(presenter).showError(e, true);
            FormPresenterImpl.getView(presenter).hideLoading();
        }
    }
}
