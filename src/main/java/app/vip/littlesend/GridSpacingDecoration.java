/*
 * RecyclerView decoration that gives every item the same margins, recomputed on each call: dipToPx
 * of 30 on the left and right, and of 20 on the top and bottom.
 */
package app.vip.littlesend;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;

import app.tv.common.vip.member.utils.DimensionUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final WelfareFragment fragment;

    public GridSpacingDecoration(WelfareFragment welfareFragment) {
        this.fragment = welfareFragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spanX = DimensionUtils.dipToPx(Fragment.getActivity(fragment), 30.0F);
        int spanY = DimensionUtils.dipToPx(Fragment.getActivity(fragment), 20.0F);
        // Offsets of neighbouring items add up. If 30 converts to 60 px, side-by-side items sit
        // 120 px apart, while the outer edges get 60 px.
        outRect.left = spanX;
        outRect.right = spanX;
        outRect.bottom = spanY;
        outRect.top = spanY;
    }
}
