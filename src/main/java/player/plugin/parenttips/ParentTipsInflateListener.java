/*
 * Completes the tips plugin once its layout inflates: the TipsView becomes the plugin's holder
 * view and its tipsView field, and gets a click listener bound to this listener and the view.
 */
package player.plugin.parenttips;

import com.youku.rensaro.base.plugins.parenttips.TipsView;
import com.youku.rensaro.player.view.LazyInflatedView;

public class ParentTipsInflateListener implements LazyInflatedView.OnInflateListener<TipsView> {
    public final ParentTipsPlugin plugin;

    public ParentTipsInflateListener(ParentTipsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onInflate(TipsView tipsView) {
        ParentTipsPlugin.setHolderView(plugin, tipsView);
        plugin.tipsView = tipsView;
        tipsView.setListener(new ParentTipsClickListener(this, tipsView));
    }
}
