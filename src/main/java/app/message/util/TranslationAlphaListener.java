/*
 * Update callback for MessageAnimUtil.animateTranslationY. It moves the view to the animated Y
 * value and fades it in proportion to the distance covered.
 */
package app.message.util;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import com.youku.tv.uiutils.DebugConfig;

public final class TranslationAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final int targetOffset;
    public final float initialAlpha;
    public final View targetView;

    public TranslationAlphaListener(int targetOffset, float initialAlpha, View targetView) {
        this.targetOffset = targetOffset;
        this.initialAlpha = initialAlpha;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        // The fade is linear in the progress: with targetOffset 200, initialAlpha 1 and a value of
        // 100, the alpha is 0.5.
        float newAlpha = (1 - (val / targetOffset)) * initialAlpha;

        if (DebugConfig.DEBUG) {
            Log.d(MessageAnimUtil.getTag(), initialAlpha + "=value==" + val + ",alpha=" + newAlpha);
        }
        targetView.setTranslationY(val);
        // Alpha is applied only once it drops below 0.6. Earlier frames keep the view's current
        // alpha, e.g. the 0.75 computed at value 50 is not set.
        if (newAlpha < 0.6) {
            targetView.setAlpha(newAlpha);
        }

        // The view is hidden on the last frame, where the value equals targetOffset and the
        // computed alpha reaches 0.
        if (newAlpha <= 0.0f || val == targetOffset) {
            Log.w(MessageAnimUtil.getTag(), "=setView gone==");
            targetView.setVisibility(View.GONE);
        }
    }
}
