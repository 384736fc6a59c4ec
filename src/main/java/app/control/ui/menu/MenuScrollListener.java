/*
 * Scroll listener for menu lists. It pauses all image loads while a list moves; once the list
 * settles, it resumes them and schedules exposure tracking for that list 500 ms later.
 */
package app.control.ui.menu;

import android.support.v7.widget.RecyclerView;

import app.core.log.LogFacade;
import image.loader.ImageLoadHelper;

import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;

public class MenuScrollListener extends RecyclerView.OnScrollListener {
    public final MenuExtendView menuView;

    public MenuScrollListener(MenuExtendView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LogFacade.debug("MenuComponentExtendView", "On menu list scroll:" + newState);
        // Every state change cancels the pending tracking, so a list is tracked only after it
        // stays idle for 500 ms.
        menuView.mController.getHandler().removeCallbacks(menuView.mTrackTask);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            menuView.mTrackTask.setTrackedGroup(recyclerView);
            menuView.mController.getHandler().postDelayed(menuView.mTrackTask, 500);
            ImageLoadHelper.resumeAllLoads();
        } else {
            ImageLoadHelper.pauseAllLoads();
        }
    }

}
