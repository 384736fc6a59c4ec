/*
 * Closing animation listener for the rights animation controller. When the animation ends, it
 * marks the controller as not running and then notifies the controller's listener, if one is set.
 * Start and repeat events are ignored.
 */
package app.home.topbar.listener.item;

import android.view.animation.Animation;

import com.youku.child.tv.home.widget.item.ItemChildVip;

public class ItemChildVipAnimEndListener implements Animation.AnimationListener {

    public final ItemChildVip.RightsAnimController animHelper;

    public ItemChildVipAnimEndListener(ItemChildVip.RightsAnimController animHelper) {
        this.animHelper = animHelper;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The running flag is cleared before the listener is called, so the listener already sees
        // the controller as idle.
        ItemChildVip.RightsAnimController.setAnimRunning(animHelper, false);
        if (ItemChildVip.RightsAnimController.getListener(animHelper) != null) {
            ItemChildVip.RightsAnimController.getListener(animHelper).onAnimationEnd();
        }
    }
}
