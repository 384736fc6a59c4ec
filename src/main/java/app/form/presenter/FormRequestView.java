/*
 * Request side of the form screen contract: a Lifecycle-aware presenter that the view asks for
 * topic data, paged video lists, and filtered form data with filter keys, paging, sort key and a
 * completion callback.
 */
package app.form.presenter;

import app.callback2.Lifecycle;
import app.catalog.ui.FilterItemAdapter;
import com.youku.tv.catalog.entity.FilterInfo;

import java.util.Map;

public interface FormRequestView extends Lifecycle {

    void requestTopicData(int from, long subjectId, int categoryId, int index);

    void requestVideoList(boolean fromCache, int pageNum, long requestId, int pageSize, int type);

    void requestFormData(boolean getUrl, int index, String requestUrl, Map<String, FilterInfo.FilterKey> filterKeys, String copyKey, int pageNumber, int pageSize, FilterItemAdapter.FilterCallback callback, String sortKey);
}
