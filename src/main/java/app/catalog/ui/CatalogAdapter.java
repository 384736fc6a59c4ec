/*
 * Feeds the catalog content grid from a list of CatalogNodeRef entries. setPageData builds or
 * extends the list from loaded pages, getItemViewType turns each entry into a view type, and
 * binding sizes each item by the active FocusSpec before handing it its node. Filter state lives
 * here: setFilterGroups fills filterInfos, labelInfo and selectedFilters, and the header holder
 * hands these objects to its row and label adapters. setFilterGroups reads pageForm, so setForms
 * must be called first if the page's filter ids are to choose the starting items.
 */
package app.catalog.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.catalog.cache.focus.FocusSelector;
import app.catalog.cache.focus.FocusSpec;
import app.catalog.model.CatalogLoadParams;
import app.catalog.model.CatalogNodeRef;
import app.res.drawable3.LayoutIds;
import catalog.form.CatalogPageForm;
import catalog.form.ProgramTabListForm;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.tv.catalog.entity.FilterInfo;
import com.youku.tv.catalog.entity.FilterInfoGroup;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类页右侧内容列表的适配器。On the filter page, position 0 is the filter header (the filter rows
 * and the recommended label row); it and the "no result" cell take a whole row (view types -1 and
 * -2). Every other position is a program or topic item made by the page's item factory.
 */
