/*
 * Reacts to scroll-state changes of the catalog content grid. Image loading is paused while the
 * grid moves. When scrolling stops, loading resumes, a data change is reported, the filter summary
 * bar is updated and the next page is fetched if the last item is fully visible. All shared state
 * is read and written through CatalogPageForm's static access methods.
 */
package catalog.form;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.youku.tv.catalog.entity.FilterInfo;
import com.youku.uikit.defination.EventDef;

import java.util.Iterator;
import java.util.Map;

public class CatalogScrollListener extends RecyclerView.OnScrollListener {
    public final CatalogPageForm pageForm;

    public CatalogScrollListener(CatalogPageForm pageForm) {
        this.pageForm = pageForm;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        String sb;
        super.onScrollStateChanged(recyclerView, scrollState);
        // A pending scroll-state event is cancelled before the new one is posted, so only the
        // latest state goes out. Idle posts false and any other state posts true.
        CatalogPageForm.accessRaptorContext(pageForm).getEventKit().cancelPost("tabPage_scroll_state");
        CatalogPageForm.accessRaptorContext2(pageForm).getEventKit().post(new EventDef.EventPageScrollState(scrollState != 0), false);
        // 0 is the idle state.
        if (scrollState == 0) {
            pageForm.resumeImageLoading();
            if (CatalogPageForm.accessDataChangeListener(pageForm) != null) {
                CatalogPageForm.accessDataChangeListener(pageForm).onPageDataChanged();
            }
            if (CatalogPageForm.accessIsParentDefaultPosition(pageForm)) {
                // With the first item fully visible the filter bar is hidden. Further down, the
                // bar is shown only if it was hidden, and its text is built at that moment.
                if (CatalogPageForm.accessGridLayoutManager(pageForm).findFirstCompletelyVisibleItemPosition() == 0) {
                    if (CatalogPageForm.accessFilterKeyLayout(pageForm).getVisibility() != View.GONE) {
                        CatalogPageForm.accessFilterKeyLayout(pageForm).setVisibility(View.GONE);
                    }
                } else if (CatalogPageForm.accessFilterKeyLayout(pageForm).getVisibility() == View.GONE) {
                    CatalogPageForm.accessFilterKeyLayout(pageForm).setVisibility(View.VISIBLE);
                    // With no label id, the text joins the names of filter keys whose id is
                    // non-empty, each followed by two spaces; keys A and B give "A  B  ". If no
                    // key qualifies, the bar is hidden again.
                    if (TextUtils.isEmpty(CatalogPageForm.accessLabelId(pageForm))) {
                        Iterator<Map.Entry<String, FilterInfo.FilterKey>> it = CatalogPageForm.accessAdapter(pageForm).getFilterKeys().entrySet().iterator();
                        StringBuilder result = new StringBuilder();
                        while (it.hasNext()) {
                            FilterInfo.FilterKey filterKey = it.next().getValue();
                            if (!TextUtils.isEmpty(filterKey.id)) {
                                result.append(filterKey.name);
                                result.append("  ");
                            }
                        }

                        sb = result.toString();
                        if (TextUtils.isEmpty(sb)) {
                            CatalogPageForm.accessFilterKeyLayout(pageForm).setVisibility(View.GONE);
                        } else {
                            CatalogPageForm.accessFilterTextView(pageForm).setText(sb);
                        }
                    } else {
                        // With a label id, the bar shows the label name instead.
                        CatalogPageForm.accessFilterTextView(pageForm).setText(CatalogPageForm.accessLabelName(pageForm));
                    }
                }
            }
            // Paging runs only when more data exists and the previous load has finished. The
            // loaded flag is cleared after each request so that further idle events do not request
            // the same page again.
            if (CatalogPageForm.accessHasMore(pageForm) && CatalogPageForm.accessDataLoaded(pageForm)) {
                int lastItemPosition = CatalogPageForm.accessGridLayoutManager(pageForm).findLastCompletelyVisibleItemPosition();
                // load the next page once the last item is fully visible
                if (lastItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    // At the default parent position, form data is requested with the current
                    // filters, the label and the ids already loaded, 60 items per page.
                    if (CatalogPageForm.accessIsParentDefaultPosition(pageForm)) {
                        String query = CatalogPageForm.accessAdapter(pageForm).getLoadedProgramIds();
                        CatalogPageForm.accessDataLoader(pageForm).requestFormData(false, -1, CatalogPageForm.accessPageKey(pageForm), pageForm.getFilterKeys(), CatalogPageForm.accessLabelId(pageForm), CatalogPageForm.incrementLoadIndex(pageForm), 60, null, query);
                    } else if (CatalogPageForm.accessRefreshing(pageForm)) {
                        // While refreshing, the page key is parsed as a long, so a non-numeric key
                        // throws NumberFormatException.
                        CatalogPageForm.accessDataLoader(pageForm).requestVideoList(true, 0, Long.parseLong(CatalogPageForm.accessPageKey(pageForm)), CatalogPageForm.incrementLoadIndex(pageForm), 60);
                    } else {
                        // Otherwise the selected tab's type picks the request: type 1 loads a
                        // video list, type 2 loads topics, and any other type makes no request.
                        int selectTabIndex = CatalogPageForm.accessParentForm(pageForm).getSelectedPosition();
                        int tabType = CatalogPageForm.accessParentForm(pageForm).getCatalogType(selectTabIndex);
                        if (tabType == 1) {
                            CatalogPageForm.accessDataLoader(pageForm).requestVideoList(false, selectTabIndex, CatalogPageForm.accessPageId(pageForm), CatalogPageForm.incrementLoadIndex(pageForm), 60);
                        } else if (tabType == 2) {
                            CatalogPageForm.accessDataLoader(pageForm).requestTopicData(selectTabIndex, CatalogPageForm.accessPageId(pageForm), CatalogPageForm.incrementLoadIndex(pageForm), 60);
                        }
                    }
                    CatalogPageForm.updateDataLoaded(pageForm, false);
                }
            }
        } else {
            // Any non-idle state, whether dragging or settling, pauses image loading until the
            // next idle.
            pageForm.pauseImageLoading();
        }
    }
}
