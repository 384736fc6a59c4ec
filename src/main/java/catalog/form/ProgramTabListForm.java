/*
 * Drives a vertical list of catalog tabs next to a filter button, and turns the user's tab choice
 * into program loads. initViews wires views from the root view, the listeners and a
 * CatalogTabAdapter, and setCatalogs later fills that adapter. Choosing a tab goes through
 * onTabSelected: it records the position, updates the adapter's focus state, notifies the
 * SelectionListener and asks the presenter for that catalog's content. A selectedPosition of -1
 * means no tab is chosen, and focus then belongs to the filter button. presenter and catalogs must
 * be set before anything can load.
 */
package catalog.form;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.catalog.cache.FilterDrawables;
import app.catalog.ui.CatalogTabAdapter;
import app.res.drawable3.ViewIds;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.catalog.entity.ECatalog;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.form.FormBase;
import com.youku.uikit.widget.GridSpacingItemDecoration;
import com.youku.uikit.widget.TabListVerticalView;

import java.util.List;

/**
 * 二级导航栏各个标签Form类
 */
public class ProgramTabListForm extends FormBase {

    /**
     * Serves as the form's content view, and its focus state is what hasFocus reports.
     */
    public TabListVerticalView tabList;

    /**
     * Hidden whenever a tab is selected with a normal key press, so the filter key panel never
     * stays open over a new catalog.
     */
    public View filterKeyLayout;
    public LinearLayout filterButton;

    public View leftLayout;

    /**
     * -1 means nothing is chosen: requestFocus then moves focus to the filter button and
     * getCurrentCatalog returns the filter catalog.
     */
    public int selectedPosition = -1;      // 当前选择的位置
    public boolean tabListEnabled = true;
    /**
     * Written by setSelectedPosition and setUserSelected and read back only through
     * isPositionSelected, never by the loading path.
     */
    public boolean positionSelected = false;

    /**
     * When true, loadPrograms ignores the selected catalog and queries by nodeId.
     */
    public boolean useNodeQuery = false;

    public boolean filterVisible;        // 标识是否显示筛选按钮

    public FormPresenterImpl presenter;        // 数据加载类

    public List<ECatalog> catalogs;
    public String nodeId;

    public CatalogTabAdapter adapter;

    /**
     * Set to true by every key event dispatched through this form and cleared on resume.
     */
    public boolean keyNavigating = true;

    public ProgramTabListForm(RaptorContext raptorContext, ViewGroup parentLayout){
        super(raptorContext, parentLayout);
        // initViews reads views from mRootView, so it has to run after the superclass constructor.
        initViews();

    }

    @Override
    public ViewGroup getContentView() {
        return tabList;
    }

    @Override
    public void updateSelector(ISelector iSelector) {
    }

    @Override
    public boolean hasFocus() {
        return tabList != null && tabList.hasFocus();
    }
    @Override
    public boolean bindData(Object object, boolean isFinish) {
        return false;
    }

    @Override
    public boolean gotoDefaultPosition() {
        return false;
    }

    @Override
    public boolean isDefaultPosition() {
        return false;
    }

