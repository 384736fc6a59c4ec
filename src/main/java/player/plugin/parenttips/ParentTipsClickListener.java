/*
 * Toggles the parent tips content when its hot area is clicked and reports the change on the bus.
 * It first posts on_parent_tips_clicked with data set to the state the content is about to enter,
 * then hides it with animation or shows it, and posts the matching hide or show event.
 */
package player.plugin.parenttips;

import com.youku.kubus.Event;
import com.youku.rensaro.base.plugins.parenttips.TipsView;

public class ParentTipsClickListener implements TipsView.OnHotAreaClickListener {
    public final ParentTipsInflateListener plugin;

    public final TipsView tipsView;

    public ParentTipsClickListener(ParentTipsInflateListener listener, TipsView tv) {
        plugin = listener;
        tipsView = tv;
    }

    @Override
    public void onTipsClick() {
        Event event = new Event("kubus://pb_player/notification/on_parent_tips_clicked");
        // Content currently hidden gives data true.
        event.data = !tipsView.isContentShowing();
        ParentTipsPlugin.playerContextOf(plugin.plugin).getEventBus().post(event);
        if (tipsView.isContentShowing()) {
            plugin.plugin.hideContent(true);
            ParentTipsPlugin.playerContextOf(plugin.plugin).getEventBus()
                    .post(new Event("kubus://pb_player/notification/on_parent_tips_hide"));
        } else {
            plugin.plugin.showTips();
            ParentTipsPlugin.playerContextOf(plugin.plugin).getEventBus()
                    .post(new Event("kubus://pb_player/notification/on_parent_tips_show"));
        }
    }
}
