/*
 * Shows a current/total page counter in a lazily inflated text view on the plugin's layer, tied to
 * the title bar. It registers on the bus in onCreate and unregisters on activity destroy. The
 * inflated root becomes the holder view only once inflation happens. Title bar show makes the
 * counter visible and fills it, while prepare and page turns refresh it only if it is already
 * showing.
 */
package player.plugin.pagenumber;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.LayoutRes2;
import c.o.l.c.callback.PlayerController;
import c.o.l.c.config.PluginConfig;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;
import com.youku.rensaro.player.view.LazyInflatedView;

public class PageNumberPlugin extends AbsPlugin implements LazyInflatedView.OnInflateListener {

    /**
     * Stays null if the layer lookup in the constructor fails.
     */
    public LazyInflatedView<TextView> pageNoView;

    public PageNumberPlugin(RensaRoContext playerContext, PluginConfig config) {
        super(playerContext, config);
        ViewGroup uiContainer;
        try {
            uiContainer = (ViewGroup) playerContext
                    .getLayerManager()
                    .getLayerById(config.getClassName(), playerContext.getContext())
                    .getUIContainer();
            pageNoView = new LazyInflatedView<>(playerContext.getContext(), uiContainer, LayoutRes2.page_no_layout);
            pageNoView.setOnInflateListener(this);
            mAttachToParent = true;
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onActivityDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayerContext.getEventBus().register(this);
    }

    @Override
    public void onInflate(View rootView) {
        mHolderView = rootView;
    }

    @Subscribe(eventType = {"kubus://pb_player/notification/on_player_prepared",
            "kubus://pb_player/notification/on_turned_to_next", "kubus://pb_player/notification/on_turned_to_previous",
            "kubus://pb_player/notification/on_turned_to_page"})
    public void onNewPageLoad(Event event) {
        // Text is rebuilt only while the counter is visible, so turning pages with the title bar
        // hidden does no view work.
        if (pageNoView.isShow()) {
            PlayerController player = mPlayerContext.getPlayer();
            // The getDuration value is shown one-based: a value of 4 with 12 pages gives "5/12".
            pageNoView.getInflatedView().setText((player.getDuration() + 1)
                    + "/" + player.getLayerManager().getPageCount());
        }
    }

    @Subscribe(eventType = "kubus://detail/notification/on_titlebar_hide")
    public void onTitleBarHide(Event event) {
        // Hides regardless of player state.
        pageNoView.hide();
    }

    @Subscribe(eventType = "kubus://detail/notification/on_titlebar_show")
    public void onTitleBarShow(Event event) {
        PlayerController player = mPlayerContext.getPlayer();
        // Shown only while started or paused, the same states refreshTips accepts.
        if (player != null
                && (player.getState() == PlayerController.STATE_STARTED || player.getState() == PlayerController.STATE_PAUSED)) {
            pageNoView.show();
            pageNoView.getInflatedView().setText((player.getDuration() + 1)
                    + "/" + player.getLayerManager().getPageCount());
        }
    }

}
