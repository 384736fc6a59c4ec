/*
 * Terminal observer for showTitle's background refresh: it ignores the emitted parameters and the
 * completion, and only logs errors in debug builds, so failures never reach the view. As a
 * DisposableObserver it is also the Disposable that stop() cancels.
 */
package app.form.presenter;

import android.util.Log;

import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.observers.DisposableObserver;

public class UpdateNodeParamsObserver extends DisposableObserver<EIntentParams> {
    public final TabListPresenterImpl presenter;

    public UpdateNodeParamsObserver(TabListPresenterImpl tabListPresenterImpl) {
        this.presenter = tabListPresenterImpl;
    }

    @Override
    public void onNext(EIntentParams nodeParams) {
    }

    @Override
    public void onError(Throwable e) {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "updateNodeParams onError called");
        }
    }

    @Override
    public void onComplete() {
    }
}
