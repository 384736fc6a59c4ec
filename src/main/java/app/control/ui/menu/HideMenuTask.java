/*
 * Runnable wrapper that calls hide() on the given MenuExtendView, so hiding can be posted or
 * scheduled.
 */
package app.control.ui.menu;

import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;

public class HideMenuTask implements Runnable {
    public final MenuExtendView menuView;

    public HideMenuTask(MenuExtendView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        menuView.hide();
    }
}
