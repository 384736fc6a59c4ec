/*
 * Emits refreshed parameters for one node by asking the presenter with useLocal true, so a fetch
 * happens only when the node is already cached.
 */
package app.form.presenter;

import com.youku.tv.catalog.entity.EIntentParams;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class UpdateNodeParamsSource implements ObservableOnSubscribe<EIntentParams> {
    public final String nodeId;
    public final TabListPresenterImpl presenter;

    public UpdateNodeParamsSource(TabListPresenterImpl presenter, String nodeId) {
        this.presenter = presenter;
        this.nodeId = nodeId;
    }

    @Override
    public void subscribe(ObservableEmitter<EIntentParams> subscriber) {
        EIntentParams info = TabListPresenterImpl.requestRemoteNodeParams(this.presenter, subscriber, this.nodeId, true);
        if (info != null) {
            subscriber.onNext(info);
            subscriber.onComplete();
            return;
        }
        // A null result covers a disposed stream, an uncached node and a failed fetch, and every
        // one of these ends here as an error.
        subscriber.onError(new Exception("update node params failed"));
    }
}
