/*
 * Shows a vertical grid of catalog items with a collapsible filter key layout and a filter text
 * label, and binds pages of CatalogLoadParams into a CatalogAdapter. initViews runs from the
 * constructor and sets up the grid layout manager, spacing decoration, scroll and long-press
 * listeners and the adapter, and later methods use those fields without null checks. showPageData
 * drops stale or repeated results, then calls bindData, which replaces the data when curPage is 1
 * and appends it otherwise, and records hasMore and dataLoaded. loadFilterPage sets loadIndex back
 * to 1 and asks dataLoader for data under the chosen filter keys. Focus and Back-key handling
 * depend on the optional parent ProgramTabListForm, whose selection decides whether position 1 or
 * position 0 is the list's start.
 */
package catalog.form;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.catalog.model.CatalogLoadParams;
import app.catalog.ui.CatalogAdapter;
import app.catalog.ui.FilterItemAdapter;
import app.catalog.ui.FilterKeyAdapter;
import app.catalog.cache.focus.FocusSelector;
import app.catalog.cache.focus.FocusSpec;
import app.form.presenter.FormListView;
import app.form.presenter.FormRequestView;
import app.form.presenter.ReportTracker;
import app.res.drawable3.ViewIds;

import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.catalog.entity.FilterInfo;
import com.youku.tv.catalog.entity.FilterInfoGroup;
import com.youku.tv.catalog.widget.CatalogGridLayoutManager;
import com.youku.tv.common.Config;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.form.FormBase;
import com.youku.uikit.widget.GridSpacingItemDecoration;
import com.yunos.tv.bitmap.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 创建分类中筛选列表的Form，包含列表和筛选按钮
 */

public class CatalogPageForm extends FormBase {

    /**
     * Receives load errors through onLoadError and may be null, so every use is guarded.
     */
    public FormListView callback;
    public RecyclerView recyclerView;
    public String pageKey;//请求页面时用的key
    public String labelId;
    public String labelName;
    public FocusSpec style;
    /**
     * Holds the md5 of the last bound params, and showPageData ignores a result whose md5 equals
     * it.
     */
    public String lastDataKey;//用于判断是否重复加载数据
    public ProgramTabListForm parentForm;
    public long pageId;
    /**
     * Stays -1 until a load happens; showPageData copies params.curPage into it and loadFilterPage
     * sets it to 1.
     */
    public int loadIndex = -1; //加载页面序号

    public FilterKeyAdapter filterClearListener;

    public boolean hasMore = false; //是否还有更多数据
    public boolean dataLoaded = false; //数据已加载
    /**
     * Cleared after the first showPageData; while it is still true, requestFocus sends focus to
     * parentForm instead of the grid.
     */
    public boolean pendingFocus = true;//首次加载时需设置焦点
    public FocusSelector filterTheme;
    public boolean refreshing = false; //正在刷新数据
    public ReportTracker activityHost;//用于上报

    public View filterKeyLayout; //筛选布局组

    public CatalogAdapter adapter;//recyclerView的数据适配器
    public CatalogGridLayoutManager gridLayoutManager;
    public FormRequestView dataLoader; //加载页面数据
    public OnPageDataChangedListener dataChangeListener;
    /**
     * Built by setFilterIds from a comma-separated string, and null when that string is empty.
     */
    public ArrayList<String> filterIds;
    public TextView filterTextView;
    /**
     * Kept as a field so bindData can change the spacing when a replaced page uses a different
     * FocusSpec.
     */
    public GridSpacingItemDecoration spacingDecoration;

    public CatalogPageForm(RaptorContext raptorContext, ViewGroup parent, FormListView callback) {
        this(raptorContext, parent, callback, FocusSpec.getDefault());
    }

    /**
     * The host is cached as a ReportTracker only when the context implements it, otherwise
     * activityHost stays null. initViews comes last because it reads style.
     */
    public CatalogPageForm(RaptorContext raptorContext, ViewGroup parent, FormListView callback, FocusSpec style) {
        super(raptorContext, parent);
        this.callback = callback;
        this.style = style;
        if(mRaptorContext.getContext() instanceof ReportTracker) {
            activityHost = (ReportTracker) mRaptorContext.getContext();
        }
        initViews();
    }

    public static CatalogAdapter accessAdapter(CatalogPageForm form) {
        return form.adapter;
    }

