/*
 * Animation listener that switches off content clipping on an ExpandableItemLayout once an
 * animation ends, then asks for a redraw so the next frame draws the content unclipped.
 */
package app.tv.widget.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.child.tv.base.widget.ExpandableItemLayout;

public class ExpandableClipEndListener extends AnimatorListenerAdapter {

    /**
     * reference of the parent {@link com.youku.child.tv.base.widget.ExpandableItemLayout}
     */
    public final ExpandableItemLayout layout;

    public ExpandableClipEndListener(ExpandableItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The invalidate call is needed because changing the flag alone does not trigger a redraw,
        // and the clipped frame would otherwise stay on screen.
        layout.mClipContent = false;
        layout.invalidate();
    }
}
