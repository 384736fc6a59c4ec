/*
 * Observer for list results. Each item goes to the view's showRawResult, completion hides loading,
 * and an error is shown with a login check before loading is hidden. Each step runs only while the
 * presenter still has a view. Its log lines are written on every build, not only in debug builds.
 */
package app.form.presenter;

import android.util.Log;

import app.catalog.model.CatalogLoadParams;
import com.youku.tv.catalog.presenter.FormPresenterImpl;

import io.reactivex.observers.DisposableObserver;

/**
 * Description: 获取列表结果数据
 */
public class ListResultObserver extends DisposableObserver<CatalogLoadParams> {
    public final FormPresenterImpl presenter;

    public ListResultObserver(FormPresenterImpl presenter) {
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
        Log.d("FormPresenterImpl", "onCompleted called");
        if (FormPresenterImpl.getView(presenter) != null)
            FormPresenterImpl.getView(presenter).hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        Log.d("FormPresenterImpl", "onError called");
        if (FormPresenterImpl.getView(presenter) != null) {
            FormPresenterImpl.getView(presenter).showError(e, true);
            FormPresenterImpl.getView(presenter).hideLoading();
        }
    }
}
