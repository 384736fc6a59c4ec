/*
 * Turns each frame of an int animation into a level-bar update: the animator's current value goes
 * to VipLevelWidget.updateProgress with the kept widget.
 */
package app.platform.framework.modules.vip.member.widget;

import android.animation.ValueAnimator;

import com.yunos.tv.yingshi.vip.member.widget.VipLevelWidget;

/**
 * Moves the level bar with its animation: each animated value is the bar's progress.
 */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VipLevelWidget widget;

    public ProgressUpdateListener(VipLevelWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built from ints; any other value type throws here.
        VipLevelWidget.updateProgress(widget, (Integer) animation.getAnimatedValue());
    }
}
