/*
 * Item decoration for the bought-videos list. It puts the same 16 dp gap on all four sides of each
 * item, converted to pixels with the activity of the given fragment.
 */
package app.vip.littlesend;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;

import app.tv.common.vip.member.utils.DimensionUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final BoughtVideosFragment fragment;

    public SpacingItemDecoration(BoughtVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring items each add their own margin, so two adjacent items end up 32 dp apart
        // while the list edges get 16 dp.
        int spacing = DimensionUtils.dpToPx(Fragment.getActivity(this.fragment), 16.0f);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
