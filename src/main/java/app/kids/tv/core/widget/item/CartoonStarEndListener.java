/*
 * An Animator calls onAnimationEnd after onAnimationCancel as well, so this one reset covers both
 * endings.
 */
package app.kids.tv.core.widget.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.child.tv.widget.item.ItemCartoonStar;

/**
 * End of the icon bounce, finished or cancelled by a focus loss: the icon gets its normal height
 * back.
 */
public class CartoonStarEndListener extends AnimatorListenerAdapter {
    public final ItemCartoonStar star;

    public CartoonStarEndListener(ItemCartoonStar star) {
        this.star = star;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The icon view may be missing, in which case nothing is reset.
        if (star.mIconView != null) {
            star.mIconView.setScaleY(1.0f);
        }
    }
}
