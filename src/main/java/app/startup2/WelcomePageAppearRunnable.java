/*
 * Reports the welcome activity and its page properties to the global UTReporter's pageAppear; any
 * Throwable is logged so it does not escape the posted runnable.
 */
package app.startup2;

import android.util.Log;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.yunos.tv.yingshi.WelcomeActivity;

/**
 * 上报页面展示的runnable
 */
public class WelcomePageAppearRunnable implements Runnable {
    public final WelcomeActivity activity;

    public WelcomePageAppearRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            UTReporter.getGlobalInstance().pageAppear(activity, activity.getPageProperties());
        } catch (Throwable e) {
            Log.w("WelcomeActivity", "UT pageAppear", e);
        }
    }

}
