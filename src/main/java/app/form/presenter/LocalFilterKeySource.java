/*
 * Acts as the local stage of hideTab's concat. It completes without emitting in both branches,
 * whether or not the cache is enabled, so concat always moves on to the remote filter source.
 */
package app.form.presenter;

import android.util.Log;

import com.youku.tv.catalog.entity.FilterInfoGroup;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class LocalFilterKeySource implements ObservableOnSubscribe<List<FilterInfoGroup>> {
    public final TabListPresenterImpl presenter;

    public LocalFilterKeySource(TabListPresenterImpl tabListPresenterImpl) {
        this.presenter = tabListPresenterImpl;
    }

    @Override
    public void subscribe(ObservableEmitter<List<FilterInfoGroup>> subscriber) {
        boolean isDebug = DebugConfig.isDebug();
        if (isDebug) {
            Log.d("TabListPresenterImpl", "getLocalCacheFilterKeys subscriber.isUnsubscribed: " + subscriber.isDisposed());
        }
        // The cache flag and the disposed state are read here, but the outcome is the same
        // completion either way.
        if (TabListPresenterImpl.isLocalCacheEnabled(this.presenter) && !subscriber.isDisposed()) {
            subscriber.onComplete();
            return;
        }
        subscriber.onComplete();
    }
}
