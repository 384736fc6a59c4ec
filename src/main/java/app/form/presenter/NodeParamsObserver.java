/*
 * Main-thread end of showSelectedTabWithValue: it passes each intent parameter result to the view
 * as the default parameters, and hides loading when the stream completes or fails. Because it
 * extends DisposableObserver, subscribeWith returns it as the Disposable that the presenter stores
 * for stop().
 */
package app.form.presenter;

import android.util.Log;

import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.observers.DisposableObserver;

public class NodeParamsObserver extends DisposableObserver<EIntentParams> {
    public final TabListPresenterImpl presenter;

    public NodeParamsObserver(TabListPresenterImpl tabListPresenterImpl) {
        this.presenter = tabListPresenterImpl;
    }

    @Override
    public void onNext(EIntentParams info) {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getNodeParams onNext called: info = " + info);
        }
        TabListPresenterImpl.getView(this.presenter).showDefaultIntentParams(info);
    }

    @Override
    public void onComplete() {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getNodeParams onCompleted called");
        }
        TabListPresenterImpl.getView(this.presenter).hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getNodeParams onError called");
        }
        // onError and onComplete exclude each other, so each path hides loading on its own.
        TabListPresenterImpl.getView(this.presenter).showError(e, true);
        TabListPresenterImpl.getView(this.presenter).hideLoading();
    }
}
