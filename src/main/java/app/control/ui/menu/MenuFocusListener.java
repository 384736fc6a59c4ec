/*
 * Focus listener for menu groups: it marks the group selected or unselected, cancels any pending
 * exposure tracking, and schedules new tracking when a HorizontalGridView gains focus.
 */
package app.control.ui.menu;

import android.view.View;

import app.analytics.ut.ExposeTracker;
import app.core.log.LogFacade;
import child.lifecycle.AppConfig;

import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;
import com.youku.raptor.leanback.HorizontalGridView;

public class MenuFocusListener implements View.OnFocusChangeListener {
    public final MenuExtendView menuView;

    public MenuFocusListener(MenuExtendView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (AppConfig.DEBUG) LogFacade.debug("MenuComponentExtendView", "menu group onFocusChange:" + v + " focused:" + hasFocus);
        menuView.setMenuGroupSelected(v, hasFocus);

        // Both the handler task and the delayed expose are cancelled first, so a quick focus move
        // never reports the group just left.
        menuView.mController.getHandler().removeCallbacks(menuView.mTrackTask);
        ExposeTracker.cancelDelayed(v);
        if (hasFocus && v instanceof HorizontalGridView) {
            // When mLastFocusedGroup is the playlist or the series list, ExposeTracker's own
            // delayed expose is used; otherwise mTrackTask is pointed at this grid and runs after
            // 500 ms.
            if (menuView.mLastFocusedGroup == menuView.mPlaylistLayout || menuView.mLastFocusedGroup == menuView.mSeriesListLayout) {
                ExposeTracker.postExposeDelayed(v);
            } else {
                menuView.mTrackTask.setTrackedGroup((HorizontalGridView) v);
                menuView.mController.getHandler().postDelayed(menuView.mTrackTask, 500);
            }
        }

    }
}