public class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "CatalogAdapter";
    public static final int TYPE_FILTER_HEADER = -1;
    public static final int TYPE_EMPTY = -2;

    public RaptorContext raptorContext;
    public RecyclerView recyclerView;
    public LayoutInflater inflater;
    /**
     * One entry per position; the header and the empty cell hold no node and carry their view type
     * as index.
     */
    public List<CatalogNodeRef> dataList = new ArrayList<CatalogNodeRef>();
    public ProgramTabListForm parentForm;
    public CatalogPageForm pageForm;
    /**
     * Given to the filter row adapter as its listener only when the header first binds; setting it
     * later does not reach an existing row adapter.
     */
    public FocusSelector focusSelector;
    /**
     * Item size for program pages; topic pages (TOPIC_TYPE) use largeSpec instead. Heights are
     * divided by 1.5 before dpToPixel, so a spec height of 300 becomes 200 dp.
     */
    public FocusSpec normalSpec = FocusSpec.getDefault();
    public FocusSpec largeSpec = FocusSpec.getLarge();
    /**
     * Type of the current first page; it only changes when a page loads with cleanOld, so appended
     * pages keep it.
     */
    public int dataType = CatalogLoadParams.PROGRAM_TYPE;
    /**
     * Fallback style, given at bind time to nodes that carry none.
     */
    public EStyle style;
    /**
     * Read only when the filter adapters are created, so changing it later does not reach adapters
     * that already exist.
     */
    public boolean vip = false;

    /**
     * Rows of the first filter group, and the first row of the next group as the label row.
     */
    public List<FilterInfo> filterInfos = new ArrayList<FilterInfo>();
    /**
     * Null when there is no second group or that group is empty; the header then hides the label
     * row.
     */
    public FilterInfo labelInfo;
    /**
     * tag of each filter row to the picked item; shared with the row adapters.
     */
    public HashMap<String, FilterInfo.FilterKey> selectedFilters = new HashMap<String, FilterInfo.FilterKey>();
    /**
     * Number of distinct tags after setFilterGroups, so two rows sharing a tag count once;
     * setFilterCount may overwrite it.
     */
    public int filterCount = 0;
    /**
     * Most recently created header holder; null until the header view is first created.
     */
    public FilterHeaderHolder filterHeader;

    public CatalogAdapter(RaptorContext raptorContext, RecyclerView recyclerView) {
        this.raptorContext = raptorContext;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(raptorContext.getContext());
    }

    public void setFocusSelector(FocusSelector selector) {
        this.focusSelector = selector;
    }

    public void setFocusSpecs(FocusSpec normal, FocusSpec large) {
        this.normalSpec = normal;
        this.largeSpec = large;
    }

    public void setForms(ProgramTabListForm parentForm, CatalogPageForm pageForm) {
        this.parentForm = parentForm;
        this.pageForm = pageForm;
    }

    public void applyStyle(EStyle style) {
        this.style = style;
        // Redraws everything. A node that got an earlier style at bind keeps it, because binding
        // only fills a null style.
        notifyDataSetChanged();
    }

    public void setVipMode(boolean vip) {
        this.vip = vip;
    }

    public List<CatalogNodeRef> getDataList() {
        return dataList;
    }

    /**
     * Page 1 (cleanOld) replaces the list; a filter page starts with the header, and a filter page
     * without programs shows the empty cell after it. Later pages are appended.
     */
    public void setPageData(CatalogLoadParams params, boolean cleanOld) {
        // A null page node counts as a page with no programs.
        ArrayList<ENode> nodes = params.node != null ? params.node.nodes : null;
        if (cleanOld) {
            dataList.clear();
            dataType = params.dataType;
            if (params.dataType == CatalogLoadParams.FILTER_PROGRAM_TYPE) {
                // The header always sits at position 0, which is where hasFilterHeader looks for
                // it.
                dataList.add(new CatalogNodeRef(TYPE_FILTER_HEADER));
                // A filter page with no programs still shows the header followed by the empty
                // cell, so the list becomes [header, empty].
                if (nodes == null || nodes.isEmpty()) {
                    dataList.add(new CatalogNodeRef(TYPE_EMPTY));
                }
            }
        }
        // No notify call happens in this method; the caller must tell the RecyclerView that the
        // data changed.
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                ENode node = nodes.get(i);
                if (node != null) {
                    // The index is the entry's position when it is added: with a header at 0, the
                    // first program gets 1. Null nodes are skipped and take no position.
                    dataList.add(new CatalogNodeRef(dataList.size(), node));
                }
            }
        }
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "setPageData: cleanOld " + cleanOld + " count " + dataList.size());
        }
    }

    public boolean hasFilterHeader() {
        // True only for an entry at position 0 with no node and index -1; a list holding only the
        // empty cell (-2) has no header.
        return !dataList.isEmpty() && dataList.get(0).node == null && dataList.get(0).index == TYPE_FILTER_HEADER;
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the items whose node id is targetId, e.g. a program taken off the list.
     */
    public void removeById(String targetId) {
        // An empty id returns at once, so it can never match entries that have no id.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked. Each removal is announced at its own position. The index values stored in the
        // remaining refs are not renumbered.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            ENode node = dataList.get(i).node;
            if (node != null && TextUtils.equals(node.id, targetId)) {
                dataList.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Ids of the programs already in the list, comma separated, sent with the next filter page so
     * the server leaves them out.
     */
    public String getLoadedProgramIds() {
        // Follows list order and skips the header, the empty cell and nodes without an id. For
        // example, nodes a and b give "a,b", and a list with no programs gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (CatalogNodeRef ref : dataList) {
            if (ref.node != null && !TextUtils.isEmpty(ref.node.id)) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(ref.node.id);
            }
        }
        return ids.toString();
    }

    /**
     * The first group gives the filter rows and the next one the label row. Each row starts on the
     * item named by the page's filter ids (the intent's tag names), else on its first item.
     */
    public void setFilterGroups(List<FilterInfoGroup> groups) {
        // A new list object is made on every call; the header's bind hands it to the row adapter
        // through updateData.
        filterInfos = new ArrayList<FilterInfo>();
        labelInfo = null;
        // Any missing piece leaves no filter rows: null groups, an empty group list, a null first
        // group, or a null rboList.
        if (groups != null && groups.size() > 0 && groups.get(0) != null && groups.get(0).rboList != null) {
            filterInfos.addAll(groups.get(0).rboList);
        }
        if (groups != null && groups.size() > 1 && groups.get(1) != null
                && groups.get(1).rboList != null && groups.get(1).rboList.size() > 0) {
            labelInfo = groups.get(1).rboList.get(0);
        }
        // Without a pageForm, wanted is null and every row starts on its first item.
        List<String> wanted = pageForm != null ? pageForm.getFilterIds() : null;
        // The map is cleared in place rather than replaced, so it stays the same object that was
        // given to the row adapter.
        selectedFilters.clear();
        for (FilterInfo info : filterInfos) {
            // Keyed by tag, so when two rows share a tag, only the later row's pick is kept.
            selectedFilters.put(info.tag, defaultKey(info, wanted));
        }
        filterCount = selectedFilters.size();
        // The header is only redrawn when it is in the list; otherwise it picks up this data when
        // it is bound later.
        if (hasFilterHeader()) {
            notifyItemChanged(0);
        }
    }

    /**
     * Takes the first item, in row order, whose id or name is in wanted; otherwise the row's first
     * item; otherwise a key with an empty name and id. Only indexes present in both itemIds and
     * itemNames are tried. Example: ids 10 and 20, names All and Drama, wanted [Drama] gives
     * (Drama, 20), while a null wanted gives (All, 10).
     */
    public final FilterInfo.FilterKey defaultKey(FilterInfo info, List<String> wanted) {
        if (wanted != null) {
            for (int i = 0; i < info.itemIds.size() && i < info.itemNames.size(); i++) {
                if (wanted.contains(info.itemIds.get(i)) || wanted.contains(info.itemNames.get(i))) {
                    return new FilterInfo.FilterKey(info.itemNames.get(i), info.itemIds.get(i));
                }
            }
        }
        if (info.itemIds.size() > 0 && info.itemNames.size() > 0) {
            return new FilterInfo.FilterKey(info.itemNames.get(0), info.itemIds.get(0));
        }
        return new FilterInfo.FilterKey("", "");
    }

    public HashMap<String, FilterInfo.FilterKey> getFilterKeys() {
        return selectedFilters;
    }

    /**
     * Returns the same map as getFilterKeys, untyped.
     */
    public HashMap getSelectedFilters() {
        return selectedFilters;
    }

    /**
     * Puts every filter row back on its first item and redraws the rows. position is the index of
     * the picked item in its row, which the row keeps selected itself.
     */
    public void resetFilter(int position, List<String> wanted) {
        // The same rebuild as setFilterGroups, so with a non-null wanted a row moves to the
        // matching item rather than its first item. filterCount is left unchanged.
        selectedFilters.clear();
        for (FilterInfo info : filterInfos) {
            selectedFilters.put(info.tag, defaultKey(info, wanted));
        }
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "resetFilter at " + position);
        }
        // Only the row adapter is refreshed; the label row and this adapter are not notified.
        if (filterHeader != null && filterHeader.groupAdapter != null) {
            filterHeader.groupAdapter.refreshAll();
        }
    }

    public void setFilterCount(int count) {
        this.filterCount = count;
    }

    public FilterHeaderHolder getFilterHeader() {
        return filterHeader;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= dataList.size()) {
            // An out-of-range position falls back to view type 0.
            return 0;
        }
        CatalogNodeRef ref = dataList.get(position);
        if (ref.node == null) {
            // Header and empty entries store their view type (-1 or -2) in index.
            return ref.index;
        }
        try {
            // A program's view type is its node's type string read as a number, which is the value
            // the item factory receives in onCreateViewHolder. A null or non-numeric type maps to
            // 0.
            return Integer.parseInt(ref.node.type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FILTER_HEADER) {
            View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.filter_item_layout, parent, false);
            // Kept so that resetFilter can refresh this holder's row adapter; a newly created
            // header replaces the earlier one.
            filterHeader = new FilterHeaderHolder(view);
            return filterHeader;
        }
        if (viewType == TYPE_EMPTY) {
            View view = new View(parent.getContext());
            // The empty cell spans the full width and is one normal item tall: a spec height of
            // 300 gives dpToPixel(200).
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    raptorContext.getResourceKit().dpToPixel(normalSpec.getHeight() / 1.5F)));
            return new EmptyViewHolder(view);
        }
        Item item = raptorContext.getItemFactory().createItem(raptorContext, viewType);
        // When the factory has no item for this type, a bare view is returned; onBindViewHolder
        // then skips it because it is not an ItemHolder.
        if (item == null) {
            return new EmptyViewHolder(new View(parent.getContext()));
        }
        return new ItemHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterHeaderHolder) {
            ((FilterHeaderHolder) holder).bind();
            return;
        }
        if (!(holder instanceof ItemHolder) || position < 0 || position >= dataList.size()) {
            return;
        }
        ENode node = dataList.get(position).node;
        if (node == null) {
            return;
        }
        if (holder.itemView instanceof Item) {
            // Topic pages use the large spec. A spec height of 0 or less leaves the height to the
            // item's content.
            FocusSpec spec = dataType == CatalogLoadParams.TOPIC_TYPE ? largeSpec : normalSpec;
            int height = spec.getHeight() > 0 ? raptorContext.getResourceKit().dpToPixel(spec.getHeight() / 1.5F)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            ((Item) holder.itemView).setViewLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // Only fills a missing style, so a node keeps the first style it received.
            if (node.style == null && style != null) {
                node.style = style;
            }
            ((Item) holder.itemView).bindStyle(node);
        }
        ((ItemHolder) holder).bindData(node);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only item holders are unbound; header and empty holders are left as they are.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).unbindData();
        }
    }

    /**
     * The filter header: the filter rows in the vertical grid and the label row below them.
     */
    public class FilterHeaderHolder extends FilterGroupViewHolder {
        public FilterGroupAdapter groupAdapter;
        public FilterKeyAdapter labelAdapter;

        public FilterHeaderHolder(View view) {
            super(view);
        }

        /**
         * The first bind creates the row adapter from the adapter's filter lists and listener;
         * later binds push the current filterInfos and selections into it and redraw. The label
         * row shows only when labelInfo has items and a pageForm is set. Its adapter is rebuilt
         * only when labelInfo is a different object; otherwise it is just redrawn.
         */
        public void bind() {
            // The layout manager is set once; a recycled header keeps the one it already has.
            if (verticalGrid.getLayoutManager() == null) {
                verticalGrid.setLayoutManager(new LinearLayoutManager(raptorContext.getContext(), LinearLayoutManager.VERTICAL, false));
            }
            if (groupAdapter == null) {
                groupAdapter = new FilterGroupAdapter(raptorContext, root, filterInfos, selectedFilters, pageForm, vip);
                groupAdapter.setListener(focusSelector);
                verticalGrid.setAdapter(groupAdapter);
            } else {
                groupAdapter.updateData(filterInfos, selectedFilters);
                groupAdapter.notifyDataSetChanged();
            }
            boolean hasLabels = labelInfo != null && labelInfo.itemIds.size() > 0 && pageForm != null;
            filterGrid.setVisibility(hasLabels ? View.VISIBLE : View.GONE);
            // The divider may be absent from the layout.
            if (divider != null) {
                divider.setVisibility(hasLabels ? View.VISIBLE : View.GONE);
            }
            if (hasLabels) {
                if (labelAdapter == null || labelAdapter.filterInfo != labelInfo) {
                    labelAdapter = new FilterKeyAdapter(raptorContext, vip, filterGrid, labelInfo, pageForm, root);
                    filterGrid.setAdapter(labelAdapter);
                } else {
                    labelAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * A picked label replaces the filters: the rows go back to their first items.
         */
        public void clearSelection() {
            // Position -1 names no item, and a null wanted puts every row on its first item.
            resetFilter(-1, null);
        }
    }
}
