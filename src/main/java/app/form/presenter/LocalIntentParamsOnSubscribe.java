/*
 * Stream source that loads the intent parameters for a key. It prefers the local cache, falls back
 * to a remote request, shows the result on the tab list view and emits it. The work runs only when
 * the presenter enables local caching and the emitter is live. Every path ends with onComplete,
 * including after an exception, which is logged in debug builds and not sent as an error.
 */
package app.form.presenter;

import android.text.TextUtils;
import android.util.Log;

import app.catalog.cache.CatalogDataCache;
import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class LocalIntentParamsOnSubscribe implements ObservableOnSubscribe<EIntentParams> {
    public final TabListPresenterImpl presenter;
    public final String intentKey;
    public final String defaultId;

    public LocalIntentParamsOnSubscribe(TabListPresenterImpl presenter, String intentKey, String defaultId) {
        this.presenter = presenter;
        this.intentKey = intentKey;
        this.defaultId = defaultId;
    }

    @Override
    public void subscribe(ObservableEmitter<EIntentParams> emitter) {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getLocalCacheIntentParams subscriber.isUnsubscribed: " + emitter.isDisposed());
        }
        if (TabListPresenterImpl.isLocalCacheEnabled(presenter) && !emitter.isDisposed()) {
            try {
                EIntentParams eIntentParam = CatalogDataCache.getInstance().getIntentParams(intentKey);
                if (eIntentParam != null) {
                    // A cached value is flagged as a cache hit; values from the remote request are
                    // not flagged here.
                    eIntentParam.isCacheHit = true;
                } else {
                    // The remote request also receives the emitter; its result can be null, which
                    // the check below allows for.
                    eIntentParam = TabListPresenterImpl.requestRemoteIntentParams(presenter, emitter, intentKey, false);
                }
                // Only a null or empty defaultId is replaced with the constructor's value; a
                // non-empty one is kept.
                if (eIntentParam != null && TextUtils.isEmpty(eIntentParam.defaultId)) {
                    eIntentParam.defaultId = defaultId;
                }
                // The view is updated directly, before onNext, and without a null check on the
                // view.
                TabListPresenterImpl.getView(presenter).showIntentParams(eIntentParam);
                if (TabListPresenterImpl.getTimeLog(presenter) != null) {
                    TabListPresenterImpl.getTimeLog(presenter).addSplit("getIntentParamsFromLocal");
                }
                emitter.onNext(eIntentParam);
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    Log.d("TabListPresenterImpl", "getLocalCacheIntentParams error: " + e.getMessage());
                }
            }
        }
        // Reached on every path, including a disabled cache, a disposed emitter or a caught
        // exception.
        emitter.onComplete();
    }
}
