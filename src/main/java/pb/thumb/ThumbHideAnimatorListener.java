/*
 * Finishes hiding the thumbnail strip once the fade-out started by ThumbPlugin.hideThumbs ends.
 */
package pb.thumb;

import android.animation.Animator;
import android.view.View;

/**
 * 隐藏缩略图
 */
public class ThumbHideAnimatorListener implements Animator.AnimatorListener {
    public final ThumbPlugin plugin;

    public ThumbHideAnimatorListener(ThumbPlugin thumbPlugin) {
        this.plugin = thumbPlugin;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Acts only while the strip is still visible. It sets the strip GONE and detaches this
        // listener from the shared view animator, so the next show animation does not hide the
        // strip again. It then hides the container.
        if (plugin.thumbList.getVisibility() == View.VISIBLE) {
            plugin.thumbList.setVisibility(View.GONE);
            plugin.thumbList.animate().setListener(null);
            plugin.container.hide();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
