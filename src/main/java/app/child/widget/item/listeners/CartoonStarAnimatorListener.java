/*
 * Animator update listener that stretches an ItemCartoonStar's icon vertically from its bottom
 * edge.
 */
package app.child.widget.item.listeners;

import android.animation.ValueAnimator;

import com.youku.child.tv.widget.item.ItemCartoonStar;

public class CartoonStarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ItemCartoonStar star;

    public CartoonStarAnimatorListener(ItemCartoonStar star) {
        this.star = star;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (star.mIconView != null) {
            // A pivot at the full height keeps the bottom edge fixed while the icon scales. The
            // animator must produce Float values for the cast below.
            star.mIconView.setPivotY(star.mIconView.getHeight());
            star.mIconView.setScaleY((Float) valueAnimator.getAnimatedValue());
        }
    }
}
