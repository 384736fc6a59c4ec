/*
 * Item decoration for KqbListFragment's list that puts the same 16 dp inset on all four sides of
 * each item.
 */
package vip.kqb;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;

import app.tv.common.vip.member.utils.DimensionUtils;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final KqbListFragment fragment;

    public SpacingDecoration(KqbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View v,
                               RecyclerView rv, RecyclerView.State state) {
        super.getItemOffsets(outRect, v, rv, state);

        // The dp value is converted on each call using the fragment's activity. At a density of
        // 2.0, 16 dp gives 32 px, and two neighbouring items end up 64 px apart because each adds
        // its own inset.
        int px = DimensionUtils.dipToPx(Fragment.getActivity(fragment), 16.0F);
        outRect.left = px;
        outRect.right = px;
        outRect.top = px;
        outRect.bottom = px;
    }
}
