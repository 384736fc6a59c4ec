/*
 * Attaches a focus animation and a breathing animation to one item template's cloud view and
 * decides when each runs. Focus changes start or stop the focus animation. Once the global focus
 * animation finishes, breathing starts, delayed by the focus animation's duration if that is still
 * running. Losing focus, a window visibility change or a click stops breathing along with any
 * pending delayed start. Both animations stay off until enabled.
 */
package com.youku.uikit.item.template.anim;

import com.youku.uikit.item.impl.template.ItemTemplate;

public class SpecialAnimManager {
    public ItemTemplate template;
    public FocusAnimHelper focusAnimHelper;
    public BreatheAnimHelper breatheAnimHelper;
    public boolean focusAnimEnabled = false, breatheAnimEnabled = false;

    public SpecialAnimManager(ItemTemplate template) {
        this.template = template;
        init();
    }

    public void enableFocusAnim(boolean enable) {
        focusAnimEnabled = enable;
    }

    public void init() {
        focusAnimHelper = new FocusAnimHelper(template.getCloudView());
        breatheAnimHelper = new BreatheAnimHelper(template.getCloudView());
        // Both helpers are registered here and are later started and stopped by key through the
        // cloud view.
        template.getCloudView().addSpecialAnimation(focusAnimHelper);
        template.getCloudView().addSpecialAnimation(breatheAnimHelper);
    }

    public void onFocusChanged(boolean focused) {
        if (focusAnimEnabled) {
            // While the template reports busy UI, the focus animation is neither started nor
            // stopped.
            if (!template.isUIBusy()) {
                if (focused) {
                    template.getCloudView().startSpecialAnimation(focusAnimHelper.getAnimHelperKey());
                } else {
                    template.getCloudView().stopSpecialAnimation(focusAnimHelper.getAnimHelperKey());
                }
            }
        }
        // Breathing is stopped on focus loss even when the focus animation is disabled.
        if (!focused) {
            stopBreatheAnim();
        }
    }

    public void onGlobalFocusAnimStart() {

    }

    public void onGlobalFocusAnimFinish() {
        if (breatheAnimEnabled && template.getCloudView().isFocused()) {
            if (focusAnimHelper.isRunning()) {
                if (template.getRaptorContext().getWeakHandler() != null) {
                    // Waits a full focus-animation duration, 300 ms, so that breathing follows it;
                    // with no handler, breathing does not start.
                    template.getRaptorContext().getWeakHandler().postDelayed(delayedStartRunnable, focusAnimHelper.getDuration());
                }
            } else {
                delayedStartRunnable.run();
            }
        }
    }

    public void onWindowVisibilityChanged(int visibility) {
        stopBreatheAnim();
    }

    public void onHandleClick() {
        stopBreatheAnim();
    }

    public void enableBreatheAnim(boolean enable) {
        breatheAnimEnabled = enable;
    }

    public int[] breatheFocusColors;
    public int[] breatheFocusOffsets;

    public void setBreatheAnimAttribute(int[] focusColors, int[] focusOffsets) {
        this.breatheFocusColors = focusColors;
        this.breatheFocusOffsets = focusOffsets;
    }

    public final Runnable delayedStartRunnable = new Runnable() {
        @Override
        public void run() {
            // Both conditions are checked again because focus or the flag may change during the
            // delay.
            if (breatheAnimEnabled && template.getCloudView().isFocused()) {
                // Colors and offsets are passed just before each start; the helper ignores any
                // array that does not have exactly two entries.
                breatheAnimHelper.setFocusCircleColors(breatheFocusColors);
                breatheAnimHelper.setFocusOffset(breatheFocusOffsets);
                template.getCloudView().startSpecialAnimation(breatheAnimHelper.getAnimHelperKey());
            }
        }
    };

    public final void stopBreatheAnim() {
        if (breatheAnimEnabled) {
            if (template.getRaptorContext().getWeakHandler() != null) {
                // Removing the pending runnable keeps a delayed start from firing after this stop.
                template.getRaptorContext().getWeakHandler().removeCallbacks(delayedStartRunnable);
            }
            template.getCloudView().stopSpecialAnimation(breatheAnimHelper.getAnimHelperKey());
        }
    }

    public void release() {
        if (breatheAnimEnabled && breatheAnimHelper != null) {
            breatheAnimHelper.clear();
        }
        if (template.getRaptorContext().getWeakHandler() != null) {
            template.getRaptorContext().getWeakHandler().removeCallbacks(delayedStartRunnable);
        }
    }
}
