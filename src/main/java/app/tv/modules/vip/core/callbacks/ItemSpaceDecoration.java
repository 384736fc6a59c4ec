/*
 * Sets the spacing of the bought-package grid. Every item gets the same right and bottom offset
 * and no left or top offset.
 */
package app.tv.modules.vip.core.callbacks;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.FavourBoughtContentActivity;

/**
 * The gaps of the bought-package grid: the same space right of and below each item.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    public final FavourBoughtContentActivity activity;
    public final int space;

    public ItemSpaceDecoration(FavourBoughtContentActivity activity) {
        this.activity = activity;
        // Converts 24 dip to pixels once, when the decoration is built, so every layout pass
        // reuses the value.
        this.space = ResUtils.getDimensionPixelFromDip(24.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Because only right and bottom are set, the first row and column touch the list's edge,
        // and neighbours are exactly one space apart.
        outRect.set(0, 0, space, space);
    }
}
