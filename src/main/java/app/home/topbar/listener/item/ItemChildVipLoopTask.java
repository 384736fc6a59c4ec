/*
 * Loop timer task for the VIP rights animation. Each run calls the controller's executeAnim and
 * returns its result. The task's duration is read from the controller's switch interval on each
 * getDuration call rather than stored here.
 */
package app.home.topbar.listener.item;

import com.youku.child.tv.home.widget.item.ItemChildVip;
import com.youku.raptor.framework.loopTimer.LoopTimer;

public class ItemChildVipLoopTask extends LoopTimer.LoopTask {

    public final ItemChildVip.RightsAnimController animHelper;

    public ItemChildVipLoopTask(ItemChildVip.RightsAnimController animHelper) {
        this.animHelper = animHelper;
    }

    @Override
    public boolean execute() {
        return ItemChildVip.RightsAnimController.executeAnim(animHelper);
    }

    @Override
    public long getDuration() {
        return ItemChildVip.RightsAnimController.getSwitchInterval(animHelper);
    }
}
