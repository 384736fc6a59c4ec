/*
 * Holds the views of one filter group row: the root layout, a vertical grid, a horizontal filter
 * grid and a divider, all found by resource id when the holder is built.
 */
package app.catalog.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.res.drawable3.ViewIds;

import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.tv.catalog.widget.FilterItemLinearLayout;

public class FilterGroupViewHolder extends RecyclerView.ViewHolder {
    public FilterItemLinearLayout root;
    public com.youku.raptor.framework.layout.RecyclerView verticalGrid;
    public HorizontalGridView filterGrid;
    public View divider;
    public FilterGroupViewHolder(View view) {
        super(view);
        // The inflated root view itself must be a FilterItemLinearLayout, or this cast throws.
        root = (FilterItemLinearLayout)view;

        verticalGrid = (com.youku.raptor.framework.layout.RecyclerView) view.findViewById(ViewIds.filter_vertical_gridview);
        filterGrid = (HorizontalGridView) view.findViewById(ViewIds.new_filter_grid_view);
        divider = view.findViewById(ViewIds.line_below_filter);
        // Clearing the will-not-draw flag makes the framework call the vertical grid's own onDraw.
        verticalGrid.setWillNotDraw(false);
    }
}
