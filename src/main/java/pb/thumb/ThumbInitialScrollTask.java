/*
 * Runs once after showThumbs scrolls the strip. It takes the first visible position, the child
 * count and the item count and passes them on, so ThumbPlugin.updateShadows can set the edge
 * shadows for the initial layout.
 */
package pb.thumb;

import android.support.v7.widget.RecyclerView;

public class ThumbInitialScrollTask implements Runnable {
    public final ThumbPlugin plugin;

    public ThumbInitialScrollTask(ThumbPlugin thumbPlugin) {
        this.plugin = thumbPlugin;
    }

    @Override
    public void run() {
        RecyclerView.LayoutManager manager = plugin.thumbList.getLayoutManager();
        RecyclerView rv = plugin.thumbList;
        int firstItem = rv.getChildLayoutPosition(rv.getChildAt(0));
        ThumbPlugin.forwardUpdate(plugin, rv, firstItem, plugin.thumbList.getChildCount(), manager.getItemCount());
    }
}
