/*
 * Wires a RecyclerView through abstract factory methods when the view is created. It creates the
 * recycler view and adapter first, then hands the optional header to the adapter, then picks the
 * layout manager, then attaches the adapter, then adds the optional footer. For grid layouts it
 * replaces the span lookup with a wrapper that gives header and footer rows the full width and
 * sends body rows to the lookup the grid had before. When the view is destroyed, an adapter that
 * is a ClearableAdapter is cleared.
 */
package vip.cashier.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.ClearableAdapter;

/**
 * Fragment基类
 */
public abstract class BaseRecyclerFragment extends VipBaseFragment {

    public RecyclerView recyclerView;
    public View headerView;
    public View footerView;
    public BaseAdapter2 adapter;
    /**
     * The grid's lookup from before the wrapper was installed; GridSpanSizeLookup sends every body
     * position to it.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup;
    public RecyclerView.LayoutManager layoutManager;

    @NonNull
    public abstract RecyclerView createRecyclerView();
    /**
     * May return null, in which case onViewCreated keeps whatever layout manager the recycler view
     * already has.
     */
    public abstract RecyclerView.LayoutManager createLayoutManager();
    @NonNull
    public abstract BaseAdapter2 createAdapter();
    /**
     * Default is no header; the returned value is passed to adapter.setHeaderView unchanged.
     */
    public View createHeaderView() {
        return null;
    }
    public View createFooterView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter instanceof ClearableAdapter) {
            ((ClearableAdapter) adapter).clear();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = createRecyclerView();
        adapter = createAdapter();
        headerView = createHeaderView();
        adapter.setHeaderView(headerView);
        layoutManager = createLayoutManager();
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        } else {
            // Keeps the field pointing at the manager actually in use, so the grid check below and
            // the span lookup see it.
            layoutManager = recyclerView.getLayoutManager();
        }
        recyclerView.setAdapter(adapter);
        footerView = createFooterView();
        adapter.setFooterView(footerView);
        // Grid layouts get a lookup that wraps the original one
        if (layoutManager instanceof GridLayoutManager) {
            // Read before the wrapper is installed; reading it afterwards would make the wrapper
            // delegate to itself.
            spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridSpanSizeLookup(this));
        }
    }

    /**
     * Header and footer rows take the full span count; body rows are shifted past the header and asked of the
     * original lookup.
     */
    private static class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * Adapter counts and the layout manager are read from the fragment on every call, so later
         * changes to the header, body or footer are picked up.
         */
        private final BaseRecyclerFragment fragment;
        public GridSpanSizeLookup(BaseRecyclerFragment fragment) {
            super();
            this.fragment = fragment;
        }
        @Override
        public int getSpanSize(int position) {
            int headerCount = fragment.adapter.getHeaderCount();
            int bodyCount = fragment.adapter.getBodyCount();
            // Example: one header, ten body rows and span count 3 give position 0 a span of 3,
            // position 11 a span of 3, and position 5 whatever the original lookup returns for 4.
            if (position < headerCount) {
                return ((GridLayoutManager) fragment.layoutManager).getSpanCount();
            }
            if (position >= headerCount + bodyCount) {
                return ((GridLayoutManager) fragment.layoutManager).getSpanCount();
            }
            return fragment.spanSizeLookup.getSpanSize(position - headerCount);
        }
    }
}
