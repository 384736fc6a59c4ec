/*
 * Video completion listener that tells an ItemPayPackageDetailHead that playback has ended.
 */
package app.child.widget.item.listeners;

import com.youku.child.tv.widget.item.ItemPayPackageDetailHead;
import com.youku.uikit.item.impl.video.ItemVideoBackground;

public class PayPackageVideoCompleteListener implements ItemVideoBackground.IVideoCompletedListener {
    public final ItemPayPackageDetailHead head;

    public PayPackageVideoCompleteListener(ItemPayPackageDetailHead head) {
        this.head = head;
    }

    @Override
    public boolean onVideoComplete() {
        head.onPlayEnd();
        // Returns true on every completion, after notifying the head.
        return true;
    }
}
