/*
 * Stream source for one page of topic items. It fetches the items for the topic and category,
 * converts them into a node, and emits a single CatalogLoadParams with dataType 2, then completes.
 * A missing or empty result is turned into an error by throwing inside the try, so the catch
 * reports it like any fetch failure.
 */
package app.form.presenter;

import android.util.Log;

import app.catalog.cache.CatalogNodes;
import app.catalog.model.CatalogLoadParams;
import catalog.mtop.SubjectMTopDao;
import com.youku.tv.catalog.entity.ETopicItemList;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.uiutils.DebugConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Description: 获取专题列表
 */
public class TopicListOnSubscribe implements ObservableOnSubscribe<CatalogLoadParams> {
    public final FormPresenterImpl presenter;

    public final long topicId;

    public final int categoryId;

    public final int pageNo;

    public final int pageSize;

    public TopicListOnSubscribe(FormPresenterImpl presenter, long topicId, int categoryId, int pageNo, int pageSize) {
        this.presenter = presenter;
        this.topicId = topicId;
        this.categoryId = categoryId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public void subscribe(ObservableEmitter<CatalogLoadParams> emitter) {
        // Returns with no event if the emitter is already disposed.
        if (emitter.isDisposed()) {
            return;
        }
        try {
            ETopicItemList topicItemResult = SubjectMTopDao.getTopicItems(topicId, categoryId, pageNo);
            if (topicItemResult != null && topicItemResult.data != null && topicItemResult.data.size() > 0) {
                CatalogLoadParams catalogLoadParams = new CatalogLoadParams();
                catalogLoadParams.node = CatalogNodes.topicListToNode(topicItemResult);
                catalogLoadParams.dataType = 2;
                // curPage is set from categoryId rather than pageNo, and index from pageSize; e.g.
                // category 5, page 1 and size 30 give curPage 5 and index 30.
                catalogLoadParams.curPage = categoryId;
                catalogLoadParams.index = pageSize;
                if (catalogLoadParams.node != null) {
                    catalogLoadParams.dataSourceType = 2;
                }
                emitter.onNext(catalogLoadParams);
                emitter.onComplete();
            } else {
                throw new NullPointerException();//无数据直接返回错误
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w("FormPresenterImpl", " current exception == " + e.getMessage());
            }
            // The error is delivered only while the emitter is live; after disposal it is dropped.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
