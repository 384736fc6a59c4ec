/*
 * Lays out one row per filter group, and each row holds a horizontal grid filled by its own
 * FilterItemAdapter. When a row is bound, a new child adapter is built and given the shared
 * inflater, selected-key map, page form, vip flag and focus listener. Each child adapter is
 * remembered by row position, so refreshAll can reload them all at once. updateData only swaps the
 * list and the selection map and does not notify the adapter itself.
 */
package app.catalog.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.drawable3.LayoutIds;
import app.catalog.cache.focus.FocusSelector;
import catalog.form.CatalogPageForm;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.catalog.entity.FilterInfo;
import com.youku.tv.catalog.widget.FilterItemLinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FilterGroupAdapter extends RecyclerView.Adapter<GridViewHolder> {

    public FocusSelector listener;
    public FilterItemLinearLayout filterLayout = null;
    public LayoutInflater inflater;
    public HashMap<String, String> selectedKeys;
    public CatalogPageForm dataManager;
    public List<FilterInfo> filterInfos = null;
    public RaptorContext context;
    /**
     * Child adapters are keyed by row position. A rebind at the same position replaces the earlier
     * entry, so the map holds at most one adapter for each row index that has been bound.
     */
    public HashMap<Integer, FilterItemAdapter> adapters = new HashMap<>();
    public boolean vip;

    public FilterGroupAdapter(RaptorContext context, FilterItemLinearLayout filterLayout, List<FilterInfo> filterInfos, HashMap selectedKeys, CatalogPageForm dataManager, boolean vip) {
        this.context = context;
        // The inflater comes from the Android context inside the RaptorContext and is shared with
        // every child adapter.
        inflater = (LayoutInflater) context.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filterLayout = filterLayout;
        this.filterInfos = filterInfos;
        this.selectedKeys = selectedKeys;
        this.dataManager = dataManager;
        this.vip = vip;
    }

    public void setListener(FocusSelector listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null group list counts as empty, so no rows are shown before data arrives.
        if (filterInfos == null) {
            return 0;
        }
        return filterInfos.size();
    }

    public void updateData(List<FilterInfo> infos, HashMap selectedKeys) {
        filterInfos = infos;
        this.selectedKeys = selectedKeys;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.filter_vertical_item_layout, viewGroup, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // A new child adapter is built on every bind rather than reused. Each one receives this
        // adapter's selectedKeys map object, so a selection made in any row writes into the one
        // shared map.
        FilterItemAdapter adapter = new FilterItemAdapter(context, inflater, filterLayout, filterInfos.get(position), selectedKeys, dataManager, holder.gridView, position);
        adapter.setVip(vip);
        adapter.setListener(listener);
        adapters.put(position, adapter);
        holder.gridView.setAdapter(adapter);
    }

    /**
     * Reloads every child adapter recorded so far, including those for rows now off screen, so
     * each one re-reads the selected filters from the page form and rebinds.
     */
    public void refreshAll() {
        Iterator iterator = adapters.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();
            adapters.get(key).reload();
        }
    }
}
