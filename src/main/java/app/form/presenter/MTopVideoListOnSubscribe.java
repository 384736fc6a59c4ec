/*
 * Stream source for one page of a video list. With useCache it first tries the locally cached JSON
 * for the id, then the CDN through the presenter. If both give nothing, or when useCache is off,
 * it fetches from the show-list service, parses the result and caches page one. Each emitted item
 * records an MD5 of its source and a dataSourceType: 1 for CDN, 3 for local cache, 2 for remote
 * with a node. It also gets dataType 0, the page, and the page size in index. Exceptions are
 * wrapped in the presenter's MTopDataException and sent as the error.
 */
package app.form.presenter;

import android.util.Log;

import app.catalog.cache.CatalogDataCache;
import app.catalog.model.CatalogLoadParams;
import catalog.mtop.SubjectMTopDao;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.md5.MD5Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Description: 获取视频列表数据
 */
public class MTopVideoListOnSubscribe implements ObservableOnSubscribe<CatalogLoadParams> {

    public final FormPresenterImpl presenter;

    public final boolean useCache;

    public final long id;

    public final String url;

    public final int page;

    public final int pageSize;

    public final boolean localOnly;

    public final int type;

    public MTopVideoListOnSubscribe(FormPresenterImpl presenter, boolean useCache, long id, String url, int page, int pageSize, boolean localOnly, int type) {
        this.presenter = presenter;
        this.useCache = useCache;
        this.id = id;
        this.url = url;
        this.page = page;
        this.pageSize = pageSize;
        this.localOnly = localOnly;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<CatalogLoadParams> emitter) {
        // A disposed emitter ends the call with no event.
        if (emitter.isDisposed()) {
            return;
        }
        try {
            if (DebugConfig.isDebug()) {
                Log.d("FormPresenterImpl", "getVideoShowListFromMTop, syncPullDataFromMTop");
            }
            CatalogLoadParams catalogLoadParams = null;
            if (useCache) {
                String data = CatalogDataCache.getInstance().getData(id);
                ENode eNode = FormPresenterImpl.getPageNodeParser(presenter).parseItemFromResultJson(data);
                if (DebugConfig.isDebug()) {
                    Log.d("FormPresenterImpl", "getVideoShowListResultFromLocal, eNode = " + eNode);
                }
                if (eNode == null) {
                    //获取不到本地缓存时，从CDN端获取
                    catalogLoadParams = FormPresenterImpl.getVideoListFromCdn(presenter, url);
                    if (catalogLoadParams != null) {
                        // The CDN result's hash is taken from the url string, while the other two
                        // branches hash the fetched text.
                        catalogLoadParams.md5 = MD5Utils.md5String(url);
                        catalogLoadParams.dataSourceType = 1;
                    }
                } else {
                    catalogLoadParams = new CatalogLoadParams();
                    catalogLoadParams.md5 = MD5Utils.md5String(data);
                    catalogLoadParams.node = eNode;
                    catalogLoadParams.dataSourceType = 3;
                }
                // A usable cached or CDN result ends the call here. If the CDN gave null, control
                // falls through to the remote fetch below.
                if (catalogLoadParams != null) {
                    catalogLoadParams.curPage = page;
                    catalogLoadParams.dataType = 0;
                    catalogLoadParams.index = pageSize;
                    emitter.onNext(catalogLoadParams);
                    emitter.onComplete();
                    return;
                }
            }

            // Here this reduces to a null catalogLoadParams, since a non-null cached result has
            // already returned. It is true both for useCache false and for a failed cache-and-CDN
            // lookup.
            if (!useCache || catalogLoadParams == null) {
                catalogLoadParams = new CatalogLoadParams();
                String result = SubjectMTopDao.getShowList(localOnly, id, page, type);
                if (DebugConfig.isDebug()) {
                    Log.d("FormPresenterImpl", "getVideoShowListFromMTop result is： " + result);
                }
                catalogLoadParams.node = FormPresenterImpl.getPageNodeParser(presenter).parseItemFromResultJson(result);
                catalogLoadParams.md5 = MD5Utils.md5String(result);
                //将第一页的缓存下来
                if (page == 1) {
                    // Only page 1 is stored, keyed by id alone; the cache read above also looks up
                    // by id alone.
                    CatalogDataCache.getInstance().putData(id, result, false);
                }
                // Without a parsed node, dataSourceType keeps its default, yet the item is still
                // emitted.
                if (catalogLoadParams.node != null) {
                    catalogLoadParams.dataSourceType = 2;
                }
            }
            catalogLoadParams.curPage = page;
            catalogLoadParams.dataType = 0;
            // index holds the page size; e.g. page 2 with size 20 gives curPage 2 and index 20.
            catalogLoadParams.index = pageSize;
            if (DebugConfig.isDebug()) {
                Log.d("FormPresenterImpl", ", goto onNext");
            }
            emitter.onNext(catalogLoadParams);
            emitter.onComplete();

        } catch (Exception e) {
            Log.w("FormPresenterImpl", "getVideoShowListFromMTop Exception: ", e);
            //抛出异常
            emitter.onError(presenter.new MTopDataException(e));
        }
    }
}
