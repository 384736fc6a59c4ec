/*
 * Handles a finished search page. Returned items go to an async update helper, the page is applied
 * to the search activity, and the shared loading state is reset. The page index is read back from
 * the task's params: page 1 or below is applied as a fresh search result, and higher pages are
 * applied as a loaded page.
 */
package app.child.limit.tasks;

import com.alibaba.fastjson.JSONObject;
import com.youku.child.tv.app.activity.ChildSearchActivity;
import com.youku.child.tv.base.entity.search.CategoryResult;
import com.youku.child.tv.base.entity.search.ResultItem;
import com.youku.child.tv.base.entity.search.SearchResult;
import com.youku.child.tv.base.mtop.MtopException;

import app.core.mtop.MtopTask;
import app.core.mtop.MtopTaskListener;
import drarazo.update.DraraZoUpdateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结束后处理数据逻辑
 */
public class SearchResultCallback implements MtopTaskListener<SearchResult> {

    public final ChildSearchActivity activity;

    public SearchResultCallback(ChildSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(boolean success, SearchResult data, MtopTask<SearchResult> task,
            MtopException error) {
    }

    @Override
    public void onResult(boolean success, SearchResult data, MtopTask<SearchResult> task,
            MtopException error) {
        int pageIndex = getPageIndex(task);
        if (data != null && data.result != null && data.result.length > 0) {
            List<ResultItem> items = new ArrayList<ResultItem>();
            // Items from every category are flattened into one list before the async update.
            for (CategoryResult category : data.result) {
                items.addAll(category.data);
            }
            DraraZoUpdateHelper.updateSearchResultsAsync(items);
        }
        if (pageIndex > 1) {
            ChildSearchActivity.applyLoadedPageOf(this.activity, success, data);
        } else {
            ChildSearchActivity.applySearchResultOf(this.activity, success, data);
        }
        // The page index and the loading flag change under the activity's lock. A failed page
        // rolls the loading index back by one, so page 3 failing leaves it at 2.
        synchronized (this.activity.lock) {
            if (!success) {
                ChildSearchActivity.setLoadingPageIndexOf(this.activity, (pageIndex - 1));
            }
            this.activity.loading = false;
        }
        this.activity.showLoading3(false);
        // Only a successful load checks whether more pages should be loaded.
        if (success) {
            ChildSearchActivity.loadMoreIfNeededOf(this.activity);
        }
    }

    @Override
    public void onCancel(MtopTask<SearchResult> task) {
        // Cancellation rolls the page index back the same way a failure does, clears loading and
        // hides the indicator.
        int pageIndex = getPageIndex(task);
        synchronized (this.activity.lock) {
            ChildSearchActivity.setLoadingPageIndexOf(this.activity, (pageIndex - 1));
            this.activity.loading = false;
        }
        this.activity.showLoading3(false);
    }

    public final int getPageIndex(MtopTask<SearchResult> task) {
        // Defaults to 1 when the params are null or reading them throws. fastjson's getIntValue
        // returns 0 for a missing key, and 0 also takes the fresh-search branch.
        int index = 1;
        try {
            JSONObject object = task.getParams();
            if (object != null) {
                index = object.getIntValue("pageIndex");
            }
        } catch (Throwable e) {
            index = 1;
        }
        return index;
    }

}
