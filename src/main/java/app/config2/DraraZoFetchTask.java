/*
 * Body of an RxJava Observable that fetches raw CDN data on subscribe, parses it through
 * DataParser and signals the emitter.
 */
package app.config2;

import com.yunos.tv.drarazo.EDraraZo;
import com.yunos.tv.drarazo.DraraZoDataManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

/**
 * Fetches raw CDN data for the given params and emits the parsed DraraZo, if any, then completes.
 */
public class DraraZoFetchTask implements ObservableOnSubscribe<EDraraZo> {
    public final DraraZoDataManager manager;
    public final Map params;

    public DraraZoFetchTask(DraraZoDataManager manager, Map params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public void subscribe(ObservableEmitter<EDraraZo> e) {
        // A disposed emitter gets no signal at all, not even onComplete.
        if (!e.isDisposed()) {
            try {
                String rawData = CdnFacade.fetchCdnData(params);
                EDraraZo result = rawData != null ? DataParser.parseDraraZoResult(rawData) : null;
                // With no provider the fetch returns an empty string, which parses to null, so the
                // stream completes without emitting.
                if (result != null) {
                    e.onNext(result);
                }
                e.onComplete();
            } catch (Exception ex) {
                e.onError(ex);
            }
        }
    }
}