    @Override
    public boolean isScrolling() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The flag is set before delegating, so listeners reached during dispatch already see key
        // navigation.
        keyNavigating = true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyNavigating = false;
    }

    @Override
    public void requestFocus() {
        if (Config.ENABLE_DEBUG_MODE)
            Log.d(ProgramTabListForm.class.getSimpleName(), "ProgramTabListForm requestFocus");
        // In touch mode focus is left alone, and the adapter's focus state is not changed either.
        if (mRootView.isInTouchMode()) {
            return;
        }
        // With no selection the filter button takes focus and the list is marked unfocused;
        // otherwise the list takes focus and is marked focused.
        if (isNoSelection()) {
            filterButton.requestFocus();
            if (null != adapter) {
                adapter.setListFocusState(false);
            }
        } else if (tabList != null) {
            tabList.requestFocus();
            if (null != adapter) {
                adapter.setListFocusState(true);
            }
        }
    }

    public void setTabListEnabled(boolean tabListEnabled) {
        this.tabListEnabled = tabListEnabled;
    }

    public void setFilterVisible(boolean isVisible) {
        filterVisible = isVisible;
        updateFilterVisibility();
        // On IOT-type devices the button is hidden whatever isVisible says, because this runs
        // after updateFilterVisibility and overrides it.
        if (DModeProxy.getProxy().isIOTType()) {
            if (filterButton != null) {
                filterButton.setVisibility(View.GONE);
            }
        }
    }

    public void onTabSelected(final int position) {
        // Runs first, so selectedPosition already equals position when loadPrograms reads it.
        selectPosition(position);

        // While an up or down key is held, only the selection moves: no request is made and the
        // key panel is not hidden.
        if (tabList.isUpDownKeyLongPressed()) {
            return;
        }

        loadPrograms(position);

        // 隐藏key选择界面
        if (filterKeyLayout.getVisibility() == View.VISIBLE) {
            filterKeyLayout.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int position) {
        // Unlike selectPosition, this also moves the list's own selection, but it neither notifies
        // the listener nor touches the adapter's focus state.
        positionSelected = true;
        selectedPosition = position;
        tabList.setSelectedPosition(position);
    }

    public boolean isPositionSelected() {
        return positionSelected;
    }

    public final void updateFilterVisibility() {
        if (filterButton != null) {
            if (filterVisible) {
                filterButton.setVisibility(View.VISIBLE);
            } else {
                filterButton.setVisibility(View.GONE);
                filterButton.setFocusable(true);
            }
        }
    }

    public final void initViews() {
        filterKeyLayout = mRootView.findViewById(ViewIds.filter_key_layout_container);
        filterButton = (LinearLayout) mRootView.findViewById(ViewIds.filter_btn);
        if(filterButton != null) {
            ImageView filterIcon = (ImageView) filterButton.findViewById(ViewIds.filter_btn_icon);
            if(filterIcon != null) {
                filterIcon.setImageDrawable(FilterDrawables.getFilterDrawable(5));
            }
        }
        leftLayout = mRootView.findViewById(ViewIds.left_lay);
        // 筛选/栏目按钮监听
        View view = mRootView.findViewById(ViewIds.filter_btn);
        // The result is used without a null check, so the layout must contain filter_btn.
        view.setOnKeyListener(new DownKeyListener(this));
        // 左部监听器
        leftLayout.setOnFocusChangeListener(new ListFocusListener(this));
        // 栏目列表的初始化
        tabList = (TabListVerticalView) mRootView.findViewById(ViewIds.list_tab);

        // Only the second argument is set, to 3 dp converted to pixels for the current display.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(0, ResourceKit.dpToPixel(mRaptorContext.getApplicationContext(), 3));
        tabList.addItemDecoration(itemDecoration);
        tabList.setOnItemClickListener(new ItemClickListener(this));
        tabList.setOnFocusChangeListener(new FilterButtonFocusListener(this));
        tabList.setUpDownKeyLongPressedFinishedCallback(new UpDownKeyLongPressListener(this));

        tabList.addOnScrollListener(new ScrollStateListener(this));

        // 栏目适配器的初始化
        adapter = new CatalogTabAdapter(mRaptorContext, tabList, this);
        tabList.setAdapter(adapter);
    }

    public boolean isNoSelection() {
        return (selectedPosition == -1);
    }

    public void setPresenter(FormPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setUseNodeQuery(boolean useNodeQuery) {
        this.useNodeQuery = useNodeQuery;
    }

    /**
     * 设置栏目列表catalogs, 通知栏目列表刷新
     */
    public void setCatalogs(List<ECatalog> catalogs) {
        this.catalogs = catalogs;
        // The adapter gets the same list reference, so catalogs here and in the adapter stay in
        // step; the whole list is then redrawn.
        adapter.setCatalogs(catalogs);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置栏目选中的位置
     *
     * @param position 位置
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        if (adapter != null) {

            // -1 clears the adapter's list focus state and any other value sets it; the listener
            // is called even for -1.
            if (position == -1) {
                adapter.setListFocusState(false);
            } else {
                adapter.setListFocusState(true);
            }
        }

        if (selectionListener != null) {
            selectionListener.onSelected(position);
        }
    }

    /**
     * 返回当前选中栏目的位置.
     *
     * @return 当前位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void loadPrograms(int position) {
        // Returns silently when presenter or catalogs is missing or position is past the end, for
        // example position 5 with 5 catalogs.
        if (null == presenter || null == catalogs || catalogs.size() <= position) {
            return;
        }
        try {
            if (useNodeQuery) {
                // Node mode always asks for the first page of 60 at position 0; a null or
                // non-numeric nodeId ends in the catch below.
                presenter.requestVideoList(true, 0, Long.parseLong(nodeId), 1, 60);
            } else {
                long catalogId = Long.parseLong(catalogs.get(position).id);

                int type = catalogs.get(position).type;
                // Type 1 catalogs load videos and type 2 load topics, page 1 with 60 items; for
                // example, type 2 with id "105" gives requestTopicData(selectedPosition, 105, 1,
                // 60), and other types send no request.
                if (type == 1) {
                    presenter.requestVideoList(false, selectedPosition, catalogId, 1, 60);
                } else if (type == 2) {
                    presenter.requestTopicData(selectedPosition, catalogId, 1, 60);
                }

                // The page id is updated for every catalog type on this path, including types that
                // sent no request.
                if(presenter.getView() instanceof CatalogPageForm) {
                    ((CatalogPageForm)presenter.getView()).setPageId(catalogId);
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric id ends the load with no request and is logged only in debug builds.
            if (DebugConfig.isDebug())
                Log.e(ProgramTabListForm.class.getSimpleName(), e.getMessage());
        }
    }

    public void setAdapterFocus(boolean focus) {
        if (adapter != null) {
            // Passes the flag on to the adapter's setVip.
            adapter.setVip(focus);
        }
    }

    public int getCatalogType(int position) {
        // Returns -1 for a missing list, a position past the end, or a null entry.
        if (null == catalogs || catalogs.size() <= position || null == catalogs.get(position)) {
            return -1;
        } else {
            return catalogs.get(position).type;
        }
    }

    public void setUserSelected(boolean selected) {
        positionSelected = selected;
    }

    public TabListVerticalView getTabList() {
        return tabList;
    }


    public interface SelectionListener {
        void onSelected(int position);
    }

    public SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public List<ECatalog> getCatalogs() {
        return catalogs;
    }

    public ECatalog getCurrentCatalog() {
        // Returns null only when no catalogs are set; an out-of-range selection, such as -1, gets
        // a new catalog built on the fly with id "-1" and type -1, named as the filter entry.
        if (catalogs != null) {
            if (selectedPosition >= 0 && selectedPosition < catalogs.size()) {
                return catalogs.get(selectedPosition);
            } else {
                ECatalog catalog = new ECatalog();
                catalog.name = "筛选";
                catalog.id = "-1";
                catalog.type = -1;
                return catalog;
            }
        }
        return null;
    }
}
