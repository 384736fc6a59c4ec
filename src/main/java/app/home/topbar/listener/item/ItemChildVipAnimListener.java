/*
 * Handles the outgoing half of a rights view swap. At start, it marks the controller running and
 * notifies the controller's listener. At end, it hides one view and shows the other. It then
 * either starts the controller's in-animation on the shown view, or, when there is none, finishes
 * the swap itself by clearing the running flag and reporting the end.
 */
package app.home.topbar.listener.item;

import android.view.View;
import android.view.animation.Animation;

import com.youku.child.tv.home.widget.item.ItemChildVip;

public class ItemChildVipAnimListener implements Animation.AnimationListener {

    public final ItemChildVip.RightsAnimController animHelper;

    public final View hiddenView;
    
    public final View shownView;

    public ItemChildVipAnimListener(ItemChildVip.RightsAnimController animHelper, View hiddenView, View shownView) {
        this.animHelper = animHelper;
        this.hiddenView = hiddenView;
        this.shownView = shownView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ItemChildVip.RightsAnimController.setAnimRunning(animHelper, true);
        if (ItemChildVip.RightsAnimController.getListener(animHelper) != null) {
            ItemChildVip.RightsAnimController.getListener(animHelper).onAnimationStart();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the hidden view's layout space, so swapping the views does not move
        // their neighbors.
        hiddenView.setVisibility(View.INVISIBLE);
        shownView.setVisibility(View.VISIBLE);
        if (ItemChildVip.RightsAnimController.getInAnimSet(animHelper) != null) {
            // Clearing first detaches any animation still on the shown view before the
            // in-animation starts.
            shownView.clearAnimation();
            shownView.startAnimation(ItemChildVip.RightsAnimController.getInAnimSet(animHelper));
        } else {
            // Without an in-animation, this branch is where the running flag returns to false for
            // this swap.
            ItemChildVip.RightsAnimController.setAnimRunning(animHelper, false);
            if (ItemChildVip.RightsAnimController.getListener(animHelper) != null) {
                ItemChildVip.RightsAnimController.getListener(animHelper).onAnimationEnd();
            }
        }
    }
}
