/*
 * Receives the first non-null filter group list from the presenter's hideTab chain on the main
 * thread and hands it to the tab view, hiding the loading indicator on every terminal path.
 */
package app.form.presenter;

import android.util.Log;

import com.youku.tv.catalog.entity.FilterInfoGroup;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FilterKeyObserver implements MaybeObserver<List<FilterInfoGroup>> {
    public final TabListPresenterImpl presenter;

    public FilterKeyObserver(TabListPresenterImpl tabListPresenterImpl) {
        this.presenter = tabListPresenterImpl;
    }

    @Override
    public void onSuccess(List<FilterInfoGroup> info) {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getFilterKeyData onNext called: info = " + info);
        }
        // Loading is hidden on success too, because a Maybe calls onSuccess without onComplete.
        TabListPresenterImpl.getView(this.presenter).hideLoading();
        TabListPresenterImpl.getView(this.presenter).showFilterGroups(info);
    }

    /**
     * Reached when no list arrives, for example when the remote source completes because its
     * subscriber was already disposed.
     */
    @Override
    public void onComplete() {
        TabListPresenterImpl.getView(this.presenter).hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getFilterKeyData onError called");
        }
        TabListPresenterImpl.getView(this.presenter).hideLoading();
        TabListPresenterImpl.getView(this.presenter).showError(e, true);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Subscribing a MaybeObserver returns nothing, so the subscription is recorded here to let
        // the presenter's stop() dispose it; the stored value 0 carries no meaning.
        TabListPresenterImpl.getDisposables(this.presenter).put(d, 0);
    }
}
