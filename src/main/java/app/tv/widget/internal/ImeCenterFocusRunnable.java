/*
 * Moves focus onto the view's center child, then hides its pop window.
 */
package app.tv.widget.internal;

import com.youku.child.tv.base.widget.ImeExpandView;

public class ImeCenterFocusRunnable implements Runnable {

    public final ImeExpandView view;

    public ImeCenterFocusRunnable(ImeExpandView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Focus moves first, so it stays on the center child while the pop window goes away.
        view.center.requestFocus();
        view.hidePopWindow();
    }
}
