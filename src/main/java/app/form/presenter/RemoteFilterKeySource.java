/*
 * Fetches the filter groups for a node over the network as the remote stage of hideTab's chain,
 * using the presenter's current channel id. It emits them once and then completes.
 */
package app.form.presenter;

import android.util.Log;

import catalog.mtop.FilterMTopDao;

import com.youku.tv.catalog.entity.FilterInfoGroup;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class RemoteFilterKeySource implements ObservableOnSubscribe<List<FilterInfoGroup>> {
    public final String nodeId;
    public final TabListPresenterImpl presenter;

    public RemoteFilterKeySource(TabListPresenterImpl presenter, String nodeId) {
        this.presenter = presenter;
        this.nodeId = nodeId;
    }

    @Override
    public void subscribe(ObservableEmitter<List<FilterInfoGroup>> subscriber) {
        List<FilterInfoGroup> filterKeys = null;
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getRemoteFilterKeys subscriber.isUnsubscribed: " + subscriber.isDisposed());
        }
        // A disposed subscriber gets only onComplete, so no request is made once stop() has run.
        if (subscriber.isDisposed()) {
            subscriber.onComplete();
            return;
        }
        try {
            // The channel id is read at subscribe time, so a showSelectedTab call before this
            // point changes which channel is queried.
            filterKeys = FilterMTopDao.getFilterGroups(this.nodeId, TabListPresenterImpl.getChannelId(this.presenter));
            // A null or empty list is turned into an error, so the view gets showError rather than
            // an empty filter list.
            if (filterKeys == null || filterKeys.size() <= 0) {
                throw new NullPointerException();
            }
            subscriber.onNext(filterKeys);
            subscriber.onComplete();
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.i("TabListPresenterImpl", " getRemoteFilterKeys error: " + e.getMessage());
            }
            subscriber.onError(e);
        }
    }
}