    public static FocusSpec accessStyle(CatalogPageForm form) {
        return form.style;
    }

    public static String accessLabelName(CatalogPageForm form) {
        return form.labelName;
    }

    public static boolean accessHasMore(CatalogPageForm form) {
        return form.hasMore;
    }

    public static boolean accessDataLoaded(CatalogPageForm form) {
        return form.dataLoaded;
    }

    public static String accessPageKey(CatalogPageForm form) {
        return form.pageKey;
    }

    /**
     * Pre-increments, so the caller gets the new value: from the initial -1 the first call returns
     * 0.
     */
    public static int incrementLoadIndex(CatalogPageForm form) {
        return ++form.loadIndex;
    }

    public static FormRequestView accessDataLoader(CatalogPageForm form) {
        return form.dataLoader;
    }

    public static boolean accessRefreshing(CatalogPageForm form) {
        return form.refreshing;
    }

    public static ProgramTabListForm accessParentForm(CatalogPageForm form) {
        return form.parentForm;
    }

    public static long accessPageId(CatalogPageForm form) {
        return form.pageId;
    }

    public static RecyclerView accessRecyclerView(CatalogPageForm form) {
        return form.recyclerView;
    }

    public static RaptorContext accessRaptorContext(CatalogPageForm form) {
        return form.mRaptorContext;
    }

    /**
     * Returns the same mRaptorContext as accessRaptorContext.
     */
    public static RaptorContext accessRaptorContext2(CatalogPageForm form) {
        return form.mRaptorContext;
    }

    public static OnPageDataChangedListener accessDataChangeListener(CatalogPageForm form) {
        return form.dataChangeListener;
    }

    public static boolean accessIsParentDefaultPosition(CatalogPageForm form) {
        return form.isParentDefaultPosition();
    }

    public static CatalogGridLayoutManager accessGridLayoutManager(CatalogPageForm form) {
        return form.gridLayoutManager;
    }

    public static View accessFilterKeyLayout(CatalogPageForm form) {
        return form.filterKeyLayout;
    }

    public static String accessLabelId(CatalogPageForm form) {
        return form.labelId;
    }

    public static TextView accessFilterTextView(CatalogPageForm form) {
        return form.filterTextView;
    }

    /**
     * Stores the flag and returns the value that was passed in.
     */
    public static boolean updateDataLoaded(CatalogPageForm form, boolean dataLoaded) {
        form.dataLoaded = dataLoaded;
        return dataLoaded;
    }

    /**
     * Returns false and changes nothing for any object that is not a CatalogLoadParams. cleanOld
     * true replaces the data and false appends it.
     */
    @Override
    public boolean bindData(Object object, boolean cleanOld) {
        if (object instanceof CatalogLoadParams) {
            CatalogLoadParams params = (CatalogLoadParams) object;
            if(cleanOld) {
                // Scrolls back to the top before the data is replaced, so a fresh page starts from
                // its first row.
                recyclerView.scrollToPosition(0);
            }
            // oldCount is read before setPageData so the notify ranges below can be worked out
            // from both the old size and the new size.
            int oldCount = adapter.getItemCount();
            adapter.setPageData(params, cleanOld);
            if (cleanOld) {
                // dataType 2 uses the large spec for span count and spacing, and every other type
                // uses this form's style.
                FocusSpec spec = params.dataType == 2 ? FocusSpec.getLarge() : style;
                gridLayoutManager.setSpanCount(spec.getType());
                spacingDecoration.setSpace(
                        ResourceKit.dpToPixel(mRaptorContext.getApplicationContext(), spec.getRadius()),
                        ResourceKit.dpToPixel(mRaptorContext.getApplicationContext(), spec.getOffsetX())
                );
                if(params.dataType == 1) {
                    if(params.needsReload) {
                        adapter.notifyDataSetChanged();
                        if (Config.ENABLE_DEBUG_MODE) {
                            Log.i("CatalogPageForm", "refresh filter data: refresh all");
                        }
                    } else {
                        // Keeps a filter header at position 0 in place and renotifies only the
                        // items after it. With a header, oldCount 21 and newCount 31 give start 1:
                        // remove 20 items, insert 30 items, then mark max(21,31)-1 = 30 items as
                        // changed.
                        int start = 0;
                        int newCount = adapter.getItemCount();
                        // When the old list held at most one item, start stays 0 and the whole
                        // range is renotified.
                        if (oldCount > 1 && adapter.hasFilterHeader()) {
                            start = 1;
                        }
                        adapter.notifyItemRangeRemoved(start, oldCount - start);
                        adapter.notifyItemRangeInserted(start, newCount - start);
                        adapter.notifyItemRangeChanged(start, Math.max(oldCount, newCount) - start);
                        if (Config.ENABLE_DEBUG_MODE) {
                            Log.i("CatalogPageForm", "refresh filter data: start: " + start + " count: " + oldCount + " newCount: " + newCount);
                        }
                    }
                } else if(params.dataType == 0 || params.dataType == 2) {
                    adapter.notifyDataSetChanged();
                }
                // The listener fires only when data is replaced, not when a page is appended.
                if (dataChangeListener != null) {
                    dataChangeListener.onPageDataChanged();
                }
            } else {
                // An append notifies only the new tail: going from 60 to 120 items inserts and
                // changes 60 items starting at position 60.
                adapter.notifyItemRangeInserted(oldCount, adapter.getItemCount() - oldCount);
                adapter.notifyItemRangeChanged(oldCount, adapter.getItemCount() - oldCount);
            }
            return true;
        }
        return false;
    }

