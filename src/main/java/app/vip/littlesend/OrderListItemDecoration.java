/*
 * Item decoration that gives every bought-order row the same spacing.
 */
package app.vip.littlesend;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;

import app.tv.common.vip.member.utils.DimensionUtils;

public class OrderListItemDecoration extends RecyclerView.ItemDecoration {

    public final BoughtOrderFragment fragment;

    public OrderListItemDecoration(BoughtOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Left and right margins are 12 dp converted to pixels for the fragment's activity. Top 20
        // and bottom 4 are raw pixels that are not scaled by density.
        outRect.right = outRect.left = DimensionUtils.dp2px(Fragment.getActivity(this.fragment), 12.0f);
        outRect.top = 20;
        outRect.bottom = 4;
    }
}
