/*
 * On each frame of a value animation, copies the current integer value into the layout's height
 * and requests a new layout pass, so the view grows or shrinks with the animation.
 */
package app.tv.widget.internal;

import android.animation.ValueAnimator;

import com.youku.child.tv.base.widget.ExpandableItemLayout;

public class ExpandableItemHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    /**
     * reference of the parent {@link com.youku.child.tv.base.widget.ExpandableItemLayout}
     */
    public final ExpandableItemLayout layout;

    public ExpandableItemHeightUpdater(ExpandableItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an integer-valued animator such as one built with ofInt. A float animator
        // would throw ClassCastException here. Writing the params field in place is not enough by
        // itself, so requestLayout below applies the new height.
        layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        layout.requestLayout();
    }
}
