/*
 * Handles a tap on one thumbnail. For a page other than the one player.getDuration() reports, it
 * calls player.hasFeature with that page, rebinds the list and posts the title-bar-show event. The
 * strip is hidden in either case.
 */
package pb.thumb;

import android.view.View;

import com.youku.kubus.Event;

/**
 * 点击缩略图
 */
public class ThumbClickListener implements View.OnClickListener {
    public final ThumbPlugin.ThumbAdapter parent;
    public final int position;

    public ThumbClickListener(ThumbPlugin.ThumbAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position != parent.plugin.player.getDuration()) {
            parent.plugin.player.hasFeature(position);
            parent.notifyDataSetChanged();
            ThumbPlugin.getEventPlayerContext(parent.plugin).getEventBus().post(new Event("kubus://detail/notification/on_titlebar_show"));
        }
        parent.plugin.hideThumbs();
    }
}
