/*
 * When the background video finishes, tells the star detail head that playback ended. It returns
 * true on every completion.
 */
package app.home.topbar.listener.item;

import com.youku.child.tv.home.widget.item.ItemChildStarDetailHead;
import com.youku.uikit.item.impl.video.ItemVideoBackground;

public class ItemChildStarDetailHeadVideoListener implements ItemVideoBackground.IVideoCompletedListener {

    public final ItemChildStarDetailHead head;

    public ItemChildStarDetailHeadVideoListener(ItemChildStarDetailHead head) {
        this.head = head;
    }

    @Override
    public boolean onVideoComplete() {
        head.onPlayEnd();
        return true;
    }
}
