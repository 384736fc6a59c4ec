package app.child.settings.listeners;

import com.youku.child.tv.app.activity.manager.ChildManagerActivity;

/**
 * Runnable that clears the current focus and moves it to the nickname item.
 */
public class ChildManagerFocusRestoreTask implements Runnable {

    public final ChildManagerActivity activity;

    public ChildManagerFocusRestoreTask(ChildManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Current focus is cleared before the request so the focus render moves to the nickname
        // item instead of staying put.
        ChildManagerActivity.focusRootLayoutOf(activity).getFocusRender().clearCurrentFocus();
        ChildManagerActivity.focusRootLayoutOf(activity).getFocusRender().requestFocus(
                ChildManagerActivity.nicknameItemOf(activity));
    }
}
