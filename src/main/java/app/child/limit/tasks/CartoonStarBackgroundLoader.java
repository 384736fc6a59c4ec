/*
 * Receives a loaded background image and cross-fades the activity's root layout from its current
 * background to that image over 650 ms; a failed load changes nothing.
 */
package app.child.limit.tasks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.youku.child.tv.app.activity.CartoonStarActivity;
import com.yunos.tv.bitmap.ImageUser;

public class CartoonStarBackgroundLoader implements ImageUser {
    public final CartoonStarActivity activity;

    public CartoonStarBackgroundLoader(CartoonStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        Drawable curBack = activity.rootLayout.getBackground();
        if (curBack == null) {
            curBack = new ColorDrawable(Color.TRANSPARENT);
        } else if (curBack instanceof TransitionDrawable) {
            curBack = ((TransitionDrawable) curBack).getDrawable(1);
        }
        // A null image leaves the current background in place.
        if (curBack == null || drawable == null) {
            return;
        }
        // Cross-fade from the current background to the loaded image
        TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{curBack, drawable});
        activity.rootLayout.setBackgroundDrawable(transitionDrawable);
        transitionDrawable.startTransition(650);
    }

    /**
     * Failures are ignored and the current background stays.
     */
    @Override
    public void onLoadFail(Exception e, Drawable placeholder) {
    }
}
