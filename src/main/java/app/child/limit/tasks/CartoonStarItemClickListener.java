/*
 * Click handler for the star grid's horizontal list: a click only moves the grid's selection to
 * the clicked item.
 */
package app.child.limit.tasks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.child.tv.app.activity.CartoonStarActivity;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.HorizontalGridView;

public class CartoonStarItemClickListener implements BaseGridView.OnItemClickListener {
    public final CartoonStarActivity.StarGridPanel host;
    public final HorizontalGridView gridView;

    public CartoonStarItemClickListener(CartoonStarActivity.StarGridPanel host, HorizontalGridView gridView) {
        this.host = host;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The clicked index is passed unchanged, so clicking an item has the same effect as moving
        // the selection onto it.
        gridView.setSelectedPosition(position);
    }
}
