/*
 * Span sizes for a grid built by BaseRecyclerFragment: footer and header rows fill the whole row,
 * and other rows use the fragment's own lookup, or 1 when it has none.
 */
package vip.cashier.ui;

import android.support.v7.widget.GridLayoutManager;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final BaseRecyclerFragment fragment;

    public GridSpanSizeLookup(BaseRecyclerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        //footer/header rows (view types -2 / -1) span the whole row
        int viewType = fragment.adapter.getItemViewType(position);
        // View types -2 and -1 take the full span count; the cast requires fragment.layoutManager
        // to be a GridLayoutManager.
        if (viewType == -2 || viewType == -1) {
            return ((GridLayoutManager) fragment.layoutManager).getSpanCount();
        }
        // Delegates to the fragment's custom lookup when one is set; reading fragment.adapter
        // requires the adapter to be set before layout.
        if (fragment.spanSizeLookup != null) {
            return fragment.spanSizeLookup.getSpanSize(position);
        }
        return 1;
    }
}
