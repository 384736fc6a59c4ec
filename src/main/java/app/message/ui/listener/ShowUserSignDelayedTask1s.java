/*
 * Holds an outcome fixed at construction and passes it to view.showUserSign when run; the wait
 * comes from the delay it is posted with.
 */
package app.message.ui.listener;

import com.youku.message.ui.view.UserSignView;

/**
 * Shows or hides the sign-in layout after the 1 s given to the one background of the popup.
 */
public class ShowUserSignDelayedTask1s implements Runnable {
    public final UserSignView view;
    public final boolean isSuccess;

    public ShowUserSignDelayedTask1s(UserSignView view, boolean isSuccess) {
        this.view = view;
        this.isSuccess = isSuccess;
    }

    @Override
    public void run() {
        view.showUserSign(isSuccess);
    }
}
