/*
 * When run, reports the welcome activity's page-disappear event with its page properties to the
 * global UT reporter.
 */
package app.startup2;

import android.util.Log;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.yunos.tv.yingshi.WelcomeActivity;

public class WelcomePageDisappearRunnable implements Runnable {

    public final WelcomeActivity activity;

    public WelcomePageDisappearRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            UTReporter.getGlobalInstance().pageDisAppear(activity, activity.getPageProperties());
        } catch (Throwable e) {
            Log.w("WelcomeActivity", "UT pageDisAppear", e);
        }
    }

}
