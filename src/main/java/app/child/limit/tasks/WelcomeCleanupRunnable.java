/*
 * Runnable that, when run, asks the shared welcome ad cache to preload its ads.
 */
package app.child.limit.tasks;

import app.ad.welcome.AdCache;
import com.youku.child.tv.app.activity.ChildWelcomeActivity;

public class WelcomeCleanupRunnable implements Runnable {

    public final ChildWelcomeActivity activity;

    public WelcomeCleanupRunnable(ChildWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdCache.getInstance().preloadAds();
    }

}
