/*
 * Gives the center view its visibility rule from the controller: canShow is asked before a show
 * and is false while the player menu shows. The controller is used unchecked.
 */
package app.media.listeners;

import com.yunos.tv.media.view.IMediaCenterView;
import com.yunos.tv.media.view.MediaController;

/**
 * The center view does not show over the controller's player menu. Its hiding asks nothing of the
 * controller.
 */
public class CenterViewToggleListener implements IMediaCenterView.OnVisibilityChangeListener {

    public final MediaController controller;

    public CenterViewToggleListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean canShow() {
        return !controller.playerMenuIsShowing();
    }

    @Override
    public void onHidden() {
    }
}
