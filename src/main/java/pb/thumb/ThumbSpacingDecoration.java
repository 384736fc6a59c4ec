/*
 * Adds horizontal gaps between thumbnails. The first item gets padding only on its right, the last
 * only on its left, and the rest on both sides, so inner gaps are twice the padding and the outer
 * ends get none.
 */
package pb.thumb;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.res.DimenRes;

public class ThumbSpacingDecoration extends RecyclerView.ItemDecoration {
    public final ThumbPlugin plugin;

    public ThumbSpacingDecoration(ThumbPlugin thumbPlugin) {
        this.plugin = thumbPlugin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        android.content.res.Resources resources = ThumbPlugin.getContext(plugin).getResources();
        int padding = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, DimenRes.pb_thumbnails_padding);

        int i = plugin.thumbList.getChildAdapterPosition(view);
        if (i == 0) {
            outRect.set(0, 0, padding, 0);
        } else if (plugin.player.getLayerManager().getPageCount() - 1 == i) {
            outRect.set(padding, 0, 0, 0);
        } else {
            outRect.set(padding, 0, padding, 0);
        }
    }
}
