/*
 * Source for one filtered-programs request. On subscribe it fetches the raw result through
 * FilterMTopDao with the stored url, params, cache key, page and sort key, then parses it with the
 * presenter's page node parser. It emits a single CatalogLoadParams and completes, and any failure
 * becomes onError. The listener is signalled here only when the emitter is already disposed;
 * otherwise signalling it is left to the subscriber.
 */
package app.form.presenter;

import android.util.Log;

import app.catalog.model.CatalogLoadParams;
import catalog.mtop.FilterMTopDao;
import app.catalog.ui.FilterItemAdapter;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

/**
 * Description: requestForm数据
 */
public class FormFetchOnSubscribe implements ObservableOnSubscribe<CatalogLoadParams> {

    public final FormPresenterImpl presenter;

    public final FilterItemAdapter.FilterCallback listener;

    public final String url;

    public final Map params;

    public final String cacheKey;

    public final int page;

    public final int pageSize;

    public final String sortKey;

    public final int dataType;

    public FormFetchOnSubscribe(FormPresenterImpl presenter, FilterItemAdapter.FilterCallback listener,
                                String url, Map params, String cacheKey, int page, int pageSize,
                                String sortKey, int dataType) {
        this.presenter = presenter;
        this.listener = listener;
        this.url = url;
        this.params = params;
        this.cacheKey = cacheKey;
        this.page = page;
        this.pageSize = pageSize;
        this.sortKey = sortKey;
        this.dataType = dataType;
    }

    @Override
    public void subscribe(ObservableEmitter<CatalogLoadParams> emitter) {
        // With a disposed emitter no event can be delivered, but the callback is still told that
        // loading ended.
        if (emitter.isDisposed()) {
            if (listener != null) {
                listener.onLoaded();
            }
            return;
        }
        try {
            // This is a synchronous fetch returning raw text. The fourth argument is passed as
            // null, and the presenter's data url is added.
            String result = FilterMTopDao.getFilterPrograms(url, params, cacheKey, null, page,
                    pageSize, FormPresenterImpl.getDataUrl(presenter), sortKey);
            CatalogLoadParams catalogLoadParams = new CatalogLoadParams();
            catalogLoadParams.node = FormPresenterImpl.getPageNodeParser(presenter).parseItemFromResultJson(result);
            // dataType is fixed at 1 on this path, while the constructor's dataType is stored in
            // index instead; e.g. a dataType of 3 yields index 3.
            catalogLoadParams.dataType = 1;
            catalogLoadParams.curPage = page;
            catalogLoadParams.index = dataType;
            if (catalogLoadParams.node != null) {
                // dataSourceType is set to 2 only when parsing produced a node; otherwise it keeps
                // the CatalogLoadParams default.
                catalogLoadParams.dataSourceType = 2;
            }
            emitter.onNext(catalogLoadParams);
            emitter.onComplete();
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w("FormPresenterImpl", " current exception == ", e);
            }
            // Any fetch or parse exception is forwarded as the stream error; it is logged only in
            // debug builds.
            emitter.onError(e);
        }
    }
}
