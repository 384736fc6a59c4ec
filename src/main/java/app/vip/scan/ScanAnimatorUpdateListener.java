/*
 * On each frame, moves the view's scan gradient down by the animator's current value and redraws
 * the view.
 */
package app.vip.scan;

import android.animation.ValueAnimator;

import com.youku.message.ui.vip.view.VipScanView;

public class ScanAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final VipScanView view;

    public ScanAnimatorUpdateListener(VipScanView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Skips frames until the view has both its gradient matrix and its gradient.
        if (VipScanView.getGradientMatrix(view) == null || VipScanView.getGradient(view) == null) {
            return;
        }
        // The animated value must be a Float, or the cast throws ClassCastException.
        float value = (float) animation.getAnimatedValue();
        VipScanView.getGradientMatrix(view).setTranslate(0, value);
        VipScanView.getGradient(view).setLocalMatrix(VipScanView.getGradientMatrix(view));
        view.invalidate();
    }
}
