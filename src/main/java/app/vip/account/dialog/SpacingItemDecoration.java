/*
 * Gives each RecyclerView item 16 dip of space, converted to pixels, on its left and right, so
 * adjacent items end up 32 dip apart. Top and bottom offsets stay as the default sets them.
 */
package app.vip.account.dialog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yunos.tv.utils.ResUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final VipAccountDialog owner;

    public SpacingItemDecoration(VipAccountDialog owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left= outRect.right = ResUtils.getDimensionPixelFromDip(16);
    }
}
