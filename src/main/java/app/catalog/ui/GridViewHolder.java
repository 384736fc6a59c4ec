/*
 * Holds the horizontal grid, found by id, into which FilterGroupAdapter sets each row's child
 * adapter.
 */
package app.catalog.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.res.drawable3.ViewIds;

import com.youku.raptor.leanback.HorizontalGridView;

public class GridViewHolder extends RecyclerView.ViewHolder {

    public HorizontalGridView gridView;
    public GridViewHolder(View view) {
        super(view);
        gridView = (HorizontalGridView) view.findViewById(ViewIds.gridview);
    }
}
