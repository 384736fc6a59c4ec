/*
 * Drives the height of an ExpandableItemLayout from an animator. Each update writes the animated
 * integer into the layout params and requests layout, so the height follows the animation frame by
 * frame.
 */
package app.tv.widget.internal;

import android.animation.ValueAnimator;

import com.youku.child.tv.base.widget.ExpandableItemLayout;

public class ExpandableLayoutHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    /**
     * reference of the parent {@link com.youku.child.tv.base.widget.ExpandableItemLayout}
     */
    public final ExpandableItemLayout layout;

    public ExpandableLayoutHeightUpdater(ExpandableItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Expects Integer values, for example from ValueAnimator.ofInt(0, 300), which gives 150 at
        // the midpoint. Any other value type fails the cast.
        layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        layout.requestLayout();
    }
}