    /**
     * True when there is no parent or the parent has no selection, and this makes position 1 the
     * grid's start position instead of 0.
     */
    public final boolean isParentDefaultPosition() {
        return parentForm == null || parentForm.isNoSelection();
    }

    public void setFilterIds(String filterIds) {
        if(!TextUtils.isEmpty(filterIds)) {
            // The Arrays.asList result is wrapped in a new ArrayList so the stored list can grow.
            this.filterIds = new ArrayList<String>(Arrays.asList(filterIds.split(",")));
        } else {
            this.filterIds = null;
        }
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    public CatalogAdapter getAdapter() {
        return adapter;
    }

    public String getLabelId() {
        return labelId;
    }

    public ArrayList<String> getFilterIds() {
        return filterIds;
    }

    /**
     * Relies on mRootView from FormBase holding the filter layout, the filter text and the content
     * grid. Runs inside the constructor, before any setter.
     */
    public final void initViews() {
        //set filter group
        filterKeyLayout = mRootView.findViewById(ViewIds.filter_key_layout_container);
        mRootView.setOnFocusChangeListener(new CatalogFocusListener(this));

        filterTextView = (TextView) mRootView.findViewById(ViewIds.filter_txt);

        //set right content group
        recyclerView = (RecyclerView) mRootView.findViewById(ViewIds.right_content);

        recyclerView.setSelectedItemAtCenter();
        //优化配置
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 15 off-screen item views ready for reuse before they go back to the shared
        // pool.
        recyclerView.setItemViewCacheSize(15);
        recyclerView.setMemoryFocus(true);
        // Keeps focus moves to the left and right strict inside the grid.
        recyclerView.setFocusStrictModeInDirection(View.FOCUS_LEFT | View.FOCUS_RIGHT);
        recyclerView.setRecycledViewPool(mRaptorContext.getRecycledViewPool());
        // The span count comes from style.getType() and is changed again by bindData when data is
        // replaced.
        gridLayoutManager = new CatalogGridLayoutManager(mRaptorContext.getApplicationContext(), style.getType());
        // Lays out items half a screen height beyond the visible area.
        gridLayoutManager.setExtraLayoutSpace(ScreenResolutionProxy.getProxy().getScreenHeight() / 2);
        CatalogSpanSizeLookup spanSizeLookup = new CatalogSpanSizeLookup(this);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        spacingDecoration = new GridSpacingItemDecoration(
                ResourceKit.dpToPixel(mRaptorContext.getApplicationContext(), style.getRadius()),
                ResourceKit.dpToPixel(mRaptorContext.getApplicationContext(), style.getOffsetX()));
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.addOnScrollListener(new CatalogScrollListener(this));
        recyclerView.setUpDownKeyLongPressedFinishedCallback(new KeyLongPressCallback(this));

        adapter = new CatalogAdapter(mRaptorContext, recyclerView);
        // filterTheme is still null when this runs from the constructor, so setFilterTheme pushes
        // the real selector later.
        adapter.setFocusSelector(filterTheme);
        // This is a reference comparison: only a style that is not the default instance passes
        // both specs to the adapter.
        if (style != FocusSpec.getDefault()) {
            adapter.setFocusSpecs(style, FocusSpec.getLarge());
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 停止图片加载
     */
    public void pauseImageLoading() {
        if (UIKitConfig.isDebugMode()) {
            Log.i("CatalogPageForm", "Image_Loader pauseLoadImage");
        }
        // Devices at level 0 or below pause all image work, while higher levels pause only
        // decoding.
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() <= 0) {
            ImageLoader.pauseAllWorks(mRaptorContext.getContext());
        } else {
            ImageLoader.pauseAllDecodeing(mRaptorContext.getContext());
        }
    }

    /**
     * 恢复图片加载
     */
    public void resumeImageLoading() {
        if (UIKitConfig.isDebugMode()) {
            Log.i("CatalogPageForm", "Image_Loader resumeLoadImage");
        }
        // Mirrors pauseImageLoading: the same device-level threshold decides between resuming all
        // image work and resuming only decoding.
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() <= 0) {
            ImageLoader.resumeAllWorks(mRaptorContext.getContext());
        } else {
            ImageLoader.resumeAllDecodeing(mRaptorContext.getContext());
        }
    }

    public void setFilterTheme(FocusSelector theme) {
        this.filterTheme = theme;
        // The adapter check lets this setter run even before the adapter exists.
        if(adapter != null) {
            adapter.setFocusSelector(filterTheme);
        }
    }

    @Override
    public ViewGroup getContentView() {
        return recyclerView;
    }

    @Override
    public boolean hasFocus() {
        return recyclerView != null && recyclerView.hasFocus();
    }

    @Override
    public boolean isScrolling() {
        // Any state other than idle, whether dragging or settling, counts as scrolling.
        return recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * 设置刷新标志
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void onLoadError(Throwable e, boolean cleanOld) {
        if(callback != null) {
            callback.showError(e, cleanOld);
        }
    }

    public HashMap<String, FilterInfo.FilterKey> getFilterKeys() {
        return adapter.getFilterKeys();
    }

    public void setFilterGroups(List<FilterInfoGroup> groups) {
        adapter.setFilterGroups(groups);
    }

    public void setDataLoader(FormRequestView dataLoader) {
        this.dataLoader = dataLoader;
    }

    public void showPageData(Object data) {
        // Anything that is not a CatalogLoadParams is ignored.
        if (data instanceof CatalogLoadParams) {
            CatalogLoadParams params = (CatalogLoadParams) data;
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("CatalogPageForm", "showFormPageData: " + params.toString());
            }
            // Drops the result in three cases: the parent has since selected a tab other than
            // params.index, params.isCdnSource() is true while the adapter already holds items, or
            // the md5 equals the last bound one.
            if ((parentForm != null && parentForm.getSelectedPosition() != params.index)
                    || (params.isCdnSource() && adapter.getItemCount() > 0)
                    || (!TextUtils.isEmpty(lastDataKey) && TextUtils.equals(lastDataKey, params.md5))) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.d("CatalogPageForm", "showFormPageData return : ");
                }
                return;
            }

            // The md5 is recorded before binding so that the same data delivered again is ignored.
            lastDataKey = params.md5;
            loadIndex = params.curPage;
            // curPage 1 replaces the grid's data, and any other page is appended.
            bindData(params, loadIndex == 1);
            hasMore = params.node.next;
            dataLoaded = true;

            if (pendingFocus) {//首次加载完成，需主动设置焦点到列表的第一项
                // With the parent at its default position the grid starts at position 1, otherwise
                // at 0. The focus task is posted so it runs after the new data has been laid out.
                if(isParentDefaultPosition()) {
                    recyclerView.setSelection(1);
                    recyclerView.post(new Grid1FocusTask(this));
                } else {
                    recyclerView.post(new Grid2FocusTask(this));
                }
            }
            // Cleared even when no focus was set, so only the first successful load moves focus.
            pendingFocus = false;

            if(activityHost != null) {
                // Report state is reset after each result that is actually shown.
                activityHost.resetReportState();
            }
        }
    }

    public void applyStyle(EStyle style) {
        if(adapter != null) {
            adapter.applyStyle(style);
        }
    }

    public void setVipHighlight(boolean vip) {
        // Only true sets the gold text color; false leaves the current color and only changes the
        // adapter's mode.
        if(vip) {
            filterTextView.setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
        }
        adapter.setVipMode(vip);
    }

    public void setFilterClearListener(FilterKeyAdapter filterClearListener) {
        this.filterClearListener = filterClearListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only handled while the grid holds focus; otherwise the event goes straight to the base
        // class.
        if(recyclerView.hasFocus()) {
            //返回键抬起时隐藏筛选布局
            if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if(filterKeyLayout.getVisibility() != View.GONE) {
                    filterKeyLayout.setVisibility(View.GONE);
                }
            }
            //列表不在起始位置时先回到起始位置
            if(parentForm == null || parentForm.keyNavigating) {
                if (isParentDefaultPosition()) {
                    // Past position 1, the event scrolls the grid back to 1, selects it, posts
                    // focus and consumes the event.
                    if(recyclerView.getSelectedPosition() > 1) {
                        recyclerView.smoothScrollToPosition(1);
                        recyclerView.setSelection(1);
                        recyclerView.post(new ContentFocusTask(this));
                        return true;
                    }
                } else if (recyclerView.getSelectedPosition() != 0) {
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.setSelection(0);
                    recyclerView.post(new ListFocusTask(this));
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void loadFilterPage(boolean clearFilter, int position, Map<String, FilterInfo.FilterKey> keys, FilterItemAdapter.FilterCallback callback) {
        Map<String, FilterInfo.FilterKey> loadFilter = keys;
        // A filter change always reloads from page 1.
        loadIndex = 1;
        if(clearFilter) {
            // The subType key is read from the passed map before the adapter's filters are reset,
            // and it is put back into the rebuilt map afterwards.
            FilterInfo.FilterKey subType = keys.get("subType");
            adapter.resetFilter(position, null);
            loadFilter = adapter.getFilterKeys();
            loadFilter.put("subType", subType);
            // The filter count comes from the rebuilt map, subType included.
            adapter.setFilterCount(loadFilter.size());
        }
        dataLoader.requestFormData(false, -1, pageKey, loadFilter, labelId, loadIndex, 60, callback, "");
    }

    public void setPageId(long id) {
        this.pageId = id;
    }

    public void setParentForm(ProgramTabListForm parentForm) {
        this.parentForm = parentForm;
        // The adapter also receives both forms, so this must be called after initViews has created
        // the adapter.
        adapter.setForms(parentForm, this);
    }

    public void setDataChangeListener(OnPageDataChangedListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setLabel(String labelId, String labelName) {
        this.labelId = labelId;
        this.labelName = labelName;
        // An empty labelId resets the external filter selection, and a non-empty one clears the
        // filter header's selection if there is a header.
        if(TextUtils.isEmpty(labelId)) {
            if(filterClearListener != null) {
                filterClearListener.resetSelection();
            }
        } else if(adapter.getFilterHeader() != null){
            adapter.getFilterHeader().clearSelection();
        }

        if(activityHost != null) {
            ConcurrentHashMap<String, String> params = activityHost.getReportParams();
            // Both report keys are written only when id and name are both non-empty; otherwise
            // both are removed.
            if(!TextUtils.isEmpty(labelId) && !TextUtils.isEmpty(labelName)) {
                params.put("label_id", labelId);
                params.put("label_name", labelName);
            } else {
                params.remove("label_id");
                params.remove("label_name");
            }
        }
    }

    public void clearPageData() {
        adapter.clearData();
    }

    @Override
    public boolean isDefaultPosition() {
        // Always reports that the form is away from its default position, and gotoDefaultPosition
        // below never moves and returns false.
        return false;
    }

    @Override
    public boolean gotoDefaultPosition() {
        return false;
    }

    @Override
    public void updateSelector(ISelector selector) {

    }

    @Override
    public void requestFocus() {
        if(Config.ENABLE_DEBUG_MODE) {
            Log.d("CatalogPageForm", "CatalogPageForm requestFocus");
        }
        // Does nothing in touch mode.
        if(mRootView.isInTouchMode()) {
            return;
        }
        if (recyclerView != null) {
            // Until the first page is shown, focus goes to the parent. After that the grid is
            // tried first, and the parent is used if the grid refuses focus.
            if(pendingFocus && parentForm != null) {
                parentForm.requestFocus();
            } else if (!recyclerView.requestFocus()){
               if(parentForm != null) {
                   parentForm.requestFocus();
               }
            }
        }
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /**
     * bindData calls this after each full replacement of the data.
     */
    public interface OnPageDataChangedListener {
        void onPageDataChanged();
    }
}
