/*
 * Runnable that calls requestFirstFocus on the given MenuExtendView, so the focus request can be
 * posted or delayed.
 */
package app.control.ui.menu;

import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;

public class RequestFocusTask implements Runnable {
    public final MenuExtendView menuView;

    public RequestFocusTask(MenuExtendView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        menuView.requestFirstFocus();
    }
}
