/*
 * Spaces out the cards in the continue dialog's horizontal tip card list.
 */
package app.vip.account.dialog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yunos.tv.utils.ResUtils;

/**
 * Adds a 4dp horizontal gap on both sides of each list item.
 */
public class TboItemDecoration extends RecyclerView.ItemDecoration {

    public final TboContinueSelectDialog dialog;

    public TboItemDecoration(TboContinueSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both sides get the same pixel value, so two neighbouring items sit twice that apart,
        // while the first and last items keep a single gap toward the list edges.
        outRect.left = outRect.right = ResUtils.getDimensionPixelFromDip(4.0f);
    }
}
