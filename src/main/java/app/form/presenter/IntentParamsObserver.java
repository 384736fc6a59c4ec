/*
 * Delivers intent parameters from the tab list presenter's stream to its view. Each value is shown
 * as the default intent params, and an error is shown with a login check. Both error and
 * completion hide the loading animation. Every callback uses the view without a null check, so a
 * view must be set while the stream runs.
 */
package app.form.presenter;

import android.util.Log;

import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.observers.DisposableObserver;

public class IntentParamsObserver extends DisposableObserver<EIntentParams> {
    public final TabListPresenterImpl tabList;

    public IntentParamsObserver(TabListPresenterImpl tabList) {
        this.tabList = tabList;
    }

    @Override
    public void onNext(EIntentParams eIntentParams) {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getIntentParams onNext called: info = " + eIntentParams);
        }
        TabListPresenterImpl.getView(tabList).showDefaultIntentParams(eIntentParams);
    }

    @Override
    public void onError(Throwable throwable) {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getIntentParams onError called");
        }
        TabListPresenterImpl.getView(tabList).showError(throwable, true);
        TabListPresenterImpl.getView(tabList).hideLoading();
    }

    @Override
    public void onComplete() {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getIntentParams onCompleted called");
        }
        TabListPresenterImpl.getView(tabList).hideLoading();
    }
}
