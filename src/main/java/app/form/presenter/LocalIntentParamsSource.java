/*
 * Produces intent parameters for a node on a computation thread, preferring the catalog cache and
 * falling back to a remote node fetch. The result is given to the view directly and then emitted
 * to NodeParamsObserver. When the cache is disabled or the subscriber is disposed, it completes
 * without emitting.
 */
package app.form.presenter;

import android.text.TextUtils;
import android.util.Log;

import app.catalog.cache.CatalogDataCache;

import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class LocalIntentParamsSource implements ObservableOnSubscribe<EIntentParams> {
    /**
     * Holds the node id passed in by showSelectedTabWithValue; it is used as the cache key.
     */
    public final String channelId;
    public final String defaultId;
    public final TabListPresenterImpl presenter;

    public LocalIntentParamsSource(TabListPresenterImpl presenter, String channelId, String defaultId) {
        this.presenter = presenter;
        this.channelId = channelId;
        this.defaultId = defaultId;
    }

    @Override
    public void subscribe(ObservableEmitter<EIntentParams> subscriber) {
        boolean isDebug = DebugConfig.isDebug();
        if (isDebug) {
            Log.d("TabListPresenterImpl", "getLocalCacheIntentParams subscriber.isUnsubscribed: " + subscriber.isDisposed());
        }
        if (TabListPresenterImpl.isLocalCacheEnabled(this.presenter) && !subscriber.isDisposed()) {
            try {
                EIntentParams info = CatalogDataCache.getInstance().getIntentParams(this.channelId);
                if (info != null) {
                    // Marks that the value came from the cache and not from the network.
                    info.isCacheHit = true;
                } else {
                    // With useLocal false this fetches regardless of the cache; on failure it has
                    // already sent onError and returns null, and the later onComplete is then
                    // ignored.
                    info = TabListPresenterImpl.requestRemoteNodeParams(this.presenter, subscriber, this.channelId, false);
                }
                // A blank default id is filled with the caller's; for example, a cached entry
                // without one takes the defaultId given to showSelectedTabWithValue.
                if (info != null && TextUtils.isEmpty(info.defaultId)) {
                    info.defaultId = this.defaultId;
                }
                // Runs on the computation thread, because observeOn only moves the later onNext
                // call to the main thread.
                TabListPresenterImpl.getView(this.presenter).showIntentParams(info);
                if (TabListPresenterImpl.getTimeLog(this.presenter) != null) {
                    TabListPresenterImpl.getTimeLog(this.presenter).addSplit("getIntentParamsFromLocal");
                }
                subscriber.onNext(info);
            } catch (Exception e) {
                // Failures are only logged, and the stream still completes.
                Log.d("TabListPresenterImpl", "getLocalCacheIntentParams error: " + e.getMessage());
            }
            subscriber.onComplete();
            return;
        }
        subscriber.onComplete();
    }
}
