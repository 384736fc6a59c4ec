/*
 * Runnable that, when run, calls navigateToHome on the welcome activity to send it on to the home
 * screen.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildWelcomeActivity;

public class WelcomeFinishRunnable implements Runnable {

    public final ChildWelcomeActivity activity;

    public WelcomeFinishRunnable(ChildWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.navigateToHome();
    }

}
